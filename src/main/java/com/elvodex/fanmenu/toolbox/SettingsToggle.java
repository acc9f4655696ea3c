/*
 * Opens the fan-menu settings screen through FanMenuSettingActivity.start when pressed. refresh is
 * empty because there is nothing to display.
 */
package com.elvodex.fanmenu.toolbox;

import android.content.Context;

import com.elvodex.fanmenu.activitys.FanMenuSettingActivity;

public class SettingsToggle extends ToolboxItem {
	private static volatile SettingsToggle instance;
	
	private SettingsToggle(Context context) {
		
	}

	public static SettingsToggle getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}

	private static synchronized void createInstance(Context context) {
		instance = new SettingsToggle(context);
	}

	@Override
	public void refresh(Context context) {
		
	}

	@Override
	public void toggle(Context context) {
		// Marks the action done so run returns true. The flag is never cleared afterwards.
		completed = true;
		FanMenuSettingActivity.start(context);
	}

}
