/* Stand-in for the push service's received notification (see PushClient). */
package push;

public class ReceivedNotification {
    public NotificationPayload payload;
}
