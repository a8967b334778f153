/*
 * Create reads the app's versionName into a static field, and GetBundleVersion returns it. Until
 * Create runs, or if the package lookup fails, the value stays the empty string.
 */
package com.calvotor.sgn.appmodulekit.application;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.calvotor.sgn.appmodulekit.debug.DebugLog;

/**
 * Keeps the app's versionName for the game's side.
 */
public class BundleVersion {
	private static String s_bundle_version = "";

	public static void Create(Activity activity) {
		try {
			s_bundle_version = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The failure is only logged through DebugLog, so it shows in debug builds alone.
			DebugLog.d("BundleVersion", e.toString());
		}
	}

	public static String GetBundleVersion() {
		return s_bundle_version;
	}
}
