package jp.RalriRex.OneSignal;

import push.NotificationExtenderService;
import push.ReceivedResult;

import java.math.BigInteger;

import androidx.core.app.NotificationCompat;

public class NotificationExtenderExample extends NotificationExtenderService {
    @Override
    public boolean processNotification(ReceivedResult receivedResult) {

        NotificationExtenderService.OverrideSettings overrideSettings = new NotificationExtenderService.OverrideSettings();
        // "FFFF0000" exceeds Integer.MAX_VALUE, so it is parsed as a BigInteger. intValue keeps
        // the low 32 bits, giving -65536.
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder notif) {
                // ARGB red accent colour
                notif.setColor(new BigInteger("FFFF0000", 16).intValue());
                return notif;
            }
        };

        // Shows the notification with the red accent applied.
        displayNotification(overrideSettings);
        return true;
    }
}
