// Stands in for the B4A runtime's EditTextWrapper (not served by any registry).
package anywheresoftware.b4a.objects;

import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
}
