// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// a remote input.
package android.support.v4.app;

public class RemoteInputCompatBase {
	public static abstract class RemoteInput {
	}
}
