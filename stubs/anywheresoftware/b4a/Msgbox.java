// Stands in for the B4A runtime's Msgbox (not served by any registry): a modal message box, which keeps the
// main looper running until it is answered.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog visible;

	/** Shows the box and returns the button pressed (DialogInterface.BUTTON_*); an empty text shows no button. */
	public static int show(Context context, String message, String title, String positive, String cancel, String negative) {
		final int[] result = {DialogInterface.BUTTON_NEUTRAL};
		DialogInterface.OnClickListener answer = (dialog, which) -> result[0] = which;
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			builder.setPositiveButton(positive, answer);
		if (cancel.length() > 0)
			builder.setNeutralButton(cancel, answer);
		if (negative.length() > 0)
			builder.setNegativeButton(negative, answer);
		AlertDialog dialog = builder.show();
		visible = dialog;
		MessageQueue queue = Looper.myQueue();
		while (dialog.isShowing()) {
			if (queue.isIdle())
				SystemClock.sleep(10);
			else
				Common.DoEvents();
		}
		return result[0];
	}

	public static void dismiss(boolean addToWaitingList) {
		if (visible != null && visible.isShowing()) {
			isDismissing = true;
			visible.dismiss();
		}
	}
}
