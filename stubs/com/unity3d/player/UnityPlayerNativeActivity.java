package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity. The engine is not rebuilt here, so this is a plain
 * Activity that shows no game.
 */
public class UnityPlayerNativeActivity extends Activity {
}
