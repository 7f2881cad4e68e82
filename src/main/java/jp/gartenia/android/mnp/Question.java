package jp.gartenia.android.mnp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Help screen: shows the help text.
 */
public class Question extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);
	}
}
