// Stands in for the B4A runtime's B4AActivity (not served by any registry): what the runtime asks of an activity.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem menuItem);
}
