/*
 * Turns the default Bluetooth adapter on or off from a fan-menu item and shows a matching icon and
 * toast. refresh reads isEnabled from the adapter. toggle flips the adapter and draws the state it
 * asked for, without reading the state back.
 */
package com.elvodex.fanmenu.toolbox;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Resources;

import com.raldenex.monetize.R;

public class BluetoothToggle extends ToolboxItem {
	private static volatile BluetoothToggle instance;
	private BluetoothAdapter bluetoothAdapter;
	
	private BluetoothToggle(Context context) {
		// This is null on devices without Bluetooth: refresh then shows off, and toggle does nothing.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	public static BluetoothToggle getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}
	
	/**
	 * The on flag picks both the toast and the icon. Toasts appear only after bind has finished,
	 * because showToast checks ready.
	 */
	private void updateUi(Context context, boolean on) {
		FanMenuItem item = itemRef.get();
		if (item != null) {
			Resources resources = context.getResources();
			if (on) {
				showToast(context, resources.getString(R.string.fan_menu_toolbox_bluetooth_on));
				item.setItemIcon(resources.getDrawable(R.drawable.fan_item_icon_bluetooth_on));
			} else {
				showToast(context, resources.getString(R.string.fan_menu_toolbox_bluetooth_off));
				item.setItemIcon(resources.getDrawable(R.drawable.fan_item_icon_bluetooth_off));
			}
		}
	}

	private static synchronized void createInstance(Context context) {
		instance = new BluetoothToggle(context);
	}
	
	private void refreshState(Context context) {
		boolean on = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
		updateUi(context, on);
	}

	@Override
	public void refresh(Context context) {
		refreshState(context);
	}

	@Override
	public void toggle(Context context) {
		if (bluetoothAdapter == null) {
			return;
		}
		// enable and disable only request the change and their return values are ignored, so the
		// icon shows the requested state without waiting for the adapter to change.
		if (bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.disable();
			updateUi(context, false);
		} else {
			bluetoothAdapter.enable();
			updateUi(context, true);
		}

	}

}
