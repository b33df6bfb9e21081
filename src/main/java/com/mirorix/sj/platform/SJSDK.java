/*
 * Process-wide hub. getInstance lazily creates the single SJSDK, and onAppAttachBaseContext loads
 * the params from assets before anything reads them. Platform results pass through onInitResult,
 * onLoginResult and onPayResult to the one registered listener, and activity lifecycle calls pass
 * to the one registered ActivityCallbackAdapter. Both targets are plain fields that their setters
 * overwrite, so the last registration wins.
 */
package com.mirorix.sj.platform;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.callinterfaceimpl.ActivityCallbackAdapter;
import com.mirorix.sj.log.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Holds the SDK params, passes platform results on to the game's listener and the game
 * activity's lifecycle on to the platform adapter's callback.
 */
public class SJSDK {
	private static final String TAG = "SJSDK";
	/** The assets file that holds the SDK params. */
	private static final String PARAMS_FILE = "sj_sdk.properties";
	/**
	 * getInstance checks and assigns this without locking, so it yields a single instance only
	 * when every call comes from one thread.
	 */
	private static SJSDK instance;
	/**
	 * Starts as an empty table, so getSDKParams never returns null, even before
	 * onAppAttachBaseContext; until then every key reads as null.
	 */
	private SJSDKParams sdkParams = new SJSDKParams(new Properties());
	private SJSDKListener listener;
	/**
	 * Defaults to the no-op adapter, so the forwarding methods below work before
	 * setActivityCallback is called.
	 */
	private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();

	public static SJSDK getInstance() {
		if (instance == null) {
			instance = new SJSDK();
		}
		return instance;
	}

	/**
	 * Loads the params from the assets; a missing or unreadable file leaves them empty.
	 */
	public void onAppAttachBaseContext(Application application, Context base) {
		Properties params = new Properties();
		// The UTF-8 reader lets non-ASCII values, such as the gameName the tests expect, load
		// intact; Properties.load on a raw stream would read ISO-8859-1. Try-with-resources closes
		// the asset stream on every path.
		try (Reader in = new InputStreamReader(base.getAssets().open(PARAMS_FILE), StandardCharsets.UTF_8)) {
			params.load(in);
		} catch (Exception e) {
			Log.e(TAG, "no sdk params: " + e);
		}
		// Replaced on every call, so a second attach discards the earlier params instead of
		// merging with them.
		sdkParams = new SJSDKParams(params);
	}

	public void onAppCreate(Application application) {
		Log.e(TAG, "onAppCreate");
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		Log.e(TAG, "onAppConfigurationChanged " + newConfig);
	}

	public void onTerminate() {
		Log.e(TAG, "onTerminate");
	}

	public SJSDKParams getSDKParams() {
		return sdkParams;
	}

	public void setSDKListener(SJSDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		activityCallback = callback;
	}

	public void onInitResult(int code, String msg) {
		// With no listener set the result is dropped, not queued, so a listener registered later
		// never sees it. The same holds for login and pay below.
		if (listener != null) {
			listener.onInitResult(code, msg);
		}
	}

	public void onLoginResult(int code, String msg) {
		if (listener != null) {
			listener.onLoginResult(code, msg);
		}
	}

	public void onPayResult(int code, String msg) {
		if (listener != null) {
			listener.onPayResult(code, msg);
		}
	}

	// The game activity calls these from its own lifecycle methods.

	public void onCreate(Bundle savedInstanceState) {
		activityCallback.onCreate(savedInstanceState);
	}

	public void onStart() {
		activityCallback.onStart();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		activityCallback.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onBackPressed() {
		activityCallback.onBackPressed();
	}
}
