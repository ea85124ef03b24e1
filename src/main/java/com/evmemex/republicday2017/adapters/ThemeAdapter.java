/*
 * Grid adapter that shows one theme_item cell per IntPair, decoding the pair's first drawable id
 * as the cell image. The list is held by reference, so its changes show on the next redraw, and
 * getItemId is simply the position.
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

public class ThemeAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	ArrayList<IntPair> themes;

	public ThemeAdapter(Context con, ArrayList<IntPair> themes) {
		this.context = con;
		this.themes = themes;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = convertView;
		// Inflates theme_item only when there is no recycled cell; the image is always set, so
		// reused cells show the right theme.
		if (convertView == null) {
			itemView = inflater.inflate(R.layout.theme_item, null);
		}
		ImageView imageView = (ImageView) itemView.findViewById(R.id.img_theme);
		// The drawable is decoded at full size from resources on every bind.
		imageView.setImageBitmap(BitmapFactory.decodeResource(context
				.getResources(), themes.get(position).getFirst()));

		return itemView;
	}
}
