// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// gives the platform builder that the styles attach to.
package android.a.a.a;

import android.app.Notification;

public interface b {
	Notification.Builder a();
}
