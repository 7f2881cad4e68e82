// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// a remote input of an action.
package android.a.a.a;

public class l extends n.a {
}
