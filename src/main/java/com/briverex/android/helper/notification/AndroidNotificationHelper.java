package com.briverex.android.helper.notification;

import com.briverex.android.helper.AndroidHelper;

/**
 * Notification helper; this base class only gives it its type, the implementation is loaded by
 * name when a build carries it.
 */
public class AndroidNotificationHelper extends AndroidHelper {
}
