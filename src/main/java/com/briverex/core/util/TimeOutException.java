package com.briverex.core.util;

/**
 * A result did not arrive in time. Checked, as callers handle it.
 */
@SuppressWarnings("serial")
public class TimeOutException extends Exception {

}
