package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Stand-in for the image loader the code calls under obfuscated names: it sets the picture into
 * the ImageView at once, a file path through BitmapFactory, a resource id through
 * setImageResource. The option calls (h, b, a, c) change nothing.
 */
public class g_2 {
	private String path;
	private Integer resourceId;

	public static g_2 a(Activity activity) {
		return new g_2();
	}

	public static g_2 b(Context context) {
		return new g_2();
	}

	public g_2 a(String path) {
		this.path = path;
		return this;
	}

	public g_2 a(Integer resourceId) {
		this.resourceId = resourceId;
		return this;
	}

	/** An option call; changes nothing. */
	public g_2 h() {
		return this;
	}

	/** An option call; changes nothing. */
	public g_2 b() {
		return this;
	}

	/** An option call; changes nothing. */
	public g_2 a() {
		return this;
	}

	/** An option call; changes nothing. */
	public g_2 c() {
		return this;
	}

	public void a(ImageView imageView) {
		if (resourceId != null) {
			imageView.setImageResource(resourceId);
		} else {
			imageView.setImageBitmap(BitmapFactory.decodeFile(path));
		}
	}
}
