/*
 * Runs the main activity once under Robolectric, without resetting its statics and without
 * assertions. It prints the title, the counter and the HTML loaded into the web view, to show what
 * the first screen holds.
 */
package mps.logosmyapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric, its host here, as Android does, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(activity._title.getText() + "   [" + activity._conta.getText() + "]");
		System.out.println(shadowOf(activity._webview1.getObject()).getLastLoadDataWithBaseURL().data);
	}
}
