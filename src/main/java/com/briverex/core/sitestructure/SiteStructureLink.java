package com.briverex.core.sitestructure;

/**
 * The pages of the app's web site that the app links to.
 */
public enum SiteStructureLink {
    HOME, PRIVACY_STATEMENT, TERMS
}
