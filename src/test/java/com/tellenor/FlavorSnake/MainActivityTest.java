/*
 * Checks that MainActivity becomes the running game activity, with the GL view first and the
 * banner added over it. It also checks that its lifecycle callbacks, and the banner's resume,
 * pause and destroy, follow the activity in order.
 */
package com.tellenor.FlavorSnake;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class MainActivityTest extends GameTest {
	@Test
	public void startsWithTheGlViewAndBannerAndGoesThroughItsLifecycle() {
		assertSame(activity, MainActivity.getInstance());
		assertSame(activity, Cocos2dxActivity.getContext());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The banner is the second child because it is added to the content after the GL view set
		// as the content view.
		assertTrue(content.getChildAt(1) instanceof AdView);

		controller.pause().stop().destroy();
		assertInOrder(output(), "FlavorSnake onStart!", "FlavorSnake onResume!", "FlavorSnake onPause!",
				"FlavorSnake onStop!", "FlavorSnake onDestroy!");
	}

	@Test
	public void bannerIsPausedResumedAndDestroyedWithTheActivity() {
		// Pausing and then resuming again checks that the banner resumes each time the activity
		// does, not only once at start.
		controller.pause().resume().pause().stop().destroy();
		assertInOrder(output(), "AdView resume", "AdView pause", "AdView resume", "AdView pause", "AdView destroy");
	}
}
