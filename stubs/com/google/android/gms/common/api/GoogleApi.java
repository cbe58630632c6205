// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): the base of an API client. Plain: there is no service, so no call is run and no result
// comes back.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;

import com.google.android.gms.tasks.Task;

public class GoogleApi<O> {
    protected GoogleApi(Context context, Api<O> api, O options, Settings settings) {
    }

    protected <T> Task<T> doWrite(TaskApiCall call) {
        return null;
    }

    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
