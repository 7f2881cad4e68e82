// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// an action's icon, title, intent, extras and remote inputs.
package android.support.v4.app;

import android.app.PendingIntent;
import android.os.Bundle;

public class NotificationCompatBase {
	public static abstract class Action {
		protected abstract int getIcon();
		protected abstract CharSequence getTitle();
		protected abstract PendingIntent getActionIntent();
		public abstract Bundle getExtras();
		public abstract RemoteInputCompatBase.RemoteInput[] getRemoteInputs();

		public interface Factory {
		}
	}
}
