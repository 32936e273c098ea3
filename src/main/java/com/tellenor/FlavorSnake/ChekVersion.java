package com.tellenor.FlavorSnake;

import android.content.Intent;
import android.net.Uri;

public class ChekVersion {
	/** Opens this app's store page, where the store offers a newer version if there is one. */
	public void chek() {
		MainActivity activity = MainActivity.getInstance();
		// Where no app handles market: links, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
