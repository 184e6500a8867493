/*
 * Plain holder that JNIHelper.loadConfig fills; mainClass is required, and the other fields are
 * empty when their keys are missing.
 */
package com.velsavex.configs;

/** One ad network's settings, as kept in the settings file under its ad name. */
public class AdConfig {
	public String mainClass;
	public String splash_pos_id;
	public String app_id;
	public String app_key;
}
