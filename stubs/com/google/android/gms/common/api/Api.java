// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): an API's name, client builder and client key. Plain: it keeps nothing.
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api(String name, AbstractClientBuilder<?, O> clientBuilder, ClientKey<?> clientKey) {
    }

    public static final class ClientKey<C> {
    }

    public abstract static class AbstractClientBuilder<C, O> {
    }
}
