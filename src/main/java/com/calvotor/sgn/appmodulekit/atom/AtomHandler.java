/*
 * A module that checks the data URI of each intent the hook passes on against the atom
 * definition's custom schemes. On an exact match it saves the whole URI as a string in the default
 * SharedPreferences, under the definition's key. The definition is fetched once, when the handler
 * is built. Create must run after AppModuleHook.Create, since it reads the hook's activity and
 * factory.
 */
package com.calvotor.sgn.appmodulekit.atom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.calvotor.sgn.appmodulekit.AppModuleHook;
import com.calvotor.sgn.appmodulekit.debug.DebugLog;

import java.util.regex.Pattern;

/**
 * Custom URL scheme. Keeps the URI of an intent of a configured scheme in the default
 * SharedPreferences, where the game's side reads it.
 */
public class AtomHandler implements AppModuleHook.Module {
	private final Activity m_activity;
	private final AtomDefinitionInterface m_definition;

	private AtomHandler(AppModuleHook hook) {
		m_activity = hook.getActivity();
		m_definition = hook.getDefinitionFactory().getAtomDefinition();
	}

	public static void Create(AppModuleHook hook) {
		hook.addModule(new AtomHandler(hook));
	}

	@Override
	public void handleIntent(Intent intent) {
		Uri uri = intent.getData();
		if (uri == null || uri.getScheme() == null) {
			return;
		}
		// Quoting makes the delimiter literal for split, so characters such as ';' or '|' are not
		// read as regex.
		String delimiter = Pattern.quote(m_definition.getCustomSchemeDelimiter());
		for (String scheme : m_definition.getCustomScheme().split(delimiter)) {
			// The match is case-sensitive. An intent with no matching scheme, such as https,
			// leaves any stored value as it was.
			if (scheme.equals(uri.getScheme())) {
				DebugLog.d("AtomHandler", "custom scheme: " + uri);
				PreferenceManager.getDefaultSharedPreferences(m_activity).edit()
						.putString(m_definition.getPrefsKeyCustomScheme(), uri.toString()).commit();
				return;
			}
		}
	}
}
