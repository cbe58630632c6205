package app.installations.api;

import com.google.firebase.installations.InstallationTokenResult;

import task.ReviewTask;

/**
 * Both calls are asynchronous and return tasks rather than values.
 */
public interface IdTokenSource {
  public ReviewTask<String> getInstallationId();
  public ReviewTask<InstallationTokenResult> getToken(boolean forceTokenRefresh);
}
