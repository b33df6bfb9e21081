/*
 * Runs one scripted session as a single Robolectric test. It prints each listener callback and
 * streams ShadowLog to stdout, so SDK log lines appear between the game's lines in call order.
 * Nothing is asserted; the printed trace is the result.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.platform.SJSDKListener;
import com.sj.sdk.XinXinSDK;
import com.sj.sdk.XinXinUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * A game's part, started by the README's start command: Robolectric boots SJApplication, then
 * this inits, logs in, submits a role, pays once and presses back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() {
		// This must be set before any SDK call, or earlier log lines never reach stdout.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SJSDK.getInstance().setSDKListener(new SJSDKListener() {
			public void onInitResult(int code, String msg) { System.out.println("GAME init: " + code + " " + msg); }
			public void onLoginResult(int code, String msg) { System.out.println("GAME login: " + code + " " + msg); }
			public void onPayResult(int code, String msg) { System.out.println("GAME pay: " + code + " " + msg); }
		});
		XinXinUser user = new XinXinUser(activity);
		// Idling lets init finish before onResume and login run.
		shadowOf(Looper.getMainLooper()).idle();
		SJSDK.getInstance().onResume();
		user.login();
		// A second idle delivers the login result before the role is submitted.
		shadowOf(Looper.getMainLooper()).idle();

		SJUserExtraData role = new SJUserExtraData();
		role.setDataType(3);
		role.setRoleID("10001");
		role.setRoleName("hero");
		role.setRoleLevel("1");
		role.setServerID(1);
		role.setServerName("S1");
		user.submitExtraData(role);

		SJPayParams order = new SJPayParams();
		order.setPrice(600);
		// A timestamp suffix gives each run a fresh orderID.
		order.setOrderID("order-" + System.currentTimeMillis());
		order.setProductName("60 gems");
		// OutFace.paid is never set here, so this pay is expected to report a failure, which the
		// tests see as code 13.
		XinXinSDK.getInstance().pay(order, activity);

		SJSDK.getInstance().onBackPressed();
		// The confirmation dialog is left open; only its title is printed.
		System.out.println("GAME back press shows: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
