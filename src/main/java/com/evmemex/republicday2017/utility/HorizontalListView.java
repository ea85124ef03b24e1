package com.evmemex.republicday2017.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of the adapter's item views; a tap on an item reaches the item
 * click listener with that position (the parent passed is null, as this is no AdapterView).
 */
public class HorizontalListView extends HorizontalScrollView {
	private LinearLayout row;
	private AdapterView.OnItemClickListener onItemClickListener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		// A second call replaces all items with the new adapter's.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Copied into finals so that each click listener keeps its own position and id.
			final int position = i;
			final long id = adapter.getItemId(i);
			// No view is passed in for reuse, and every item is built now rather than as it
			// scrolls into sight.
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so it may be set after the adapter.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(null, v, position, id);
					}
				}
			});
			row.addView(item);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}
}
