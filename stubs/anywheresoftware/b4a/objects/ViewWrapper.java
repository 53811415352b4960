// Stands in for the B4A runtime's ViewWrapper (not served by any registry): a view of the layout, placed in
// pixels on the activity's BALayout, whose click and long click raise "<event>_click" and "<event>_longclick".
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> {
	public static int lastId;
	T view;

	void innerInitialize(final BA ba, final String eventName, T view) {
		this.view = view;
		view.setId(++lastId);
		setEvents(ba, eventName);
	}

	void setEvents(final BA ba, final String eventName) {
		view.setOnClickListener(v -> ba.raiseEvent(this, eventName + "_click"));
		view.setOnLongClickListener(v -> ba.raiseEvent(this, eventName + "_longclick") != null);
	}

	public T getObject() {
		return view;
	}

	private AbsoluteLayout.LayoutParams place() {
		return (AbsoluteLayout.LayoutParams) view.getLayoutParams();
	}

	public boolean getVisible() {
		return view.getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public int getLeft() {
		return place().x;
	}

	public void setLeft(int left) {
		place().x = left;
		view.requestLayout();
	}

	public int getTop() {
		return place().y;
	}

	public void setTop(int top) {
		place().y = top;
		view.requestLayout();
	}

	public int getWidth() {
		return view.getLayoutParams().width;
	}

	public void setWidth(int width) {
		place().width = width;
		view.requestLayout();
	}

	public int getHeight() {
		return view.getLayoutParams().height;
	}

	public void setHeight(int height) {
		place().height = height;
		view.requestLayout();
	}

	public void setColor(int color) {
		view.setBackgroundColor(color);
	}
}
