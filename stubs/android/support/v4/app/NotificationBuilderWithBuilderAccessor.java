// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// gives the platform builder that the styles attach to.
package android.support.v4.app;

import android.app.Notification;

public interface NotificationBuilderWithBuilderAccessor {
	Notification.Builder getBuilder();
}
