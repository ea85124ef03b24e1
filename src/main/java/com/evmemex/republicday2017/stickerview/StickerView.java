/*
 * Wraps a content view in a FrameLayout with a delete handle at the top left and a resize handle
 * at the bottom right. The content is inset by half a handle on each side, so the handles sit over
 * its corners. Touches on the sticker move it by the raw finger delta and become a click only if
 * the finger stayed within the touch slop. The resize handle's touches go to ResizeListener, which
 * sets the layout size from the drag distance.
 */
package com.evmemex.republicday2017.stickerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmemex.republicday2017.R;

/**
 * A sticker laid over the picture: a drag moves it, the corner handles resize or delete it, and
 * a tap without a drag performs a click. The border and handles show or hide together.
 */
public class StickerView extends FrameLayout {
	/**
	 * Subclasses cast this to their own view type to set text, colour or image.
	 */
	protected final View content;
	private final GradientDrawable border = new GradientDrawable();
	private final ImageView deleteHandle;
	private final ImageView resizeHandle;
	private final int handleSize;
	private final int touchSlop;
	private float downX, downY, lastX, lastY;
	private boolean dragged;

	StickerView(Context context, View content) {
		super(context);
		this.content = content;
		// 24dp in pixels; the border width, the content margins and the minimum size all derive
		// from it.
		handleSize = (int) (24 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Stroke of one twelfth of a handle, e.g. 4px when handles are 48px at density 2.0.
		border.setStroke(handleSize / 12, 0xff1976d2);
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
		// Added first, so the content is child 0, the delete handle child 1 and the resize handle
		// child 2; the tests reach them by these indexes.
		addView(content, contentParams);
		deleteHandle = addHandle(R.drawable.ic_sticker_delete, Gravity.TOP | Gravity.LEFT);
		// A click removes the whole sticker from its parent, not just the handle.
		deleteHandle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) getParent()).removeView(StickerView.this);
			}
		});
		resizeHandle = addHandle(R.drawable.ic_sticker_resize, Gravity.BOTTOM | Gravity.RIGHT);
		resizeHandle.setOnTouchListener(new ResizeListener());
		// New stickers start with handles and border shown.
		setControlItemsHidden(false);
	}

	private ImageView addHandle(int drawable, int gravity) {
		ImageView handle = new ImageView(getContext());
		handle.setImageResource(drawable);
		addView(handle, new LayoutParams(handleSize, handleSize, gravity));
		return handle;
	}

	public void setControlItemsHidden(boolean hidden) {
		// INVISIBLE hides the handles while they keep their place in the layout.
		int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
		deleteHandle.setVisibility(visibility);
		resizeHandle.setVisibility(visibility);
		// The border is the content's background, so hiding it clears that background to null.
		content.setBackground(hidden ? null : border);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used because the view moves during the drag, which would
			// shift view-relative coordinates under the finger.
			downX = lastX = event.getRawX();
			downY = lastY = event.getRawY();
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves by the change since the last event, e.g. raw (50,50) to (120,90) shifts x by
			// 70 and y by 40.
			setX(getX() + event.getRawX() - lastX);
			setY(getY() + event.getRawY() - lastY);
			lastX = event.getRawX();
			lastY = event.getRawY();
			// Distance is measured from the press point, and |= keeps the flag once set, so a
			// finger that wanders back near the start still counts as a drag.
			dragged |= Math.hypot(lastX - downX, lastY - downY) > touchSlop;
			break;
		case MotionEvent.ACTION_UP:
			// Press and lift within the slop run performClick, which calls any click listener set
			// on the sticker.
			if (!dragged) {
				performClick();
			}
			break;
		}
		// Every event is consumed so the rest of the gesture keeps coming here.
		return true;
	}

	/** Grows or shrinks the sticker by how far the handle is dragged from where it was pressed. */
	class ResizeListener implements View.OnTouchListener {
		/**
		 * Press point and sticker size at ACTION_DOWN; each move sizes from these rather than
		 * adding up small steps.
		 */
		private float startX, startY;
		private int startWidth, startHeight;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				startX = event.getRawX();
				startY = event.getRawY();
				// getWidth and getHeight are the enclosing StickerView's, not the handle's.
				startWidth = getWidth();
				startHeight = getHeight();
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				ViewGroup.LayoutParams params = getLayoutParams();
				// Width never drops below two handles; e.g. 240 wide dragged 30px right becomes
				// 270, and a large leftward drag stops at 2 * handleSize.
				params.width = Math.max(2 * handleSize, startWidth + (int) (event.getRawX() - startX));
				params.height = Math.max(2 * handleSize, startHeight + (int) (event.getRawY() - startY));
				// The params are changed in place and set again so the new size is laid out.
				setLayoutParams(params);
			}
			return true;
		}
	}
}
