package com.briverex.android.helper.googlefit;

import com.briverex.android.helper.AndroidHelper;

/**
 * Google Fit helper; this base class only gives it its type, the implementation is loaded by name
 * when a build carries it.
 */
public class AndroidGoogleFitHelper extends AndroidHelper {
}
