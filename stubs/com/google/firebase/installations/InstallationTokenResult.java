// Stand-in for Firebase Installations' InstallationTokenResult (an AAR no registry here serves as a
// jar). Only used as a type by app.installations.api.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
}
