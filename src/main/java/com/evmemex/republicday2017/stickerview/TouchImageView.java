package com.evmemex.republicday2017.stickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evmemex.republicday2017.MyTouch.ImageTouchListener;

/**
 * An ImageView whose picture pans and zooms on touch.
 */
public class TouchImageView extends ImageView {

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each view gets its own listener, because the listener holds the gesture state and the
		// matrix.
		setOnTouchListener(new ImageTouchListener());
	}
}
