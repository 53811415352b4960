// Stands in for the B4A runtime's WebViewWrapper (not served by any registry).
package anywheresoftware.b4a.objects;

import android.webkit.WebView;

/**
 * Raises no PageFinished, unlike B4A.
 */
public class WebViewWrapper extends ViewWrapper<WebView> {
	public void LoadHtml(String html) {
		view.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
	}
}
