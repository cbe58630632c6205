/*
 * Seven days with SUNDAY first, so ordinals run from SUNDAY 0 to SATURDAY 6.
 */
package com.briverex.core.persistency.types;

public enum DayOfWeek {
    SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY
}
