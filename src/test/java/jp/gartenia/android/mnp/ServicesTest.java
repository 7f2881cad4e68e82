/*
 * Runs UpdateService, MyService4 and MyAlarmNotificationReceiver on Robolectric with shadowed
 * alarm, notification and activity managers. Helpers write the "mnp" preferences, fake the memory
 * figures, start a service once and read the next started service or the text of notification 1.
 * The tests follow the chain these classes form: UpdateService schedules the alarm and starts
 * MyService4, the alarm's broadcast reaches the receiver, and the receiver starts MyService4
 * again. Robolectric does not run started services by itself, so each test runs the recorded
 * service explicitly.
 */
package jp.gartenia.android.mnp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences("mnp", Context.MODE_PRIVATE);
	AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	static final long MB = 1048576;

	void settings(boolean on, int form) {
		// Always stores an interval of 3 minutes, so alarm checks expect 180000 ms.
		prefs.edit().putBoolean("dousatyuu", on).putInt("hyouji_syurui", form).putInt("kankaku", 3).commit();
	}

	void memory(long total, long free) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = total;
		info.availMem = free;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}

	void run(Class<? extends android.app.Service> service) {
		// Creates the service and calls onStartCommand once, with flags 0 and start id 1.
		Robolectric.buildService(service).create().startCommand(0, 1);
	}

	String started() {
		// Reading removes the intent from Robolectric's queue, so a second call returns the next
		// start or null.
		Intent intent = shadowOf(app).getNextStartedService();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	String text() {
		return shadowOf(notifications).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void updateWhileOnSchedulesRepeatingAlarmAndRefreshes() {
		settings(true, 1);
		// The flag starts true so the test can prove that an on-run resets it.
		prefs.edit().putBoolean("off_cancel_jikkouzumi", true).commit();
		long before = System.currentTimeMillis();
		run(UpdateService.class);
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(3 * 60000L, alarm.interval);
		// The first trigger is one full interval after the run, not immediately.
		assertTrue(alarm.getTriggerAtMs() >= before + 3 * 60000L);
		Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MyAlarmNotificationReceiver.class.getName(), broadcast.getComponent().getClassName());
		assertEquals("MyAlarmAction20_mnp_notificationpro", broadcast.getAction());
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		assertFalse(prefs.getBoolean("off_cancel_jikkouzumi", true));
		assertEquals(MyService4.class.getName(), started());
	}

	@Test
	public void updateWhileOffCancelsOnce() {
		settings(true, 1);
		memory(1000 * MB, 400 * MB);
		run(UpdateService.class);
		run(MyService4.class);
		settings(false, 1);
		// The off-run must remove the alarm and the notification MyService4 posted, and must
		// record that the cancel happened.
		run(UpdateService.class);
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertNull(shadowOf(notifications).getNotification(1));
		assertTrue(prefs.getBoolean("off_cancel_jikkouzumi", false));
		notifications.notify(1, new Notification());
		// Because the flag is already true, this second off-run must leave the hand-posted
		// notification in place.
		run(UpdateService.class);
		assertNotNull(shadowOf(notifications).getNotification(1));
	}

	@Test
	public void receiverStartsMyService4ForItsActionOnly() {
		MyAlarmNotificationReceiver receiver = new MyAlarmNotificationReceiver();
		receiver.onReceive(app, new Intent("other"));
		assertNull(started());
		receiver.onReceive(app, new Intent("MyAlarmAction20_mnp_notificationpro"));
		assertEquals(MyService4.class.getName(), started());
	}

	@Test
	public void myService4PostsEachForm() {
		memory(1000 * MB, 300 * MB);
		// With 1000 MB total and 300 MB free: 300 MB is 30% free, and 700 MB is 70% used.
		String[] texts = {"Free 300MB", "Free 30%", "Used 700MB", "Used 70%"};
		for (int form = 1; form <= 4; form++) {
			settings(true, form);
			run(MyService4.class);
			assertEquals(texts[form - 1], text());
		}
		Notification n = shadowOf(notifications).getNotification(1);
		assertEquals(R.drawable.icon, n.icon);
		// The title comes from app_name, which is "mnp" here.
		assertEquals("mnp", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The notification must be ongoing and must not auto-cancel.
		assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		notifications.cancelAll();
		settings(false, 1);
		// Off must post nothing, which is why the notifications were cleared just before.
		run(MyService4.class);
		assertNull(shadowOf(notifications).getNotification(1));
	}

	@Test
	public void alarmRefreshesTheNotification() throws Exception {
		settings(true, 1);
		memory(1000 * MB, 300 * MB);
		run(UpdateService.class);
		assertEquals(MyService4.class.getName(), started());
		run(MyService4.class);
		assertEquals("Free 300MB", text());
		memory(1000 * MB, 500 * MB);
		// Sending the alarm's PendingIntent broadcasts its intent; idling the main looper delivers
		// it to the receiver, which queues the MyService4 start.
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(MyService4.class.getName(), started());
		run(MyService4.class);
		assertEquals("Free 500MB", text());
	}
}
