/*
 * Gives PnoteHandler the parts of the server address, the app id, the sender id and the secret key
 * it posts.
 */
package com.calvotor.sgn.appmodulekit.pnote;

public interface PnoteDefinitionInterface {
	String getAPIVersion();
	String getBaseURL();
	String getAppID();
	String getSenderID();
	String getSecretKey();
}
