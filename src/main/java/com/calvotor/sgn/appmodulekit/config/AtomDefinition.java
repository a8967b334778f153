/*
 * Keeps custom-scheme settings in static fields that every instance reads through the interface
 * getters, so one static setter call changes what all instances return from then on.
 */
package com.calvotor.sgn.appmodulekit.config;

import com.calvotor.sgn.appmodulekit.atom.AtomDefinitionInterface;

public class AtomDefinition implements AtomDefinitionInterface {
	/**
	 * Setters store the given reference as is, with no null or format check, and the getters hand
	 * it back unchanged.
	 */
	private static String s_custom_scheme = "";
	private static String s_prefs_key_custom_scheme = "AtomScheme";
	private static String s_custom_scheme_delimiter = ";";
	
	public String getCustomScheme() {
		return s_custom_scheme;
	}
	
	public String getPrefsKeyCustomScheme() {
		return s_prefs_key_custom_scheme;
	}
	
	public String getCustomSchemeDelimiter() {
		return s_custom_scheme_delimiter;
	}
	
	public static void setCustomScheme(String custom_scheme) {
		AtomDefinition.s_custom_scheme = custom_scheme;
	}
	
	public static void setPrefsKeyCustomScheme(String key) {
		AtomDefinition.s_prefs_key_custom_scheme = key;
	}
    
	public static void setCustomSchemeDelimiter(String delimiter) {
		AtomDefinition.s_custom_scheme_delimiter = delimiter;
	}
}
