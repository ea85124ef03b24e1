package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, under the obfuscated name the code calls:
 * a plain Activity whose f() gives its action bar.
 */
public class d extends Activity {

	public a f() {
		return new a(this);
	}
}
