package com.tellenor.FlavorSnake;

import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Starts MainActivity as the engine would, and reads what the game and the engine stand-in print. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void startGame() {
		console = System.out;
		System.setOut(new PrintStream(printed, true));
		Define.q_play = false; // statics outlive a test; a new game plays no video yet
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void showOutput() {
		System.setOut(console);
		// Replays the captured text on the real console so it still shows in test reports.
		console.print(printed);
	}

	/** Runs what waits on the main thread, then gives all that has been printed. */
	protected String output() {
		// Callbacks posted to the main looper, such as the billing stub's, only run once it idles
		// here.
		ShadowLooper.idleMainLooper();
		return printed.toString();
	}

	protected List<View> windowViews() {
		ShadowLooper.idleMainLooper();
		// Views held by the window manager; overlays added through it change this count.
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
	}

	/**
	 * Each part must start after the end of the one before; in "ab", the parts "ab" then "b" fail.
	 */
	protected static void assertInOrder(String text, String... parts) {
		int at = 0;
		for (String part : parts) {
			at = text.indexOf(part, at);
			assertTrue("expected in order: " + part, at >= 0);
			at += part.length();
		}
	}
}
