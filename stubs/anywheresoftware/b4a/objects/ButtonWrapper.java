// Stands in for the B4A runtime's ButtonWrapper (not served by any registry).
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
}
