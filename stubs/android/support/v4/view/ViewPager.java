package android.support.v4.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the support library's ViewPager: a plain view group holding the pages. */
public class ViewPager extends FrameLayout {

	public ViewPager(Context context) {
		super(context);
	}
}
