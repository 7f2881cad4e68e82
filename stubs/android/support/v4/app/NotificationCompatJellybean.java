// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// level 16, a platform Notification.Builder given every argument, and the three styles.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationCompatJellybean {
	public static class Builder implements NotificationBuilderWithActions, NotificationBuilderWithBuilderAccessor {
		final Notification.Builder builder;

		/**
		 * Unlike the support library, this stub takes only the when time, small icon and the
		 * ongoing, auto-cancel and high-priority flags from n; the library's builder also carries
		 * over its sound, vibration, lights, defaults and delete intent.
		 */
		public Builder(Context context, Notification n, CharSequence title, CharSequence text, CharSequence info,
				RemoteViews contentView, int number, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon,
				int progressMax, int progress, boolean progressIndeterminate, boolean localOnly, int priority, CharSequence subText,
				boolean ongoing, Bundle extras, String groupKey, boolean groupSummary, String sortKey) {
			// The flags that the setters put on n stay: ongoing only adds to them.
			builder = new Notification.Builder(context).setWhen(n.when).setSmallIcon(n.icon)
				.setOngoing(ongoing || (n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
				.setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
				.setContentTitle(title).setContentText(text).setContentInfo(info).setContent(contentView)
				.setNumber(number).setContentIntent(contentIntent)
				.setFullScreenIntent(fullScreenIntent, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
				.setLargeIcon(largeIcon).setProgress(progressMax, progress, progressIndeterminate)
				.setLocalOnly(localOnly).setPriority(priority).setSubText(subText)
				.setGroup(groupKey).setGroupSummary(groupSummary).setSortKey(sortKey);
			if (extras != null) {
				builder.addExtras(extras);
			}
		}

		@Override
		public void addAction(NotificationCompatBase.Action action) {
			// The action's remote inputs are dropped here, unlike the library, which keeps them
			// with the action.
			builder.addAction(new Notification.Action.Builder(action.getIcon(), action.getTitle(), action.getActionIntent()).addExtras(action.getExtras()).build());
		}

		@Override
		public Notification.Builder getBuilder() {
			return builder;
		}

		public Notification build() {
			return builder.build();
		}
	}

	public static void addBigTextStyle(NotificationBuilderWithBuilderAccessor builder, CharSequence title, boolean contentTextSet,
			CharSequence text, CharSequence bigText) {
		Notification.BigTextStyle style = new Notification.BigTextStyle(builder.getBuilder()).setBigContentTitle(title).bigText(bigText);
		if (contentTextSet) {
			style.setSummaryText(text);
		}
	}

	public static void addInboxStyle(NotificationBuilderWithBuilderAccessor builder, CharSequence title, boolean contentTextSet,
			CharSequence text, ArrayList<CharSequence> messages) {
		Notification.InboxStyle style = new Notification.InboxStyle(builder.getBuilder()).setBigContentTitle(title);
		if (contentTextSet) {
			style.setSummaryText(text);
		}
		for (CharSequence message : messages) {
			style.addLine(message);
		}
	}

	public static void addBigPictureStyle(NotificationBuilderWithBuilderAccessor builder, CharSequence title, boolean contentTextSet,
			CharSequence text, Bitmap bigPicture, Bitmap bigLargeIcon, boolean hasLargeIcon) {
		Notification.BigPictureStyle style = new Notification.BigPictureStyle(builder.getBuilder()).setBigContentTitle(title).bigPicture(bigPicture);
		if (contentTextSet) {
			style.setSummaryText(text);
		}
		if (hasLargeIcon) {
			style.bigLargeIcon(bigLargeIcon);
		}
	}
}
