/*
 * Forwards Application lifecycle events to the SJSDK singleton, each after the superclass call.
 * attachBaseContext initializes Log before passing the base context to SJSDK, and onTerminate
 * shuts SJSDK down before destroying Log, so logging is available for the SDK's whole lifetime.
 */
package com.mirorix.sj.platform;

import android.content.Context;
import android.content.res.Configuration;

import com.mirorix.sj.log.Log;

import fly.fish.asdk.MyApplication;

/**
 * 类 描 述：SDK Application实现导出类
 */
public class SJApplication extends MyApplication{


	@Override
	public void onCreate() {
		super.onCreate();
		SJSDK.getInstance().onAppCreate(this);
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Log.init(base);
		SJSDK.getInstance().onAppAttachBaseContext(this,base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SJSDK.getInstance().onAppConfigurationChanged(this,newConfig);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		SJSDK.getInstance().onTerminate();
		Log.destory();
	}
}
