package com.evmemex.republicday2017.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The app folder's name, and the file path behind a picked picture's Uri.
 */
public class FileUtils {
	/** Folder under external storage that holds the saved pictures and camera shots. */
	public static String folderName = "PhotoFrames";

	/**
	 * A content Uri is looked up through the MediaStore DATA column; a file Uri gives its path.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		// Only the "content" scheme goes through the resolver; any other Uri is taken as a file
		// path.
		if ("content".equals(uri.getScheme())) {
			String[] projection = {MediaStore.Images.Media.DATA};
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			try {
				if (cursor != null && cursor.moveToFirst()) {
					return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
			} finally {
				if (cursor != null) {
					// Closed even when getColumnIndexOrThrow throws for a missing column.
					cursor.close();
				}
			}
			// Null when the provider gives no cursor or the cursor has no row.
			return null;
		}
		return uri.getPath();
	}
}
