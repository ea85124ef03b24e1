/*
 * A StickerView whose content is an ImageView and whose starting size is a square 120
 * density-independent pixels across.
 */
package com.evmemex.republicday2017.stickerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A picture sticker.
 */
public class StickerImageView extends StickerView {

	public StickerImageView(Context context) {
		super(context, new ImageView(context));
		// 120dp in pixels, e.g. 240 at density 2.0; the cast drops any fraction.
		int size = (int) (120 * getResources().getDisplayMetrics().density);
		setLayoutParams(new ViewGroup.LayoutParams(size, size));
	}

	public void setImageResource(int resId) {
		((ImageView) content).setImageResource(resId);
	}
}
