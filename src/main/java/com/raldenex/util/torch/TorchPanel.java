/*
 * setTorch scans the camera list and switches the torch on the first camera that reports a flash.
 * It records the state in on only when setTorchMode succeeds. Attach and detach keep the static
 * reference in FanMenuPanels pointing at the panel that is in a window.
 */
package com.raldenex.util.torch;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.AttributeSet;
import android.view.View;

import com.elvodex.fanmenu.util.FanMenuLog;
import com.elvodex.fanmenu.view.panel.FanMenuPanels;

/**
 * Runs the camera flash as a torch. While attached to a window it is the panel that
 * FanMenuPanels hands out; the torch goes off when it leaves the window.
 */
public class TorchPanel extends View {
	private static final String tag = TorchPanel.class.getSimpleName();
	private final CameraManager cameraManager;
	private boolean on = false;

	public TorchPanel(Context context) {
		this(context, null);
	}

	public TorchPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
	}

	public boolean isOn() {
		return on;
	}

	public void turnOn() {
		setTorch(true);
	}

	public void turnOff() {
		setTorch(false);
	}

	private void setTorch(boolean enabled) {
		try {
			for (String id : cameraManager.getCameraIdList()) {
				// The characteristic may be null, and Boolean.TRUE.equals treats null as no flash.
				Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
				if (Boolean.TRUE.equals(flash)) {
					cameraManager.setTorchMode(id, enabled);
					// on changes only after setTorchMode returns, so a CameraAccessException
					// leaves the previous state in place.
					on = enabled;
					return;
				}
			}
			FanMenuLog.log(tag, "no camera with a flash");
		} catch (CameraAccessException e) {
			FanMenuLog.log(tag, "setTorch e:" + e);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		FanMenuPanels.setTorchPanel(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Turning the torch off here stops the flash from staying lit once no attached panel is
		// left to switch it.
		if (on) {
			turnOff();
		}
		// The check keeps a newer panel registered when an older one detaches later.
		if (FanMenuPanels.getTorchPanel() == this) {
			FanMenuPanels.setTorchPanel(null);
		}
		super.onDetachedFromWindow();
	}
}
