/*
 * Checks that the manifest's launcher intent for the package resolves to Lisa_StartActivity, and
 * that the start screen's two buttons start FrameList and MyCreation. Each getNextStartedActivity
 * call takes the oldest intent not yet read, so reading right after each click ties each intent to
 * its button.
 */
package com.evmemex.republicday2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evmemex.republicday2017.activities.FrameList;
import com.evmemex.republicday2017.activities.MyCreation;
import com.evmemex.republicday2017.helpaers.Lisa_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensStartScreenWhoseButtonsLeadToFramesAndCreations() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evmemex.republicday2017");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		assertEquals(Lisa_StartActivity.class.getName(), info.activityInfo.name);

		Activity start = Robolectric.buildActivity(Lisa_StartActivity.class, launcher).setup().get();
		start.findViewById(R.id.btn_Start).performClick();
		assertEquals(FrameList.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		start.findViewById(R.id.btn_MyCreation).performClick();
		assertEquals(MyCreation.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}
}
