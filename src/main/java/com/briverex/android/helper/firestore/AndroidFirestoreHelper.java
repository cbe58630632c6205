package com.briverex.android.helper.firestore;

import com.briverex.android.helper.AndroidHelper;

/**
 * Firestore helper; the implementation is loaded by name when a build carries it. Without one
 * there is no listener to switch off.
 */
public class AndroidFirestoreHelper extends AndroidHelper {
    public void setRemoteDocumentListenerOff() {
    }
}
