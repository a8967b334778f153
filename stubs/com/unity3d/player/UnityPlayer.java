package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player. No game runs here, so a message for the game goes to the log.
 */
public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
