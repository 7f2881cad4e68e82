// Stand-in for the notification builder library that NotificationCompat calls (stubs/, see README):
// an action's icon, title, intent, extras and remote inputs.
package android.a.a.a;

import android.app.PendingIntent;
import android.os.Bundle;

public class f {
	public static abstract class a {
		protected abstract int a();
		protected abstract CharSequence b();
		protected abstract PendingIntent c();
		public abstract Bundle d();
		public abstract n.a[] f();

		public interface a_2 {
		}
	}
}
