/*
 * Robolectric tests that run SampleAppActivity through its lifecycle and check what its modules
 * did, mostly through log lines read with logged. They cover the screen flags, the bundle version,
 * login and purchase results sent to the game, custom-scheme URIs saved in preferences, and
 * push-note registration. Messages for the game appear in the log under the tag Unity. The modules
 * read static definition values, so tests set AtomDefinition and PnoteDefinition before launching,
 * and resetDefinitions restores them after each test.
 */
package com.calvotor.sgn.appmodulekit.sampleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.calvotor.sgn.appmodulekit.AppModuleHook;
import com.calvotor.sgn.appmodulekit.application.BundleVersion;
import com.calvotor.sgn.appmodulekit.config.AtomDefinition;
import com.calvotor.sgn.appmodulekit.config.PnoteDefinition;
import com.calvotor.sgn.appmodulekit.iap.InAppPurchase;
import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class SampleAppActivityTest {

	/**
	 * Scans every entry recorded for the tag and compares the whole message; a message that only
	 * partly matches returns false.
	 */
	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) return true;
		}
		return false;
	}

	private static ActivityController<SampleAppActivity> launch(Intent intent) {
		// setup drives create, start, post-create, resume and visible in that order, so the
		// returned activity has already been through onCreate and onResume.
		return Robolectric.buildActivity(SampleAppActivity.class, intent).setup();
	}

	@After
	public void resetDefinitions() {
		// Restores the values the other tests expect: no custom schemes, the default base URL and
		// an empty sender id.
		AtomDefinition.setCustomScheme("");
		PnoteDefinition.setBaseurl("https://api-pnote.noahapps.jp/");
		PnoteDefinition.setSenderid("");
	}

	@Test
	public void startsResumesPausesAndDestroys() {
		ActivityController<SampleAppActivity> controller = launch(new Intent(Intent.ACTION_MAIN));
		View content = controller.get().findViewById(android.R.id.content);
		// Masking keeps only these three flags, so other bits set on the view can't fail the
		// check.
		int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		assertEquals(flags, content.getSystemUiVisibility() & flags);
		assertTrue(logged("AppEventsLogger", "activateApp com.solvilio.fts.android YOUR_FACEBOOK_APP_ID"));
		assertTrue(logged("UnityActivity", "onCreate"));
		// no GCM service on this device: the activity goes on without it
		assertTrue(logged("AldaTiaGCM", "Can't register gcm on this device"));
		assertEquals("1.0", BundleVersion.GetBundleVersion());

		// Destroying the activity must clear the hook singleton, so Instance returns null
		// afterwards.
		controller.pause().stop().destroy();
		assertTrue(logged("UnityActivity", "onDestroy"));
		assertNull(AppModuleHook.Instance());
	}

	@Test
	public void loginResultGoesToUnity() {
		SampleAppActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
		Intent login = new Intent("login");
		activity.startActivityForResult(login, 1);
		// RESULT_OK is -1, so the callback message starts with -1, followed by the uid and token
		// extras.
		shadowOf(activity).receiveResult(login, Activity.RESULT_OK,
				new Intent().putExtra("uid", "u1").putExtra("token", "t1"));
		assertTrue(logged("Unity", "AldatiaManager.AldaTiaLoginCallBack(-1,u1,t1)"));

		activity.startActivityForResult(login, 1);
		// A cancel with no data reaches the game as a fixed message, not as numbers.
		shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertTrue(logged("Unity", "AldatiaManager.AldaTiaLoginCallBack(PlayerClickBackKey)"));
		// no module claims the login, so the base activity gets it too
		assertFalse(AppModuleHook.Instance().handleActivityResult(1, Activity.RESULT_OK, null));
	}

	@Test
	public void purchaseResultGoesToUnityNotToBaseActivity() {
		SampleAppActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
		Intent purchase = new Intent("purchase");
		activity.startActivityForResult(purchase, InAppPurchase.REQUEST_CODE);
		// A successful purchase reaches the game as result code, RESPONSE_CODE and purchase data,
		// giving -1, 0 and the JSON.
		shadowOf(activity).receiveResult(purchase, Activity.RESULT_OK,
				new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"o1\"}"));
		assertTrue(logged("Unity", "InAppPurchase.PurchaseCallBack(-1,0,{\"orderId\":\"o1\"})"));

		activity.startActivityForResult(purchase, InAppPurchase.REQUEST_CODE);
		// A cancel without data sends only RESULT_CANCELED, which is 0.
		shadowOf(activity).receiveResult(purchase, Activity.RESULT_CANCELED, null);
		assertTrue(logged("Unity", "InAppPurchase.PurchaseCallBack(0)"));
		// InAppPurchase claims REQUEST_CODE even without data, so handleActivityResult returns
		// true.
		assertTrue(AppModuleHook.Instance().handleActivityResult(InAppPurchase.REQUEST_CODE, 0, null));
	}

	@Test
	public void customSchemeUriLandsInPreferences() {
		// Sets two schemes; the second, other, is the one the later intent uses.
		AtomDefinition.setCustomScheme("sample;other");
		ActivityController<SampleAppActivity> controller = launch(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://example.com/")).putExtra("from", "web"));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller.get());
		String key = new AtomDefinition().getPrefsKeyCustomScheme();
		// An https URI matches neither scheme, so the launch stores nothing.
		assertNull(prefs.getString(key, null));

		// newIntent hands the intent to the running activity. Its other URI matches, and the whole
		// string, query included, is stored.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("other://open?id=7"))
				.putExtra("from", "link"));
		assertEquals("other://open?id=7", prefs.getString(key, null));
	}

	@Test
	public void pnoteAsksGcmForAnIdThenPostsIt() throws Exception {
		// With no stored id, the first launch only asks GCM for one, which stores
		// package:pnote-sender; nothing is posted yet.
		PnoteDefinition.setSenderid("pnote-sender");
		launch(new Intent(Intent.ACTION_MAIN));
		String regId = GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
		assertEquals("com.solvilio.fts.android:pnote-sender", regId);

		RegistrationServer server = new RegistrationServer(0);
		try {
			// The second launch finds the stored id and posts it to base URL plus API version plus
			// /register. The server keeps ids posted to a path ending in /register, and the loop
			// below waits up to five seconds for this one.
			PnoteDefinition.setBaseurl("http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
			launch(new Intent(Intent.ACTION_MAIN));
			for (int i = 0; i < 100 && !server.ids.contains(regId); i++) Thread.sleep(50);
			assertTrue(server.ids.contains(regId));
		} finally {
			// Stopping the server in finally frees the port even when the assert fails.
			server.http.stop(0);
		}
	}
}
