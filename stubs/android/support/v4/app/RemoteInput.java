// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// a remote input of an action.
package android.support.v4.app;

public class RemoteInput extends RemoteInputCompatBase.RemoteInput {
}
