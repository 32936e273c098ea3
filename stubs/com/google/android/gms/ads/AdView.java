/*
 * Stand-in for Google Mobile Ads' banner view: a plain grey bar that loads no ads and prints the
 * lifecycle calls it is handed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	public void resume() {
		System.out.println("AdView resume");
	}

	public void pause() {
		System.out.println("AdView pause");
	}

	public void destroy() {
		System.out.println("AdView destroy");
	}
}
