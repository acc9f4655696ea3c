package com.elvodex.fanmenu.toolbox;

import android.content.Context;

import com.elvodex.fanmenu.view.panel.FanMenuPanels;

import java.lang.ref.WeakReference;

/**
 * Base for fan-menu toolbox controls. The menu item is held only through a weak reference, so
 * subclasses must expect it to be gone and skip UI work then.
 */
public abstract class ToolboxItem {
	protected WeakReference<FanMenuItem> itemRef;
	protected boolean completed = false;
	protected boolean ready = false;

	public abstract void refresh(Context context);

	public abstract void toggle(Context context);

	/**
	 * Returns the completed flag as toggle left it. Nothing here clears it, so once a subclass
	 * sets it, every later run also returns true.
	 */
	public boolean run(Context context) {
		toggle(context);
		return completed;
	}

	protected void showToast(Context context, String text) {
		if (ready) {
			FanMenuPanels.showToast(context, text);
		}
	}

	/**
	 * Binds this control to the user interface, that will display the action and make it work.
	 * 
	 * @param context the context used to refresh the item
	 * @param item the menu item that shows this control
	 */
	public void bind(Context context, FanMenuItem item) {
		// ready stays false during this first refresh so binding shows no toast; only later
		// refresh and toggle calls can show one.
		ready = false;
		this.itemRef = new WeakReference<FanMenuItem>(item);
		refresh(context);
		ready = true;
	}
}
