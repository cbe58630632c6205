/*
 * Puts one of two signal sources, the primary t_2 or the fallback n_2, behind the q_2 interface.
 * The constructor reads the dt flags and picks mode 2 or 1, then runs run() either on ek0.a or
 * inline. run builds the source, releases the ready latch and drops context and config. The query
 * methods a and d, and g when sx.U6 is set, block on awaitReady. Touch events that arrive before a
 * source exists are queued and replayed in order before the next call that reaches the source.
 * resolveMode decides which reference getActiveSignals reads.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.dt;
import com.google.android.gms.internal.ads.ek0;
import com.google.android.gms.internal.ads.fv2;
import com.google.android.gms.internal.ads.it2;
import com.google.android.gms.internal.ads.kj0;
import com.google.android.gms.internal.ads.lu2;
import com.google.android.gms.internal.ads.n_2;
import com.google.android.gms.internal.ads.q_2;
import com.google.android.gms.internal.ads.rj0;
import com.google.android.gms.internal.ads.sx;
import com.google.android.gms.internal.ads.t_2;
import com.google.android.gms.internal.ads.wj0;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import app.util.AdUtils;

public final class SignalCollector implements Runnable, q_2 {
  /**
   * A one-element array holds a MotionEvent for f(); a three-element array holds the three ints
   * for e().
   */
  private final List<Object[]> pendingEvents = new Vector<>();
  private final AtomicReference<q_2> primarySignals = new AtomicReference<>();
  private final AtomicReference<q_2> fallbackSignals = new AtomicReference<>();
  private final boolean primaryUntilSecondaryReady;
  private final boolean replaceUnusableFallback;
  private final boolean useSecondary;
  private final boolean secondaryReady;
  /**
   * Counted down once, in run's finally, so waiters are released even when building the source
   * throws.
   */
  final CountDownLatch ready;
  final it2 logger;
  /**
   * Cleared at the end of run, along with config; appContext and appConfig keep the references for
   * the background task.
   */
  private Context context;
  private final Context appContext;
  private wj0 config;
  private final wj0 appConfig;
  /**
   * 2 selects the fallback source and 1 the primary; only run can drop it from 2 to 1.
   */
  private int mode;
  /**
   * A cached pool shared by the logger and the background q() call in run.
   */
  private final Executor executor;

  public SignalCollector(Context context, wj0 config) {
    this.context = context;
    this.appContext = context;
    this.config = config;
    this.appConfig = config;
    this.ready = new CountDownLatch(1);
    this.executor = Executors.newCachedThreadPool();
    this.useSecondary = dt.c().c(sx.y1);
    this.logger = it2.a(this.context, this.executor, this.useSecondary);
    this.primaryUntilSecondaryReady = dt.c().c(sx.u1);
    this.replaceUnusableFallback = dt.c().c(sx.z1);
    if (dt.c().c(sx.x1)) {
      this.mode = 2;
    } else {
      this.mode = 1;
    }
    // Computed once, so whether resolveMode forces mode 1 is fixed for the object's lifetime.
    this.secondaryReady = new fv2(this.context, lu2.b(this.context, this.logger), new SignalsLoggerAdapter(this), dt.c().c(sx.v1)).d(1);
    // With sx.T1 set, run always goes to ek0.a. Otherwise kj0.n() chooses between ek0.a and an
    // inline run, in which case the constructor returns only after the source is built.
    if (dt.c().c(sx.T1)) {
      ek0.a.execute(this);
      return;
    }
    bt.a();
    if (kj0.n()) {
      ek0.a.execute(this);
    } else {
      this.run();
    }
  }

  /**
   * Returns at once until a source exists; after that it replays the queued events in insertion
   * order and empties the queue.
   */
  private final void flushPendingEvents() {
    q_2 signals = getActiveSignals();

    if (this.pendingEvents.isEmpty() || signals == null) {
      return;
    }

    // Held while replaying and clearing, so no event is added in between (the Vector's own lock).
    synchronized (this.pendingEvents) {
      for (Object[] args : this.pendingEvents) {
        int argCount = args.length;
        // Arrays of any other length are skipped, but they are still removed by clear().
        if (argCount == 1) {
          signals.f((MotionEvent) args[0]);
        } else if (argCount == 3) {
          signals.e(
            (Integer) args[0],
            (Integer) args[1],
            (Integer) args[2]
          );
        }
      }

      this.pendingEvents.clear();
    }
  }

  /**
   * Reads config, which is nulled in run's finally, so this works only while run is executing.
   */
  private final void initPrimary(boolean enabled) {
    t_2 signals = t_2.w(config.j, getAppContext(context), enabled, mode);
    primarySignals.set(signals);
  }

  /**
   * Returns null until run has stored a source. Example: with primaryUntilSecondaryReady on and
   * secondaryReady false, the primary is read even when mode is 2.
   */
  private final q_2 getActiveSignals() {
    if (resolveMode() == 2) {
      return fallbackSignals.get();
    }
    return primarySignals.get();
  }

  /**
   * Falls back to the given context when getApplicationContext returns null.
   */
  private static final Context getAppContext(Context context) {
    Context appContext = context.getApplicationContext();
    if (appContext == null) {
      return context;
    } else {
      return appContext;
    }
  }

  /**
   * Blocks until run finishes. It returns "" if interrupted or if no source exists, and it flushes
   * queued events first so the source sees them before it computes.
   */
  @Override
  public final String a(Context context) {
    if (this.awaitReady()) {
      q_2 signals = this.getActiveSignals();
      if (signals != null) {
        this.flushPendingEvents();
        return signals.a(getAppContext(context));
      }
    }

    return "";
  }

  @Override
  public final String b(Context context, String adNetworkId, View view) {
    return this.d(context, adNetworkId, view, null);
  }

  @Override
  public final void c(View view) {
    q_2 signals = this.getActiveSignals();
    if (signals != null) {
      signals.c(view);
    }

  }

  /**
   * The V6 view tag (4) is applied even when no source exists; the result stays "" in that case.
   */
  @Override
  public final String d(Context context, String adNetworkId, View viewParam, Activity activity) {
    String resultData;
    if (this.awaitReady()) {
      q_2 signals;

      resultData = "";

      signals = getActiveSignals();

      if (dt.c().c(sx.V6)) {
        AdsFactory.getUtils();
        AdUtils.tagView(viewParam, 4, null);
      }

      if (signals != null) {
        flushPendingEvents();
        resultData = signals.d(getAppContext(context), adNetworkId, viewParam, activity);
      }
    } else {
      resultData = "";
    }

    return resultData;
  }

  /**
   * Flushes first so queued events reach the source before this one. Without a source, the event
   * is queued for later.
   */
  @Override
  public final void e(int downRawEvent, int upRawEvent, int velocityPixelsPerMillisecond) {
    q_2 signals = getActiveSignals();
    if (signals != null) {
      flushPendingEvents();
      signals.e(downRawEvent, upRawEvent, velocityPixelsPerMillisecond);
    } else {
      pendingEvents.add(new Object[]{
        Integer.valueOf(downRawEvent),
        Integer.valueOf(upRawEvent),
        Integer.valueOf(velocityPixelsPerMillisecond)
      });
    }
  }

  @Override
  public final void f(MotionEvent motionEvent) {
    q_2 signals = getActiveSignals();
    if (signals != null) {
      flushPendingEvents();
      signals.f(motionEvent);
    } else {
      pendingEvents.add(new Object[]{motionEvent});
    }
  }

  /**
   * With sx.U6 set it waits like a and d; otherwise it reads whatever source exists now and can
   * return "" while run is still working. The context is passed as given, not as its application
   * context, and the activity is always null.
   */
  @Override
  public final String g(Context context, View view, Activity activity) {
    q_2 signals;
    if (dt.c().c(sx.U6)) {
      if (this.awaitReady()) {
        signals = this.getActiveSignals();
        if (dt.c().c(sx.V6)) {
          AdsFactory.getUtils();
          AdUtils.tagView(view, 2, null);
        }

        if (signals != null) {
          return signals.g(context, view, null);
        }
      }
    } else {
      signals = this.getActiveSignals();
      if (dt.c().c(sx.V6)) {
        AdsFactory.getUtils();
        AdUtils.tagView(view, 2, null);
      }

      if (signals != null) {
        return signals.g(context, view, null);
      }
    }

    return "";
  }

  /**
   * On interruption it logs and returns false, and every caller then returns "".
   */
  public final boolean awaitReady() {
    try {
      this.ready.await();
      return true;
    } catch (InterruptedException e) {
      rj0.g("Interrupted during GADSignals creation.", e);
      return false;
    }
  }

  /**
   * Builds the source that resolveMode selects. The source is enabled only when config.m is true
   * and sx.H0 is false; for example m true and H0 false gives true.
   */
  @Override
  public final void run() {
    boolean signalsEnabled;
    boolean disabled;
    try {
      signalsEnabled = config.m;
      disabled = dt.c().c(sx.H0);
      boolean enabled = false;
      if (!disabled && signalsEnabled) {
        enabled = true;
      }

      signalsEnabled = enabled;
      if (resolveMode() == 1) {
        initPrimary(enabled);

        // Here resolveMode gave 1 while mode is 2 (primaryUntilSecondaryReady on, secondary not
        // ready). The fallback is still built and q() is called on the executor, but the result
        // is not stored. A NullPointerException is logged as 2027.
        if (mode == 2) {
          boolean finalEnabled = enabled;
          executor.execute(() -> {
            long startTime = System.currentTimeMillis();
            try {
              n_2.m(appConfig.j, getAppContext(appContext), finalEnabled, useSecondary).q();
            } catch (NullPointerException e) {
              logger.c(2027, System.currentTimeMillis() - startTime, e);
            }
          });
        }

        return;
      }

      // Use the fallback signals; switch back to the primary ones when they are not usable
      long start = System.currentTimeMillis();
      try {
        n_2 signals = n_2.m(this.config.j, getAppContext(this.context), signalsEnabled, this.useSecondary);
        this.fallbackSignals.set(signals);
        // With replaceUnusableFallback on, a fallback whose n() is false is replaced by the
        // primary source. A NullPointerException while building it does the same and is logged
        // as 2031.
        if (this.replaceUnusableFallback && !signals.n()) {
          this.mode = 1;
          this.initPrimary(signalsEnabled);
        }

      } catch (NullPointerException e) {
        this.mode = 1;
        this.initPrimary(signalsEnabled);

        this.logger.c(2031, System.currentTimeMillis() - start, e);
      }
    } finally {
      // run reads config.m first, so with config cleared here it can do its work only on its first
      // call.
      this.ready.countDown();
      this.context = null;
      this.config = null;
    }

  }

  /**
   * Read by getActiveSignals on every call; mode itself changes only inside run.
   */
  protected final int resolveMode() {
    // primaryUntilSecondaryReady with the secondary not ready forces mode 1, whatever mode holds.
    return primaryUntilSecondaryReady && !this.secondaryReady ? 1 : this.mode;
  }
}
