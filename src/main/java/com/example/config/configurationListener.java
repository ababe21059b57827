/*
 * Callbacks fired by User_configuration's handler on message 0 or -1.
 */
package com.example.config;

public interface configurationListener {
	public void onSuccuss();
	public void onFailure();
}
