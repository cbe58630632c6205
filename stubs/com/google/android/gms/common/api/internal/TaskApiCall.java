// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): a call on a connected client and its builder. Plain: it keeps nothing.
package com.google.android.gms.common.api.internal;

import app.callback.ApiCall;
import service.Feature;

public class TaskApiCall {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setFeatures(Feature... features) {
            return this;
        }

        public Builder setAutoResolveMissingFeatures(boolean autoResolve) {
            return this;
        }

        public Builder run(ApiCall call) {
            return this;
        }

        public TaskApiCall build() {
            return new TaskApiCall();
        }
    }
}
