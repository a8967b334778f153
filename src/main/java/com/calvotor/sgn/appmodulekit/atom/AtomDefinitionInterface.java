package com.calvotor.sgn.appmodulekit.atom;

public interface AtomDefinitionInterface {
	/** The custom schemes, split by getCustomSchemeDelimiter(). */
	String getCustomScheme();
	/** Key of the default SharedPreferences that keeps the last URI of a custom scheme. */
	String getPrefsKeyCustomScheme();
	String getCustomSchemeDelimiter();
}
