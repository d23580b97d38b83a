/*
 * Checks the application's push handling: what opening a notification starts, and how the
 * notification extender service posts incoming messages. The opened handler is reached through
 * PushClient.current, which exists once Robolectric has created MyApp as the application, and what
 * it starts is read from the application's shadow.
 */
package jp.RalriRex.OneSignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.RalriRex.Activities.SplashScreen;
import push.NotificationAction;
import push.NotificationPayload;
import push.OpenedResult;
import push.PushClient;
import push.ReceivedNotification;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    /**
     * Fills in only the parts of an opened result the handler reads, with launchUrl the one that
     * varies, and returns the activity the application started, or null.
     */
    private Intent open(String launchUrl) {
        OpenedResult result = new OpenedResult();
        result.action = new NotificationAction();
        result.notification = new ReceivedNotification();
        result.notification.payload = new NotificationPayload();
        result.notification.payload.launchUrl = launchUrl;
        PushClient.current.openedHandler.handleNotificationOpened(result);
        return shadowOf((MyApp) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openedNotificationStartsTheSplashOrOpensItsUrl() {
        assertNull(open(null));
        Intent splash = open("1");
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        // The start comes from the application context, which needs a new task; reorder-to-front
        // brings an existing splash forward.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, splash.getFlags());
        Intent link = open("https://example.org/news");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/news", link.getDataString());
    }

    @Test
    public void extenderPostsTheNotificationInRed() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationExtenderExample service = Robolectric.setupService(NotificationExtenderExample.class);
        service.onStartCommand(new Intent().putExtra("title", "Hello"), 0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted, read before the second message arrives.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // 0xFFFF0000 is opaque red in ARGB.
        assertEquals(0xFFFF0000, posted.color);
        assertEquals("Hello", posted.extras.getString(Notification.EXTRA_TITLE));
        // the next message comes to a new service instance and is posted beside the first
        Robolectric.setupService(NotificationExtenderExample.class).onStartCommand(new Intent().putExtra("title", "Again"), 0, 1);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }
}
