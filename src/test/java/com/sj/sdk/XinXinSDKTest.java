/*
 * Robolectric tests that drive XinXinUser and XinXinSDK against OutFace and check what reaches the
 * game listener, the log and dialogs. setUp clears XinXinSDK's static instance by reflection and
 * resets OutFace.paid, so each test starts uninitialised and unpaid. It then records every
 * listener callback as "code msg" in results. SJSDK's own singleton is not reset; its listener is
 * simply replaced for each test. Tests that need a finished init call start, which idles the main
 * looper after building XinXinUser.
 */
package com.sj.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJApplication;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.platform.SJSDKListener;

import fly.fish.aidl.OutFace;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XinXinSDKTest {
	private final List<String> results = new ArrayList<>();
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Reflection is used because the field is private. Without this reset, an earlier test's
		// initialised SDK and its lastClickTime would carry into the next test.
		Field instance = XinXinSDK.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		OutFace.paid = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SJSDK.getInstance().setSDKListener(new SJSDKListener() {
			public void onInitResult(int code, String msg) { results.add(code + " " + msg); }
			public void onLoginResult(int code, String msg) { results.add(code + " " + msg); }
			public void onPayResult(int code, String msg) { results.add(code + " " + msg); }
		});
	}

	private XinXinUser start() {
		XinXinUser user = new XinXinUser(activity);
		// Runs whatever is queued on the main looper, so anything XinXinUser posted there has
		// finished before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
		return user;
	}

	private static List<String> messages(String tag) {
		List<String> list = new ArrayList<>();
		// ShadowLog keeps android.util.Log calls in the order they were made, so the returned list
		// preserves call order for one tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			list.add(item.msg);
		}
		return list;
	}

	private static SJPayParams order() {
		SJPayParams order = new SJPayParams();
		order.setPrice(600);
		order.setOrderID("order-1");
		return order;
	}

	@Test
	public void appStartLoadsParamsAndLogsUntilTerminate() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof SJApplication);
		assertEquals("YOUR_GAME_KEY", SJSDK.getInstance().getSDKParams().getString("gameKey"));
		assertEquals("以德服人", SJSDK.getInstance().getSDKParams().getString("gameName"));
		Log.e("game", "before");
		RuntimeEnvironment.getApplication().onTerminate();
		Log.e("game", "after");
		assertEquals(List.of("before"), messages("game"));
	}

	@Test
	public void initReportsSuccess() {
		start();
		assertEquals(List.of("1 onInitSuccess"), results);
	}

	@Test
	public void loginReportsSessionAndAccount() throws Exception {
		start().login();
		shadowOf(Looper.getMainLooper()).idle();
		// Entry 0 is the init line, so the login report is entry 1. A split limit of 2 cuts only
		// at the first space, so any spaces inside the JSON stay in the second part.
		String[] login = results.get(1).split(" ", 2);
		assertEquals("3", login[0]);
		JSONObject json = new JSONObject(login[1]);
		assertTrue(json.has("sessionid") && json.has("accountid"));
	}

	@Test
	public void loginBeforeInitStartsInit() {
		new XinXinUser(activity).login();
		assertEquals(List.of("1 onInitSuccess"), results);
		// Login before init is expected to start init, not sign in. A dialog must exist but must
		// not be left showing; getLatestDialog would be null otherwise, and isShowing would throw.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void logoutAndSwitchLoginReachXinXinSDK() {
		XinXinUser user = start();
		user.logout();
		user.switchLogin();
		// containsAll checks presence only, not the order of the two calls.
		assertTrue(messages("XinXinSDK").containsAll(List.of("logout", "switchLogin")));
	}

	@Test
	public void roleDataSendsSceneByTypeAndNothingForOthers() throws Exception {
		XinXinUser user = start();
		SJUserExtraData data = new SJUserExtraData();
		data.setRoleName("hero");
		data.setServerID(7);
		// Five types go in, and exactly four outInGame calls are expected. Their sceneValue must
		// read 0, 1, 2 and 3 in the order sent.
		for (int type : new int[] { 3, 2, 4, 5, 1 }) {
			data.setDataType(type);
			user.submitExtraData(data);
		}
		List<String> sent = new ArrayList<>();
		for (String msg : messages("OutFace")) {
			if (msg.startsWith("outInGame ")) {
				// The prefix "outInGame " is 9 letters plus a space, which is 10 characters, so
				// substring(10) leaves just the JSON.
				sent.add(msg.substring(10));
			}
		}
		assertEquals(4, sent.size());
		for (int i = 0; i < 4; i++) {
			JSONObject json = new JSONObject(sent.get(i));
			assertEquals(String.valueOf(i), json.getString("sceneValue"));
			assertEquals("hero", json.getString("playerName"));
			assertEquals("7", json.getString("serverId"));
		}
	}

	@Test
	public void payReportsUnpaidDropsRepeatsAndReportsPaid() {
		start();
		XinXinSDK sdk = XinXinSDK.getInstance();
		sdk.pay(order(), activity);
		sdk.pay(order(), activity);
		OutFace.paid = true;
		// The first pay reports 13 onPayFail, and the immediate second pay is expected to be
		// dropped. Moving lastClickTime back 3001 ms lets the third pay through, and with paid now
		// true it reports 12 onPaySuccess.
		sdk.lastClickTime -= 3001;
		sdk.pay(order(), activity);
		assertEquals(List.of("1 onInitSuccess", "13 onPayFail", "12 onPaySuccess"), results);
	}

	@Test
	public void payBeforeInitStartsInit() {
		new XinXinUser(activity);
		XinXinSDK.getInstance().pay(order(), activity);
		// Pay before init is expected to start init and to report no pay result.
		assertEquals(List.of("1 onInitSuccess"), results);
	}

	@Test
	public void lifecycleReachesOutFaceAndBackAsksBeforeQuitting() {
		start();
		SJSDK sj = SJSDK.getInstance();
		sj.onCreate(null);
		sj.onStart();
		sj.onRestart();
		sj.onResume();
		sj.onPause();
		sj.onStop();
		sj.onDestroy();
		sj.onNewIntent(new Intent());
		sj.onActivityResult(1, 0, null);
		sj.onBackPressed();
		// Back press is expected not to reach OutFace directly but to show a confirmation dialog.
		// The negative button must close it without finishing the activity.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing() || activity.isFinishing());
		// The log must hold exactly these nine calls in forwarding order, so the back press logs
		// nothing from OutFace, outQuit included.
		assertEquals(List.of("outOnCreate", "outOnStart", "outRestart", "outOnResume", "outOnPause", "outOnStop",
				"outDestroy", "outNewIntent", "outActivityResult"), messages("OutFace"));
	}

	@Test
	public void supportsTheFourListedMethodsOnly() {
		XinXinUser user = start();
		for (String method : new String[] { "login", "logout", "switchLogin", "submitExtraData" }) {
			assertTrue(user.isSupportMethod(method));
		}
		// pay is not a user method, so the adapter must report it unsupported.
		assertFalse(user.isSupportMethod("pay"));
	}
}
