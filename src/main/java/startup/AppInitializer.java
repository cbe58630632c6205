package startup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.briverex.android.background.BackgroundJobReceiver;

import app.core.WebBridge;

/**
 * Runs once per process after the bridge has started: an app with a background job gets it
 * broadcast to BackgroundJobReceiver about every hour. Apps without one schedule nothing.
 */
public class AppInitializer {
    public void initialize(Context context) {
        if (!WebBridge.hasBackgroundJob()) {
            return;
        }
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, BackgroundJobReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, intent);
    }
}
