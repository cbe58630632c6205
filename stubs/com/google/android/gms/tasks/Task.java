package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task (play-services-tasks comes only as an AAR): the result of a call
 * that completes later; listeners run once it is complete.
 */
public interface Task<T> {
  interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
  }

  Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

  boolean isSuccessful();

  T getResult();

  Exception getException();
}
