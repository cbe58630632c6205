/*
 * Serializable holder of one search string, restricted variant.
 */
package com.briverex.core.component.lib.search;

public class SearchBoxSingleStringCard$SearchRestricted implements SearchBoxSingleStringCard$SearchContainer {
    public String string;
}
