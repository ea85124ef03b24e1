package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Stand-in for the support library's ActionBar, under the obfuscated name the code calls; it
 * acts on the platform action bar of its activity.
 */
public class a {
	private final Activity activity;

	a(Activity activity) {
		this.activity = activity;
	}

	/** Hides the action bar, when the window has one. */
	public void b() {
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
	}
}
