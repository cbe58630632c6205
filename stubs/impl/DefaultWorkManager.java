// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): its WorkManager implementation, under the name work.api.WorkManager imports.
// Plain: there is no work manager, getInstance gives null.
package impl;

import android.content.Context;

import androidx.work.Configuration;

import work.api.WorkManager;

public class DefaultWorkManager {
    public static WorkManager getInstance(Context context) {
        return null;
    }

    public static void initialize(Context context, Configuration configuration) {
    }
}
