package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads RequestConfiguration and its Builder (the SDK is not served
 * here).
 */
public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
