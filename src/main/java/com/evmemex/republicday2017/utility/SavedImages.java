package com.evmemex.republicday2017.utility;

import java.util.ArrayList;

/**
 * Paths of the saved pictures, filled by MyCreation and shared with FullScreenViewActivity.
 */
public class SavedImages {
	/**
	 * One shared list. The MyCreation grid shows this same list, so a removal shows there after
	 * notifyDataSetChanged.
	 */
	public static ArrayList<String> savedPaths = new ArrayList<String>();
}
