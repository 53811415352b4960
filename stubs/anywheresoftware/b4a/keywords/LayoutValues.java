// Stands in for the B4A runtime's LayoutValues (not served by any registry): the screen's size in pixels and its scale.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;

public class LayoutValues {
	public int Width;
	public int Height;
	public float Scale;

	@Override
	public String toString() {
		return Width + " x " + Height + ", scale = " + Scale + " (" + (int) (Scale * DisplayMetrics.DENSITY_DEFAULT) + " dpi)";
	}
}
