package com.evmemex.republicday2017.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evmemex.republicday2017.R;
import com.evmemex.republicday2017.adapters.ThumbnailAdapter;
import com.evmemex.republicday2017.utility.FileUtils;
import com.evmemex.republicday2017.utility.SavedImages;

import java.io.File;
import java.util.Arrays;

/**
 * Grid of the pictures saved in the app folder; a tap opens one full screen, and a delete there
 * shortens the grid.
 */
public class MyCreation extends Activity {

	/**
	 * Index into SavedImages.savedPaths of the tapped picture, for the full screen view to read.
	 */
	public static int selectedPosition;
	private ThumbnailAdapter thumbnailAdapter;

	private void loadSavedPaths() {
		// Cleared first so that opening the screen again doesn't list the same pictures twice.
		SavedImages.savedPaths.clear();
		File[] files = new File(Environment.getExternalStorageDirectory(), FileUtils.folderName).listFiles();
		// listFiles gives null while the folder doesn't exist yet; the grid is then empty.
		if (files != null) {
			// listFiles has no fixed order, so sorting by path keeps the grid order the same each
			// time.
			Arrays.sort(files);
			for (File file : files) {
				// The Camera folder of the camera shots is skipped; only files are pictures.
				if (file.isFile()) {
					SavedImages.savedPaths.add(file.getAbsolutePath());
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creation);
		loadSavedPaths();
		GridView grid = (GridView) findViewById(R.id.grid_Saved);
		thumbnailAdapter = new ThumbnailAdapter(this, SavedImages.savedPaths);
		grid.setAdapter(thumbnailAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPosition = position;
				// Only the result code is checked on return, not this request code.
				startActivityForResult(new Intent(MyCreation.this, FullScreenViewActivity.class), 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A delete removed the entry from the shared list, which the adapter shows.
		if (resultCode == RESULT_OK) {
			thumbnailAdapter.notifyDataSetChanged();
		}
	}
}
