/*
 * A StickerView whose content is a centred TextView with text size 28, plus setters for its text,
 * colour and typeface.
 */
package com.evmemex.republicday2017.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text sticker.
 */
public class StickerTextView extends StickerView {

	public StickerTextView(Context context) {
		super(context, new TextView(context));
		((TextView) content).setTextSize(28);
		((TextView) content).setGravity(Gravity.CENTER);
	}

	public void setText(String text) {
		((TextView) content).setText(text);
	}

	/**
	 * Changes only the text colour, not the border drawn behind the content.
	 */
	public void setColor(int color) {
		((TextView) content).setTextColor(color);
	}

	/** Sets the typeface family by name, e.g. "serif". */
	public void setFont(String font) {
		((TextView) content).setTypeface(Typeface.create(font, Typeface.NORMAL));
	}
}
