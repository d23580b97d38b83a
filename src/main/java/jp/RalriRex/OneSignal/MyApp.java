/*
 * Sets up the push client when the application process starts, giving it one handler for received
 * notifications and one for opened ones, with notifications shown in the notification tray. When a
 * notification is opened, its launch URL picks what happens: "1" brings SplashScreen forward, any
 * other non-null value is opened through an ACTION_VIEW intent, and null does nothing.
 */
package jp.RalriRex.OneSignal;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import push.NotificationAction;
import push.NotificationPayload;
import push.OpenedResult;
import push.PushClient;
import push.ReceivedNotification;

import jp.RalriRex.Activities.SplashScreen;

import org.json.JSONObject;

public class MyApp extends Application {
    /**
     * Runs from the Application context, so FLAG_ACTIVITY_NEW_TASK is needed to start an activity;
     * if no app can handle the URI, a long toast is shown instead.
     */
    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Something Want Wrong Sorry!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PushClient.Builder osBuilder = PushClient.newBuilder(this);
        osBuilder.setReceivedHandler(new NotificationReceivedHandler());
        osBuilder.setOpenedHandler(new NotificationOpenedHandler(this));
        osBuilder.setDisplayOption(PushClient.DisplayOption.Notification);
        // Auto-unsubscribe is turned on before init, which must come last, after all builder
        // options are set.
        osBuilder.setAutoUnsubscribe(true);
        osBuilder.init();
    }

    /**
     * Holds the Application it was built with and uses it as the Context for the SplashScreen
     * intent.
     */
    public class NotificationOpenedHandler implements
            PushClient.NotificationOpenedListener {
        public Application app;


        public NotificationOpenedHandler(Application con) {
            this.app = con;
        }

        @Override
        public void handleNotificationOpened(OpenedResult result) {
            NotificationAction.ActionType actionType = result.action.type;
            NotificationPayload data = result.notification.payload;

            String openURL = data.launchUrl;
            String title = data.title;
            // Returns early when the payload has no launch URL, so nothing is opened.
            if (openURL == null)
                return;

            // "1" reopens the app, anything else is treated as a link
            if (openURL.equals("1")) {
                // NEW_TASK is required when starting from outside an activity, and
                // REORDER_TO_FRONT brings an existing SplashScreen forward instead of stacking a
                // new one.
                Intent i = new Intent(app, SplashScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MyApp.this.startActivity(i);
            } else {
                openUrl(openURL);
            }
        }
    }

    public class NotificationReceivedHandler implements
            PushClient.NotificationReceivedListener {
        @Override
        public void handleNotificationReceived(ReceivedNotification notification) {
            NotificationPayload data = notification.payload;

            JSONObject additionalData = data.additionalData;
            String notificationID = data.notificationId;
            String title = data.title;
            String smallIcon = data.smallIcon;
            String bigPicture = data.bigPicture;
            String subText = data.subText;
            String largeIcon = data.largeIcon;
            String sound = data.sound;
            String groupKey = data.groupKey;
            String groupMessage = data.groupMessage;
            int lockScreenVisibility = data.lockScreenVisibility;
            String fromProjectNumber = data.fromProjectNumber;
            String backgroundImageLayout = data.backgroundImageLayout;
            String collapseId = data.collapseId;
            String rawPayload = data.rawPayload;

            String customKey;

            String receivedMessage = "NotificationID received: " + notificationID;

            // additionalData can be null, and optString with a null fallback yields null when
            // "customkey" is absent, so both checks guard against a missing value.
            if (additionalData != null) {
                customKey = additionalData.optString("customkey", null);
                if (customKey != null) {
                    String customKeyMessage = "customkey set with value: " + customKey;
                }
            }
        }
    }
}
