package task;

/**
 * Result of a Play review call that completes later (the shape of Play's Task): listeners run once
 * it is complete.
 */
public interface ReviewTask<T> {
  interface OnCompleteListener<T> {
    void onComplete(ReviewTask<T> task);
  }

  ReviewTask<T> addOnCompleteListener(OnCompleteListener<T> listener);

  boolean isSuccessful();

  T getResult();
}
