/*
 * Grid adapter for stickers given as Integer ids, one sticker_item cell each. getView reuses
 * recycled cells and passes each id, together with the cell's image view, to the g_2 call chain.
 * getItem returns the Integer at that position, and getItemId returns the position itself.
 */
package com.evmemex.republicday2017.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.g_2;
import com.evmemex.republicday2017.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	ArrayList<Integer> stickers;
	/**
	 * Holds only the image view of the most recently bound cell; each getView call overwrites it.
	 */
	ImageView imageView;

	public StickerAdapter(Context con, ArrayList<Integer> stickers) {
		this.context = con;
		this.stickers = stickers;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return stickers.size();
	}

	@Override
	public Object getItem(int position) {
		return stickers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = convertView;
		if (convertView == null) {
			itemView = inflater.inflate(R.layout.sticker_item, null);
		}
		imageView = (ImageView) itemView.findViewById(R.id.img_editing);
		// The sticker id at this position and this cell's image view are passed through the g_2
		// call chain.
		g_2.b(context).a(stickers.get(position)).a(imageView);

		// Asks the JVM for a garbage collection after every cell is bound, including each bind
		// during scrolling.
		System.gc();

		return itemView;
	}
}
