/*
 * Start screen whose two buttons share one click handler: the start button opens FrameList and the
 * other button opens MyCreation.
 */
package com.evmemex.republicday2017.helpaers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmemex.republicday2017.R;
import com.evmemex.republicday2017.activities.FrameList;
import com.evmemex.republicday2017.activities.MyCreation;

/**
 * The start screen: one button opens the frame list, the other the saved pictures.
 */
public class Lisa_StartActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		findViewById(R.id.btn_Start).setOnClickListener(this);
		findViewById(R.id.btn_MyCreation).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only btn_Start is tested, so any other click on this handler, which here is
		// btn_MyCreation, opens the saved pictures.
		if (v.getId() == R.id.btn_Start) {
			startActivity(new Intent(this, FrameList.class));
		} else {
			startActivity(new Intent(this, MyCreation.class));
		}
	}
}
