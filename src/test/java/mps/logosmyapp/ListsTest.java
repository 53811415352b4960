/*
 * Checks the lists and the text search as menu items, taps and long taps open them. It checks
 * which rows each list holds and in what form, what tapping a row shows and records in the
 * database, and how closing or recreating the activity leaves the views. Every list draws on the
 * same seven rows: the introduction with id 0 and six meditations from three sources.
 */
package mps.logosmyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

/** Jobs 4, 5, 6, 7, 9, 13 (long tap), 14 and 16: the lists, the search, and restoring them. */
public class ListsTest extends AppCase {
	@Test
	public void listByTitle() throws Exception {
		start();
		menu("Lista meditazioni");
		assertTrue(activity._lstmeditaz.getVisible());
		assertFalse(activity._webview1.getVisible());
		// In the title list each row reads " title - id" with a leading space, sorted by title,
		// and the introduction (id 0) is among them.
		assertEquals(Arrays.asList(" Abbandono - 6", " Benvenuto - 0", " Città sul monte - 5", " Il seme e la terra - 3",
				" La luce del mattino - 1", " Perché pregare - 2", " Vegliare - 4"), rows(activity._lstmeditaz));
		// The count is 6 although 7 rows are listed, because the introduction isn't counted.
		assertEquals("Chiudi - 6 meditazioni presenti", activity._closelst.getText());
		// getView builds row 0 as the adapter styles it. getTextSize is in pixels and equals the
		// 16 checked at the default scale of 1.
		TextView row = (TextView) activity._lstmeditaz.getObject().getAdapter().getView(0, null, activity._lstmeditaz.getObject());
		assertEquals(Color.YELLOW, row.getCurrentTextColor());
		assertEquals(16f, row.getTextSize(), 0);
	}

	@Test
	public void listByIdPadsTheIds() throws Exception {
		start();
		menu("Lista per Indice");
		assertEquals("Lista per Indice (id)", activity._titololst.getText());
		// In the index list, ids are padded to two digits and the introduction shows its title
		// only.
		assertEquals(Arrays.asList("Benvenuto", "01 - La luce del mattino", "02 - Perché pregare", "03 - Il seme e la terra",
				"04 - Vegliare", "05 - Città sul monte", "06 - Abbandono"), rows(activity._lstmeditaz));
	}

	@Test
	public void listBySourceOpensTheSourcesMeditations() throws Exception {
		start();
		menu("Lista per Autore");
		// Sources are numbered in order with their meditation counts: 3 sources of 2 each make the
		// 6.
		assertEquals(Arrays.asList("01. Diario di un pellegrino - (2)", "02. Lettere dall'eremo - (2)", "03. Pensieri del mattino - (2)"),
				rows(activity._lstauthor));
		// Row 1 is the second source. Its list numbers the meditations from 01 and gives each id
		// in parentheses, e.g. Vegliare (4).
		tap(activity._lstauthor, 1);
		assertTrue(activity._lstmeditaz.getVisible());
		assertEquals("Lista Meditazioni (Lettere dall'eremo)", activity._titololst.getText());
		assertEquals(Arrays.asList("01. Il seme e la terra (3)", "02. Vegliare (4)"), rows(activity._lstmeditaz));
		// Closing and listing by index again gives all 7 rows, so the source filter doesn't carry
		// over.
		activity._closelst.getObject().performClick();
		menu("Lista per Indice");
		assertEquals(7, rows(activity._lstmeditaz).size());
	}

	@Test
	public void tappingAMeditationShowsIt() throws Exception {
		start();
		menu("Lista per Indice");
		// Row 5 of the index list is id 5, because row 0 is the introduction. Showing it stores LM
		// as 5 and leaves its cntRead at 1.
		tap(activity._lstmeditaz, 5);
		assertFalse(activity._lstmeditaz.getVisible());
		assertTrue(activity._webview1.getVisible());
		assertTrue(page().contains("n&deg;: <b>5/6</b>"));
		assertEquals("5", setting("LM"));
		assertEquals("1", value("SELECT cntRead FROM tabmeditazioni WHERE id = ?", "5"));
	}

	@Test
	public void searchListsTheMeditationsHoldingTheTextAndHighlightsIt() throws Exception {
		start();
		menu("Ricerca testuale");
		// Annulla closes the search field without searching.
		activity._annulla.getObject().performClick();
		assertFalse(activity._ricerca.getVisible());
		menu("Ricerca testuale");
		// Esegui with an empty field keeps the field open and shows no list.
		activity._esegui.getObject().performClick();
		assertTrue(activity._ricerca.getVisible());
		assertFalse(activity._lstmeditaz.getVisible());
		// "Virtù" matches regardless of case. Two meditations are found, listed with ids padded to
		// three digits rather than two. The page then marks the match in brown bold, in the HTML
		// form the text uses.
		activity._ricerca.getObject().setText("Virtù");
		activity._esegui.getObject().performClick();
		idle();
		assertFalse(activity._ricerca.getVisible());
		assertEquals("Ricerca - Lista per Indice (2)", activity._titololst.getText());
		assertEquals(Arrays.asList("002 - Perché pregare", "004 - Vegliare"), rows(activity._lstmeditaz));
		// Row 1 of the results is id 4, Vegliare.
		tap(activity._lstmeditaz, 1);
		assertTrue(page().contains("piccola <font color=brown><b>virt&ugrave;</b></font> custodita"));
		menu("Ricerca testuale");
		activity._ricerca.getObject().setText("nessuno");
		activity._esegui.getObject().performClick();
		// No match gives a single row holding the message, not an empty list.
		assertEquals(Arrays.asList("'nessuno' -> stringa non trovata!"), rows(activity._lstmeditaz));
	}

	@Test
	public void longTapOnTheCounterListsByTitle() throws Exception {
		start();
		// A long tap on the counter opens the list by title, as its menu item does.
		activity._conta.getObject().performLongClick();
		idle();
		assertTrue(activity._lstmeditaz.getVisible());
		assertEquals(" Abbandono - 6", rows(activity._lstmeditaz).get(0));
	}

	@Test
	public void closeButtonShowsThePageAgain() throws Exception {
		start();
		menu("Lista per Autore");
		// Close hides both lists, itself and the list title, and brings back the page, the title
		// and the counter.
		activity._closelst.getObject().performClick();
		assertFalse(activity._lstauthor.getVisible());
		assertFalse(activity._closelst.getVisible());
		assertTrue(activity._webview1.getVisible());
		assertFalse(activity._titololst.getVisible());
		assertTrue(activity._title.getVisible());
		assertTrue(activity._conta.getVisible());
	}

	@Test
	public void resumeRestoresTheOpenListAndSearchField() throws Exception {
		start();
		menu("Lista per Indice");
		menu("Ricerca testuale");
		// recreate() destroys the activity and builds a new one in the same process, with statics
		// kept. The old reference now points to the destroyed instance, hence get() again.
		controller.recreate();
		idle();
		activity = controller.get();
		assertTrue(activity._lstmeditaz.getVisible());
		assertEquals("06 - Abbandono", rows(activity._lstmeditaz).get(6));
		assertTrue(activity._ricerca.getVisible());
		// The layout is redone on resume: the web view is 10 pixels narrower than the activity.
		assertEquals(activity._activity.getWidth() - 10, activity._webview1.getWidth());
		assertTrue(page().contains("Benvenuto"));
	}
}
