/*
 * Opens a calculator app from a fan-menu item. It scans the installed packages for one whose name
 * contains "calcul" in any letter case and starts that package's launch activity. There is no
 * state to display, so refresh does nothing, and toggle marks the action completed.
 */
package com.elvodex.fanmenu.toolbox;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Locale;

public class CalculatorLauncher extends ToolboxItem {
	private static volatile CalculatorLauncher instance;

	private CalculatorLauncher(Context context) {}

	public static CalculatorLauncher getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}

	private static synchronized void createInstance(Context context) {
		instance = new CalculatorLauncher(context);
	}
	
	/**
	 * Packages are tried in the order the package manager returns them. A match without a launch
	 * intent is skipped and the scan continues. Returns false only when the list is null or an
	 * exception is thrown, so finding no match still returns true.
	 */
	private boolean launchCalculator(Context context) {
		boolean launched = true;
		try {
			PackageManager packageManager = context.getPackageManager();
			List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
			if (packageInfos != null) {
				for(PackageInfo pkg:packageInfos) {
					if (pkg != null && pkg.packageName != null) {
						String packageName = pkg.packageName;
						// launch the first installed package whose name looks like a calculator
						if (packageName.toLowerCase(Locale.US).contains("calcul")) {
				            Intent i = packageManager.getLaunchIntentForPackage(packageName);
				            if(i != null){  
				                // The new-task flag lets the activity start from a context that
				                // may not be an activity.
				                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				                context.startActivity(i);
				                break;
				            }
				        }
					}
				}
			} else {
				launched = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			launched = false;
		}
		return launched;
	}

	@Override
	public void refresh(Context context) {
		
	}

	@Override
	public void toggle(Context context) {
		launchCalculator(context);
		// Set whether or not a calculator started, and never cleared, so run returns true and the
		// result of launchCalculator goes unused.
		completed = true;
	}

}
