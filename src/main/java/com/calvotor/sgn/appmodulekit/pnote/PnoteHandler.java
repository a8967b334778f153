/*
 * A module that registers the device for push notes in onCreate, over two activity creations.
 * Without a stored GCM registration id, it asks GCM for one with the definition's sender id and
 * stops. Once an id is stored, it posts the id, the app id and the secret key to the push-note
 * server on a background task.
 */
package com.calvotor.sgn.appmodulekit.pnote;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.aldatia.niceplaygcm.ServerUtilities;
import com.calvotor.sgn.appmodulekit.AppModuleHook;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Push notes. Registers this device with the push-note server of PnoteDefinition on onCreate.
 */
public class PnoteHandler implements AppModuleHook.Module {
	private final Activity m_activity;
	private final PnoteDefinitionInterface m_definition;

	private PnoteHandler(AppModuleHook hook) {
		m_activity = hook.getActivity();
		m_definition = hook.getDefinitionFactory().getPnoteDefinition();
	}

	public static void Create(AppModuleHook hook) {
		hook.addModule(new PnoteHandler(hook));
	}

	@Override
	public void onCreate() {
		// An empty string means no id yet; the id that register obtains is only posted on a later
		// onCreate.
		String regId = GCMRegistrar.getRegistrationId(m_activity);
		if (regId.equals("")) {
			GCMRegistrar.register(m_activity, m_definition.getSenderID());
			return;
		}
		// The three parts are joined as they are, so the base URL must end with whatever separator
		// the API version needs.
		final String url = m_definition.getBaseURL() + m_definition.getAPIVersion() + "/register";
		final Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);
		params.put("appId", m_definition.getAppID());
		params.put("secretKey", m_definition.getSecretKey());
		// The network I/O runs in doInBackground, off the main thread. A failure is only logged
		// and nothing retries it.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... unused) {
				try {
					ServerUtilities.post(url, params);
				} catch (IOException e) {
					Log.e("PnoteHandler", "Can't register on " + url + ": " + e);
				}
				return null;
			}
		}.execute();
	}
}
