/* Stand-in for what the push service hands its extender service (see PushClient). */
package push;

public class ReceivedResult {
    public NotificationPayload payload;
}
