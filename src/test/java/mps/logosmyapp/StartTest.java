/*
 * Checks what start() leads to on a first and on a later run, including replacement of the
 * database when its stored version differs. Also checks that a new meditation is chosen among the
 * least read, and the switch between day and night colours. Each case is set up by changing the
 * database directly with sql() between starts. Results are read from the page, the counter and the
 * settings table.
 */
package mps.logosmyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1, 2, 3 and 8: first and later start, a new meditation, day and night colours. */
public class StartTest extends AppCase {
	@Test
	public void firstStartInstallsTheDatabaseAndShowsTheIntroduction() throws Exception {
		start();
		// The options menu holds eight items.
		assertEquals(8, menu().size());
		// The last dialog the start opened is the progress box of the database installation.
		assertEquals("Inizializzo il database...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertEquals(TODAY, setting("FirstTime"));
		String page = page();
		// The introduction has the meditation count, 6, and its other values filled in, with no
		// "<subst" placeholder left over.
		assertTrue(page, page.contains("qui ne trovi <b><font color=Red>6</font></b>"));
		assertTrue(page.contains("Suggerimenti: meditazioni@example.org"));
		assertTrue(page.contains("<strong>Tocca il titolo</strong>"));
		assertTrue(page.contains("sulla <i>Parola di Dio</i>"));
		assertFalse(page.contains("<subst"));
		// The title is today's date followed by the Italian weekday. It is compared in lower case,
		// so the app's capitalisation doesn't matter.
		String today = new SimpleDateFormat("dd/MM/yyyy EEEE", Locale.ITALIAN).format(new Date());
		assertEquals(today, activity._title.getText().toLowerCase(Locale.ITALIAN));
	}

	@Test
	public void laterStartKeepsTheDatabaseUnlessItsVersionDiffers() throws Exception {
		start();
		// With LM set to 3, a later start shows meditation 3 instead of the introduction, and the
		// counter reads 3/6 - (1).
		sql("UPDATE tabservizio SET valore = ? WHERE chiave = ?", "3", "LM");
		start();
		assertTrue(page().contains("n&deg;: <b>3/6</b>"));
		assertEquals("3/6 - (1)", activity._conta.getText());
		// A stored Version other than the app's makes the next start replace the database: LM is
		// back to 0 and the introduction shows again.
		sql("UPDATE tabservizio SET valore = ? WHERE chiave = ?", "0.9", "Version");
		start();
		assertEquals("", setting("Version"));
		assertEquals("0", setting("LM"));
		assertTrue(page().contains("Benvenuto"));
	}

	@Test
	public void newMeditationIsOneOfTheLeastRead() throws Exception {
		start();
		// the introduction, read once at the first start, is read less than any meditation and is no choice
		sql("UPDATE tabmeditazioni SET cntRead = ? WHERE id > ? AND id <> ?", 5, 0, 3);
		// Every meditation but id 3 is now read 5 times and id 3 twice, so 3 is the only
		// least-read choice. Showing it raises its count to 3, which the counter's (3) also shows.
		sql("UPDATE tabmeditazioni SET cntRead = ? WHERE id = ?", 2, 3);
		Timer hang = new Timer(true); // a choice that never ends fails: its database closes under it
		hang.schedule(new TimerTask() {
			public void run() {
				main._database.Close();
			}
		}, 60000);
		menu("Nuova meditazione");
		// Cancelled once the choice returns, so the database stays open for the checks that
		// follow.
		hang.cancel();
		String page = page();
		assertTrue(page, page.contains("n&deg;: <b>3/6</b>"));
		assertTrue(page.contains("<b>Antico Testamento</b> e nel <b>Nuovo Testamento</b> la <i>Parola di Dio</i>"));
		assertEquals("3/6 - (3)", activity._conta.getText());
		assertEquals("3", setting("LM"));
		assertEquals("3", value("SELECT cntRead FROM tabmeditazioni WHERE id = ?", "3"));
		// ultimavolta records the day of showing in the same yyyyMMdd form as TODAY.
		assertEquals(TODAY, value("SELECT ultimavolta FROM tabmeditazioni WHERE id = ?", "3"));
	}

	@Test
	public void invertColoursSwapsDayAndNight() throws Exception {
		start();
		menu("Inverti Colori");
		// Night is stored as BN Notte and kept by later pages, such as a new meditation. A second
		// switch stores Giorno and a white background again.
		assertEquals("Notte", setting("BN"));
		assertTrue(page().contains("background-color:black; color:white"));
		menu("Nuova meditazione");
		assertTrue(page().contains("background-color:black; color:white"));
		menu("Inverti Colori");
		assertEquals("Giorno", setting("BN"));
		assertTrue(page().contains("background-color:white; color:black"));
	}
}
