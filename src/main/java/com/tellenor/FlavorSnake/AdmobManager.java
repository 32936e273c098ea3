/*
 * Adds a full-width banner at the bottom of the activity, over its existing content, and passes
 * the activity's resume, pause and destroy calls on to that banner.
 */
package com.tellenor.FlavorSnake;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

public class AdmobManager {
	private AdView adView;

	public AdmobManager(Activity activity) {
		adView = new AdView(activity);
		activity.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void onResume() {
		adView.resume();
	}

	public void onPause() {
		adView.pause();
	}

	public void onDestroy() {
		adView.destroy();
	}
}
