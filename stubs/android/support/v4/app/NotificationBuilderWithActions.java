// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// adds an action to the builder.
package android.support.v4.app;

public interface NotificationBuilderWithActions {
	void addAction(NotificationCompatBase.Action action);
}
