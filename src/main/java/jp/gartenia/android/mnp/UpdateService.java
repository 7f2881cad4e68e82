/*
 * Reschedules the refresh alarm from the "mnp" preferences each time it is started. When
 * "dousatyuu" is on, it sets a repeating broadcast to MyAlarmNotificationReceiver and starts
 * MyService4 for an immediate refresh. When it is off, it cancels notification 1, using
 * "off_cancel_jikkouzumi" to cancel only once per switch-off. It then stops itself.
 */
package jp.gartenia.android.mnp;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Applies the stored settings: while on, the alarm repeats every "kankaku" minutes and the
 * notification is refreshed at once; once off, the notification is removed a single time.
 */
public class UpdateService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences preferences = getSharedPreferences("mnp", Context.MODE_PRIVATE);
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent(getApplicationContext(), MyAlarmNotificationReceiver.class);
		alarmIntent.setAction("MyAlarmAction20_mnp_notificationpro");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, 0);
		// The PendingIntent matches on component, action and request code 0, so cancel removes any
		// earlier schedule; without it, a switch to off would leave the alarm firing.
		alarmManager.cancel(pendingIntent);
		if(preferences.getBoolean("dousatyuu",false))
		{
			// The interval defaults to 2 minutes; a stored 3 gives 180000 ms.
			long interval = preferences.getInt("kankaku",2) * 60 * 1000L;
			// The first trigger comes one interval from now because MyService4, started below,
			// covers the refresh for now. RTC does not wake a sleeping device.
			alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pendingIntent);
			// Clearing the flag lets the next switch to off cancel the notification again.
			preferences.edit().putBoolean("off_cancel_jikkouzumi", false).apply();
			startService(new Intent(getApplicationContext(), MyService4.class));
		}
		else if(!preferences.getBoolean("off_cancel_jikkouzumi",false))
		{
			((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
			// Later runs while off skip the cancel, so a notification posted afterwards under id 1
			// is left alone.
			preferences.edit().putBoolean("off_cancel_jikkouzumi", true).apply();
		}
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
