/* Stand-in for the push service's "notification opened" result (see PushClient). */
package push;

public class OpenedResult {
    public NotificationAction action;
    public ReceivedNotification notification;
}
