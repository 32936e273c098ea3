/*
 * Drives the game's overlays from the test: the name dialog, the alert, the waiting view, the web
 * announcement and the intro video. After each step that may post to the main thread, the test
 * idles the main looper. Each test first counts the window views and takes that as a baseline, so
 * it judges only the views it adds itself. Calls made into the engine are read back from the
 * printed "engine:" lines.
 */
package com.tellenor.FlavorSnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class OverlaysTest extends GameTest {
	/**
	 * Idles the main looper after asking for the dialog, so that it is showing before the latest
	 * alert dialog is fetched.
	 */
	private AlertDialog nameDialog() {
		InputHelper.showMessage();
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void nameInputHandsTheNameToTheEngine() {
		AlertDialog dialog = nameDialog();
		((EditText) shadowOf(dialog).getView()).setText("Snaky");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(output().contains("engine: EditTextOK(Snaky)"));
	}

	@Test
	public void emptyNameSendsNothingAndCancelCloses() {
		// With nothing typed, OK must not hand an empty name to the engine.
		nameDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(output().contains("EditTextOK"));

		AlertDialog dialog = nameDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dismissal is checked only after idling, so that anything the button left pending on the
		// main thread has run.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void alertShowsTheMessageWithItsButton() {
		ProductRequest.alertComplete("Purchase complete", "Great");
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Purchase complete", shadowOf(dialog).getMessage());
		assertEquals("Great", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void waitingViewShowsOnceAndHides() {
		// The second of these two calls adds no second view, so the count rises by exactly one.
		int before = windowViews().size();
		WaitingView.showWaiting();
		WaitingView.showWaiting();
		assertEquals(before + 1, windowViews().size());
		WaitingView.hideWaiting();
		assertEquals(before, windowViews().size());
	}

	@Test
	public void announcementShowsOnceLoadedAndClosesOnTheBackdrop() {
		int before = windowViews().size();
		WebAnc.prepare("https://news.example/today", "Today");
		WebAnc.show();
		// Before its page has finished loading, the announcement is not shown and adds no window
		// view.
		assertEquals(before, windowViews().size());

		// The web view is read from the private static field because nothing else hands it out.
		WebView page = ReflectionHelpers.getStaticField(WebAnc.class, "_webView");
		assertEquals("https://news.example/today", shadowOf(page).getLastLoadedUrl());
		// Calling the client's onPageFinished marks the page as loaded, and after that a show adds
		// one overlay.
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://news.example/today");
		WebAnc.show();
		assertEquals(before + 1, windowViews().size());

		View overlay = windowViews().get(before);
		ImageView frame = overlay.findViewById(R.id.imageWebAncBg);
		// The web view takes the intrinsic size of the frame image, so the page fills the drawn
		// frame exactly.
		assertEquals(frame.getDrawable().getIntrinsicWidth(), page.getLayoutParams().width);
		assertEquals(frame.getDrawable().getIntrinsicHeight(), page.getLayoutParams().height);
		assertEquals("Today", ((TextView) overlay.findViewById(R.id.textViewWebAnc)).getText().toString());

		// Tapping the backdrop closes the overlay. A new prepare then needs its own page load
		// before show does anything, and it builds a new web view.
		overlay.findViewById(R.id.btnWebAncBg).performClick();
		assertEquals(before, windowViews().size());
		WebAnc.prepare("https://news.example/tomorrow", "Tomorrow");
		WebAnc.show();
		assertEquals(before, windowViews().size());
		assertNotSame(page, ReflectionHelpers.getStaticField(WebAnc.class, "_webView"));
	}

	private View playIntro(int before) throws Exception {
		// A few bytes are enough, because the media info provider below reports a length of 3000
		// ms and no preparation delay for any source.
		File video = File.createTempFile("intro", ".mp4");
		Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		new VideoPlayerIntro().playVideo(video.getPath(), "skip.png");
		View overlay = windowViews().get(before);
		// Runs each callback registered on the surface's fake holder, as if the surface had just
		// been created.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) overlay.findViewById(R.id.surface)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		ShadowLooper.idleMainLooper();
		return overlay;
	}

	@Test
	public void introVideoPlaysToItsEndAndRefusesASecondPlay() throws Exception {
		int before = windowViews().size();
		View overlay = playIntro(before);
		ImageButton skip = overlay.findViewById(R.id.imageButton);
		// The skip button shows a bitmap loaded from the image name passed to playVideo.
		assertNotNull(((BitmapDrawable) skip.getDrawable()).getBitmap());
		assertTrue(output().contains("engine: moviePlaybackStart()"));

		// A second play while the first is running adds no overlay, even though its file does not
		// exist.
		new VideoPlayerIntro().playVideo("/no/such/video.mp4", "skip.png");
		assertEquals(before + 1, windowViews().size());

		// Idling for 3 seconds lets the 3000 ms video reach its end. That removes the overlay and
		// leaves the playing flag false.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(output().contains("engine: moviePlaybackEnd()"));
		assertEquals(before, windowViews().size());
		assertFalse(Define.q_play);
	}

	@Test
	public void skipEndsTheIntroEarly() throws Exception {
		int before = windowViews().size();
		// Skip ends playback early, with the start reported before the end. A fresh play
		// afterwards adds an overlay again.
		playIntro(before).findViewById(R.id.imageButton).performClick();
		assertInOrder(output(), "engine: moviePlaybackStart()", "engine: moviePlaybackEnd()");
		assertEquals(before, windowViews().size());
		playIntro(before);
		assertEquals(before + 1, windowViews().size());
	}

	@Test
	public void missingVideoEndsAtOnceAndLeavesNoOverlay() throws Exception {
		int before = windowViews().size();
		// A missing file reports the end at once without adding an overlay, and a later play still
		// works.
		new VideoPlayerIntro().playVideo("/no/such/video.mp4", "skip.png");
		assertEquals(before, windowViews().size());
		assertTrue(output().contains("engine: moviePlaybackEnd()"));
		playIntro(before);
		assertEquals(before + 1, windowViews().size());
	}
}
