package com.elvodex.fanmenu.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The fan menu's settings screen. No setting is read yet, so it shows only its title.
 */
public class FanMenuSettingActivity extends Activity {

	public static void start(Context context) {
		Intent intent = new Intent(context, FanMenuSettingActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
