/*
 * Read-only view over a Properties table: getString returns the stored value, or null when the key
 * is absent.
 */
package com.mirorix.sj.bean;

import java.util.Properties;

/**
 * The SDK params a game ships in its assets.
 */
public class SJSDKParams {
	private final Properties params;

	public SJSDKParams(Properties params) {
		this.params = params;
	}

	public String getString(String key) {
		return params.getProperty(key);
	}
}
