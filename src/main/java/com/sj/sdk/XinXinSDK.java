/*
 * Bridges the SJ platform layer and the OutFace SDK: initSDK reads credentials from the SJSDK
 * params and launches OutFace, and its callbacks turn OutFace status strings into SJSDK result
 * codes. The isinit flag, set only by a "0" init callback, gates login and pay; when it is false,
 * both rerun out.init instead. The ProgressDialog shown by login is dismissed by the init or login
 * callback. initCallbackForUser runs initSDK, which assigns out, and then forwards Activity
 * lifecycle events to it.
 */
package com.sj.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.callinterfaceimpl.ActivityCallbackAdapter;
import com.mirorix.sj.platform.SJSDK;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

import org.json.JSONObject;

public class XinXinSDK {
	private static final String TAG = "XinXinSDK";
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static XinXinSDK instance;
	/**
	 * Assigned in initSDK; the lifecycle, login, pay and game-data methods all dereference it, so
	 * initSDK has to run first.
	 */
	private OutFace out;

	/**
	 * These defaults are overwritten in initSDK by the cpId, gameId, gameKey, gameName and
	 * payCallBackUrl SDK params.
	 */
	private String cpid = "YOUR_CP_ID";
	private String gameid = "YOUR_GAME_ID";
	private String gamekey = "YOUR_GAME_KEY";
	private String gamename = "以德服人";
	private String payCallBackUrl = "";
	
	/**
	 * Becomes true only when OutFace reports init status "0"; nothing in this class sets it back
	 * to false.
	 */
	private boolean isinit;
	/**
	 * Set by the launch callback; onBackPressed uses it to choose between out.outQuit and a local
	 * confirm dialog.
	 */
	private boolean hasExitBox;

	private XinXinSDK() {
	}

	public static XinXinSDK getInstance() {
		if (instance == null) {
			instance = new XinXinSDK();
			Log.e(TAG, "getInstance");
		}
		return instance;
	}

	public void initSDK(final Activity context) {
		Log.e(TAG, "sdk start init=---");
		SJSDKParams sdkParams = SJSDK.getInstance().getSDKParams();
		cpid = sdkParams.getString("cpId");
		gameid = sdkParams.getString("gameId");
		gamekey = sdkParams.getString("gameKey");
		gamename = sdkParams.getString("gameName");
		payCallBackUrl = sdkParams.getString("payCallBackUrl");
		Log.e(TAG, "SJSDKParams" + cpid + "---" + gameid + "---" + gamename);
		// Message 1 (re)initializes the platform SDK
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 1: {
					out.init(cpid, gameid, gamekey, gamename);
				}
					break;

				default:
					break;
				}
			}

		};
		OutFace.FlyFishSDK callback = new OutFace.FlyFishSDK() {

			@Override
			public void initback(String status) {
				System.out.println("initback ----> " + status);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				// Status "0" sets isinit and reports code 1 to SJSDK; any other status reports
				// code 2 and leaves isinit unchanged.
				if ("0".equals(status)) {
					isinit = true;
					Log.e(TAG, "onInitSuccess_arg0");
					SJSDK.getInstance().onInitResult(1, "onInitSuccess");
				} else {
					System.out.println("初始化失败");
					Log.e(TAG, "onInitFail_arg0" + status);
					SJSDK.getInstance().onInitResult(2, "onInitFail");
				}

			}

			@Override
			public void loginback(String sessionid, String accountid, String status, String customstring) {
				Log.e(TAG, "loginback ----> " + accountid + " = " + status + " = " + customstring);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				// "0" reports code 3 with a JSON string of the session and account ids; "2" posts
				// message 1 to rerun out.init and reports nothing to SJSDK; any other status shows
				// a toast and reports code 4.
				if ("0".equals(status)) {
					Log.e(TAG, "登陆成功");
					handler.sendEmptyMessage(0);
					String loginResult = encodeLoginResult(sessionid, accountid);
					SJSDK.getInstance().onLoginResult(3,  loginResult);
				} else if ("2".equals(status)) {
					Log.e(TAG, "登陆注销");
					handler.sendEmptyMessage(1);
				} else {
					Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
					Log.e(TAG, "kksdk fail login =---");
					SJSDK.getInstance().onLoginResult(4,
							"login failed reason is result null");
				}
			}

			@Override
			public void payback(String msg, String status, String sum, String chargetype, String customorderid, String customstring) {
				System.out.println("payback ----> " + msg + " = "
						+ status + " = " + sum + "=" + chargetype + " = " + customorderid + " = " + customstring);
				// On success the toast and code 12 are posted to the UI thread; on failure code 13
				// is reported on whatever thread delivered the callback.
				if ("0".equals(status)) {
					context.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
							Log.e(TAG, "onPaySuccess");
							SJSDK.getInstance().onPayResult(12, "onPaySuccess");
						}
					});
				} else {
					Log.e(TAG, "onPayFail");
					SJSDK.getInstance().onPayResult(13, "onPayFail");
				}
			}

			@Override
			public void queryback(String status, String sum, String chargetype,
									String customstring) {
				System.out.println("queryback ----> " + status + " = "
						+ sum + "=" + chargetype + " = " + customstring);
			}

		};
		out = OutFace.getInstance(context);
		out.setDebug(true);
		// Code 0 stores the exit-box flag and posts message 1, which then calls out.init; any
		// other code reports init failure (code 2) directly.
		out.outInitLaunch(context, false, new CallBackListener() {

			@Override
			public void callback(int code, boolean isHasExitBox) {
				if (code == 0) {
					hasExitBox = isHasExitBox;
					handler.sendEmptyMessage(1);
				} else {
					Log.e(TAG, "code" + code);
					SJSDK.getInstance().onInitResult(2, "onInitFail");
				}

			}
		});
		// The result callbacks are registered after outInitLaunch is called and before
		// outOnCreate.
		out.callBack(callback, gamekey);
		out.outOnCreate(context);
	}

	public void initCallbackForUser(final Activity context) {
		// initSDK runs first so that out is assigned before any of the lifecycle methods below
		// forward to it.
		initSDK(context);

		Log.e(TAG, "setActivityCallback=---activity" + context);
		SJSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				Log.e(TAG, "setActivityCallback=---");

				Log.e(TAG, "sdk start init=---");

			}

			public void onStart() {
				super.onStart();
				out.outOnStart(context);
			}

			public void onRestart() {
				super.onRestart();
				out.outRestart(context);
			}

			public void onResume() {
				super.onResume();
				out.outOnResume(context);
			}

			public void onPause() {
				super.onPause();
				out.outOnPause(context);
			}

			public void onStop() {
				super.onStop();
				out.outOnStop(context);
			}

			public void onDestroy() {
				super.onDestroy();
				out.outDestroy(context);
			}

			public void onNewIntent(Intent intent) {
				super.onNewIntent(intent);
				out.outNewIntent(context, intent);
			}

			public void onActivityResult(int requestCode, int resultCode,
										 Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				out.outActivityResult(context, requestCode, resultCode, data);
			}

			public void onBackPressed() {
				// With an SDK exit box, out.outQuit handles the exit. Otherwise a non-cancelable
				// dialog asks for confirmation, and confirming calls outQuit, finishes the
				// activity and ends the process with System.exit(0).
				if (hasExitBox) {
					out.outQuit(context);
				} else {
					AlertDialog.Builder builder=new AlertDialog.Builder(context);
					builder.setTitle("温馨提示");
					builder.setMessage("确定退出吗");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							out.outQuit(context);
							context.finish();
							System.exit(0);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setCancelable(false);
					builder.create().show();
				}

			}

		});
	}

	/**
	 * Builds {"sessionid":..., "accountid":...} for SJSDK.onLoginResult; if a put throws, the
	 * partly filled object is still returned.
	 */
	private String encodeLoginResult(String sessionid, String accountid) {
		JSONObject json = new JSONObject();

		try {

			json.put("sessionid", sessionid);
			json.put("accountid", accountid);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return json.toString();

	}

	/**
	 * Shared with the init and login callbacks, which dismiss it and set it to null; login creates
	 * a new one only when it is null.
	 */
	private ProgressDialog dialog = null;
	public void login(final Activity activity) {
		Log.e(TAG, "login");
		if (dialog == null) {
			dialog = new ProgressDialog(activity);
			dialog.setMessage("请求中...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
		}
		dialog.show();
		// When initialized, out.login is posted to the UI thread. Otherwise out.init is retried;
		// the resulting initback dismisses the dialog but does not start a login, so login has to
		// be called again.
		if (isinit) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					out.login(activity, "myself", gamekey);
				}
			});
		} else {
			out.init(cpid, gameid, gamekey, gamename);
		}
	}

	/**
	 * logout and switchLogin only write a log line.
	 */
	public void logout(Activity activity) {
		Log.e(TAG, "logout");
	}

	public void switchLogin() {
		Log.e(TAG, "switchLogin");
	}

	public void submitGameData(SJUserExtraData extraData, Activity activity) {
		Log.e(TAG, "submitGameData" + extraData.toString());
		int datatype = extraData.getDataType();
		Log.e(TAG, "datatype" + datatype);
		JSONObject json = new JSONObject();
		try {			
			
			// Each value is converted to a string by concatenation, so a null object becomes the
			// text "null".
			json.put("ingot",""+extraData.getMoneyNum());
			json.put("playerId",""+extraData.getRoleID());
			json.put("factionName",""+extraData.getPartyName());
			json.put("vipLevel",""+extraData.getVip());
			json.put("serverName",""+extraData.getServerName());
			json.put("playerLevel",""+extraData.getRoleLevel());
			json.put("serverId",""+extraData.getServerID());
			json.put("playerName",""+extraData.getRoleName());
			json.put("roleCTime",""+extraData.getRoleCreateTime());
			
			// The data type sets sceneValue as follows: 3→"0", 2→"1", 4→"2", 5→"3"; any other type
			// still builds the JSON but sends nothing.
			if (datatype == 2) {
				json.put("sceneValue","1");				
				out.outInGame(json.toString());
			} else if (datatype == 4) {
				json.put("sceneValue","2");
				out.outInGame(json.toString());
			} else if (datatype == 3) {
				json.put("sceneValue","0");
				out.outInGame(json.toString());
			} else if (datatype == 5) {
				json.put("sceneValue","3");
				out.outInGame(json.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pay(SJPayParams data, final Activity context) {
		if (data != null) {
			Log.e(TAG, "pay" + data.getPrice() + "---"
					+ data.getCurrencyType() + "---" + data.getServerId()+"------"+data.getProductDesc());
			// Drops a pay call that arrives within 3000 ms of the last accepted one. For example,
			// a call at 10000 is accepted, a call at 12000 is dropped and a call at 13001 is
			// accepted.
			if (isValidHits()) {
				// If not initialized, out.init is retried and no payment starts, so the caller has
				// to repeat the pay call. getOrderID is passed twice: once as a string and once
				// as-is.
				if (isinit) {
					out.pay(context, String.valueOf(data.getOrderID()),
							String.valueOf(payCallBackUrl),
							String.valueOf(data.getPrice()),
							data.getProductName(), data.getOrderID(), gamekey);
				} else {
					out.init(cpid, gameid, gamekey, gamename);
				}
			}
		}
	}
	/**
	 * Starts at 0, so the first call always passes, because the current time is far above 3000 ms.
	 */
	protected long lastClickTime;
	// Ignores repeated requests made within 3 seconds of the last accepted one
	protected boolean isValidHits(){
		boolean isValidHits=false;
		long currentClickTime=System.currentTimeMillis();
		// The comparison is strictly greater-than, so a call exactly 3000 ms later is still
		// rejected and does not move lastClickTime.
		if(currentClickTime-lastClickTime>3000){
			lastClickTime=currentClickTime;
			isValidHits=true;
		}	
		return isValidHits;
	}
}
