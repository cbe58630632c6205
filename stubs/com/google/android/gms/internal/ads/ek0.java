// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the background executor.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ek0 {
    public static final Executor a = Executors.newCachedThreadPool();
}
