/*
 * Serializable holder of one search string, non-restricted variant.
 */
package com.briverex.core.component.lib.search;

public class SearchBoxSingleStringCard$SearchNonRestricted implements SearchBoxSingleStringCard$SearchContainer {
    public String string;
}
