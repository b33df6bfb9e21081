/*
 * Contract for a platform's user side. Callers can ask isSupportMethod by name before calling; the
 * tests expect true for the four user calls and false for pay.
 */
package com.mirorix.sj.callinterfaceimpl;

import com.mirorix.sj.bean.SJUserExtraData;

/**
 * The user calls a platform adapter offers a game.
 */
public abstract class SJUserAdapter {

	public abstract void login();

	public abstract void logout();

	public abstract void switchLogin();

	public abstract void submitExtraData(SJUserExtraData data);

	public abstract boolean isSupportMethod(String methodName);
}
