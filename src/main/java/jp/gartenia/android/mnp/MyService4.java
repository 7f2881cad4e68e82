/*
 * Reads the "mnp" preferences and, only while "dousatyuu" is true, reads total and available
 * memory, formats one text and posts it as notification 1, which opens MainActivity when tapped.
 * Each start does one pass and then stops the service, so the text is refreshed only when
 * something starts the service again.
 */
package jp.gartenia.android.mnp;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.notification.compat.NotificationCompat;
import android.os.IBinder;

/**
 * While on, posts notification 1 with the device's memory in the stored form: 1 free MB, 2 free %,
 * 3 used MB, 4 used %.
 */
public class MyService4 extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences preferences = getSharedPreferences("mnp", Context.MODE_PRIVATE);
		// When the flag is off, nothing is posted and a notification already shown stays;
		// UpdateService is what cancels it.
		if(preferences.getBoolean("dousatyuu",false))
		{
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
			long total = memoryInfo.totalMem;
			long free = memoryInfo.availMem;
			long used = total - free;
			int form = preferences.getInt("hyouji_syurui",1);
			long value = form <= 2 ? free : used;
			// Integer division truncates. With 1000 MB total and 300 MB free, form 4 gives 700 MB
			// used and 700*100/1000 = 70, so the text is "Used 70%". A total of zero would throw
			// ArithmeticException in the percent forms.
			String figure = form % 2 == 1 ? value / 1048576 + "MB" : value * 100 / total + "%";
			String text = (form <= 2 ? "Free " : "Used ") + figure;
			PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
				new Intent(getApplicationContext(), MainActivity.class), 0);
			// Ongoing with no auto-cancel keeps the notification fixed, and reusing id 1 replaces
			// the previous text instead of adding a second notification.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
				.setSmallIcon(R.drawable.icon)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(contentIntent)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(text)
				.setOngoing(true)
				.setAutoCancel(false);
			((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
		}
		// START_NOT_STICKY after stopSelf means the system does not recreate the service after a
		// kill.
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
