/*
 * Cycles the device ringer through silent, vibrate and normal from a fan-menu item, and keeps the
 * item's icon and title matched to the ringer. One lazily created instance holds the system
 * AudioManager. toggle advances the mode and then re-reads it through updateUi, while refresh only
 * re-reads it. Toasts go through the inherited showToast, so nothing is shown during the refresh
 * that bind runs.
 */
package com.elvodex.fanmenu.toolbox;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;

import com.raldenex.monetize.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioModeToggle extends ToolboxItem {
	static final Logger log = LoggerFactory.getLogger(AudioModeToggle.class.getSimpleName());
	private static volatile AudioModeToggle instance;
	/**
	 * Taken once from the context first passed to getInstance; contexts passed to later calls are
	 * not used for it.
	 */
	private AudioManager audioManager;
	
	private AudioModeToggle(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static AudioModeToggle getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}

	private static synchronized void createInstance(Context context) {
		instance = new AudioModeToggle(context);
	}

	private int getRingerMode() {
		return audioManager.getRingerMode();
	}
	
	/**
	 * The mode is read again here rather than passed in, so after toggle the item shows the mode
	 * the system actually holds. A mode value outside these three cases leaves the item unchanged.
	 */
	private void updateUi(Context context) {
		FanMenuItem item = itemRef.get();
		if (item != null) {
			Resources resources = context.getResources();
			switch (getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				item.setItemIcon(resources.getDrawable(R.drawable.fan_item_icon_audio_3));
				item.setTitle(resources.getString(R.string.fan_menu_toolbox_audio_silent));
				showToast(context, resources.getString(R.string.fan_menu_toolbox_audio_silent_toast));
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				item.setItemIcon(resources.getDrawable(R.drawable.fan_item_icon_audio_1));
				item.setTitle(resources.getString(R.string.fan_menu_toolbox_audio_vibrate));
				showToast(context, resources.getString(R.string.fan_menu_toolbox_audio_vibrate_toast));
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				item.setItemIcon(resources.getDrawable(R.drawable.fan_item_icon_audio_2));
				item.setTitle(resources.getString(R.string.fan_menu_toolbox_audio_normal));
				showToast(context, resources.getString(R.string.fan_menu_toolbox_audio_normal_toast));
				break;
			}
		}
	}

	@Override
	public void refresh(Context context) {
		updateUi(context);
	}

	@Override
	public void toggle(Context context) {
		try {
			// Each press moves one step: silent to vibrate, vibrate to normal, normal to silent,
			// so three presses return to the starting mode.
			switch (getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				//Silent
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				//Vibrate
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				//Normal
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				break;
			}
			updateUi(context);
		} catch (Exception e) {
			log.error("changeState", e);
		}
	}

}
