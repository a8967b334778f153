/*
 * Robolectric tests of AldaTiaGCMRegister's register, unregister and release steps, checked
 * against a local RegistrationServer. setUp points CommonUtilities.SERVER_URL at that server for
 * each test. tearDown releases the register and restores the URL, so each test starts from the
 * same state. Posts happen on background threads, so waitFor polls the server's id set instead of
 * asserting at once.
 */
package com.aldatia.niceplaygcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import standin.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class AldaTiaGCMRegisterTest {
	private Application app;
	private RegistrationServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Without this package GCMRegistrar.checkDevice throws, which is the no-GCM case
		// SampleAppActivityTest relies on.
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(gsf);
		// Port 0 lets the system pick a free port, and the URL is built from the port actually
		// bound.
		server = new RegistrationServer(0);
		CommonUtilities.SERVER_URL = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/gcm";
	}

	@After
	public void tearDown() {
		AldaTiaGCMRegister.releaseRegisterGCM();
		server.http.stop(0);
		CommonUtilities.SERVER_URL = "YOUR_GCM_SERVER_URL";
	}

	private void waitFor(String regId, boolean held) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, about five seconds in all, until the set holds or
		// lacks regId as asked. The assert then reports a timeout as a failure.
		for (int i = 0; i < 100 && server.ids.contains(regId) != held; i++) Thread.sleep(50);
		assertEquals(held, server.ids.contains(regId));
	}

	private void displayMessage() {
		app.sendBroadcast(new Intent("com.aldatia.niceplaygcm.DISPLAY_MESSAGE"));
		// Idling the main looper delivers the broadcast to any registered receiver before the
		// checks run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void withoutNetworkRegisterDoesNothing() {
		// With no active network, the test expects register to store no id and to leave nothing
		// that takes a wake lock when the message is broadcast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		AldaTiaGCMRegister.register(app);
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		displayMessage();
		assertNull(ShadowPowerManager.getLatestWakeLock());
	}

	@Test
	public void withoutIdRegisterAsksGcmWithTheSenderId() {
		AldaTiaGCMRegister.register(app);
		// GCMRegistrar.register builds the id as the package, a colon and the sender ids, so the
		// part after the colon shows which sender id register passed.
		assertEquals("com.solvilio.fts.android:YOUR_GCM_SENDER_ID", GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void withIdRegisterAndUnregisterPostToTheServer() throws Exception {
		// Storing an id first makes register take the posting path.
		GCMRegistrar.register(app, "sender");
		String regId = GCMRegistrar.getRegistrationId(app);
		AldaTiaGCMRegister.register(app);
		waitFor(regId, true);
		AldaTiaGCMRegister.unregister(app);
		waitFor(regId, false);
	}

	@Test
	public void unregisterWithoutIdPostsNothing() {
		AldaTiaGCMRegister.unregister(app);
		// Without an id no task is started, so mRegisterTask stays null.
		assertNull(AldaTiaGCMRegister.mRegisterTask);
	}

	@Test
	public void displayMessageTakesAndReleasesTheWakeLockUntilReleased() {
		AldaTiaGCMRegister.register(app);
		displayMessage();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// The lock was taken once and is no longer held, so whatever took it released it after
		// handling the message.
		assertEquals(1, shadowOf(lock).getTimesHeld());
		assertFalse(lock.isHeld());

		AldaTiaGCMRegister.releaseRegisterGCM();
		// Clearing the recorded locks lets the next check show that nothing takes a lock once the
		// register is released.
		ShadowPowerManager.clearWakeLocks();
		displayMessage();
		assertNull(ShadowPowerManager.getLatestWakeLock());
		// a second release, with no receiver left, is harmless
		AldaTiaGCMRegister.releaseRegisterGCM();
	}
}
