/*
 * Feeds a GridView with one frame_item cell per IntPair, showing the pair's first drawable id as
 * the cell image. The list is held by reference, so it is the same list the hosting activity reads
 * when an item is clicked, and getItemId is simply the position.
 */
package com.evmemex.republicday2017.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmemex.republicday2017.R;
import com.evmemex.republicday2017.model.IntPair;

import java.util.ArrayList;

public class FrameAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	ArrayList<IntPair> frames;

	public FrameAdapter(Context con, ArrayList<IntPair> frames) {
		this.context = con;
		this.frames = frames;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return frames.size();
	}

	@Override
	public Object getItem(int position) {
		return frames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = convertView;
		// Inflates frame_item only when the grid offers no recycled cell; the image is set in both
		// cases, so a reused cell never keeps an old thumbnail.
		if (convertView == null) {
			itemView = inflater.inflate(R.layout.frame_item, null);
		}
		ImageView imageView = (ImageView) itemView.findViewById(R.id.img_frm);
		// The drawable is decoded again from resources at full size on every call, including when
		// a cell scrolls back into view.
		imageView.setImageBitmap(BitmapFactory.decodeResource(context
				.getResources(), frames.get(position).getFirst()));

		return itemView;
	}
}
