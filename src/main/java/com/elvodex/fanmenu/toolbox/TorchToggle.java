/*
 * Switches a torch owned by the shared TorchPanel from FanMenuPanels and keeps the fan-menu item's
 * lightbulb icon matched to it. Every torch call looks the panel up afresh and does nothing when
 * it is null. updateUi also registers a listener, once per instance, that turns the icon off when
 * the panel view leaves its window. No toasts are used.
 */
package com.elvodex.fanmenu.toolbox;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.elvodex.fanmenu.util.FanMenuLog;
import com.elvodex.fanmenu.view.panel.FanMenuPanels;
import com.raldenex.monetize.R;
import com.raldenex.util.torch.TorchPanel;

public class TorchToggle extends ToolboxItem {
	private final static String tag = TorchToggle.class.getSimpleName();
	private static volatile TorchToggle instance;
	private static String cachedValue = null;
	
	/**
	 * Non-null once it has been added to a panel, which stops updateUi from adding it again.
	 */
	View.OnAttachStateChangeListener attachListener = null;

	private TorchToggle(Context context) {}

	public static TorchToggle getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}

	private static synchronized void createInstance(Context context) {
		instance = new TorchToggle(context);
	}
	
	
	/**
	 * A missing panel counts as off, so toggle then tries turnOn, which also does nothing without
	 * a panel.
	 */
	private boolean isTorchOn(Context context) {
		TorchPanel panel = FanMenuPanels.getTorchPanel();
		return panel == null? false : panel.isOn();
	}

	private void updateUi(final Context context) {
		final FanMenuItem item = itemRef.get();
		if (item != null) {
			final Resources resources = context.getResources();
			TorchPanel panel = FanMenuPanels.getTorchPanel();
			if (panel != null) {
				if (attachListener == null) {
					attachListener = new View.OnAttachStateChangeListener() {
						@Override
						public void onViewDetachedFromWindow(View v) {
							// Detaching the panel is treated as the torch going out, so the icon
							// drops to off without a refresh.
							item.setItemIcon(resources.getDrawable(R.drawable.fan_item_icon_lightbulb_off));
						}
						
						@Override
						public void onViewAttachedToWindow(View v) {
							
						}
					};
					panel.addOnAttachStateChangeListener(attachListener);
				}
			}
			
			// The icon follows the state the panel reports after the toggle, not the state that
			// was requested.
			if (isTorchOn(context)) {
				item.setItemIcon(resources.getDrawable(R.drawable.fan_item_icon_lightbulb_on));
			} else {
				item.setItemIcon(resources.getDrawable(R.drawable.fan_item_icon_lightbulb_off));
			}
		}
	}

	private synchronized void turnOnTorch(Context context) {
		startTorch(context);
	}

	private synchronized void turnOffTorch(Context context) {
		stopTorch(context);
	}

	@Override
	public void refresh(Context context) {
		updateUi(context);
	}

	@Override
	public void toggle(Context context) {
		toggleTorch(context);
		updateUi(context);
	}

	public synchronized void startTorch(Context context) {
		TorchPanel panel = FanMenuPanels.getTorchPanel();
		if (panel != null) {
			panel.turnOn();
		}
	}
	
	public synchronized void stopTorch(Context context) {
		TorchPanel panel = FanMenuPanels.getTorchPanel();
		if (panel != null) {
			panel.turnOff();
		}
	}
	
	/**
	 * The direction comes from the current panel state. A RuntimeException from the panel is only
	 * logged, and the updateUi that toggle runs next still redraws from whatever state the panel
	 * then reports.
	 */
	public synchronized void toggleTorch(Context context) {
		
		try {
			if (isTorchOn(context)) {
				turnOffTorch(context);
			} else {
				turnOnTorch(context);
			}

		} catch (RuntimeException e) {
			FanMenuLog.log(tag, "onAndOff e:" + e);
		}
	}
}
