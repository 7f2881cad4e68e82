// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// level 21, adds category, visibility, color and the public version.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationCompatApi21 {
	public static class Builder extends NotificationCompatApi20.Builder {
		public Builder(Context context, Notification n, CharSequence title, CharSequence text, CharSequence info,
				RemoteViews contentView, int number, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon,
				int progressMax, int progress, boolean progressIndeterminate, boolean showWhen, boolean localOnly, int priority,
				CharSequence subText, boolean ongoing, String category, ArrayList<String> people, Bundle extras, int visibility,
				int color, Notification publicVersion, String groupKey, boolean groupSummary, String sortKey) {
			super(context, n, title, text, info, contentView, number, contentIntent, fullScreenIntent, largeIcon, progressMax,
				progress, progressIndeterminate, showWhen, localOnly, priority, subText, ongoing, people, extras, groupKey,
				groupSummary, sortKey);
			builder.setCategory(category).setVisibility(visibility).setColor(color).setPublicVersion(publicVersion);
		}
	}
}
