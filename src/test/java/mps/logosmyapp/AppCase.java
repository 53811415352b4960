/*
 * Base for Robolectric tests that use the app through its main activity. start() ends any earlier
 * activity, resets the statics of main that outlive it in the test JVM, then builds and resumes a
 * new activity and idles the main looper. The other helpers either read the screen or act on it.
 * answer() must come before the step that opens a modal box, because the box keeps running the
 * looper until the queued click arrives. The database helpers open the app's SQLite file anew for
 * each call.
 */
package mps.logosmyapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.objects.ListViewWrapper;

/** Drives the app as a user does: started as Android starts it, through its menu, views and dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());
	ActivityController<main> controller;
	main activity;

	/** Starts the app as a new process: main's statics as they are when its class loads. */
	void start() throws Exception {
		// The earlier activity is taken to the end of its life before a new one starts, as it is
		// on a real restart.
		if (controller != null)
			controller.pause().stop().destroy();
		// Statics outlive the activity in the test JVM. Without this reset, a second start() would
		// find them as the first one left them. processGlobalsRun is private, hence the
		// reflection.
		main.isFirst = true;
		Field globalsRun = main.class.getDeclaredField("processGlobalsRun");
		globalsRun.setAccessible(true);
		globalsRun.set(null, false);
		// setup() takes the activity through create, start, postCreate, resume and visible.
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	RoboMenu menu() {
		// A new RoboMenu on each call, filled by onCreateOptionsMenu, so it holds the items the
		// activity adds now.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	void menu(String title) {
		((RoboMenuItem) menu().findMenuItem(title)).click();
		idle();
	}

	String page() {
		// Only the last loadDataWithBaseURL call is seen here.
		return shadowOf(activity._webview1.getObject()).getLastLoadDataWithBaseURL().data;
	}

	static List<String> rows(ListViewWrapper list) {
		List<String> rows = new ArrayList<String>();
		// Every adapter item must be a String, or the cast throws ClassCastException.
		for (int i = 0; i < list.getObject().getCount(); i++)
			rows.add((String) list.getObject().getItemAtPosition(i));
		return rows;
	}

	static void tap(ListViewWrapper list, int position) {
		ListView view = list.getObject();
		// No row view is passed; the id comes from the adapter. idle() then runs what the click
		// posted.
		view.performItemClick(null, position, view.getItemIdAtPosition(position));
		idle();
	}

	/** Answers the next modal dialog with the given button, as a user clicks it. */
	static void answer(int button) {
		// Posted rather than clicked now, because the dialog doesn't exist yet. The runnable runs
		// when the modal box's loop dispatches looper messages, and by then the box is the latest
		// AlertDialog.
		new Handler(Looper.getMainLooper()).post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// This is the latest AlertDialog even after it is dismissed, so it reads the box just
		// answered.
		return shadowOf(dialog).getMessage().toString();
	}

	private SQLiteDatabase database() {
		// Opened without CREATE_IF_NECESSARY, so until start() has installed the file, opening
		// fails instead of making an empty database.
		return SQLiteDatabase.openDatabase(new File(activity.getExternalFilesDir(null), "dunamisdat.jpg").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	String value(String query, String... args) {
		try (SQLiteDatabase db = database()) {
			// Returns the first column of the first row; a query with no row throws
			// SQLiteDoneException.
			return DatabaseUtils.stringForQuery(db, query, args);
		}
	}

	void sql(String statement, Object... args) {
		try (SQLiteDatabase db = database()) {
			db.execSQL(statement, args);
		}
	}

	String setting(String key) {
		return value("SELECT valore FROM tabservizio WHERE chiave = ?", key);
	}
}
