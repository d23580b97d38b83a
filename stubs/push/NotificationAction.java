/* Stand-in for the push service's notification action (see PushClient). */
package push;

public class NotificationAction {
    public enum ActionType { Opened, ActionTaken }

    public ActionType type;
}
