/*
 * Listens for broadcasts and starts MyService4 through the application context only when the
 * action string equals "MyAlarmAction20_mnp_notificationpro"; any other action does nothing.
 */
package jp.gartenia.android.mnp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class MyAlarmNotificationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// チェックする処理
			if (intent.getAction().toString().equals("MyAlarmAction20_mnp_notificationpro")) {
				// サービス起動
				preferences = context.getSharedPreferences("mnp", Context.MODE_PRIVATE);
				this.context = context;
				this.context.startService(new Intent(this.context.getApplicationContext(), MyService4.class));
			}
		}
	Context context;
	private SharedPreferences preferences;
	
	
}
