/* Stand-in for the push service's notification payload (see PushClient). */
package push;

import org.json.JSONObject;

public class NotificationPayload {
    public JSONObject additionalData;
    public String notificationId, title, smallIcon, bigPicture, subText, largeIcon, sound, groupKey,
            groupMessage, fromProjectNumber, backgroundImageLayout, collapseId, rawPayload, launchUrl;
    public int lockScreenVisibility;
}
