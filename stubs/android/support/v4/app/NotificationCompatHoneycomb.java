// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// level 11, through the level 14 builder with no progress.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class NotificationCompatHoneycomb {
	public static Notification add(Context context, Notification n, CharSequence title, CharSequence text, CharSequence info,
			RemoteViews contentView, int number, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon) {
		return NotificationCompatIceCreamSandwich.add(context, n, title, text, info, contentView, number, contentIntent, fullScreenIntent, largeIcon, 0, 0, false);
	}
}
