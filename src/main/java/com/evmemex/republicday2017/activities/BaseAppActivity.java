package com.evmemex.republicday2017.activities;

import android.app.Activity;

/**
 * Base class of the editor and the final screen.
 */
public class BaseAppActivity extends Activity {
}
