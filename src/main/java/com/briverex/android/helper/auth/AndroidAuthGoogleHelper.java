package com.briverex.android.helper.auth;

import com.briverex.android.helper.AndroidHelper;

/**
 * Google sign-in helper; this base class only gives it its type, the implementation is loaded by
 * name when a build carries it.
 */
public class AndroidAuthGoogleHelper extends AndroidHelper {
}
