package com.elvodex.fanmenu.view.panel;

import android.content.Context;
import android.widget.Toast;

import com.raldenex.util.torch.TorchPanel;

/**
 * The panels of the fan menu that are up. A TorchPanel puts itself here while it is attached to a
 * window.
 */
public class FanMenuPanels {
	private static TorchPanel torchPanel;

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static TorchPanel getTorchPanel() {
		return torchPanel;
	}

	public static void setTorchPanel(TorchPanel panel) {
		torchPanel = panel;
	}
}
