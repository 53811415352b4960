// Stands in for the B4A Reflection library (not served by any registry): calls methods of Target through
// java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Context GetContext(BA ba) {
		return ba.context;
	}

	public Object RunMethod(String method) throws ReflectiveOperationException {
		return Target.getClass().getMethod(method).invoke(Target);
	}

	/** Calls a method of one argument, whose type is named by its class. */
	public Object RunMethod2(String method, String arg, String type) throws ReflectiveOperationException {
		// The argument is passed as a String, unconverted, whereas the Reflection library converts
		// it to the named type.
		return Target.getClass().getMethod(method, Class.forName(type)).invoke(Target, arg);
	}
}
