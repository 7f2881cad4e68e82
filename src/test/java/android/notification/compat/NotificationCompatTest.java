/*
 * Checks on Robolectric that NotificationCompat.Builder carries every setter into the built
 * Notification: icon, time, intent, title, text and the ongoing and auto-cancel flags. It also
 * checks that a very long title is shortened and that ongoing can be cleared without touching
 * auto-cancel. The first test depends on the platform Notification fields and extras; the second
 * also reads the builder's own contentTitle field.
 */
package android.notification.compat;

import static org.junit.Assert.*;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCompatTest {
	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void buildCarriesEachSetterValue() {
		PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(), 0);
		Notification n = new NotificationCompat.Builder(context).setSmallIcon(android.R.drawable.star_on).setWhen(1234L)
			.setContentIntent(intent).setContentTitle("title").setContentText("text").setOngoing(true).setAutoCancel(true).build();
		assertEquals(android.R.drawable.star_on, n.icon);
		// The icon must appear both in the legacy icon field and as the resource of the Icon
		// object.
		assertEquals(android.R.drawable.star_on, n.getSmallIcon().getResId());
		assertEquals(1234L, n.when);
		assertSame(intent, n.contentIntent);
		assertEquals("title", n.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals("text", n.extras.getCharSequence(Notification.EXTRA_TEXT));
		// Masking keeps only the two flags under test, so other flags the platform adds do not
		// break the comparison.
		assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL,
			n.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));
	}

	@Test
	public void longTitleIsCutAndOngoingClearsAlone() {
		// 6000 characters is more than the 5120 the builder keeps.
		String title = "x".repeat(6000);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(android.R.drawable.star_on)
			.setContentTitle(title).setAutoCancel(true).setOngoing(true).setOngoing(false);
		// The platform builder at SDK 35 cuts further, to 1024.
		assertTrue(title.substring(0, 5120).equals(builder.contentTitle));
		Notification n = builder.build();
		// The built title only has to be a prefix of the original, whatever further cut the
		// platform applies.
		assertTrue(title.startsWith(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString()));
		// Auto-cancel was set before the ongoing true/false pair, so it must survive
		// setOngoing(false).
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));
	}
}
