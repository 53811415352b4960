// Stands in for the B4A runtime's ActivityWrapper (not served by any registry): the activity's panel, its
// designer layouts and its menu.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

@SuppressWarnings("deprecation")
public class ActivityWrapper extends ViewWrapper<BALayout> {
	private final BA ba;

	public ActivityWrapper(BA ba, String name) {
		this.ba = ba;
		this.view = ba.vg;
	}

	/**
	 * Loads the designer file "layout.bal" from the assets: a line a view, "class name event visible left top
	 * width height [text]", positions in dips. Each view is bound to the activity's field "_name" and raises
	 * the events of "event".
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void LoadLayout(String layout, BA ba) throws Exception {
		// This stub reads plain text lines, whereas B4A's .bal layouts are the designer's binary
		// files. Positions use the scale set on BALayout, which is 1 until setDeviceScale is
		// called.
		float scale = BALayout.getDeviceScale();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(layout + ".bal"), StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				String[] f = line.trim().split("\\s+", 9);
				View v = (View) Class.forName(f[0]).getConstructor(android.content.Context.class).newInstance(ba.context);
				if (f.length > 8)
					((TextView) v).setText(f[8]);
				v.setVisibility(Boolean.parseBoolean(f[3]) ? View.VISIBLE : View.GONE);
				ba.vg.addView(v, new AbsoluteLayout.LayoutParams((int) (Integer.parseInt(f[6]) * scale), (int) (Integer.parseInt(f[7]) * scale),
						(int) (Integer.parseInt(f[4]) * scale), (int) (Integer.parseInt(f[5]) * scale)));
				((ViewWrapper) ba.activity.getClass().getField("_" + f[1]).get(ba.activity)).innerInitialize(ba, f[2].toLowerCase(BA.cul), v);
			}
		}
	}

	public void AddMenuItem(String title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}
}
