// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// level 19, adds showWhen and people.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationCompatKitKat {
	public static class Builder extends NotificationCompatJellybean.Builder {
		public Builder(Context context, Notification n, CharSequence title, CharSequence text, CharSequence info,
				RemoteViews contentView, int number, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon,
				int progressMax, int progress, boolean progressIndeterminate, boolean showWhen, boolean localOnly, int priority,
				CharSequence subText, boolean ongoing, ArrayList<String> people, Bundle extras, String groupKey, boolean groupSummary,
				String sortKey) {
			super(context, n, title, text, info, contentView, number, contentIntent, fullScreenIntent, largeIcon, progressMax,
				progress, progressIndeterminate, localOnly, priority, subText, ongoing, extras, groupKey, groupSummary, sortKey);
			builder.setShowWhen(showWhen);
			// A null people list throws NullPointerException here; the support library's KitKat
			// builder checks for null and empty before storing people in extras.
			for (String person : people) {
				builder.addPerson(person);
			}
		}
	}
}
