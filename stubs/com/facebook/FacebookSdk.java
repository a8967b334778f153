package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Facebook's SDK, an ad service that is not rebuilt here: it logs the call.
 */
public final class FacebookSdk {
	public static void sdkInitialize(Context context) {
		Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
	}
}
