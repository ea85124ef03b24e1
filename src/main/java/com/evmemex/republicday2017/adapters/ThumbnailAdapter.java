/*
 * Grid adapter for saved image paths, one list_gallary cell each, with the cell's image view
 * cached in a ViewHolder stored as the view tag. getView passes each path and the holder's image
 * view through the g_2 call chain. getItem returns the position itself rather than the path, so
 * callers must index paths themselves. paths is held by reference, so getCount follows that list's
 * current size.
 */
package com.evmemex.republicday2017.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.g_2;
import com.evmemex.republicday2017.R;

import java.util.ArrayList;

public class ThumbnailAdapter extends BaseAdapter {

	ArrayList<String> paths = new ArrayList<String>();
	SparseBooleanArray selected;

	private Activity activity;

	/** getView inflates through LayoutInflater.from instead. */
	private LayoutInflater inflater = null;

	public ThumbnailAdapter(Activity act, ArrayList<String> paths) {
		activity = act;
		this.paths = paths;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The size is only an initial capacity; SparseBooleanArray grows as needed, and positions
		// never set read as false.
		selected = new SparseBooleanArray(paths.size());

	}

	public int getCount() {
		return paths.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;

		ViewHolder viewHolder = null;
		// A new cell gets a ViewHolder stored as its tag, and a recycled cell reads the holder
		// back, so findViewById runs once per cell instead of on every bind.
		if (convertView == null) {

			// Passing parent with false gives the cell the grid's layout params without attaching
			// it; the grid attaches the returned view itself.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_gallary, parent, false);

			viewHolder = new ViewHolder();

			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.imgSaved);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The path at this position and the holder's image view are passed through the g_2 call
		// chain.
		g_2.a(activity).a(paths.get(position)).a().c()
				.a(viewHolder.image);

		// Requests a garbage collection after each bind, so it runs on every scroll step that
		// binds a cell.
		System.gc();
		return convertView;

	}

	/**
	 * Static, so a holder keeps no reference to the adapter or the activity.
	 */
	static class ViewHolder {
		ImageView image;
	}

}
