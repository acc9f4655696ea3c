/*
 * Switches mobile data on or off from a fan-menu item by calling hidden ConnectivityManager
 * methods through reflection, then shows the state it reads back. toggle reads the current state,
 * asks setMobileData for the opposite and redraws. setMobileData first tries the mService object
 * held inside the manager and falls back to a method on the manager itself. dataToggled, set by
 * whichever path succeeds, lets later redraws show the off toast.
 */
package com.elvodex.fanmenu.toolbox;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.raldenex.monetize.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MobileDataToggle extends ToolboxItem {
	private static volatile MobileDataToggle instance;
	/**
	 * Stays false until one of the reflective setter calls returns without throwing, and it is
	 * never reset. Until then the off toast is suppressed.
	 */
	private boolean dataToggled = false;

	private MobileDataToggle(Context context) {
	}

	public static MobileDataToggle getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}

	/**
	 * Primary path: read the private mService field of the manager's runtime class and invoke
	 * setMobileDataEnabled(boolean) on that object. Each listed reflection failure prints its
	 * trace and passes the same value to setMobileDataFallback. Other exceptions propagate to the
	 * caller.
	 */
	private void setMobileData(Context context, boolean enabled) {
		try {
			ConnectivityManager cmg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Class.forName on the object's own class name gives the same runtime class, so
			// getDeclaredField searches only the fields declared there, not those in superclasses.
			Class<?> conMgrClass = Class.forName(cmg.getClass().getName());
			Field iConMgrField = conMgrClass.getDeclaredField("mService");
			iConMgrField.setAccessible(true);
			Object iConMgr = iConMgrField.get(cmg);
			Class<?> iConMgrClass = Class.forName(iConMgr.getClass().getName());
			Method setMobileDataEnabledMethod = iConMgrClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConMgr, enabled);
			dataToggled = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			setMobileDataFallback(context, enabled);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			setMobileDataFallback(context, enabled);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			setMobileDataFallback(context, enabled);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			setMobileDataFallback(context, enabled);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			setMobileDataFallback(context, enabled);
		}
	}

	/**
	 * Second path: look up a public setMobileDataEnabled(boolean) on the manager, inherited ones
	 * included because getMethod is used. Failures are printed and leave dataToggled unchanged.
	 */
	private void setMobileDataFallback(Context context, boolean enabled) {
		ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class<? extends ConnectivityManager> conmanClass = conman.getClass();
		Class<?>[] cArg = new Class[1];
		cArg[0] = Boolean.TYPE;
		try {
			Method setMobileDataEnabledMethod = conmanClass.getMethod("setMobileDataEnabled",
					cArg);
			setMobileDataEnabledMethod.invoke(conman, enabled);
			dataToggled = true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	private static synchronized void createInstance(Context context) {
		instance = new MobileDataToggle(context);
	}
	
	/**
	 * The on branch always asks for a toast. The off branch does so only once dataToggled is set,
	 * so while no setter call has ever succeeded, the data-off state gets no toast.
	 */
	private void updateUi(Context context) {
		FanMenuItem item = itemRef.get();
		if (item != null) {
			Resources resources = context.getResources();
			if (isMobileDataEnabled(context)) {
				item.setItemIcon(resources.getDrawable(R.drawable.fan_item_icon_data_on));
				showToast(context, resources.getString(R.string.fan_menu_toolbox_data_on));
			} else {
				item.setItemIcon(resources.getDrawable(R.drawable.fan_item_icon_data_off));
				if (dataToggled) {
					showToast(context, resources.getString(R.string.fan_menu_toolbox_data_off));
				}
			}
		}
	}
	
	/**
	 * Calls the hidden getMobileDataEnabled through reflection. Any failure is printed and
	 * reported as off, so toggle would then try to enable data.
	 */
	private boolean isMobileDataEnabled(Context context) { 
		boolean mobileEnabled = false; 
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		try { 	
			Class<?> cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled"); 
			method.setAccessible(true);
			mobileEnabled = (Boolean) method.invoke(cm); 
		} catch (Exception e) {	
			e.printStackTrace();
		}
		return mobileEnabled;
	}

	@Override
	public void refresh(Context context) {
		updateUi(context);
	}

	@Override
	public void toggle(Context context) {
		// State is read before and after the change, so the icon follows what the system reports
		// rather than the value that was requested.
		setMobileData(context, !isMobileDataEnabled(context));
		updateUi(context);
	}

}
