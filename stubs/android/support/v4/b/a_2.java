package android.support.v4.b;

import android.content.Context;
import android.os.Process;

/** Stand-in for the support library's ContextCompat, under the obfuscated name the code calls. */
public class a_2 {

	/** checkSelfPermission: whether this process holds the permission. */
	public static int a(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
