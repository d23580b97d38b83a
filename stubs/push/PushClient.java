/*
 * Stand-in for the push-notification service's client, which can't be had here. It keeps the
 * handlers and options the app registers; no message ever arrives from a server.
 */
package push;

import android.content.Context;

public class PushClient {
    public enum DisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedListener {
        void handleNotificationOpened(OpenedResult result);
    }

    public interface NotificationReceivedListener {
        void handleNotificationReceived(ReceivedNotification notification);
    }

    public static boolean enabled;
    public static Builder current;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public Context context;
        public NotificationReceivedListener receivedHandler;
        public NotificationOpenedListener openedHandler;
        public DisplayOption displayOption;
        public boolean autoUnsubscribe;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setReceivedHandler(NotificationReceivedListener handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setOpenedHandler(NotificationOpenedListener handler) {
            openedHandler = handler;
            return this;
        }

        public Builder setDisplayOption(DisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder setAutoUnsubscribe(boolean unsubscribe) {
            autoUnsubscribe = unsubscribe;
            return this;
        }

        /**
         * Unlike the service's client, init registers nothing and opens no connection; it only
         * keeps this builder in current, so its handlers are never called.
         */
        public void init() {
            current = this;
        }
    }
}
