/*
 * Opens ScreenShotActivity in a new task when its fan-menu item is pressed. It has no state to
 * display, so refresh is empty.
 */
package com.elvodex.fanmenu.toolbox;

import android.content.Context;
import android.content.Intent;

import com.elvodex.fanmenu.activitys.ScreenShotActivity;

public class ScreenshotToggle extends ToolboxItem {
	private static volatile ScreenshotToggle instance;
	private ScreenshotToggle(Context context) {
		
	}

	public static ScreenshotToggle getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}

	private static synchronized void createInstance(Context context) {
		instance = new ScreenshotToggle(context);
	}

	@Override
	public void refresh(Context context) {
		
	}

	@Override
	public void toggle(Context context) {
		// Set before the activity starts and never cleared, so this and every later run returns
		// true.
		completed = true;
		Intent intent = new Intent(context, ScreenShotActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
