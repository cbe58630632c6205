package app.ads;

import com.google.android.gms.internal.ads.mu2;

final class SignalsLoggerAdapter implements mu2 {
  final SignalCollector owner;

  SignalsLoggerAdapter(SignalCollector collector) {
    owner = collector;
  }

  /**
   * startTime is in milliseconds. The logger receives the time elapsed since then.
   */
  @Override
  public final void a(int event, long startTime, String info) {
    owner.logger.f(event, System.currentTimeMillis() - startTime, info);
  }

  @Override
  public final void b(int event, long startTime) {
    owner.logger.b(event, System.currentTimeMillis() - startTime);
  }
}
