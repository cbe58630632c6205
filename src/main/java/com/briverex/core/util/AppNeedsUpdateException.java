package com.briverex.core.util;

/**
 * The data needs a newer version of the app. Checked, as callers handle it.
 */
@SuppressWarnings("serial")
public class AppNeedsUpdateException extends Exception {

}
