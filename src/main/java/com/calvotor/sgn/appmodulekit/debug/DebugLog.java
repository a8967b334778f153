/*
 * d writes a line only after SetDefinition has supplied a definition whose isDebug is true. Before
 * that, or in a release build, every message is dropped.
 */
package com.calvotor.sgn.appmodulekit.debug;

import android.util.Log;

import com.calvotor.sgn.appmodulekit.config.DebugLogDefinition;

/**
 * Debug log, written only in a debug build.
 */
public class DebugLog {
	private static DebugLogDefinition s_definition;

	public static void SetDefinition(DebugLogDefinition definition) {
		s_definition = definition;
	}

	public static void d(String tag, String msg) {
		if (s_definition != null && s_definition.isDebug()) {
			Log.d(tag, msg);
		}
	}
}
