/*
 * Marker shared by the restricted and non-restricted search string holders, making both
 * serializable.
 */
package com.briverex.core.component.lib.search;

import java.io.Serializable;

interface SearchBoxSingleStringCard$SearchContainer extends Serializable {
}
