/*
 * These are game-side callbacks registered with SJSDK.setSDKListener. SJSDK drops results while
 * none is set.
 */
package com.mirorix.sj.platform;

/**
 * What a game hears back from SJSDK: a result code and its message.
 */
public interface SJSDKListener {

	void onInitResult(int code, String msg);

	void onLoginResult(int code, String msg);

	void onPayResult(int code, String msg);
}
