package app.ads;

import com.google.android.gms.internal.ads.mu2;

final class SignalsLoggerAdapter implements mu2 {
  final SignalCollector owner;

  SignalsLoggerAdapter(SignalCollector collector) {
    owner = collector;
  }

  /**
   * j is a start time in milliseconds. The logger receives the time elapsed since then.
   */
  @Override
  public final void a(int i, long j, String str) {
    owner.logger.f(i, System.currentTimeMillis() - j, str);
  }

  @Override
  public final void b(int i, long j) {
    owner.logger.b(i, System.currentTimeMillis() - j);
  }
}
