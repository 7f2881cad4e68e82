// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// level 14, through the level 16 builder with defaults for what level 14 lacks.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class NotificationCompatIceCreamSandwich {
	public static Notification add(Context context, Notification n, CharSequence title, CharSequence text, CharSequence info,
			RemoteViews contentView, int number, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon,
			int progressMax, int progress, boolean progressIndeterminate) {
		return new NotificationCompatJellybean.Builder(context, n, title, text, info, contentView, number, contentIntent, fullScreenIntent, largeIcon,
			progressMax, progress, progressIndeterminate, false, Notification.PRIORITY_DEFAULT, null, false, null, null, false, null).build();
	}
}
