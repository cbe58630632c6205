package task;

/**
 * Result of a Play services call that completes later (the shape of Play's Task): listeners run once
 * it is complete.
 */
public interface Task<T> {
  interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
  }

  Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

  boolean isSuccessful();

  T getResult();
}
