/*
 * Plain holder that JNIHelper.loadConfig fills; both fields are required keys at the top level of
 * the JSON.
 */
package com.velsavex.configs;

/** The SDK settings: the log tag and the screen orientation the game runs in. */
public class SdkConfig {
	public String adName;
	public String screenOrientation;
}
