/*
 * Steps in before each incoming notification is shown, sets its accent colour through a
 * NotificationCompat extender, then displays it itself.
 */
package jp.RalriRex.OneSignal;

import push.NotificationExtenderService;
import push.ReceivedResult;

import android.graphics.Color;

import androidx.core.app.NotificationCompat;

public class NotificationExtenderExample extends NotificationExtenderService {
    @Override
    public boolean processNotification(ReceivedResult receivedResult) {

        NotificationExtenderService.OverrideSettings overrideSettings = new NotificationExtenderService.OverrideSettings();
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder notif) {
                // red accent colour
                notif.setColor(Color.RED);
                return notif;
            }
        };

        // The extender is attached to the override settings before this call, so the red colour
        // applies to the notification that is shown.
        displayNotification(overrideSettings);
        return true;
    }
}
