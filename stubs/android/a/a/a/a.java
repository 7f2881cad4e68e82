// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// adds an action to the builder.
package android.a.a.a;

public interface a {
	void a(f.a action);
}
