// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// level 9, fills the given notification.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompatGingerbread {
	public static Notification add(Notification n, Context context, CharSequence title, CharSequence text,
			PendingIntent contentIntent, PendingIntent fullScreenIntent) {
		n.setLatestEventInfo(context, title, text, contentIntent);
		n.fullScreenIntent = fullScreenIntent;
		return n;
	}
}
