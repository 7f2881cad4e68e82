/*
 * Settings screen backed by the shared preferences file "mnp". It seeds missing keys, draws the
 * on/off image, four radio rows and an interval seek bar from stored values, and writes each user
 * change back. Every change to the on/off row, a radio row or the seek bar also calls startService
 * for UpdateService, as does each creation of the screen. Two further rows open the Question
 * screen and a store search. When the screen is destroyed while "dousatyuu" is stored false, the
 * whole process ends.
 */
package jp.gartenia.android.mnp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class MainActivity extends Activity {

	@Override
 	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Runs on every creation, before the preferences are read, so the service is started even
		// when nothing has changed.
		startService(new Intent(getApplicationContext(), UpdateService.class));
		preferences = getSharedPreferences("mnp", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = preferences.edit();
		// Only absent keys are written, so values the user already chose survive. The four
		// defaults go out in one apply, which updates the in-memory values at once, so the reads
		// below already see them.
		if(!preferences.contains("off_cancel_jikkouzumi")){ editor.putBoolean("off_cancel_jikkouzumi",false); }
		if(!preferences.contains("dousatyuu")){ editor.putBoolean("dousatyuu",true); }
		if(!preferences.contains("hyouji_syurui")){ editor.putInt("hyouji_syurui",1); }
		if(!preferences.contains("kankaku")){ editor.putInt("kankaku",2); }
	    editor.apply();
    	radioLayout1 = (LinearLayout)findViewById(R.id.radio1);
    	radioLayout2 = (LinearLayout)findViewById(R.id.radio2);
    	radioLayout3 = (LinearLayout)findViewById(R.id.radio3);
    	radioLayout4 = (LinearLayout)findViewById(R.id.radio4);
    	radioImage1 = (ImageView)findViewById(R.id.radioimg1);
    	radioImage2 = (ImageView)findViewById(R.id.radioimg2);
    	radioImage3 = (ImageView)findViewById(R.id.radioimg3);
    	radioImage4 = (ImageView)findViewById(R.id.radioimg4);
    	settingLayout1 = (LinearLayout)findViewById(R.id.settei1);
    	settingLayout4 = (LinearLayout)findViewById(R.id.settei4);
    	settingLayout6 = (LinearLayout)findViewById(R.id.settei6);
    	countText = (TextView)findViewById(R.id.textView2);
    	intervalSeekBar = (SeekBar)findViewById(R.id.seek2);
    	onOffImage = (ImageView)findViewById(R.id.onoff1);
				Resources res = getResources();
				appName = res.getString(R.string.app_name);
				unitText = res.getString(R.string.text1);
				descriptionText = res.getString(R.string.text2);
				// Two separate checks cover true and false. The false default matters only if the
				// key is missing, which the seeding above prevents, so a first run shows
				// check2000.
				if(preferences.getBoolean("dousatyuu",false))
				{
					onOffImage.setImageResource(R.drawable.check2000);
				}
			
				if(!preferences.getBoolean("dousatyuu",false))
				{
					onOffImage.setImageResource(R.drawable.check1000);
				}
				// Each of the values 1 to 4 turns on exactly one radio image; any other stored
				// value leaves the images as the layout defines them.
				if(preferences.getInt("hyouji_syurui",1)==1)
				{
					radioImage1.setImageResource(R.drawable.radio_on);
					radioImage2.setImageResource(R.drawable.radio_off);
					radioImage3.setImageResource(R.drawable.radio_off);
					radioImage4.setImageResource(R.drawable.radio_off);
				}
				if(preferences.getInt("hyouji_syurui",1)==2)
				{
					radioImage1.setImageResource(R.drawable.radio_off);
					radioImage2.setImageResource(R.drawable.radio_on);
					radioImage3.setImageResource(R.drawable.radio_off);
					radioImage4.setImageResource(R.drawable.radio_off);
				}
				if(preferences.getInt("hyouji_syurui",1)==3)
				{
					radioImage1.setImageResource(R.drawable.radio_off);
					radioImage2.setImageResource(R.drawable.radio_off);
					radioImage3.setImageResource(R.drawable.radio_on);
					radioImage4.setImageResource(R.drawable.radio_off);
				}
				if(preferences.getInt("hyouji_syurui",1)==4)
				{
					radioImage1.setImageResource(R.drawable.radio_off);
					radioImage2.setImageResource(R.drawable.radio_off);
					radioImage3.setImageResource(R.drawable.radio_off);
					radioImage4.setImageResource(R.drawable.radio_on);
				}
				// The seek bar holds the stored value minus one: "kankaku" 2 gives progress 1 and
				// the label "2" followed by unitText. The listener is attached afterwards, so
				// restoring the position here writes nothing back.
				intervalSeekBar.setProgress(preferences.getInt("kankaku",1)-1);
				String count = String.valueOf(intervalSeekBar.getProgress()+1);
				countText.setText(count + unitText);
				intervalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
						String count = String.valueOf((progress+1));
						countText.setText(count + unitText);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("kankaku", (progress+1));
						editor.apply();
					}
					@Override
					public void onStartTrackingTouch (SeekBar seekBar) {
					}
					@Override
					public void onStopTrackingTouch (SeekBar seekBar) {
						startService(new Intent(getApplicationContext(), UpdateService.class));
					}

				});

			// Each radio row repeats one pattern: turn on its own image and the other three off,
			// store its number 1 to 4 in "hyouji_syurui", and start UpdateService after the value
			// is applied.
			radioLayout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					radioImage1.setImageResource(R.drawable.radio_on);
					radioImage2.setImageResource(R.drawable.radio_off);
					radioImage3.setImageResource(R.drawable.radio_off);
					radioImage4.setImageResource(R.drawable.radio_off);

	    	    	SharedPreferences.Editor editor = preferences.edit();
	    	    	editor.putInt("hyouji_syurui", 1);
		    	    editor.apply();
		    	    startService(new Intent(getApplicationContext(), UpdateService.class));
				}
			});
			radioLayout2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					radioImage1.setImageResource(R.drawable.radio_off);
					radioImage2.setImageResource(R.drawable.radio_on);
					radioImage3.setImageResource(R.drawable.radio_off);
					radioImage4.setImageResource(R.drawable.radio_off);

	    	    	SharedPreferences.Editor editor = preferences.edit();
	    	    	editor.putInt("hyouji_syurui", 2);
		    	    editor.apply();
		    	    startService(new Intent(getApplicationContext(), UpdateService.class));
				}
			});
			radioLayout3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					radioImage1.setImageResource(R.drawable.radio_off);
					radioImage2.setImageResource(R.drawable.radio_off);
					radioImage3.setImageResource(R.drawable.radio_on);
					radioImage4.setImageResource(R.drawable.radio_off);

	    	    	SharedPreferences.Editor editor = preferences.edit();
	    	    	editor.putInt("hyouji_syurui", 3);
		    	    editor.apply();
		    	    startService(new Intent(getApplicationContext(), UpdateService.class));
				}
			});
			radioLayout4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					radioImage1.setImageResource(R.drawable.radio_off);
					radioImage2.setImageResource(R.drawable.radio_off);
					radioImage3.setImageResource(R.drawable.radio_off);
					radioImage4.setImageResource(R.drawable.radio_on);

	    	    	SharedPreferences.Editor editor = preferences.edit();
	    	    	editor.putInt("hyouji_syurui", 4);
		    	    editor.apply();
		    	    startService(new Intent(getApplicationContext(), UpdateService.class));
				}
			});
		
		settingLayout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the stored state: a stored true shows check1000 and saves false, and a
					// stored false shows check2000 and saves true. The enabled field carries the
					// new state between the two steps and keeps it after the tap.
					if(preferences.getBoolean("dousatyuu",false) == true)
					{
						onOffImage.setImageResource(R.drawable.check1000);
						enabled = false;
					}
					else if(!(preferences.getBoolean("dousatyuu",false)))
					{
						onOffImage.setImageResource(R.drawable.check2000);
						enabled = true;
					}
					if(enabled == false)
					{
				    	SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("dousatyuu", false);
	        			editor.apply();
					}
					else if(enabled == true)
					{
				    	SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("dousatyuu", true);
	        			editor.apply();
					}
					startService(new Intent(getApplicationContext(), UpdateService.class));
				}
			});
		
	    settingLayout4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the Question screen as a new task.
					Intent intent = new Intent(getApplicationContext(),Question.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});	
				
		settingLayout6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If no app handles the market: scheme, startActivity throws; the catch
					// swallows it, so the tap does nothing instead of ending the app.
					try {
						Uri marketUri = Uri.parse("market://search?q=pub:Example Apps");
						Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
						marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(marketIntent);
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			});
	};
			
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		preferences = getSharedPreferences("mnp", Context.MODE_PRIVATE);
		// When the stored state is off, the process is ended as the screen closes, which also
		// stops anything else running in it. A screen destroyed only to be recreated, as on a
		// rotation, keeps it.
		if(!(preferences.getBoolean("dousatyuu",false)) && !isChangingConfigurations())
		{
			Process.killProcess(Process.myPid());
		}
	}
	/**
	 * Holds the "mnp" preferences fetched in onCreate and shared by all the listeners.
	 */
	private SharedPreferences preferences;
	ImageView radioImage1,radioImage2,radioImage3,radioImage4,onOffImage;
	TextView countText;
	SeekBar intervalSeekBar;
	LinearLayout radioLayout1,radioLayout2,radioLayout3,radioLayout4,settingLayout1,settingLayout4,settingLayout6;
	String appName = null,unitText = null,descriptionText = null;
	/**
	 * Starts true and is overwritten by every tap on the on/off row.
	 */
	boolean enabled = true;
}
