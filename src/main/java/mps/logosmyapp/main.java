/*
 * Shows Christian meditations stored in an SQLite database inside an Android activity run by the
 * B4A runtime. onCreate installs a BALayout and posts WaitForLayout, which polls until the layout
 * has a width. afterFirstLayout then builds the activity BA, runs the process and activity
 * globals, and raises activity_create and activity_resume; the runtime routes these events by name
 * to the static underscore subs. Those subs share static state (database handle, cursor, current
 * ids, list and search flags) that outlives any single activity instance, and they reach the views
 * through mostCurrent. Every database sub relies on activity_create having first copied or
 * validated the database file and opened _database.
 */
package mps.logosmyapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance that is currently resumed: set in onCreate and onResume, cleared in onPause.
	 * The static subs, WaitForLayout and ResumeMessage all go through it, and the runnables do
	 * nothing when it is null or is another instance.
	 */
	public static main mostCurrent;
	/**
	 * Reset by every onCreate and set by WaitForLayout once the layout has been measured, so that
	 * later retries of the runnable stop at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; onCreate builds
	 * processBA only while it holds, and it is passed to activity_create as its first-time
	 * argument.
	 */
	static boolean isFirst = true;
    /**
     * Guards _process_globals, so the static values are set once per process even when the
     * activity is recreated after a rotation or a return.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA created on the first onCreate; raising events, looking up subs and tracking
	 * the paused state all go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA tied to this layout; it stays null until afterFirstLayout, and onResume uses
	 * that to tell whether creation has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem while activity_create adds its entries, then turned into platform
     * menu items by onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it if
     * it is still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

/**
 * Version expected of the database file shipped in assets; activity_create compares it with the
 * 'Version' row of the installed copy and, after a replacement, overwrites it with the value read
 * back.
 */
public static String _dbversion = "";
public static Phone.PhoneId _phoneid = null;
public static Phone _phone = null;
public static SQL _database = null;
/**
 * Row count of tabmeditazioni minus one; it is the upper bound for the random pick and the N in
 * the "n/N" counters.
 */
public static int _meditationcount = 0;
/**
 * Cursor shared across the retries of the random pick in _extractsermon_click; each rejected
 * attempt closes it before the next query.
 */
public static SQL.CursorWrapper _sermoncursor = null;
public static String _email = "";
public static int _currentsermonid = 0;
/**
 * Full HTML last built for the WebView; _bn_click swaps its body style to switch between day and
 * night colours without a rebuild.
 */
public static String _pagehtml = "";
public static String _sourcetext = "";
/**
 * Set by _showmeditationlistlayout and cleared when the list closes, so that activity_resume can
 * reopen the same overlay.
 */
public static boolean _meditationlistopen = false;
public static boolean _authorlistopen = false;
/**
 * Smallest cntRead among ids above zero; new reads are stamped with this value plus one, so the
 * pool of least-read meditations shrinks.
 */
public static int _minreadcount = 0;
public static String _appname = "";
public static String _layoutfile = "";
/**
 * Column name pasted straight into the ORDER BY of _loadmeditationlist, and reused by
 * activity_resume when it reopens the list.
 */
public static String _sortorder = "";
/**
 * Fonte value chosen in the author list; when it is not empty, the meditation list is limited to
 * that source through a bound parameter.
 */
public static String _authorfilter = "";
public static String _searchtext = "";
public static String _currentdbversion = "";
public static boolean _searchvisible = false;
public static int _screenorientation = 0;
/**
 * Entity-encoded term of the last search that had hits; _loadcurrentsermon bolds it in the next
 * page it builds and then clears it.
 */
public static String _highlighttext = "";
/**
 * Reset by _globals, which runs before activity_create; it is then loaded from the 'step2Crypt'
 * row together with the count and the email.
 */
public static int _cryptstep = 0;
/**
 * Instance field set again by _globals for each activity; the same name is used for the copy in
 * assets and for the one in the default external folder.
 */
public String _databasefile = "";
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The first creation in the process builds processBA, loads the subs of this class and
        // records the display density that BALayout uses for scaling.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "mps.logosmyapp", "mps.logosmyapp.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The title bar must be removed before setContentView, because Android rejects
        // requestFeature once content has been added.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Drops the weak link to the outgoing activity BA, so nothing targets the old instance
        // until afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The size of the layout is unknown until it is measured, so creation continues in
		// WaitForLayout, which polls every 5 ms.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // Another instance may have become current while the layout was being measured; in that
        // case this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mps.logosmyapp", "mps.logosmyapp.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter so that the views of this instance are numbered from the
        // start again.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals must come before the activity globals, and both before activity_create,
        // because the layout loaded there fills the wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();

        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// From here on, newly created instances pass false as the first-time argument of
		// activity_create.
		isFirst = false;
		// activity_create runs arbitrary subs and shows modal dialogs, so the current instance is
		// checked again before resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so that it shows the items added during activity_create; the
        // call goes through reflection so the code still runs on API levels before 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	public void addMenuItem(B4AMenuItem menuItem) {
		// The list is created on the first item, so a screen that adds no items leaves it null and
		// shows no menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(menuItem);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // With no items, returning false tells the platform not to show a menu at all.
        if (menuItems == null)
			return false;
        for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
						// On API 11 and later, items flagged for the bar are shown in the action
						// bar when there is room; reflection keeps older levels working.
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so "ExtractSermon" raises
			// "extractsermon_click", which maps to _extractsermon_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}   
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Forwards focus changes as activity_windowfocuschanged; nothing happens if that sub is not
       // defined.
       processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<event>_click" with the item title as sender, and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Lookups are cached on the first key event, so subExists runs once per instance for each
	 * event.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res.booleanValue())
				return true;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
 public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res.booleanValue())
				return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// Stores the new intent so that later getIntent calls see it instead of the one that
		// started the activity.
		this.setIntent(intent);
 }
 	@Override 
 	public void onPause() {
		super.onPause();
        // _activity is null while creation still waits for the layout, so there is nothing to
        // report yet.
        if (_activity == null)
            return;
		// Closes any open dialog before the pause event, so it does not outlive the window.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The pause event gets isFinishing as its user-closed flag: true when the activity is
        // ending rather than only going to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is kept, so that a recreated instance can finish
        // it in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
 	}
    @Override
 	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
    }
	@Override
 	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the resumed instance weakly and drops the message when that instance is no longer
     * current by the time it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A zero width means the layout has not been measured yet, so the runnable posts
			// itself again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout parameters to the measured size, so the layout keeps those
			// dimensions while views are added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// The flag is set before the call, so a copy of the runnable that is still queued
			// returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results of activities started through the runtime are passed back to processBA, which
		// delivers them to the waiting caller.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals and creates fresh view wrappers for this
		// instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				// Checked exceptions from _process_globals are rethrown unchecked, so a failure
				// there stops startup instead of passing silently.
				_process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
	public static boolean isAnyActivityVisible() {
		return mostCurrent != null;
	}

public Common __c = null;
/**
 * Each wrapper is created empty by _globals and attached to its view when activity_create loads
 * the layout file.
 */
public WebViewWrapper _webview1 = null;
public LabelWrapper _conta = null;
public LabelWrapper _title = null;
public LabelWrapper _titololst = null;
public ListViewWrapper _lstmeditaz = null;
public ListViewWrapper _lstauthor = null;
public LabelWrapper _labelitem = null;
public ButtonWrapper _closelst = null;
public EditTextWrapper _ricerca = null;
public ButtonWrapper _annulla = null;
public ButtonWrapper _esegui = null;
/**
 * Loads the layout, adds the menu, and makes sure the external database file exists and matches
 * _dbversion, replacing it from assets when needed. Then it opens _database for the rest of the
 * session and reads the settings that the other subs rely on.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout(_layoutfile,mostCurrent.activityBA);
if (_firsttime) { 
// The orientation is stored only on the first creation; activity_resume refreshes it later.
_screenorientation = (int) (_getscreenorientation());};
// Each entry's event name becomes a lowercase click sub, so "showListXId" calls
// _showlistxid_click, and so on for each entry.
mostCurrent._activity.AddMenuItem("Nuova meditazione","ExtractSermon");
mostCurrent._activity.AddMenuItem("Lista meditazioni","showListFromMenu");
mostCurrent._activity.AddMenuItem("Lista per Indice","showListXId");
mostCurrent._activity.AddMenuItem("Lista per Autore","showListXAuth");
mostCurrent._activity.AddMenuItem("Inverti Colori","BN");
mostCurrent._activity.AddMenuItem("Ricerca testuale","SeekText");
mostCurrent._activity.AddMenuItem("Info & Crediti","credit");
mostCurrent._activity.AddMenuItem("Esci","Uscita");
mostCurrent._title.setText(_appname+" - Meditazioni");
// An existing external copy is opened only to read its version and then closed again before the
// comparison.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),mostCurrent._databasefile)) {
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),mostCurrent._databasefile,anywheresoftware.b4a.keywords.Common.False);
_currentdbversion = _database.ExecQuerySingleResult(" SELECT TRIM(valore) as valore FROM tabservizio WHERE chiave = 'Version' ");
_database.Close();
 // an outdated database copy is replaced with the one shipped in the assets
if ((_currentdbversion).equals(_dbversion) == false) {
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Trovato un DB versione '"+_currentdbversion+"'"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Sostituito dalla versione '"+_dbversion+"'");
// The copy from assets happens only when the delete succeeds; otherwise the old file stays and the
// dialog is still hidden below.
if (anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),mostCurrent._databasefile)) {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._databasefile,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),mostCurrent._databasefile);
// DoEvents lets the progress dialog draw and the copy settle before the new file is opened.
anywheresoftware.b4a.keywords.Common.DoEvents();
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),mostCurrent._databasefile,anywheresoftware.b4a.keywords.Common.False);
// The FirstTime row is stamped with today's date as eight digits, year then month then day, using
// the format set just before.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
_database.ExecNonQuery("UPDATE tabservizio SET valore = '"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE chiave = 'FirstTime'");
_currentdbversion = _database.ExecQuerySingleResult(" SELECT TRIM(valore) as valore FROM tabservizio WHERE chiave = 'Version' ");
_database.Close();
// _dbversion takes the version read back from the new file, so the counters and dialogs show the
// installed version.
_dbversion = _currentdbversion;
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 }else {
// On a first install the file is copied from assets without any version check, and the FirstTime
// row is stamped.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Inizializzo il database...");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._databasefile,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),mostCurrent._databasefile);
anywheresoftware.b4a.keywords.Common.DoEvents();
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),mostCurrent._databasefile,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
_database.ExecNonQuery("UPDATE tabservizio SET valore = '"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE chiave = 'FirstTime'");
_database.Close();
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
// All branches above close the database when they finish, so it is reopened here and stays open
// for the session.
if (_database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) {
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),mostCurrent._databasefile,anywheresoftware.b4a.keywords.Common.False);
// ExecQuerySingleResult returns text, so the count is parsed as a double and cast: "120" becomes
// 120.
_meditationcount = (int)(Double.parseDouble(_database.ExecQuerySingleResult("SELECT count(*)-1 AS cnt FROM tabmeditazioni")));
_email = _database.ExecQuerySingleResult("SELECT valore FROM tabservizio WHERE chiave = 'eMail'");
_cryptstep = (int)(Double.parseDouble(_database.ExecQuerySingleResult("SELECT valore FROM tabservizio WHERE chiave = 'step2Crypt'")));
 };
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Back closes the first open layer in this order: meditation list, author list, search bar, and
 * finally it asks whether to exit. Returning True tells onKeyDown that the key was consumed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) {
if (mostCurrent._lstmeditaz.getVisible()) {
mostCurrent._lstmeditaz.setVisible(anywheresoftware.b4a.keywords.Common.False);
_meditationlistopen = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._webview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._titololst.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._title.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._conta.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else 
{ 
if (mostCurrent._lstauthor.getVisible()) {
mostCurrent._lstauthor.setVisible(anywheresoftware.b4a.keywords.Common.False);
_authorlistopen = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._webview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._titololst.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._title.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._conta.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else 
{ 
if (mostCurrent._ricerca.getVisible()) {
mostCurrent._ricerca.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._annulla.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._esegui.setVisible(anywheresoftware.b4a.keywords.Common.False);
_searchvisible = anywheresoftware.b4a.keywords.Common.False;
_searchtext = "";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else 
{ 
// A modal Yes/No dialog; the empty middle text means no cancel button is shown.
int _exit = anywheresoftware.b4a.keywords.Common.Msgbox2("Vuoi uscire da '"+_appname+"'?","Attenzione","Sì","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// Answering No keeps the app running and consumes the key.
if (_exit==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
// On exit the LastTime row is stamped and the database closed before the process ends.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
_database.ExecNonQuery("UPDATE tabservizio SET valore = '"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE chiave = 'LastTime'");
_database.Close();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }}}
;
 };
// Other keys return False, so onKeyDown falls back to the default handling.
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Lays out the reading screen from the activity size, reopens whichever list was open, reloads the
 * current meditation and restores the search bar. With a 720 by 1200 activity and a title at top 0
 * with height 50, the WebView sits at top 55 with width 710 and height 1140.
 */
public static String  _activity_resume() throws Exception{
if (_screenorientation!=_getscreenorientation()) { 
_screenorientation = (int) (_getscreenorientation());
 };
mostCurrent._title.setLeft((int) (5));
mostCurrent._title.setGravity(Common.Bit.Or(Common.Gravity.LEFT,Common.Gravity.CENTER_VERTICAL));
mostCurrent._webview1.setTop((int) (mostCurrent._title.getTop()+mostCurrent._title.getHeight()+5));
mostCurrent._webview1.setLeft((int) (5));
mostCurrent._webview1.setWidth((int) (mostCurrent._activity.getWidth()-10));
mostCurrent._webview1.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._webview1.getTop()-5));
mostCurrent._conta.setLeft((int) (mostCurrent._activity.getWidth()-mostCurrent._conta.getWidth()-5));
// The search box sits 30 pixels below the title, with Cancel at its left edge and Run
// right-aligned to its right edge, both directly beneath it.
mostCurrent._ricerca.setTop((int) (mostCurrent._title.getTop()+mostCurrent._title.getHeight()+30));
mostCurrent._ricerca.setWidth(mostCurrent._webview1.getWidth());
mostCurrent._ricerca.setLeft((int) (5));
mostCurrent._annulla.setTop((int) (mostCurrent._ricerca.getTop()+mostCurrent._ricerca.getHeight()));
mostCurrent._annulla.setLeft((int) (5));
mostCurrent._esegui.setTop((int) (mostCurrent._ricerca.getTop()+mostCurrent._ricerca.getHeight()));
mostCurrent._esegui.setLeft((int) ((mostCurrent._ricerca.getLeft()+mostCurrent._ricerca.getWidth())-mostCurrent._esegui.getWidth()));
// Only one list can be restored: opening the meditation list clears the author flag first, and the
// layout subs set the two flags as a pair.
if (_meditationlistopen) { 
_authorlistopen = anywheresoftware.b4a.keywords.Common.False;
_loadmeditationlist(_sortorder);
_showmeditationlistlayout();
 };
if (_authorlistopen) { 
_meditationlistopen = anywheresoftware.b4a.keywords.Common.False;
_loadauthorlist();
_showauthorlistlayout();
 };
// The meditation is reloaded on every resume, even when a list covers it, so the WebView is
// current once the list closes.
_loadcurrentsermon();
if (_searchvisible) { 
mostCurrent._ricerca.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._annulla.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._esegui.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._ricerca.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._annulla.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._esegui.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
public static String  _annullaseek_click() throws Exception{
// Cancel hides the keyboard and the search controls and clears both the typed text and the stored
// term.
_phone.HideKeyboard(mostCurrent._activity);
mostCurrent._ricerca.setVisible(Common.False);
mostCurrent._annulla.setVisible(Common.False);
mostCurrent._esegui.setVisible(Common.False);
mostCurrent._ricerca.setText("");
_searchvisible = Common.False;
_searchtext = "";
return "";
}
/**
 * Toggles the 'BN' setting between "Giorno" and "Notte" and reloads the page with the opposite
 * body style. _pagehtml itself is left as built, so toggling back loads it unchanged. The swap
 * matches only the exact style string written by the page builders.
 */
public static String  _bn_click() throws Exception{
if ((_database.ExecQuerySingleResult("SELECT valore FROM tabservizio WHERE chiave = 'BN'")).equals("Giorno")) { 
_database.ExecNonQuery("UPDATE tabservizio SET valore = 'Notte' WHERE chiave = 'BN'");
mostCurrent._webview1.LoadHtml(_pagehtml.replace("'background-color:white; color:black; text-align:justify'","'background-color:black; color:white; text-align:justify'"));
 }else {
_database.ExecNonQuery("UPDATE tabservizio SET valore = 'Giorno' WHERE chiave = 'BN'");
mostCurrent._webview1.LoadHtml(_pagehtml.replace("'background-color:black; color:white; text-align:justify'","'background-color:white; color:black; text-align:justify'"));
 };
return "";
}
public static String  _closelst_click() throws Exception{
// Hides whichever list is open, clears its flag and returns to the reading view with the title and
// counter.
if (mostCurrent._lstmeditaz.getVisible()) { 
mostCurrent._lstmeditaz.setVisible(Common.False);
_meditationlistopen = Common.False;
 };
if (mostCurrent._lstauthor.getVisible()) { 
mostCurrent._lstauthor.setVisible(Common.False);
_authorlistopen = Common.False;
 };
mostCurrent._closelst.setVisible(Common.False);
mostCurrent._webview1.setVisible(Common.True);
mostCurrent._titololst.setVisible(Common.False);
mostCurrent._title.setVisible(Common.True);
mostCurrent._conta.setVisible(Common.True);
return "";
}
public static String  _conta_click() throws Exception{
// Shows the source text of the current meditation under a heading made of the app name and the
// database version.
Common.Msgbox(_sourcetext,_appname+" - "+_dbversion,mostCurrent.activityBA);
return "";
}
public static String  _conta_longclick() throws Exception{
// Long click opens the list sorted by title unless it is already showing; any author filter
// currently set stays in force.
if (mostCurrent._lstmeditaz.getVisible()==Common.False) { 
_sortorder = "titolo";
_loadmeditationlist(_sortorder);
_showmeditationlistlayout();
 };
return "";
}
/**
 * Builds the info dialog: a verse, the contact email and the device layout values, then device and
 * SIM details when a device id is present. Without an id, it labels the device as multimedia and
 * adds "(Tablet)" when the diagonal exceeds 6 inches.
 */
public static String  _credit_click() throws Exception{
String _testocredit = "";
_testocredit = "*-*-* INFO *-*-*"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"\"Cristo, in ogni cosa, abbia il primato!\" Colossesi 1:18"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Per suggerimenti "+anywheresoftware.b4a.keywords.Common.CRLF+"\""+_email+"\"";
_testocredit = _testocredit+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Risoluzione grafica device:"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+Common.GetDeviceLayoutValues(mostCurrent.activityBA).toString();
// An empty id after trimming selects the branch for devices without telephony data.
if ((_phoneid.GetDeviceId().trim()).equals("") == false) { 
_testocredit = _testocredit+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Dati del dispositivo"+anywheresoftware.b4a.keywords.Common.CRLF;
_testocredit = _testocredit+anywheresoftware.b4a.keywords.Common.CRLF+"* IMEI: \""+_phoneid.GetDeviceId()+"\"";
if ((_phoneid.GetLine1Number()).equals("") == false) { 
_testocredit = _testocredit+anywheresoftware.b4a.keywords.Common.CRLF+"* n. cellulare: \""+_phoneid.GetLine1Number()+"\"";
 };
if ((_phoneid.GetSimSerialNumber()).equals("") == false) { 
_testocredit = _testocredit+anywheresoftware.b4a.keywords.Common.CRLF+"* Serial Number Sim: \""+_phoneid.GetSimSerialNumber()+"\""+anywheresoftware.b4a.keywords.Common.CRLF;
 };
 }else {
_testocredit = _testocredit+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"IMEI non presente!"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Dispositivo multimediale"+anywheresoftware.b4a.keywords.Common.CRLF;
if (_getscreensizeinches()>6) { 
_testocredit = _testocredit+anywheresoftware.b4a.keywords.Common.CRLF+"(Tablet)"+anywheresoftware.b4a.keywords.Common.CRLF;};
 };
Common.Msgbox(_testocredit,"",mostCurrent.activityBA);
return "";
}
public static String  _process_globals() throws Exception{
_dbversion = "";
// The version, app name, layout file name and default sort order are produced by BA.__b at process
// start.
_dbversion = BA.__b(new byte[]{}, 671367);
_phoneid = new anywheresoftware.b4a.phone.Phone.PhoneId();
_phone = new anywheresoftware.b4a.phone.Phone();
_database = new anywheresoftware.b4a.sql.SQL();
_meditationcount = (int) (0);
// The count starts at 1 until activity_create reads the real value from the database.
_meditationcount = (int) (1);
_sermoncursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_email = "";
_currentsermonid = (int) (0);
_pagehtml = "";
_sourcetext = "";
_meditationlistopen = anywheresoftware.b4a.keywords.Common.False;
_authorlistopen = anywheresoftware.b4a.keywords.Common.False;
_minreadcount = (int) (0);
_appname = "";
_appname = BA.__b(new byte[]{}, 423122);
_layoutfile = "";
_layoutfile = BA.__b(new byte[]{}, 242701);
_sortorder = "";
_sortorder = BA.__b(new byte[]{}, 302130);
_authorfilter = "";
_searchtext = "";
_currentdbversion = "";
_searchvisible = anywheresoftware.b4a.keywords.Common.False;
_screenorientation = (int) (0);
_highlighttext = "";
return "";
}
/**
 * Runs once for each activity instance, before activity_create, creating the wrappers that
 * LoadLayout then attaches to views.
 */
public static String  _globals() throws Exception{
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._conta = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._titololst = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lstmeditaz = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._lstauthor = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._labelitem = new anywheresoftware.b4a.objects.LabelWrapper();
_cryptstep = (int) (0);
mostCurrent._closelst = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._databasefile = "";
// The same file name is used for the copy in assets and for the working copy in the default
// external folder.
mostCurrent._databasefile = "dunamisdat.jpg";
mostCurrent._ricerca = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._annulla = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._esegui = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _lstauthor_itemclick(int _position,Object _value) throws Exception{
// The item value is the trimmed Fonte stored by _loadauthorlist, so the filtered query compares it
// directly with that column.
_authorfilter = BA.ObjectToString(_value);
_loadmeditationlist("titolo");
_showmeditationlistlayout();
return "";
}
/**
 * The item value is the meditation id stored by the list loaders. It is saved as 'LM' and the
 * row's cntRead set to the current minimum plus one, so with a minimum of 2 the row gets 3. The
 * "not found" row of a search carries 0, which leads to the introduction.
 */
public static String  _lstmeditaz_itemclick(int _position,Object _value) throws Exception{
mostCurrent._lstmeditaz.setVisible(Common.False);
mostCurrent._lstauthor.setVisible(Common.False);
mostCurrent._closelst.setVisible(Common.False);
_meditationlistopen = Common.False;
_authorlistopen = Common.False;
_authorfilter = "";
// The minimum is read again here, because other reads may have changed it since startup.
_minreadcount = (int)(Double.parseDouble(_database.ExecQuerySingleResult("SELECT MIN(cntRead) FROM tabmeditazioni WHERE id > 0")));
_database.ExecNonQuery("UPDATE tabservizio SET valore = '"+BA.ObjectToString(_value)+"' WHERE chiave = 'LM'");
Common.DateTime.setDateFormat("yyyyMMdd");
_database.ExecNonQuery("UPDATE tabmeditazioni SET ultimavolta = "+Common.DateTime.Date(Common.DateTime.getNow())+", cntRead = "+BA.NumberToString(_minreadcount+1)+" WHERE id = "+BA.ObjectToString(_value));
// _loadcurrentsermon reads the 'LM' value just written, so the chosen meditation is displayed.
_loadcurrentsermon();
mostCurrent._titololst.setVisible(Common.False);
mostCurrent._title.setVisible(Common.True);
mostCurrent._conta.setVisible(Common.True);
mostCurrent._webview1.setVisible(Common.True);
Common.DoEvents();
return "";
}
 // Replaces accented and special characters with their HTML entities.
public static String  _encodeaccents(String _s) throws Exception{
// The ampersand itself is never escaped, so entities already in the text pass through unchanged.
_s = _s.replace("À","&Agrave;");
_s = _s.replace("È","&Egrave;");
_s = _s.replace("É","&Eacute;");
_s = _s.replace("Ì","&Igrave;");
_s = _s.replace("Ò","&Ograve;");
_s = _s.replace("Ù","&Ugrave;");
_s = _s.replace("à","&agrave;");
_s = _s.replace("è","&egrave;");
_s = _s.replace("é","&eacute;");
_s = _s.replace("ì","&igrave;");
_s = _s.replace("ò","&ograve;");
_s = _s.replace("ù","&ugrave;");
_s = _s.replace("'","&#39;");
_s = _s.replace("","");
_s = _s.replace("","");
_s = _s.replace("","");
_s = _s.replace("","");
_s = _s.replace("’","&rsquo;");
_s = _s.replace("…","&hellip;");
if (true) return _s;
return "";
}
/**
 * Fills the author list with one row per Fonte except 'MP', sorted by Fonte, shown as "03. Name -
 * (5)" with the number of meditations. The trimmed Fonte is kept as the item value.
 */
public static String  _loadauthorlist() throws Exception{
 int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _authorname = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The single-line item label is styled once, before the rows are added, so every row uses cyan
// text on black.
mostCurrent._labelitem = mostCurrent._lstauthor.getSingleLineLayout().Label;
mostCurrent._labelitem.setTextSize((float) (16));
mostCurrent._labelitem.setTextColor(Common.Colors.Cyan);
mostCurrent._labelitem.setColor(Common.Colors.Black);
mostCurrent._lstauthor.setFastScrollEnabled(Common.True);
mostCurrent._lstauthor.Clear();
_cursor1.setObject(_database.ExecQuery("SELECT Fonte AS Fonte,COUNT(*) AS Cnt FROM tabmeditazioni WHERE Fonte <> 'MP' GROUP BY Fonte ORDER BY Fonte"));
{
final double step7 = 1;
// The limit is the row count minus one, so an empty result gives -1 and the loop adds no rows.
final double limit7 = (double) (_cursor1.getRowCount()-1);
for (_i = (int) (0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i += step7) {
_cursor1.setPosition(_i);
// NumberFormat with two minimum digits pads the position, so the third author becomes "03".
_authorname = Common.NumberFormat((int) (_i+1),(int) (2),(int) (0))+". "+_decodeaccents(_cursor1.GetString("Fonte")).trim()+" - ("+BA.NumberToString(_cursor1.GetInt("Cnt"))+")";
mostCurrent._lstauthor.AddSingleLine2(_authorname,(Object)(_cursor1.GetString("Fonte").trim()));
 }
};
_cursor1.Close();
return "";
}
 // Turns the HTML entities of a text shown in the lists back into characters.
public static String  _decodeaccents(String _s) throws Exception{
// Each entity is mapped back to the exact character that _encodeaccents turns into it.
_s = _s.replace("&Agrave;","À");
_s = _s.replace("&Egrave;","È");
_s = _s.replace("&Eacute;","É");
_s = _s.replace("&Igrave;","Ì");
_s = _s.replace("&Ograve;","Ò");
_s = _s.replace("&Ugrave;","Ù");
_s = _s.replace("&agrave;","à");
_s = _s.replace("&egrave;","è");
_s = _s.replace("&eacute;","é");
_s = _s.replace("&igrave;","ì");
_s = _s.replace("&ograve;","ò");
_s = _s.replace("&ugrave;","ù");
_s = _s.replace("&#39;","'");
_s = _s.replace("","");
_s = _s.replace("","");
_s = _s.replace("","");
_s = _s.replace("","");
_s = _s.replace("&rsquo;","’");
_s = _s.replace("&hellip;","…");
if (true) return _s;
return "";
}
/**
 * The sort column is pasted into ORDER BY, while the author filter is bound as a parameter. Row
 * text depends on the mode: by id, by title within one author, or by title over all sources.
 */
public static String  _loadmeditationlist(String _sortby) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _meditationcursor = null;
int _i = 0;
String _titolo = "";
_meditationcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._labelitem = mostCurrent._lstmeditaz.getSingleLineLayout().Label;
mostCurrent._labelitem.setTextSize((float) (16));
mostCurrent._labelitem.setTextColor(Common.Colors.Yellow);
mostCurrent._labelitem.setColor(Common.Colors.Black);
mostCurrent._lstmeditaz.setFastScrollEnabled(Common.True);
mostCurrent._lstmeditaz.Clear();
// A non-empty author filter restricts the rows to that Fonte; otherwise every meditation is
// listed.
if (_authorfilter.equals("")==Common.False) { 
_meditationcursor.setObject(_database.ExecQuery2("SELECT id, titolo FROM tabmeditazioni WHERE Fonte = ? ORDER BY "+_sortby, new String[]{_authorfilter}));
 }else {
_meditationcursor.setObject(_database.ExecQuery("SELECT id, titolo FROM tabmeditazioni ORDER BY "+_sortby));
 };
{
final double step12 = 1;
final double limit12 = (double) (_meditationcursor.getRowCount()-1);
for (_i = (int) (0); (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i += step12) {
_meditationcursor.setPosition(_i);
// In the id view the first row shows only its title, and the others are prefixed with a
// zero-padded id.
if ((_sortby).equals("id")) { 
mostCurrent._titololst.setText("Lista per Indice (id)");
if (_i==0) { 
_titolo = _decodeaccents(_meditationcursor.GetString("titolo")).trim();
 }else 
{ 
 // the id width follows the number of meditations
if ((_meditationcursor.getRowCount()-1)<100) { 
_titolo = Common.NumberFormat(_meditationcursor.GetInt("id"),(int) (2),(int) (0))+" - "+_decodeaccents(_meditationcursor.GetString("titolo")).trim();
 }else 
{ 
if ((_meditationcursor.getRowCount()-1)>99 && (_meditationcursor.getRowCount()-1)<1000) { 
_titolo = Common.NumberFormat(_meditationcursor.GetInt("id"),(int) (3),(int) (0))+" - "+_decodeaccents(_meditationcursor.GetString("titolo")).trim();
 }else 
{ 
if ((_meditationcursor.getRowCount()-1)>999) { 
_titolo = Common.NumberFormat(_meditationcursor.GetInt("id"),(int) (4),(int) (0))+" - "+_decodeaccents(_meditationcursor.GetString("titolo")).trim();
 }else {
_titolo = "";
 }}}};
 }else {
_titolo = _decodeaccents(_meditationcursor.GetString("titolo")).trim();
// Within one author, rows are numbered by position and end with the id: "01. Title (42)", padded
// to three digits once the rows minus one reach 100.
if (_authorfilter.equals("")==Common.False) { 
mostCurrent._titololst.setText("Lista Meditazioni ("+_decodeaccents(_authorfilter)+")");
if ((_meditationcursor.getRowCount()-1)<100) { 
_titolo = Common.NumberFormat((int) (_i+1),(int) (2),(int) (0))+". "+_titolo.trim()+" ("+BA.NumberToString(_meditationcursor.GetInt("id"))+")";
 }else {
_titolo = Common.NumberFormat((int) (_i+1),(int) (3),(int) (0))+". "+_titolo.trim()+" ("+BA.NumberToString(_meditationcursor.GetInt("id"))+")";
 };
 }else {
mostCurrent._titololst.setText("Lista Meditazioni");
// Without a filter, the title comes first with a leading space and the id after a dash.
_titolo = " "+_titolo.trim()+" - "+BA.NumberToString(_meditationcursor.GetInt("id"));
 };
 };
mostCurrent._lstmeditaz.AddSingleLine2(_titolo,(Object)(_meditationcursor.GetInt("id")));
 }
};
// The button reports the row count minus one, so 121 rows read as "120 meditazioni presenti".
mostCurrent._closelst.setText("Chiudi - "+BA.NumberToString((_meditationcursor.getRowCount()-1))+" meditazioni presenti");
_meditationcursor.Close();
return "";
}
/**
 * Rebuilds the page of the meditation whose id is stored in 'LM', including colours, the counter
 * header and the placeholders of the introduction. When no row matches, the "Nessuna meditazione
 * presente" page is loaded instead.
 */
public static String  _loadcurrentsermon() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;
int _lastsermonid = 0;
int _currentminread = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_pagehtml = "<html><body style='background-color:white; color:black; text-align:justify'><br/><br/>";
_pagehtml = _pagehtml+"<center>Nessuna<br/>meditazione<br/>presente!</center></body></html>";
_lastsermonid = (int)(Double.parseDouble(_database.ExecQuerySingleResult("SELECT valore FROM tabservizio WHERE chiave = 'LM'")));
// _currentminread only feeds the counter label; the read stamp below uses _minreadcount.
_currentminread = (int)(Double.parseDouble(_database.ExecQuerySingleResult("SELECT MIN(cntRead) FROM tabmeditazioni WHERE id > 0")));
 // id 0 is the introduction shown on first run
if (_lastsermonid==0) { 
Common.DateTime.setDateFormat("yyyyMMdd");
_database.ExecNonQuery("UPDATE tabmeditazioni SET ultimavolta = "+Common.DateTime.Date(Common.DateTime.getNow())+", cntRead = "+BA.NumberToString(_minreadcount+1)+" WHERE id = 0");
 };
// The query selects by id, so the loop builds the page for each matching row, and with several
// rows the last one wins.
_cursor1.setObject(_database.ExecQuery("SELECT fonte, sermon FROM tabmeditazioni WHERE id = "+BA.NumberToString(_lastsermonid)));
{
final double step17 = 1;
final double limit17 = (double) (_cursor1.getRowCount()-1);
for (_i = (int) (0); (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i += step17) {
_cursor1.setPosition(_i);
_sourcetext = _cursor1.GetString("fonte");
if (_lastsermonid==0) { 
_sourcetext = "Prima presentazione"+Common.CRLF+"con breve guida."+Common.CRLF+Common.CRLF+"BENVENUTO!"+Common.CRLF+"Dio ti benedica!";
 }else {
_sourcetext = "Meditazione n. '"+BA.NumberToString(_lastsermonid)+"'"+Common.CRLF+"Fonte: '"+_sourcetext.trim()+"'";
 };
_pagehtml = _cursor1.GetString("sermon");
// Accents are encoded first, so the pattern "Ges&ugrave;" below matches the encoded form.
_pagehtml = _encodeaccents(_pagehtml);
_pagehtml = _pagehtml.replace("Satana","satana");
_pagehtml = _pagehtml.replace("Eterno","<i>Eterno</i>");
_pagehtml = _pagehtml.replace("Ges&ugrave;","<i>Ges&ugrave;</i>");
_pagehtml = _pagehtml.replace("Cristo","<i>Cristo</i>");
_pagehtml = _pagehtml.replace("Spirito Santo","<i>Spirito Santo</i>");
_pagehtml = _pagehtml.replace("Parola di Dio","<i>Parola di Dio</i>");
_pagehtml = _pagehtml.replace("Antico Testamento","<b>Antico Testamento</b>");
_pagehtml = _pagehtml.replace("Nuovo Testamento","<b>Nuovo Testamento</b>");
// The count, email, app name and version placeholders are filled only on the introduction page.
if (_lastsermonid==0) { 
_pagehtml = _pagehtml.replace("<substCount>","<b><font color=Red>"+BA.NumberToString(_meditationcount)+"</font></b>");
_pagehtml = _pagehtml.replace("<substMail>",_email);
_pagehtml = _pagehtml.replace("<nameApp>",""+_appname+"");
_pagehtml = _pagehtml.replace("<substVersion>",""+_dbversion+"");
 };
_pagehtml = _pagehtml.replace("<startStrong>","<strong>");
_pagehtml = _pagehtml.replace("<endStrong>","</strong>");
 // highlights the text of the last search
if ((_highlighttext.trim()).equals("") == false) { 
_pagehtml = _pagehtml.replace(_highlighttext.trim(),"<font color=brown><b>"+_highlighttext.trim()+"</b></font>");
_highlighttext = "";
 };
// "Giorno" gives white text on black... rather black text on white, and anything else gives white
// text on black; for ids above 0 a red right-aligned header is added, so id 37 of 120 shows "n°:
// 37/120".
if ((_database.ExecQuerySingleResult("SELECT valore FROM tabservizio WHERE chiave = 'BN'")).equals("Giorno")) { 
if (_lastsermonid>0) { 
_pagehtml = "<html><body style='background-color:white; color:black; text-align:justify' ><p align=right><font color=red>n&deg;: <b>"+BA.NumberToString(_lastsermonid)+"/"+BA.NumberToString(_meditationcount)+"</b></font></p>"+_pagehtml+"</body></html>";
 }else 
{ 
_pagehtml = "<html><body style='background-color:white; color:black; text-align:justify' >"+_pagehtml+"</body></html>";
 };
 }else {
if (_lastsermonid>0) { 
_pagehtml = "<html><body style='background-color:black; color:white; text-align:justify' ><p align=right><font color=red>n&deg;: <b>"+BA.NumberToString(_lastsermonid)+"/"+BA.NumberToString(_meditationcount)+"</b></font></p>"+_pagehtml+"</body></html>";
 }else 
{ 
_pagehtml = "<html><body style='background-color:black; color:white; text-align:justify' >"+_pagehtml+"</body></html>";
 };
 };
// The title shows the date in day/month/year form followed by the day name from _getdayname.
Common.DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._title.setText(Common.DateTime.Date(Common.DateTime.getNow())+" "+_getdayname().trim());
if (_lastsermonid>0) { 
// With id 37, a count of 120 and a minimum read count of 2, the label reads "37/120 - (3)"; the
// introduction shows the version instead.
mostCurrent._conta.setText(""+BA.NumberToString(_lastsermonid)+"/"+BA.NumberToString(_meditationcount)+" - ("+BA.NumberToString((_currentminread+1))+")");
 }else {
mostCurrent._conta.setText(""+_dbversion);
 };
 }
};
_cursor1.Close();
// The page is loaded even when no row matched, which shows the default "Nessuna meditazione" text.
mostCurrent._webview1.LoadHtml(_pagehtml);
return "";
}
public static String  _seektext_click() throws Exception{
// Shows the search bar and starts with an empty term; _searchvisible lets activity_resume restore
// the bar.
mostCurrent._ricerca.setVisible(Common.True);
mostCurrent._annulla.setVisible(Common.True);
mostCurrent._esegui.setVisible(Common.True);
_searchvisible = Common.True;
_searchtext = "";
return "";
}
/**
 * Lists every meditation whose lowercased text contains the entity-encoded term, as "007 - Title"
 * rows ordered by id. If nothing matches, a single row with value 0 reports the term as not found.
 */
public static String  _loadsearchresults() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;
String _meditazione = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._labelitem = mostCurrent._lstmeditaz.getSingleLineLayout().Label;
mostCurrent._labelitem.setTextSize((float) (16));
mostCurrent._labelitem.setTextColor(Common.Colors.Yellow);
mostCurrent._labelitem.setColor(Common.Colors.Black);
mostCurrent._lstmeditaz.setFastScrollEnabled(Common.True);
mostCurrent._lstmeditaz.Clear();
// The term was lowercased before encoding, so "È" becomes "è" and then "&egrave;" before it is
// wrapped in % wildcards.
_cursor1.setObject(_database.ExecQuery2("SELECT id, titolo FROM tabmeditazioni WHERE lower(sermon) like ? ORDER BY id", new String[]{"%"+_encodeaccents(_searchtext)+"%"}));
_highlighttext = "";
mostCurrent._titololst.setText("Ricerca - Lista per Indice");
if (_cursor1.getRowCount()>0) { 
// The highlight term is set only when there are hits, so the page opened from this list bolds the
// match.
_highlighttext = _encodeaccents(_searchtext);
mostCurrent._titololst.setText("Ricerca - Lista per Indice ("+BA.NumberToString(_cursor1.getRowCount())+")");
{
final double step9 = 1;
final double limit9 = (double) (_cursor1.getRowCount()-1);
for (_i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i += step9) {
_cursor1.setPosition(_i);
_meditazione = Common.NumberFormat(_cursor1.GetInt("id"),(int) (3),(int) (0))+" - "+_decodeaccents(_cursor1.GetString("titolo")).trim();
mostCurrent._lstmeditaz.AddSingleLine2(_meditazione,(Object)(_cursor1.GetInt("id")));
 }
};
 }else {
mostCurrent._titololst.setText("Ricerca - Lista per Indice");
_meditazione = "'"+_searchtext+"' -> stringa non trovata!";
mostCurrent._lstmeditaz.AddSingleLine2(_meditazione,(Object)(0));
 };
// Unlike _loadmeditationlist, this count is the full number of rows found, with nothing
// subtracted.
mostCurrent._closelst.setText("Chiudi - "+BA.NumberToString(_cursor1.getRowCount())+" meditazioni trovate");
_cursor1.Close();
return "";
}
public static String  _eseguiseek_click() throws Exception{
// A blank or whitespace-only box is ignored, so no query runs.
if ((mostCurrent._ricerca.getText().trim()).equals("") == false) { 
_phone.HideKeyboard(mostCurrent._activity);
// The term is lowercased and trimmed to match the lower(sermon) comparison of the query.
_searchtext = mostCurrent._ricerca.getText().toLowerCase().trim();
_loadsearchresults();
_showmeditationlistlayout();
mostCurrent._ricerca.setVisible(Common.False);
mostCurrent._annulla.setVisible(Common.False);
mostCurrent._esegui.setVisible(Common.False);
// The bar is hidden and the term cleared once the results are built, so a resume does not reopen
// the search.
_searchvisible = Common.False;
_searchtext = "";
 };
return "";
}
/**
 * Picks a random meditation among the least read, builds its page, saves it as 'LM' and raises its
 * read count by one, then returns to the reading view.
 */
public static String  _extractsermon_click() throws Exception{
int _i = 0;
mostCurrent._titololst.setVisible(Common.False);
mostCurrent._title.setVisible(Common.True);
mostCurrent._conta.setVisible(Common.True);
mostCurrent._ricerca.setVisible(Common.False);
mostCurrent._annulla.setVisible(Common.False);
mostCurrent._esegui.setVisible(Common.False);
mostCurrent._ricerca.setText("");
_pagehtml = "<html><body style='background-color:white; color:black; text-align:justify' ><br/><br/>";
_pagehtml = _pagehtml+"<center>Nessuna<br/>meditazione<br/>presente!</center></body></html>";
_minreadcount = (int)(Double.parseDouble(_database.ExecQuerySingleResult("SELECT MIN(cntRead) FROM tabmeditazioni WHERE id > 0")));
_currentsermonid = (int) (0);
 // picks a random meditation among the least read ones
while (true) {
// Rnd excludes its upper bound, so with a count of 120 the id falls between 1 and 120; the query
// keeps it only if its cntRead equals the minimum, and otherwise the loop draws again.
_currentsermonid = (int) (Common.Rnd((int) (1),(int) (_meditationcount+1)));
_sermoncursor.setObject(_database.ExecQuery("SELECT fonte, sermon FROM tabmeditazioni WHERE id = "+BA.NumberToString(_currentsermonid)+" AND cntRead = "+BA.NumberToString(_minreadcount)));
if (_sermoncursor.getRowCount()>0) { 
if (true) break;};
_sermoncursor.Close();
 }
;
// The version stays the source text only if the cursor yields no row; otherwise the loop replaces
// it.
_sourcetext = _dbversion;
{
final double step28 = 1;
final double limit28 = (double) (_sermoncursor.getRowCount()-1);
for (_i = (int) (0); (step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28); _i += step28) {
_sermoncursor.setPosition(_i);
_sourcetext = _sermoncursor.GetString("fonte");
_sourcetext = "Meditazione n. '"+BA.NumberToString(_currentsermonid)+"'"+Common.CRLF+"Fonte: '"+_sourcetext.trim()+"'";
_pagehtml = _sermoncursor.GetString("sermon");
_pagehtml = _encodeaccents(_pagehtml);
_pagehtml = _pagehtml.replace("Satana","satana");
_pagehtml = _pagehtml.replace("Eterno","<i>Eterno</i>");
_pagehtml = _pagehtml.replace("Ges&ugrave;","<i>Ges&ugrave;</i>");
_pagehtml = _pagehtml.replace("Cristo","<i>Cristo</i>");
_pagehtml = _pagehtml.replace("Parola di Dio","<i>Parola di Dio</i>");
_pagehtml = _pagehtml.replace("Antico Testamento","<b>Antico Testamento</b>");
_pagehtml = _pagehtml.replace("Nuovo Testamento","<b>Nuovo Testamento</b>");
_pagehtml = _pagehtml.replace("<startStrong>","<strong>");
_pagehtml = _pagehtml.replace("<endStrong>","</strong>");
if (_currentsermonid==0) { 
_pagehtml = _pagehtml.replace("<substCount>","<b><font color=Magenta>"+BA.NumberToString(_meditationcount)+"</font></b>");
_pagehtml = _pagehtml.replace("<substMail>",_email);
_pagehtml = _pagehtml.replace("<nameApp>",""+_appname+"");
_pagehtml = _pagehtml.replace("<substVersion>",""+_dbversion+"");
 };
_pagehtml = _pagehtml.replace("<startStrong>","<strong>");
_pagehtml = _pagehtml.replace("<endStrong>","</strong>");
// Same colour and header rules as _loadcurrentsermon, applied to the id just drawn.
if ((_database.ExecQuerySingleResult("SELECT valore FROM tabservizio WHERE chiave = 'BN'")).equals("Giorno")) { 
if (_currentsermonid>0) { 
_pagehtml = "<html><body style='background-color:white; color:black; text-align:justify' ><p align=right><font color=red>n&deg;: <b>"+BA.NumberToString(_currentsermonid)+"/"+BA.NumberToString(_meditationcount)+"</b></font></p>"+_pagehtml+"</body></html>";
 }else {
_pagehtml = "<html><body style='background-color:white; color:black; text-align:justify' >"+_pagehtml+"</body></html>";
 };
 }else {
if (_currentsermonid>0) { 
_pagehtml = "<html><body style='background-color:black; color:white; text-align:justify' ><p align=right><font color=red>n&deg;: <b>"+BA.NumberToString(_currentsermonid)+"/"+BA.NumberToString(_meditationcount)+"</b></font></p>"+_pagehtml+"</body></html>";
 }else {
_pagehtml = "<html><body style='background-color:black; color:white; text-align:justify' >"+_pagehtml+"</body></html>";
 };
 };
Common.DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._title.setText(Common.DateTime.Date(Common.DateTime.getNow())+" "+_getdayname().trim());
mostCurrent._conta.setText(""+BA.NumberToString(_currentsermonid)+"/"+BA.NumberToString(_meditationcount)+" - ("+BA.NumberToString((_minreadcount+1))+")");
 }
};
_sermoncursor.Close();
// The drawn id becomes 'LM' and its cntRead becomes minimum plus one; with a minimum of 2 it gets
// 3, and once every id above 0 reaches 3 the minimum moves to 3.
_database.ExecNonQuery("UPDATE tabservizio SET valore = '"+BA.NumberToString(_currentsermonid)+"' WHERE chiave = 'LM'");
Common.DateTime.setDateFormat("yyyyMMdd");
_database.ExecNonQuery("UPDATE tabmeditazioni SET ultimavolta = "+Common.DateTime.Date(Common.DateTime.getNow())+", cntRead = "+BA.NumberToString(_minreadcount+1)+" WHERE id = "+BA.NumberToString(_currentsermonid));
mostCurrent._webview1.LoadHtml(_pagehtml);
mostCurrent._webview1.setVisible(Common.True);
mostCurrent._lstmeditaz.setVisible(Common.False);
mostCurrent._lstauthor.setVisible(Common.False);
mostCurrent._closelst.setVisible(Common.False);
Common.DoEvents();
return "";
}
/**
 * DateTime.GetDayOfWeek returns 1 for Sunday through 7 for Saturday, so subtracting one indexes
 * the array, with 1 giving "Domenica".
 */
public static String  _getdayname() throws Exception{
String[] _daynames = null;
_daynames = new String[(int) (0)];
Arrays.fill(_daynames,"");
_daynames = new String[]{"Domenica","Lunedì","Martedì","Mercoledì","Giovedì","Venerdì","Sabato"};
if (true) return _daynames[(int) (Common.DateTime.GetDayOfWeek(Common.DateTime.getNow())-1)];
return "";
}
/**
 * Diagonal in pixels, divided by the layout scale and by DENSITY_DEFAULT (160). For 800 by 1280 at
 * scale 1: sqrt(640000 + 1638400) ≈ 1509.4, divided by 160 gives about 9.43 inches.
 */
public static float  _getscreensizeinches() throws Exception{
LayoutValues _lv = null;
_lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
if (true) return (float) (Common.Sqrt(Common.Power(_lv.Height,2)+Common.Power(_lv.Width,2))/_lv.Scale/DisplayMetrics.DENSITY_DEFAULT);
return 0f;
}
/**
 * Reaches the display through reflection, via
 * context.getSystemService("window").getDefaultDisplay(), and returns getOrientation as an
 * integer.
 */
public static int  _getscreenorientation() throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod2("getSystemService","window","java.lang.String");
_r.Target = _r.RunMethod("getDefaultDisplay");
if (true) return (int) (BA.ObjectToNumber(_r.RunMethod("getOrientation")));
return 0;
}
/**
 * Places a 40-pixel title band at the top, the author list just below it and the close button at
 * the bottom of the list. It hides the reading and search views and sets the list flags so that
 * the author list is the one restored.
 */
public static String  _showauthorlistlayout() throws Exception{
mostCurrent._titololst.setTop((int) (0));
mostCurrent._titololst.setHeight((int) (40));
mostCurrent._titololst.setWidth((int) (mostCurrent._activity.getWidth()-mostCurrent._titololst.getLeft()));
mostCurrent._lstauthor.setTop((int) (mostCurrent._titololst.getHeight()+1));
mostCurrent._lstauthor.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._closelst.getHeight()));
mostCurrent._lstauthor.setLeft((int) (0));
mostCurrent._lstauthor.setWidth((int) (mostCurrent._activity.getWidth()-mostCurrent._lstauthor.getLeft()));
mostCurrent._closelst.setTop((int) (mostCurrent._lstauthor.getTop()+mostCurrent._lstauthor.getHeight()));
mostCurrent._closelst.setLeft(mostCurrent._lstauthor.getLeft());
mostCurrent._closelst.setWidth(mostCurrent._lstauthor.getWidth());
mostCurrent._webview1.setVisible(Common.False);
mostCurrent._title.setVisible(Common.False);
mostCurrent._conta.setVisible(Common.False);
mostCurrent._titololst.setVisible(Common.True);
mostCurrent._lstmeditaz.setVisible(Common.False);
mostCurrent._lstauthor.setVisible(Common.True);
mostCurrent._closelst.setText("Chiudi lista");
mostCurrent._closelst.setVisible(Common.True);
mostCurrent._titololst.setText("Lista Fonti (Autore)");
mostCurrent._ricerca.setVisible(Common.False);
mostCurrent._annulla.setVisible(Common.False);
mostCurrent._esegui.setVisible(Common.False);
Common.DoEvents();
_meditationlistopen = Common.False;
_authorlistopen = Common.True;
return "";
}
/**
 * Clears the author filter, so the title-sorted list shows every meditation.
 */
public static String  _showlistfrommenu_click() throws Exception{
_sortorder = "titolo";
_authorfilter = "";
_loadmeditationlist(_sortorder);
_showmeditationlistlayout();
return "";
}
public static String  _showlistxauth_click() throws Exception{
// The author list query has its own fixed order by Fonte; this value is what activity_resume
// passes to _loadmeditationlist.
_sortorder = "Author";
_loadauthorlist();
_showauthorlistlayout();
return "";
}
/**
 * Clears the author filter and lists by id, which switches on the padded id prefixes.
 */
public static String  _showlistxid_click() throws Exception{
_sortorder = "id";
_authorfilter = "";
_loadmeditationlist(_sortorder);
_showmeditationlistlayout();
return "";
}
/**
 * Same geometry as _showauthorlistlayout, but for the meditation list; it leaves the list title
 * set by the loader in place and sets the flags so the meditation list is the one restored.
 */
public static String  _showmeditationlistlayout() throws Exception{
mostCurrent._titololst.setTop((int) (0));
mostCurrent._titololst.setHeight((int) (40));
mostCurrent._titololst.setWidth((int) (mostCurrent._activity.getWidth()-mostCurrent._titololst.getLeft()));
mostCurrent._lstmeditaz.setTop((int) (mostCurrent._titololst.getHeight()+1));
mostCurrent._lstmeditaz.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._closelst.getHeight()));
mostCurrent._lstmeditaz.setLeft((int) (0));
mostCurrent._lstmeditaz.setWidth((int) (mostCurrent._activity.getWidth()-mostCurrent._lstmeditaz.getLeft()));
mostCurrent._closelst.setTop((int) (mostCurrent._lstmeditaz.getTop()+mostCurrent._lstmeditaz.getHeight()));
mostCurrent._closelst.setLeft(mostCurrent._lstmeditaz.getLeft());
mostCurrent._closelst.setWidth(mostCurrent._lstmeditaz.getWidth());
mostCurrent._webview1.setVisible(Common.False);
mostCurrent._title.setVisible(Common.False);
mostCurrent._conta.setVisible(Common.False);
mostCurrent._titololst.setVisible(Common.True);
mostCurrent._lstmeditaz.setVisible(Common.True);
mostCurrent._lstauthor.setVisible(Common.False);
mostCurrent._closelst.setVisible(Common.True);
mostCurrent._ricerca.setVisible(Common.False);
mostCurrent._annulla.setVisible(Common.False);
mostCurrent._esegui.setVisible(Common.False);
Common.DoEvents();
_authorlistopen = Common.False;
_meditationlistopen = Common.True;
return "";
}
public static String  _title_click() throws Exception{
int _nextr = 0;
// The dialog shows today's date and day name; only "Sì" draws a new meditation.
_nextr = Common.Msgbox2(""+Common.DateTime.Date(Common.DateTime.getNow())+" "+_getdayname()+"\n\nTi mostro un'altra meditazione?","","Sì","","No",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_nextr==Common.DialogResponse.POSITIVE) { 
_extractsermon_click();
 };
return "";
}
public static String  _uscita_click() throws Exception{
int _exit = 0;
// Same exit path as Back at the top level: confirm, stamp LastTime, close the database and end the
// process.
_exit = Common.Msgbox2("Vuoi uscire da '"+_appname+"'?","Attenzione","Sì","","No",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_exit==Common.DialogResponse.POSITIVE) { 
Common.DateTime.setDateFormat("yyyyMMdd");
_database.ExecNonQuery("UPDATE tabservizio SET valore = '"+Common.DateTime.Date(Common.DateTime.getNow())+"' WHERE chiave = 'LastTime'");
_database.Close();
Common.ExitApplication();
 };
return "";
}
 // Busy-waits the given number of seconds while still processing events.
public static String  _waitseconds(int _seconds) throws Exception{
long _now = 0L;
// getNow is in milliseconds, so 3 seconds puts the deadline 3000 ms ahead.
_now = (long) (Common.DateTime.getNow()+(_seconds*1000));
while (!(Common.DateTime.getNow()>=_now)) {
// DoEvents keeps queued UI messages running while the loop spins.
Common.DoEvents();
 }
;
if (true) return "";
return "";
}
}
