package com.calvotor.sgn.appmodulekit.iap;

import android.content.Intent;

import com.calvotor.sgn.appmodulekit.AppModuleHook;
import com.unity3d.player.UnityPlayer;

/**
 * In-app purchase. Google Play's purchase screen answers as an activity result of REQUEST_CODE,
 * which this sends on to the game.
 */
public class InAppPurchase implements AppModuleHook.Module {
	public static final int REQUEST_CODE = 10001;

	public static void Create(AppModuleHook hook) {
		hook.addModule(new InAppPurchase());
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		// "resultCode,RESPONSE_CODE,INAPP_PURCHASE_DATA", or the result code alone without data.
		String message = String.valueOf(resultCode);
		if (data != null) {
			message += "," + data.getIntExtra("RESPONSE_CODE", 0) + "," + data.getStringExtra("INAPP_PURCHASE_DATA");
		}
		UnityPlayer.UnitySendMessage("InAppPurchase", "PurchaseCallBack", message);
		return true;
	}
}
