/*
 * A web view whose drawing is clipped to the rounded rectangle that setRadius sets; until
 * setRadius is called, the width, height and radius are zero.
 */
package com.tellenor.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.webkit.WebView;

public class CusWebView extends WebView {
	private int _width;
	private int _height;
	private float _radius;

	public CusWebView(Context context) {
		super(context);
	}

	/** Keeps the drawing to a rounded rectangle of this size and corner radius. */
	public void setRadius(int width, int height, float radius) {
		_width = width;
		_height = height;
		_radius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path clip = new Path();
		// The clip starts at the scroll offset because the canvas handed to onDraw is already
		// shifted by the scroll, so the rounded frame stays put on screen while the page scrolls.
		int left = getScrollX();
		int top = getScrollY();
		clip.addRoundRect(left, top, left + _width, top + _height, _radius, _radius, Path.Direction.CW);
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
