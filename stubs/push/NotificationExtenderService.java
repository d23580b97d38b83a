/*
 * Stand-in for the push service's extender service, which can't be had here. A message handed to
 * onStartCommand (extra "title") goes to processNotification; displayNotification really posts it
 * through NotificationCompat with the app's extender applied.
 */
package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public abstract class NotificationExtenderService extends Service {
    static final String CHANNEL = "push";

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    private ReceivedResult current;
    // each message comes to a new service instance; its notification is one of its own
    private static int nextId = 1;

    public abstract boolean processNotification(ReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        current = new ReceivedResult();
        current.payload = new NotificationPayload();
        current.payload.title = intent.getStringExtra("title");
        if (!processNotification(current)) {
            displayNotification(new OverrideSettings());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Returns nothing, unlike the push service's displayNotification, which returns a result with
     * the posted notification's id.
     */
    public void displayNotification(OverrideSettings settings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(current.payload.title);
        if (settings.extender != null) {
            builder.extend(settings.extender);
        }
        manager.notify(nextId++, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
