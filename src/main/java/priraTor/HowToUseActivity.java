/*
 * Shows the fixed how-to-use layout; it holds no state and handles no input.
 */
package priraTor;

import android.app.Activity;
import android.os.Bundle;

import priraTor.whatsApp_Fake.R;

public class HowToUseActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howtouse_activity);
	}

}
