/*
 * Runs a Unity native activity that wires an app module hook into the Android lifecycle. The
 * constructor creates the hook and the debug log definition, so AppModuleHook.Instance() is usable
 * in every callback. onCreate reads boolean flags from the manifest meta-data and creates only the
 * enabled modules, each bound to the hook, before forwarding onCreate. Resume, pause, new intents
 * and activity results are passed on to the hook. Login results for request code 1 are also sent
 * to Unity as messages.
 */
package com.calvotor.sgn.appmodulekit.sampleapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.aldatia.niceplaygcm.AldaTiaGCMRegister;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.calvotor.sgn.appmodulekit.AppModuleHook;
import com.calvotor.sgn.appmodulekit.application.BundleVersion;
import com.calvotor.sgn.appmodulekit.atom.AtomHandler;
import com.calvotor.sgn.appmodulekit.config.DebugLogDefinition;
import com.calvotor.sgn.appmodulekit.config.DefinitionFactory;
import com.calvotor.sgn.appmodulekit.debug.DebugLog;
import com.calvotor.sgn.appmodulekit.iap.InAppPurchase;
import com.calvotor.sgn.appmodulekit.pnote.PnoteHandler;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

public class SampleAppActivity extends UnityPlayerNativeActivity  {
	
	/**
	 * Log tag used by every DebugLog call in this activity.
	 */
	private static String TAG="UnityActivity";
	
	public SampleAppActivity(){
		super();
		// Built here rather than in onCreate so the hook exists before any lifecycle callback;
		// onDestroy releases it through AppModuleHook.Destroy().
		AppModuleHook.Create(this,new DefinitionFactory());
		DebugLog.SetDefinition(new DebugLogDefinition());
	}
	
    //**********************************************
    //activity life cycle
    //**********************************************
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		DebugLog.d(TAG,"onCreate");
        super.onCreate(savedInstanceState);
        
        // All flags start false and stay false if the package lookup fails or the manifest has no
        // meta-data.
        boolean use_iap = false;
        boolean use_pnote = false;
        boolean use_atom = false;
        boolean use_noah = false;

        PackageManager pm = getPackageManager();
        	
        // Registration runs on every onCreate, whatever the meta-data flags say.
        AldaTiaOpenGCM();

		try {
			ApplicationInfo appinfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
	        if(appinfo != null)
	        {
	        	DebugLog.d(TAG,"appInfo:"+appinfo.toString());
	        	Bundle metadata = appinfo.metaData;
		        if(metadata != null)
		        {
		        	// Logs only the runtime type of each entry, which shows whether a flag was
		        	// parsed as a Boolean.
		        	for(String k: metadata.keySet())
		        	{
		        		Object v = metadata.get(k);
		        		DebugLog.d(TAG,"meta-data["+k+"]type="+v.getClass().getName());
		        	}
			        // Bundle.getBoolean returns the default false when a key is missing or holds a
			        // non-boolean, so a value parsed as a String reads as disabled.
			        use_iap = metadata.getBoolean("com.calvotor.sgn.appmodulekit.APPMODULEKIT_IAP" , false);
			        use_pnote = metadata.getBoolean("com.calvotor.sgn.appmodulekit.APPMODULEKIT_PNOTE" , false);
			        use_atom = metadata.getBoolean("com.calvotor.sgn.appmodulekit.APPMODULEKIT_ATOM" , false);
			        use_noah = metadata.getBoolean("com.calvotor.sgn.appmodulekit.APPMODULEKIT_NOAH" , false);
		        }
	        }
		} catch (PackageManager.NameNotFoundException e) {
		}

		DebugLog.d(TAG,"use_iap="+use_iap+" use_pnote="+use_pnote+" use_atom="+use_atom+" use_noah="+use_noah);

		// Each enabled module is created before the hook's onCreate call at the end of this
		// method.
		if(use_iap)
		{
    		InAppPurchase.Create(AppModuleHook.Instance());
		}
		if(use_pnote)
		{
	    	PnoteHandler.Create(AppModuleHook.Instance());
		}
		if(use_atom)
		{
	    	AtomHandler.Create(AppModuleHook.Instance());
		}
		
		BundleVersion.Create(this);
	    AppModuleHook.Instance().onCreate();
    }
	
	@Override protected void onDestroy() {
		DebugLog.d(TAG,"onDestroy");
	    // The hook is torn down before the superclass finishes destroying the activity.
	    AppModuleHook.Destroy();
    	super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override protected void onResume() {
		DebugLog.d(TAG,"onResume");
        super.onResume();

        // Check Device Android Version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Set Fullscreen on Android 4.4 and Higher
            findViewById(android.R.id.content).setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

		// Forwarded after super.onResume and the immersive flags are applied.
		AppModuleHook.Instance().onResume();

		// onNewIntent does not call setIntent, so this is still the launch intent; its extras are
		// cleared once handled, so a later resume does not hand them to the hook again.
		Intent intent = getIntent();
		if(intent != null)
		{
			if(intent.getExtras() != null)
			{
				DebugLog.d(TAG,"onResume() : "+intent.getExtras());
				AppModuleHook.Instance().handleIntent(intent);
				intent.replaceExtras((Bundle) null);
			}else{
				DebugLog.d(TAG,"onResume() : getExtras == NULL");
			}
		}else{
			DebugLog.d(TAG,"onResume() : intent == NULL");
		}
	        
		// Initializes the SDK and logs an app activation on every resume, using the application
		// context.
		FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplicationContext(), "YOUR_FACEBOOK_APP_ID");
	}
	
	@Override protected void onPause() {
		DebugLog.d(TAG,"onPause");
        super.onPause();

		// Forwarded after super.onPause, mirroring the order used in onResume.
		AppModuleHook.Instance().onPause();
	}
	
	@Override protected void onNewIntent(Intent intent) {
		DebugLog.d(TAG,"onNewIntent");
        super.onNewIntent(intent);
        // An intent without extras is logged nowhere and not forwarded.
        if(intent.getExtras() != null)
        {
        	DebugLog.d(TAG,"onNewIntent() : "+intent.getExtras());
        	AppModuleHook.Instance().handleIntent(intent);
        }
	}
	
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
		DebugLog.d(TAG,"onActivityResult("+requestCode+","+resultCode+","+data);
		// Request code 1 is the AldaTia login; no data is reported to Unity as the back key.
		if ( requestCode == 1 ) {
        	if( data == null )
        	{
        		UnityPlayer.UnitySendMessage("AldatiaManager", "AldaTiaLoginCallBack", "PlayerClickBackKey");
        	}else{
		    	Bundle bundle = data.getExtras();
		    	String userid = bundle.getString("uid");
		    	String token = bundle.getString("token");
		    	// Sent as "resultCode,uid,token"; for example resultCode -1, uid "42" and token
		    	// "abc" give "-1,42,abc", and a missing key appears as "null".
		    	UnityPlayer.UnitySendMessage("AldatiaManager", "AldaTiaLoginCallBack" , resultCode + "," + userid + "," + token); 
        	}
		}
		
		// Request code 1 also reaches the hook; the superclass sees the result only when the hook
		// returns false.
		if(! AppModuleHook.Instance().handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Registers this device for GCM. */
	private void AldaTiaOpenGCM() {
		AldaTiaGCMRegister.register(this);
	}
	
}
