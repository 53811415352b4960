// Stands in for the B4A runtime's ListViewWrapper (not served by any registry): a list of single lines, each
// styled as getSingleLineLayout().Label is, whose item click raises "<event>_itemclick" with the line's value.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final SingleLineLayout singleLineLayout = new SingleLineLayout();
	private final ArrayList<Object> values = new ArrayList<Object>();
	private ArrayAdapter<String> adapter;

	public static class SingleLineLayout {
		public LabelWrapper Label = new LabelWrapper();
	}

	@Override
	void innerInitialize(final BA ba, final String eventName, ListView view) {
		singleLineLayout.Label.view = new TextView(view.getContext());
		adapter = new ArrayAdapter<String>(view.getContext(), 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView label = singleLineLayout.Label.view;
				TextView line = new TextView(getContext());
				line.setText(getItem(position));
				line.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize());
				line.setTextColor(label.getTextColors());
				line.setBackground(label.getBackground().getConstantState().newDrawable());
				return line;
			}
		};
		view.setAdapter(adapter);
		super.innerInitialize(ba, eventName, view);
	}

	@Override
	void setEvents(final BA ba, final String eventName) {
		// Only a tap raises an event here, <event>_itemclick with position and value; B4A's
		// ListView also raises <event>_itemlonglick on a long press, which this stub never does.
		view.setOnItemClickListener((parent, v, position, id) -> ba.raiseEvent(this, eventName + "_itemclick", position, values.get(position)));
	}

	public SingleLineLayout getSingleLineLayout() {
		return singleLineLayout;
	}

	public void setFastScrollEnabled(boolean enabled) {
		view.setFastScrollEnabled(enabled);
	}

	public void Clear() {
		adapter.clear();
		values.clear();
	}

	public void AddSingleLine2(String text, Object value) {
		adapter.add(text);
		values.add(value);
	}
}
