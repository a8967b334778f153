package com.calvotor.sgn.appmodulekit.config;

import com.calvotor.sgn.dev.pluginapp.BuildConfig;

/**
 * DebugLog writes only while this says that this is a debug build.
 */
public class DebugLogDefinition {
	public boolean isDebug() {
		return BuildConfig.DEBUG;
	}
}
