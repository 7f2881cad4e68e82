/*
 * Launches MainActivity, then runs every service start it queues, including starts queued by those
 * services. It then reads back the on/off image, the selected form, the interval label,
 * notification 1 and the next alarm, and prints them. Finally it draws the decor view into a
 * bitmap and saves it as a PNG. NATIVE graphics mode makes the drawing produce real pixels.
 */
package jp.gartenia.android.mnp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Starts the app on Robolectric as Android would (mvn test -Dtest=StartApp): launches the settings
 * screen, runs the services it starts, prints what the screen and the notification show and writes
 * the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent;
		// The loop runs until the queue is empty, so MyService4, started by UpdateService, is run
		// in a later pass with its own intent.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
		}
		int[] radios = {R.id.radioimg1, R.id.radioimg2, R.id.radioimg3, R.id.radioimg4};
		int form = 0;
		// form stays 0 if no radio image shows radio_on; otherwise it is the last selected
		// position plus one.
		for (int i = 0; i < 4; i++) {
			if (image(activity, radios[i]) == R.drawable.radio_on) {
				form = i + 1;
			}
		}
		System.out.println("Screen: " + (image(activity, R.id.onoff1) == R.drawable.check2000 ? "on" : "off") + ", form " + form
			+ ", interval " + ((TextView) activity.findViewById(R.id.textView2)).getText());
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		if (n != null) {
			System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
				+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		if (alarm != null) {
			// The interval is in milliseconds; 180000 prints as 3 min.
			System.out.println("Alarm: every " + alarm.interval / 60000 + " min");
		}
		View screen = activity.getWindow().getDecorView();
		// Width and height come from the layout pass that setup() ran; a zero size would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws
		// FileNotFoundException if target is missing.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	int image(MainActivity activity, int id) {
		// Returns the resource id Robolectric recorded when the drawable was created.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
