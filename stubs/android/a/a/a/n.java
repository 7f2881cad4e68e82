// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// a remote input.
package android.a.a.a;

public class n {
	public static abstract class a {
	}
}
