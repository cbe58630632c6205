// Stand-in for Firebase internals (the Firebase artifacts are AARs that no registry here serves as
// jars): an obfuscated Crashlytics class that crash.report.ReportMetadata only passes through.
package com.google.firebase.crashlytics.internal.common;

public class u_2 {
}
