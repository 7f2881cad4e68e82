/*
 * Builds an android Notification from values collected in a Builder, choosing one build strategy
 * per process from the SDK level in the static block. Setters either write straight into the
 * Builder's wrapped Notification (icon, time, flag bits) or into Builder fields. build() hands the
 * Builder to the chosen strategy, which passes those fields to a version-specific helper.
 * Strategies for SDK 16 and up also apply the action list and then the style through addActions
 * and addStyle; below 16 both are ignored. Style subclasses and Action only carry data that these
 * helpers read.
 */
package android.notification.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationBuilderWithActions;
import android.support.v4.app.NotificationBuilderWithBuilderAccessor;
import android.support.v4.app.NotificationCompatApi20;
import android.support.v4.app.NotificationCompatApi21;
import android.support.v4.app.NotificationCompatBase;
import android.support.v4.app.NotificationCompatGingerbread;
import android.support.v4.app.NotificationCompatHoneycomb;
import android.support.v4.app.NotificationCompatIceCreamSandwich;
import android.support.v4.app.NotificationCompatJellybean;
import android.support.v4.app.NotificationCompatKitKat;
import android.support.v4.app.RemoteInput;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationCompat
{
	/**
	 * One strategy per SDK range; each reads the Builder's package-private fields directly and
	 * returns the finished Notification.
	 */
	interface NotificationImpl
	{
		public Notification buildNotification(Builder b);
	}

	static class BaseImpl implements NotificationImpl
	{
		/**
		 * Fills the Builder's own Notification in place and returns that same object, so repeated
		 * build() calls on this path return one shared instance.
		 */
		@Override
		public Notification buildNotification(Builder b)
		{
			Notification notification = b.notification;

			notification.setLatestEventInfo(b.context, b.contentTitle, b.contentText, b.contentIntent);

			// PRIORITY_DEFAULT is 0, so only PRIORITY_HIGH (1) and PRIORITY_MAX (2) set the flag.
			// The flag is added here but never cleared, so a low priority leaves bits set earlier
			// untouched.
			if (b.priority > Notification.PRIORITY_DEFAULT)
			{
				notification.flags |= Notification.FLAG_HIGH_PRIORITY;
			}
			return notification;
		}
	}

	/**
	 * SDK 9 and 10. Like the base case, but the notification also goes through
	 * NotificationCompatGingerbread.add together with fullScreenIntent.
	 */
	static class ApiLevel9Impl extends BaseImpl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			Notification notification = b.notification;

			notification.setLatestEventInfo(b.context, b.contentTitle, b.contentText, b.contentIntent);

			// The object returned by the helper replaces the local reference, so the priority flag
			// below lands on whatever add returns.
			notification = NotificationCompatGingerbread.add(notification, b.context, b.contentTitle, 
				b.contentText, b.contentIntent, b.fullScreenIntent);

			if (b.priority > Notification.PRIORITY_DEFAULT)
			{
				notification.flags |= Notification.FLAG_HIGH_PRIORITY;
			}

			return notification;
		}
	}

	static class ApiLevel11Impl extends BaseImpl
	{
		/**
		 * Passes contentInfo, contentView, number and largeIcon in addition to the base values;
		 * priority, actions and style are not passed on this path.
		 */
		@Override
		public Notification buildNotification(Builder b)
		{
			return NotificationCompatHoneycomb.add(b.context, b.notification, b.contentTitle, 
				b.contentText, b.contentInfo, b.contentView, 
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon);
		}
	}

	static class ApiLevel14Impl extends BaseImpl
	{
		/**
		 * Same as the SDK 11 path plus the three progress values, handed over unchanged.
		 */
		@Override
		public Notification buildNotification(Builder b)
		{
			return NotificationCompatIceCreamSandwich.add(b.context, b.notification, b.contentTitle, 
				b.contentText, b.contentInfo, b.contentView, 
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress, b.progressIndeterminate);
		}
	}

	static class ApiLevel16Impl extends BaseImpl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			// From SDK 16 the helper builder also receives priority, subText, ongoing, extras and
			// the group and sort keys.
			NotificationCompatJellybean.Builder builder = new NotificationCompatJellybean.Builder(b.context, b.notification, b.contentTitle, b.contentText, b.contentInfo, b.contentView,
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress, b.progressIndeterminate, b.localOnly, b.priority, b.subText, b.ongoing, b.extras, b.groupKey, b.groupSummary, b.sortKey);	
			// Actions are added in list order before the style, and then builder.build() yields the
			// notification.
			addActions(builder, b.actions);	
			addStyle(builder, b.style);	
			return builder.build();
		}
	}

	/**
	 * Adds showWhen and people to the SDK 16 argument set; actions and then style are applied in
	 * the same order.
	 */
	static class ApiLevel19Impl extends ApiLevel16Impl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			NotificationCompatKitKat.Builder builder = new NotificationCompatKitKat.Builder(b.context, b.notification, b.contentTitle, b.contentText, b.contentInfo, b.contentView,
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress, b.progressIndeterminate, b.showWhen, b.localOnly, b.priority, b.subText, b.ongoing, b.people, b.extras, b.groupKey, b.groupSummary, b.sortKey);	
			addActions(builder, b.actions);	
			addStyle(builder, b.style);	
			return builder.build();
		}
	}

	static class ApiLevel20Impl extends ApiLevel19Impl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			// Takes exactly the arguments of the SDK 19 path; only the helper class differs.
			NotificationCompatApi20.Builder builder = new NotificationCompatApi20.Builder(b.context, b.notification, b.contentTitle, b.contentText, b.contentInfo, b.contentView,
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress, b.progressIndeterminate, b.showWhen, b.localOnly, b.priority, b.subText, b.ongoing, b.people, b.extras, b.groupKey, b.groupSummary, b.sortKey);	
			addActions(builder, b.actions);	
			addStyle(builder, b.style);	
			return builder.build();
		}
	}

	static class ApiLevel21Impl extends ApiLevel20Impl
	{
		@Override
		public Notification buildNotification(Builder b)
		{
			// The SDK 21 helper additionally receives category, visibility, color and
			// wearableNotification, which no earlier path passes.
			NotificationCompatApi21.Builder builder = new NotificationCompatApi21.Builder(b.context, b.notification, b.contentTitle, b.contentText, b.contentInfo, b.contentView,
				b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress, b.progressIndeterminate, b.showWhen, b.localOnly, b.priority, b.subText, b.ongoing,
				b.category, b.people, b.extras, b.visibility, b.color, b.wearableNotification, b.groupKey, b.groupSummary, b.sortKey);
			addActions(builder, b.actions);	
			addStyle(builder, b.style);	
			return builder.build();
		}
	}
	
	/**
	 * Chosen once in the static block below and shared by every Builder in the process.
	 */
	private static NotificationImpl IMPL;

	static
	{
		// Tests from the highest level down, so the first match wins. SDK 18 fails 21, 20 and 19
		// and gets ApiLevel16Impl, SDK 10 falls through to ApiLevel9Impl, and anything below 9
		// gets BaseImpl.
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

	/**
	 * Collects values for build(). Fields are package-private so the strategy classes read them
	 * without getters, and only some of them have setters here.
	 */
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
		/**
		 * Starts empty, so a Builder with no actions makes addActions loop zero times.
		 */
		ArrayList<Action> actions = new ArrayList<Action>();
		/**
		 * showWhen defaults to true and is passed on only on SDK 19 and later.
		 */
		boolean showWhen = true;
		boolean localOnly;
		boolean ongoing = false;
		boolean groupSummary;
		String groupKey;
		String sortKey;
		String category;
		Style style;
		/**
		 * The color and visibility defaults reach only the SDK 21 helper, the one path that passes
		 * them.
		 */
		int color = Notification.COLOR_DEFAULT;
		int visibility = Notification.VISIBILITY_PRIVATE;
		public ArrayList<String> people;

		/**
		 * Creates the Notification that setSmallIcon, setWhen and the flag setters modify, stamps
		 * it with the current wall-clock time so setWhen is optional, and starts people as an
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
		 * Sets or clears only the bits in mask and leaves every other flag bit as it was. With
		 * flags 0x12 and mask 0x10, value false gives 0x02 and value true keeps 0x12.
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
		 * Caps text at 5 * 1024 = 5120 characters: a 6000-character title keeps its first 5120,
		 * while shorter text and null pass through unchanged.
		 */
		protected static CharSequence limitLength(CharSequence cs)
		{
			if (cs != null && cs.length() > 5 * 1024)
			{
				cs = cs.subSequence(0, 5 * 1024);
			}
			return cs;
		}

		/**
		 * Writes directly into the wrapped Notification instead of a Builder field, so every
		 * strategy sees it through b.notification.
		 */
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

		/**
		 * Changes only FLAG_ONGOING_EVENT on the wrapped Notification; the separate ongoing field
		 * handed to the SDK 16+ helpers keeps its value.
		 */
		public Builder setOngoing(boolean ongoing)
		{
			setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
			return this;
		}

		/**
		 * Delegates to the strategy picked in the static block; the Builder keeps its state
		 * afterwards.
		 */
		public Notification build()
		{
			return IMPL.buildNotification(this);
		}

		public Builder setContentText(CharSequence text)
		{
			contentText = limitLength(text);
			return this;
		}

		/**
		 * Like setOngoing, this toggles one flag bit through setFlag, so calling it with false
		 * after true removes the bit again.
		 */
		public Builder setAutoCancel(boolean autoCancel)
		{
			setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
			return this;
		}
	}

	/**
	 * These fields are read by addStyle for every style kind. contentTextSet starts false and is
	 * passed along with contentText.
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

	/**
	 * Exposes its public fields through the getters the base Action class declares; FACTORY is an
	 * anonymous subclass that overrides nothing.
	 */
	public static class Action extends NotificationCompatBase.Action
	{
		public static final NotificationCompatBase.Action.Factory FACTORY = new NotificationCompatBase.Action.Factory()
		{
		};
		public int icon;
		public CharSequence title;
		public PendingIntent actionIntent;
		private Bundle extras;
		private RemoteInput[] remoteInputs;
		@Override
		protected int getIcon()
		{
			return icon;
		}
		@Override
		protected CharSequence getTitle()
		{
			return title;
		}
		@Override
		protected PendingIntent getActionIntent()
		{
			return actionIntent;
		}
		@Override
		public Bundle getExtras()
		{
			return extras;
		}
		public RemoteInput[] getRemoteInputs()
		{
			return remoteInputs;
		}
	};

	/**
	 * Checks the style kinds in a fixed order and forwards each one's fields to its helper:
	 * BigTextStyle to addBigTextStyle, MessagingStyle's message list to addInboxStyle, and
	 * BigPictureStyle to addBigPictureStyle. A null style or any other Style subclass adds
	 * nothing.
	 */
	private static void addStyle(NotificationBuilderWithBuilderAccessor builder, Style style)
	{
		if (style != null)
		{
			if (style instanceof BigTextStyle)
			{
				BigTextStyle bts = (BigTextStyle) style;
				NotificationCompatJellybean.addBigTextStyle(builder, bts.contentTitle, bts.contentTextSet, bts.contentText, 
					bts.bigText);
			}
			else if (style instanceof MessagingStyle)
			{
				MessagingStyle msgstyle = (MessagingStyle) style;
				NotificationCompatJellybean.addInboxStyle(builder, msgstyle.contentTitle, msgstyle.contentTextSet, msgstyle.contentText, msgstyle.messages);
			}
			else if (style instanceof BigPictureStyle)
			{
				BigPictureStyle bps = (BigPictureStyle) style;
				NotificationCompatJellybean.addBigPictureStyle(builder, bps.contentTitle, bps.contentTextSet, bps.contentText, bps.bigPicture, bps.bigLargeIcon, bps.hasLargeIcon);	
			}
		}
	}

	/**
	 * Hands each action to the builder in list order, so the order follows the order in which
	 * actions were put into the Builder's list.
	 */
	private static void addActions(NotificationBuilderWithActions builder, ArrayList<Action> actions)
	{
		for (Action action: actions)
		{
			builder.addAction(action);
		}
	}
}
