// Stands in for the B4A Phone library (not served by any registry): the keyboard and the device's telephony ids.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class Phone {
	public void HideKeyboard(ActivityWrapper activity) {
		InputMethodManager imm = (InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getObject().getWindowToken(), 0);
	}

	/** The ids that the telephony service gives, "" where it has none. */
	@SuppressWarnings("deprecation")
	public static class PhoneId {
		private static TelephonyManager telephony() {
			return (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
		}

		private static String orEmpty(String value) {
			return value == null ? "" : value;
		}

		public String GetDeviceId() {
			return orEmpty(telephony().getDeviceId());
		}

		public String GetLine1Number() {
			return orEmpty(telephony().getLine1Number());
		}

		public String GetSimSerialNumber() {
			return orEmpty(telephony().getSimSerialNumber());
		}
	}
}
