/*
 * Drives MainActivity on Robolectric against the shared "mnp" preferences. Each test launches the
 * screen through launch(), clicks rows or moves the seek bar, then checks the stored values, the
 * images shown and the services or activities started. Images are identified by the resource id
 * Robolectric recorded when each drawable was created. Each launch consumes the UpdateService
 * start, so later checks of the next started service see only starts caused by the test's own
 * actions.
 */
package jp.gartenia.android.mnp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences("mnp", Context.MODE_PRIVATE);

	/**
	 * Every launch must start UpdateService first. Reading it here removes it from the queue of
	 * started services.
	 */
	MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		return activity;
	}

	int image(MainActivity activity, int id) {
		// Robolectric records which resource each drawable was created from; that id tells
		// radio_on from radio_off and check2000 from check1000.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	void assertForm(MainActivity activity, int form) {
		// Exactly one of the four radio images must show radio_on, the one whose position plus one
		// equals form.
		int[] ids = {R.id.radioimg1, R.id.radioimg2, R.id.radioimg3, R.id.radioimg4};
		for (int i = 0; i < 4; i++) {
			assertEquals(i + 1 == form ? R.drawable.radio_on : R.drawable.radio_off, image(activity, ids[i]));
		}
	}

	@Test
	public void firstLaunchWritesAndShowsDefaults() {
		MainActivity activity = launch();
		assertTrue(prefs.getBoolean("dousatyuu", false));
		// Passing true as the default proves the key was written as false, not merely absent.
		assertFalse(prefs.getBoolean("off_cancel_jikkouzumi", true));
		assertEquals(1, prefs.getInt("hyouji_syurui", 0));
		assertEquals(2, prefs.getInt("kankaku", 0));
		assertEquals(R.drawable.check2000, image(activity, R.id.onoff1));
		assertForm(activity, 1);
		// The seek bar shows minutes minus one: 2 minutes is progress 1, 5 is 4, and progress 9
		// stores 10.
		assertEquals(1, ((SeekBar) activity.findViewById(R.id.seek2)).getProgress());
		assertEquals("2 min", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
	}

	@Test
	public void storedValuesComeBack() {
		prefs.edit().putBoolean("dousatyuu", false).putInt("hyouji_syurui", 3).putInt("kankaku", 5).commit();
		MainActivity activity = launch();
		assertEquals(R.drawable.check1000, image(activity, R.id.onoff1));
		assertForm(activity, 3);
		assertEquals(4, ((SeekBar) activity.findViewById(R.id.seek2)).getProgress());
		assertEquals("5 min", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
		// Launching must keep a stored interval rather than reset it to the default.
		assertEquals(5, prefs.getInt("kankaku", 0));
	}

	@Test
	public void onOffRowFlipsValueAndImage() {
		MainActivity activity = launch();
		activity.findViewById(R.id.settei1).performClick();
		assertFalse(prefs.getBoolean("dousatyuu", true));
		assertEquals(R.drawable.check1000, image(activity, R.id.onoff1));
		// Each toggle must also restart UpdateService so the alarm follows the new state.
		assertNotNull(shadowOf(app).getNextStartedService());
		activity.findViewById(R.id.settei1).performClick();
		assertTrue(prefs.getBoolean("dousatyuu", false));
		assertEquals(R.drawable.check2000, image(activity, R.id.onoff1));
	}

	@Test
	public void radioRowStoresItsNumber() {
		MainActivity activity = launch();
		int[] rows = {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};
		// Going from 4 down to 1 makes every click change the stored value, because the default is
		// 1; clicking radio1 first would leave it unchanged.
		for (int i = 4; i >= 1; i--) {
			activity.findViewById(rows[i - 1]).performClick();
			assertEquals(i, prefs.getInt("hyouji_syurui", 0));
			assertForm(activity, i);
			assertNotNull(shadowOf(app).getNextStartedService());
		}
	}

	@Test
	public void seekBarStoresIntervalAndStartsServiceWhenTrackingStops() {
		MainActivity activity = launch();
		SeekBar seekBar = activity.findViewById(R.id.seek2);
		seekBar.setProgress(9);
		assertEquals(10, prefs.getInt("kankaku", 0));
		assertEquals("10 min", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
		// Moving the bar stores the value and updates the label at once, but starts no service
		// until tracking stops.
		assertNull(shadowOf(app).getNextStartedService());
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		assertNotNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void helpRowOpensQuestion() {
		MainActivity activity = launch();
		activity.findViewById(R.id.settei4).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Question.class.getName(), intent.getComponent().getClassName());
		Question question = Robolectric.buildActivity(Question.class, intent).setup().get();
		// The help screen's layout root is the first child of the content frame; its text must be
		// the text2 string.
		TextView text = (TextView) ((ViewGroup) question.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.text2), text.getText().toString());
	}

	@Test
	public void otherAppsRowOpensMarketAndSurvivesNoApp() {
		MainActivity activity = launch();
		activity.findViewById(R.id.settei6).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Example Apps", intent.getDataString());
		// With checkActivities(true), Robolectric throws ActivityNotFoundException when no
		// activity can take the intent. The second click must neither crash nor record a started
		// activity.
		shadowOf(app).checkActivities(true);
		activity.findViewById(R.id.settei6).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void closingWhileOffEndsProcessButRotatingDoesNot() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Destroying while on, the default, must leave the process alive.
		controller.destroy();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.settei1).performClick();
		// Recreating after the click switched off is a configuration change and must not end the
		// process; only the final destroy while off does.
		controller.recreate();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		controller.destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
