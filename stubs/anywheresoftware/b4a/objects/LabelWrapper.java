// Stands in for the B4A runtime's LabelWrapper (not served by any registry).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
}
