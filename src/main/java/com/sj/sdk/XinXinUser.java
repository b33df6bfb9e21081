/*
 * Implements the SJ user adapter by passing each call to the XinXinSDK singleton along with the
 * Activity given at construction. Constructing it starts SDK initialization and lifecycle
 * forwarding for that activity.
 */
package com.sj.sdk;

import android.app.Activity;

import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.callinterfaceimpl.SJUserAdapter;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.utils.Util;

public class XinXinUser extends SJUserAdapter {

	/**
	 * isSupportMethod checks a name against these four entries through Util.contain.
	 */
	private String[] supportedMethods = new String[] { "login", "logout",
			"switchLogin", "submitExtraData" };
	private Activity context;

	public XinXinUser(Activity context) {
		this.context = context;
		Log.e("XinXinUser", "XinXinUser-=---KKUser_context" + context);
		// Runs initSDK and registers the lifecycle callbacks, so each new instance initializes the
		// SDK again.
		XinXinSDK.getInstance().initCallbackForUser(context);
	}

	@Override
	public void login() {
		XinXinSDK.getInstance().login(context);
	}

	@Override
	public void logout() {
		XinXinSDK.getInstance().logout(context);
	}

	@Override
	public void switchLogin() {
		XinXinSDK.getInstance().switchLogin();
	}

	@Override
	public void submitExtraData(SJUserExtraData data) {
		XinXinSDK.getInstance().submitGameData(data, context);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Util.contain(supportedMethods, methodName);
	}

}
