package android.notification.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Builds a Notification through one implementation picked once per process from the running SDK
 * level. Setters only record values on the Builder, and build() hands the whole Builder to that
 * implementation.
 */
public class NotificationCompat
{
	/**
	 * One strategy per platform level. Each reads the Builder's fields and returns the finished
	 * Notification.
	 */
	interface NotificationImpl
	{
		public Notification buildNotification(Builder b);
	}

	/**
	 * Used below SDK 9. Only title, text and content intent are applied. Priority has no field of
	 * its own here, so a value above default becomes FLAG_HIGH_PRIORITY.
	 */
	static class BaseImpl implements NotificationImpl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			// This is the Builder's own Notification, so icon, time and flags set through the
			// setters carry over. The same instance is returned.
			Notification notification = b.notification;

			notification.setLatestEventInfo(b.context, b.contentTitle, b.contentText, b.contentIntent);

			if (b.priority > Notification.PRIORITY_DEFAULT)
			{
				notification.flags |= Notification.FLAG_HIGH_PRIORITY;
			}
			return notification;
		}
	}

	/**
	 * SDK 9 and 10. Like the base case, but the notification also goes through android.a.a.a.g.a
	 * together with fullScreenIntent.
	 */
	static class ApiLevel9Impl extends BaseImpl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			Notification notification = b.notification;

			notification.setLatestEventInfo(b.context, b.contentTitle, b.contentText, b.contentIntent);

			// The returned object replaces the local reference, so the priority flag below is set
			// on the result.
			notification = android.a.a.a.g.a(notification, b.context, b.contentTitle, 
				b.contentText, b.contentIntent, b.fullScreenIntent);

			if (b.priority > Notification.PRIORITY_DEFAULT)
			{
				notification.flags |= Notification.FLAG_HIGH_PRIORITY;
			}

			return notification;
		}
	}

	/**
	 * SDK 11 to 13. Priority, actions and style are not passed on at this level.
	 */
	static class ApiLevel11Impl extends BaseImpl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			return android.a.a.a.h.a(b.context, b.notification, b.contentTitle, 
				b.contentText, b.contentInfo, b.contentView, 
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon);
		}
	}

	/**
	 * SDK 14 and 15. Adds the three progress fields to the level 11 argument set; actions and
	 * style are still not passed.
	 */
	static class ApiLevel14Impl extends BaseImpl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			return android.a.a.a.i.a(b.context, b.notification, b.contentTitle, 
				b.contentText, b.contentInfo, b.contentView, 
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress, b.progressIndeterminate);
		}
	}

	/**
	 * SDK 16 to 18. This is the lowest level that forwards actions, style, extras, group key and
	 * sort key.
	 */
	static class ApiLevel16Impl extends BaseImpl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			android.a.a.a.j.a builder = new android.a.a.a.j.a(b.context, b.notification, b.contentTitle, b.contentText, b.contentInfo, b.contentView,
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress, b.progressIndeterminate, b.localOnly, b.priority, b.subText, b.ongoing, b.extras, b.groupKey, b.groupSummary, b.sortKey);	
			// Actions are added in list order before the style, and then builder.b() yields the
			// notification.
			addActions(builder, b.actions);	
			addStyle(builder, b.style);	
			return builder.b();
		}
	}

	/**
	 * SDK 19. Adds showWhen and people to the level 16 arguments.
	 */
	static class ApiLevel19Impl extends ApiLevel16Impl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			android.a.a.a.k.a builder = new android.a.a.a.k.a(b.context, b.notification, b.contentTitle, b.contentText, b.contentInfo, b.contentView,
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress, b.progressIndeterminate, b.showWhen, b.localOnly, b.priority, b.subText, b.ongoing, b.people, b.extras, b.groupKey, b.groupSummary, b.sortKey);	
			addActions(builder, b.actions);	
			addStyle(builder, b.style);	
			return builder.b();
		}
	}

	static class ApiLevel20Impl extends ApiLevel19Impl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			android.a.a.a.d.a builder = new android.a.a.a.d.a(b.context, b.notification, b.contentTitle, b.contentText, b.contentInfo, b.contentView,
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress, b.progressIndeterminate, b.showWhen, b.localOnly, b.priority, b.subText, b.ongoing, b.people, b.extras, b.groupKey, b.groupSummary, b.sortKey);	
			addActions(builder, b.actions);	
			addStyle(builder, b.style);	
			return builder.b();
		}
	}

	/**
	 * SDK 21 and above. Adds category, visibility, color and wearableNotification.
	 */
	static class ApiLevel21Impl extends ApiLevel20Impl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			android.a.a.a.e.a builder = new android.a.a.a.e.a(b.context, b.notification, b.contentTitle, b.contentText, b.contentInfo, b.contentView,
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress, b.progressIndeterminate, b.showWhen, b.localOnly, b.priority, b.subText, b.ongoing,
				b.category, b.people, b.extras, b.visibility, b.color, b.wearableNotification, b.groupKey, b.groupSummary, b.sortKey);
			addActions(builder, b.actions);	
			addStyle(builder, b.style);	
			return builder.b();
		}
	}
	
	private static NotificationImpl IMPL;

	/**
	 * Levels are tested from highest to lowest, so the first match is the newest implementation
	 * the device supports. For example, SDK 17 gets ApiLevel16Impl.
	 */
	static
	{
		if (Build.VERSION.SDK_INT >= 21)
		{
			IMPL = new ApiLevel21Impl();
		}
		else if (Build.VERSION.SDK_INT >= 20)
		{
			IMPL = new ApiLevel20Impl();
		}
		else if (Build.VERSION.SDK_INT >= 19)
		{
			IMPL = new ApiLevel19Impl();
		}
		else if (Build.VERSION.SDK_INT >= 16)
		{
			IMPL = new ApiLevel16Impl();
		}
		else if (Build.VERSION.SDK_INT >= 14)
		{
			IMPL = new ApiLevel14Impl();
		}
		else if (Build.VERSION.SDK_INT >= 11)
		{
			IMPL = new ApiLevel11Impl();
		}
		else if (Build.VERSION.SDK_INT >= 9)
		{
			IMPL = new ApiLevel9Impl();
		}
		else
		{
			IMPL = new BaseImpl();
		}
	}

	public static class Builder
	{
		Notification wearableNotification;
		CharSequence contentTitle;
		CharSequence contentText;
		CharSequence contentInfo;
		PendingIntent contentIntent;
		RemoteViews contentView;
		Bitmap largeIcon;
		Context context;
		Notification notification;
		int priority;
		int progressMax;
		int progress;
		boolean progressIndeterminate;
		PendingIntent fullScreenIntent;
		int number;
		CharSequence subText;
		Bundle extras;
		ArrayList<Action> actions = new ArrayList<Action>();
		boolean showWhen = true;
		boolean localOnly;
		boolean ongoing = false;
		boolean groupSummary;
		String groupKey;
		String sortKey;
		String category;
		Style style;
		int color = Notification.COLOR_DEFAULT;
		int visibility = 0;
		public ArrayList<String> people;

		/**
		 * Starts with the current time as the timestamp and default priority. people starts as an
		 * empty list.
		 */
		public Builder(Context context)
		{
			this.context = context;
			notification = new Notification();
			notification.when = System.currentTimeMillis();
			notification.audioStreamType = Notification.STREAM_DEFAULT;
			priority = Notification.PRIORITY_DEFAULT;
			people = new ArrayList<String>();
		}

		/**
		 * Sets or clears only the mask bits and leaves all other flags unchanged.
		 */
		private void setFlag(int mask, boolean value)
		{
			if (value)
			{
				notification.flags |= mask;
			}
			else
			{
				notification.flags &= ~mask;
			}
		}

		/**
		 * Caps text at 5 * 1024 = 5120 characters. A 6000-character title keeps its first 5120;
		 * null and shorter values are returned as they are.
		 */
		protected static CharSequence limitLength(CharSequence cs)
		{
			if (cs != null && cs.length() > 5 * 1024)
			{
				cs = cs.subSequence(0, 5 * 1024);
			}
			return cs;
		}

		public Builder setSmallIcon(int smallIcon)
		{
			notification.icon = smallIcon;
			return this;
		}

		public Builder setWhen(long when)
		{
			notification.when = when;
			return this;
		}

		public Builder setContentIntent(PendingIntent intent)
		{
			contentIntent = intent;
			return this;
		}

		public Builder setContentTitle(CharSequence title)
		{
			contentTitle = limitLength(title);
			return this;
		}

		public Builder setOngoing(boolean ongoing)
		{
			setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
			return this;
		}

		public Notification build()
		{
			return IMPL.buildNotification(this);
		}

		public Builder setContentText(CharSequence text)
		{
			contentText = limitLength(text);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel)
		{
			setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
			return this;
		}
	}

	/**
	 * Style fields are read only by addStyle, so a subclass it does not test for adds nothing.
	 */
	public static abstract class Style
	{
	    CharSequence contentTitle;
	    CharSequence contentText;
	    boolean contentTextSet = false;
	}
	public static class BigPictureStyle extends Style
	{
		Bitmap bigPicture;
		Bitmap bigLargeIcon;
		boolean hasLargeIcon;
	}
	public static class BigTextStyle extends Style
	{
		CharSequence bigText;
	}
	public static class MessagingStyle extends Style
	{
	    ArrayList<CharSequence> messages = new ArrayList<CharSequence>();
	}

	public static class Action extends android.a.a.a.f.a
	{
		public static final android.a.a.a.f.a.a_2 FACTORY = new android.a.a.a.f.a.a_2()
		{
		};
		public int icon;
		public CharSequence title;
		public PendingIntent actionIntent;
		private Bundle extras;
		private android.a.a.a.l[] remoteInputs;
		@Override
		protected int a()
		{
			return icon;
		}
		@Override
		protected CharSequence b()
		{
			return title;
		}
		@Override
		protected PendingIntent c()
		{
			return actionIntent;
		}
		@Override
		public Bundle d()
		{
			return extras;
		}
		public android.a.a.a.l[] getRemoteInputs()
		{
			return remoteInputs;
		}
		@Override
		public android.a.a.a.n.a[] f()
		{
			return getRemoteInputs();
		}
	};

	/**
	 * A null style is a no-op. Only BigTextStyle, MessagingStyle and BigPictureStyle are applied,
	 * tested in that order.
	 */
	private static void addStyle(android.a.a.a.b builder, Style style)
	{
		if (style != null)
		{
			if (style instanceof BigTextStyle)
			{
				BigTextStyle bts = (BigTextStyle) style;
				android.a.a.a.j.a(builder, bts.contentTitle, bts.contentTextSet, bts.contentText, 
					bts.bigText);
			}
			else if (style instanceof MessagingStyle)
			{
				MessagingStyle msgstyle = (MessagingStyle) style;
				android.a.a.a.j.a(builder, msgstyle.contentTitle, msgstyle.contentTextSet, msgstyle.contentText, msgstyle.messages);
			}
			else if (style instanceof BigPictureStyle)
			{
				BigPictureStyle bps = (BigPictureStyle) style;
				android.a.a.a.j.a(builder, bps.contentTitle, bps.contentTextSet, bps.contentText, bps.bigPicture, bps.bigLargeIcon, bps.hasLargeIcon);	
			}
		}
	}

	/**
	 * actions must not be null. The Builder starts it as an empty list, which adds nothing.
	 */
	private static void addActions(android.a.a.a.a builder, ArrayList<Action> actions)
	{
		for (Action action: actions)
		{
			builder.a(action);
		}
	}
}
