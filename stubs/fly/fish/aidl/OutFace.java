// Stand-in for the outside sign-in and billing platform SDK, which can't be had here. It answers
// from what it is given; its billing answers unpaid unless a test sets paid.
package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class OutFace {
	private static OutFace instance;
	/** Billing answers unpaid; only tests set this to answer paid. */
	public static boolean paid;
	private boolean debug;
	private FlyFishSDK sdk;

	public interface FlyFishSDK {
		void initback(String status);

		void loginback(String sessionid, String accountid, String status, String customstring);

		void payback(String msg, String status, String sum, String chargetype, String customorderid,
				String customstring);

		void queryback(String status, String sum, String chargetype, String customstring);
	}

	public static OutFace getInstance(Context context) {
		if (instance == null) {
			instance = new OutFace();
		}
		return instance;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/** No launch check fails here, and the platform has no exit box of its own. */
	public void outInitLaunch(Activity activity, boolean landscape, CallBackListener listener) {
		listener.callback(0, false);
	}

	public void callBack(FlyFishSDK sdk, String gamekey) {
		this.sdk = sdk;
	}

	/** Status "0" when every credential is given, else "1". */
	public void init(String cpid, String gameid, String gamekey, String gamename) {
		boolean given = !TextUtils.isEmpty(cpid) && !TextUtils.isEmpty(gameid) && !TextUtils.isEmpty(gamekey)
				&& !TextUtils.isEmpty(gamename);
		sdk.initback(given ? "0" : "1");
	}

	/** A new session each sign-in, on an account made from the game key. */
	public void login(Activity activity, String customstring, String gamekey) {
		sdk.loginback(UUID.randomUUID().toString(), "fish" + Integer.toHexString(gamekey.hashCode()), "0",
				customstring);
	}

	public void pay(Activity activity, String orderid, String callbackurl, String price, String productname,
			String customstring, String gamekey) {
		sdk.payback(paid ? "paid" : "unpaid", paid ? "0" : "1", price, "stand-in", orderid, customstring);
	}

	public void outInGame(String json) {
		log("outInGame " + json);
	}

	public void outOnCreate(Activity activity) {
		log("outOnCreate");
	}

	public void outOnStart(Activity activity) {
		log("outOnStart");
	}

	public void outRestart(Activity activity) {
		log("outRestart");
	}

	public void outOnResume(Activity activity) {
		log("outOnResume");
	}

	public void outOnPause(Activity activity) {
		log("outOnPause");
	}

	public void outOnStop(Activity activity) {
		log("outOnStop");
	}

	public void outDestroy(Activity activity) {
		log("outDestroy");
	}

	public void outNewIntent(Activity activity, Intent intent) {
		log("outNewIntent");
	}

	public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		log("outActivityResult");
	}

	public void outQuit(Activity activity) {
		log("outQuit");
	}

	private void log(String msg) {
		if (debug) {
			Log.i("OutFace", msg);
		}
	}
}
