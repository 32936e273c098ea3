/*
 * Checks the Util helpers and the store-page link. It covers reading an image's size from a file,
 * scaling a bitmap, parsing and formatting dates, checking for an installed package, and the
 * market link that chek starts.
 */
package com.tellenor.FlavorSnake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.tellenor.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;

public class UtilTest extends GameTest {
	@Test
	public void imageFrameGivesTheSizeOrZeroes() throws Exception {
		File image = File.createTempFile("frame", ".png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A 30 by 20 PNG gives its width and then its height.
		assertArrayEquals(new int[] {30, 20}, Util.getImageFrame(image.getPath()));

		File text = File.createTempFile("frame", ".txt");
		Files.write(text.toPath(), "no image".getBytes());
		// A file that is not an image, a null path and an empty path each give {0, 0}.
		assertArrayEquals(new int[] {0, 0}, Util.getImageFrame(text.getPath()));
		assertArrayEquals(new int[] {0, 0}, Util.getImageFrame(null));
		assertArrayEquals(new int[] {0, 0}, Util.getImageFrame(""));
	}

	@Test
	public void scaleImgGivesTheNewSize() {
		Bitmap scaled = Util.scaleImg(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 10, 30);
		assertEquals(10, scaled.getWidth());
		assertEquals(30, scaled.getHeight());
	}

	@Test
	public void datesToSecondsAndToTheFullStyle() {
		// 2024-03-01 00:00 UTC is 1709251200 seconds, and adding 43200 for 12:00 gives 1709294400.
		// So the result is in seconds, not milliseconds, and text the pattern cannot parse gives
		// 0.
		assertEquals(1709294400L, Util.strToDate("2024-03-01 12:00:00 +0000", "yyyy-MM-dd HH:mm:ss Z"));
		assertEquals(0L, Util.strToDate("next Friday", "yyyy-MM-dd"));
		// The same instant, times 1000 for the milliseconds a Date takes, comes out in the full
		// date style.
		assertEquals("Friday, March 1, 2024", new Util().dateToStr(new Date(1709294400000L)));
	}

	@Test
	public void isHavePackageOnlyForInstalledPackages() {
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.example.maps";
		// Only packages installed in the package manager count as present; the name that was never
		// installed is reported absent.
		shadowOf(activity.getPackageManager()).installPackage(maps);
		assertTrue(Util.isHavePackage("com.example.maps"));
		assertFalse(Util.isHavePackage("com.example.chess"));
	}

	@Test
	public void chekOpensThisAppsStorePage() {
		activity.chek();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.tellenor.FlavorSnake", intent.getDataString());
	}
}
