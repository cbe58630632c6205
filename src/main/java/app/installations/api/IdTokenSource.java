/*
 * Asynchronous source of an installation id and its token, optionally forcing a refresh.
 */
package app.installations.api;

import com.google.firebase.installations.InstallationTokenResult;

import com.google.android.gms.tasks.Task;

public interface IdTokenSource {
  public Task<String> getInstallationId();
  public Task<InstallationTokenResult> getToken(boolean forceTokenRefresh);
}
