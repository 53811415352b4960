/*
 * Checks the credits box, the exit confirmation, the boxes raised by taps on the title and the
 * counter, and the order in which the back key closes views. Each modal box gets its answer queued
 * before the step that opens it. An ended app is detected through ShadowProcess and through the
 * database it leaves behind.
 */
package mps.logosmyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 10, 11, 12, 13 (tap) and 15: the dialogs, the credits, the exit and the back key. */
public class DialogsTest extends AppCase {
	private void back() {
		// The app must consume the back key (onKeyDown returns true) rather than leave it to
		// Android's default of finishing the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
	}

	private static boolean killed() {
		// killProcess doesn't end the test JVM under Robolectric; ShadowProcess only records which
		// pid was killed.
		return ShadowProcess.wasKilled(Process.myPid());
	}

	@Test
	public void creditsShowTheMailTheScreenAndTheImei() throws Exception {
		start();
		// The credits are a modal box, so its OK is queued first; otherwise menu() would spin in
		// the box's loop and never return.
		answer(DialogInterface.BUTTON_POSITIVE);
		menu("Info & Crediti");
		String credits = dialogMessage();
		assertTrue(credits, credits.contains("\"meditazioni@example.org\""));
		// 320 x 470 at scale 1.0 is Robolectric's default display, written in the form of
		// LayoutValues.toString.
		assertTrue(credits.contains("320 x 470, scale = 1.0"));
		assertTrue(credits.contains("IMEI non presente!"));
		// With a device id set on the TelephonyManager shadow, the next credits box shows it in
		// place of the note that no IMEI is present.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		answer(DialogInterface.BUTTON_POSITIVE);
		menu("Info & Crediti");
		credits = dialogMessage();
		assertTrue(credits, credits.contains("* IMEI: \"356938035643809\""));
		assertFalse(credits.contains("IMEI non presente!"));
	}

	@Test
	public void exitAsksAndEndsTheAppOnlyOnYes() throws Exception {
		start();
		// On No, the app keeps running and its database stays open.
		answer(DialogInterface.BUTTON_NEGATIVE);
		menu("Esci");
		assertFalse(killed());
		assertTrue(main._database.IsInitialized());
		answer(DialogInterface.BUTTON_POSITIVE);
		menu("Esci");
		assertEquals("Vuoi uscire da ''?", dialogMessage());
		assertTrue(killed());
		// Yes closes the database and stores today as LastTime; setting() reads it through a
		// connection of its own.
		assertFalse(main._database.IsInitialized());
		assertEquals(TODAY, setting("LastTime"));
	}

	@Test
	public void tappingTheTitleOffersAnotherMeditation() throws Exception {
		start();
		answer(DialogInterface.BUTTON_POSITIVE);
		// A tap on the title asks whether to show another meditation. The queued Yes shows one,
		// and the counter gives it as n/6, read once.
		activity._title.getObject().performClick();
		idle();
		assertTrue(dialogMessage().endsWith("Ti mostro un'altra meditazione?"));
		assertTrue(activity._conta.getText().matches("[1-6]/6 - \\(1\\)"));
		assertTrue(page().contains("n&deg;: <b>"));
	}

	@Test
	public void tappingTheCounterShowsTheSource() throws Exception {
		start();
		answer(DialogInterface.BUTTON_POSITIVE);
		activity._conta.getObject().performClick();
		idle();
		assertEquals("Prima presentazione\ncon breve guida.\n\nBENVENUTO!\nDio ti benedica!", dialogMessage());
	}

	@Test
	public void backClosesListsThenSearchThenAsksToExit() throws Exception {
		start();
		// Each back press closes whatever is open, first a list, then the search field. Only when
		// nothing is open does back ask to exit.
		menu("Lista meditazioni");
		back();
		assertFalse(activity._lstmeditaz.getVisible());
		assertTrue(activity._webview1.getVisible());
		menu("Lista per Autore");
		back();
		assertFalse(activity._lstauthor.getVisible());
		menu("Ricerca testuale");
		back();
		assertFalse(activity._ricerca.getVisible());
		// With nothing open, back asks to exit as the Esci item does: No keeps the app running,
		// Yes ends it and records LastTime.
		answer(DialogInterface.BUTTON_NEGATIVE);
		back();
		assertFalse(killed());
		answer(DialogInterface.BUTTON_POSITIVE);
		back();
		assertTrue(killed());
		assertEquals(TODAY, setting("LastTime"));
	}
}
