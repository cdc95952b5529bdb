/*
 * Connects the Lua game scripts to the XY login and payment SDK. Lua calls login, switchAccount or
 * pay with a Lua function handle. Each SDK call is posted to the UI thread of the activity stored
 * by initPlatform or setCurrentActivity. The SDK callback answers through recallLua, which queues
 * the Lua call onto the Cocos2d-x GL thread. Events that have no handle, such as an SDK logout or
 * a CALL_QUIT message on handler, reach the global Lua function floatSwitchAccount through
 * javaCallLuaFunc instead.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ralvinex.utils.PreferenceUtils;
import com.xy.xypay.bean.LoginResult;
import com.xy.xypay.bean.LogoutResult;
import com.xy.xypay.bean.PayArgsCheckResult;
import com.xy.xypay.bean.XPayArg;
import com.xy.xypay.inters.XYLoginCallback;
import com.xy.xypay.inters.XYLogoutCallback;
import com.xy.xypay.inters.XYPayCallback;
import com.xy.xypay.utils.XYPaySDK;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformKaiying {
	private static final String TAG = "JNI_GameSdk";
	/**
	 * Message code that handler turns into a floatSwitchAccount call to Lua.
	 */
	private static final int CALL_QUIT = 0x01;
	/**
	 * Set by initPlatform or setCurrentActivity, and used by every method that shows UI or calls
	 * the SDK, so it must be set before any of them runs.
	 */
	private static Activity _gameActivity = null;
	/**
	 * A single shared slot: login, switchAccount and pay each overwrite it, and recallLua always
	 * answers whichever handle was set last, so each of them sets its own handle again just before
	 * it answers.
	 */
	private static int _luaFunc = 0;

	public static void setLuaFunc(int luaFunc) {
		Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
		_luaFunc = luaFunc;
	}

	/**
	 * Carries its own copy of the handle and the data, so the target is fixed when recallLua runs,
	 * not when the GL thread later gets to it.
	 */
	static private class LuaRunnable implements Runnable {
		public int luaFunc;
		public String data;

		public LuaRunnable(int luaFunc, String data) {
			this.luaFunc = luaFunc;
			this.data = data;
		}

		@Override
		public void run() {
			try {
				Log.e(TAG, "recallLua calling...luaFunc=" + luaFunc + ";data=" + data);
				// Calls the Lua function with the string, then releases the handle, so a handle
				// answers once and each request needs a handle of its own.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage(), e);
			}

		}
	}

	public static void recallLua(String data) {
		// Takes the value of _luaFunc now; a later setLuaFunc cannot redirect this answer.
		LuaRunnable r = new LuaRunnable(_luaFunc, data);
		// Lua runs on the GL thread, so the call is queued there instead of being made from the UI
		// thread or the SDK's thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
	}

	/**
	 * Calls a global Lua function by name rather than through a stored handle, so it needs no
	 * setLuaFunc and releases nothing; it is also queued on the GL thread.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName,
			final String value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName="
							+ luaFunctionName + ";value=" + value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	public static void changeAccountTip() {
		// The dialog can't be cancelled, so only its button closes it, and that button sends Lua
		// floatSwitchAccount; since it builds UI it must run on the UI thread.
		AlertDialog.Builder ab = new AlertDialog.Builder(_gameActivity);
		ab.setMessage("请重新登录游戏！");
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				javaCallLuaFunc("floatSwitchAccount", "");
			}
		});
		ab.setCancelable(false);
		ab.show();

	}

	/**
	 * Finishes the activity and then ends the whole process; nothing after System.exit runs.
	 */
	public static void destroyGame() {
		_gameActivity.finish();
		System.exit(0);
	}

	public static Activity getGameActivity() {
		return _gameActivity;
	}

	public static void initPlatform(Activity gameActivity) {
		_gameActivity = gameActivity;

		try {
			Log.e(TAG, "setLuaFunc calling...luaFunc=" + 111);

			// Hands handler to the SDK; a failure is only logged, and the activity stays stored.
			XYPaySDK.setHandler(handler);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}

	}

	/**
	 * Only swaps the activity that later calls use; handler is not registered again.
	 */
	public static void setCurrentActivity(Activity gameActivity) {
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
	}

	public static void login(final int luaFunc) {
		Log.e(TAG, "login calling...");
		// The SDK is driven from the UI thread; luaFunc is final so the callback can set it again
		// before answering.
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {

					Log.e(TAG, "login run calling...");
					// The handle is stored on the UI thread, and stored again before the answer
					// below, since a pay or switchAccount may overwrite it meanwhile.
					PlatformKaiying.setLuaFunc(luaFunc);
					XYPaySDK.login(_gameActivity, new XYLoginCallback() {

						@Override
						public void onLogin(LoginResult loginResult) {

							// Code 1001 reaches Lua as "success|<openUid>|<token>". Any other code
							// ends the login too: after its toast Lua hears "fail|<code>".
							if (loginResult.getCode() == 1001) {
								Toast.makeText(_gameActivity,
										"登录成功:" + loginResult.isBindPhone(), Toast.LENGTH_LONG)
										.show();

								Log.e(TAG, "loginResult" + loginResult.getCode() + ";" + loginResult.getMessage()
										+ ";" + loginResult.getOpenUid());

								// The open uid comes from the result, but the token is read from
								// PreferenceUtils; for example, uid "u1" and stored token "t9"
								// give "success|u1|t9".
								String ret = "success|" + loginResult.getOpenUid() + "|" + PreferenceUtils.getToken(_gameActivity);
								PlatformKaiying.setLuaFunc(luaFunc);
								PlatformKaiying.recallLua(ret);
							} else if (loginResult.getCode() == 1000) {
								Toast.makeText(_gameActivity, "APP_ID未在AndroidManifest.xml中配置",
										Toast.LENGTH_LONG).show();
							} else if (loginResult.getCode() == 1002) {
								Toast.makeText(_gameActivity, "登录失败",
										Toast.LENGTH_LONG).show();
							} else if (loginResult.getCode() == 1003) {
								Toast.makeText(_gameActivity, "登录取消",
										Toast.LENGTH_LONG).show();

							}
							if (loginResult.getCode() != 1001) {
								PlatformKaiying.setLuaFunc(luaFunc);
								PlatformKaiying.recallLua("fail|" + loginResult.getCode());
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Same flow and answer strings as login, through the SDK's account change; for example, code
	 * 1003 shows its cancel toast and then answers "fail|1003".
	 */
	public static void switchAccount(final int luaFunc) {
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {

					Log.e(TAG, "switchAccount run calling...");
					PlatformKaiying.setLuaFunc(luaFunc);
					XYPaySDK.changAccount(_gameActivity, new XYLoginCallback() {

						@Override
						public void onLogin(LoginResult loginResult) {

							if (loginResult.getCode() == 1001) {
								Toast.makeText(_gameActivity,
										"登录成功:" + loginResult.isBindPhone(), Toast.LENGTH_LONG)
										.show();

								Log.e(TAG, "loginResult" + loginResult.getCode() + ";"
										+ loginResult.getMessage() + ";" + loginResult.getOpenUid());

								String ret = "success|" + loginResult.getOpenUid() + "|"
										+ PreferenceUtils.getToken(_gameActivity);
								PlatformKaiying.setLuaFunc(luaFunc);
								PlatformKaiying.recallLua(ret);
							} else if (loginResult.getCode() == 1000) {
								Toast.makeText(_gameActivity, "APP_ID未在AndroidManifest.xml中配置",
										Toast.LENGTH_LONG).show();
							} else if (loginResult.getCode() == 1002) {
								Toast.makeText(_gameActivity, "登录失败",
										Toast.LENGTH_LONG).show();
							} else if (loginResult.getCode() == 1003) {
								Toast.makeText(_gameActivity, "登录取消",
										Toast.LENGTH_LONG).show();

							}
							if (loginResult.getCode() != 1001) {
								PlatformKaiying.setLuaFunc(luaFunc);
								PlatformKaiying.recallLua("fail|" + loginResult.getCode());
							}
						}

					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}

	/**
	 * The string is only logged; the result reaches Lua by name through floatSwitchAccount, not
	 * through a handle.
	 */
	public static void logout(String luaFunc) {
		Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "logout run calling...");
					XYPaySDK.logout(_gameActivity, new XYLogoutCallback() {

						@Override
						public void onLogout(LogoutResult logoutResult) {
							// Only code 1001 tells Lua to switch account; 1002 only shows a toast,
							// and any other code is ignored.
							switch (logoutResult.getCode()) {
								case 1002:
									// 进入论坛

									Toast.makeText(_gameActivity, "进入论坛", Toast.LENGTH_LONG)
											.show();
									break;
								case 1001:
									// 退出游戏
									Toast.makeText(_gameActivity, "退出游戏", Toast.LENGTH_LONG)
											.show();
									javaCallLuaFunc("floatSwitchAccount", "");
									break;
								default:
									break;

							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}

	public static void pay(final int luaFunc, final String orderId, final int money, final String productName, final String roleId, final String roleName, final String serverId,
						   final String serverName, final String lv, final String vip, final String payUrl) {
		Log.e(TAG, "pay calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "pay run calling..." + payUrl);
					PlatformKaiying.setLuaFunc(luaFunc);
					XPayArg parg = new XPayArg();
					parg.APP_USER_ID = roleId;
					parg.NOTIFY_URI = payUrl;
					// money is in whole units: 6 gives AMOUNT "6.00" and PRODUCT_ID "6", so the
					// product id follows the price.
					parg.AMOUNT = money + ".00";
					// Fixed extra fields, the same on every order.
					parg.APP_EXT1 = "ex1";
					parg.APP_EXT2 = "ex2";
					// The app name comes from PlatformConfig, while PRODUCT_NAME below is the item
					// name passed by Lua.
					parg.APP_NAME = PlatformConfig.productName;
					parg.APP_ORDER_ID = orderId;
					parg.APP_USER_NAME = roleName;
					parg.PRODUCT_ID = money + "";
					// The open uid is read from PreferenceUtils rather than passed by Lua.
					parg.OPEN_UID = PreferenceUtils.getUid(_gameActivity);
					parg.SID = serverId;
					parg.PRODUCT_NAME = productName;

					XYPaySDK.pay(_gameActivity, parg, new XYPayCallback() {

						@Override
						public void onPayFinished(int status) {
						}

						@Override
						public void onStart(PayArgsCheckResult result) {
							// Lua hears back only from this argument check. Code 0 answers
							// "success". Each listed error code shows its toast, and no error
							// code, listed or not, answers Lua, so the Lua side gets no reply for
							// a rejected order.
							switch (result.getCode()) {
								case 1003:
									// app_id无效,请检查AndroidManifest.xml文件

									Toast.makeText(_gameActivity,
											"app_id无效,请检查AndroidManifest.xml文件",
											Toast.LENGTH_LONG).show();
									break;
								case 1005:
									// 订单号无效
									Toast.makeText(_gameActivity, "订单号无效",
											Toast.LENGTH_LONG).show();
									break;
								case 1002:
									// 金额无效
									Toast.makeText(_gameActivity, "金额无效",
											Toast.LENGTH_LONG).show();
									break;
								case 1004:
									// 应用名称无效
									Toast.makeText(_gameActivity, "应用名称无效",
											Toast.LENGTH_LONG).show();
									break;
								case 1006:
									// 用户编号(角色)为空
									Toast.makeText(_gameActivity, "用户编号(角色)为空",
											Toast.LENGTH_LONG).show();
									break;
								case 1007:
									// 角色名为空
									Toast.makeText(_gameActivity, "角色名为空",
											Toast.LENGTH_LONG).show();
									break;
								case 1012:
									// 未登录或APP_KEY无效

									Toast.makeText(_gameActivity, "未登录或APP_KEY无效",
											Toast.LENGTH_LONG).show();

									break;
								case 1010:
									// 产品号为空
									Toast.makeText(_gameActivity, "产品号为空",
											Toast.LENGTH_LONG).show();
									break;
								case 1011:
									// 产品名称为空
									Toast.makeText(_gameActivity, "产品名称为空",
											Toast.LENGTH_LONG).show();
									break;
								case 1008:
									// 通知服务器地址为空
									Toast.makeText(_gameActivity, "通知服务器地址为空",
											Toast.LENGTH_LONG).show();
									break;
								case 1009:
									// 用户open_uid为空
									Toast.makeText(_gameActivity, "用户open_uid为空",
											Toast.LENGTH_LONG).show();
									break;
								case 8888:
									// 未调用XYPaySDK.init()方法.
									Toast.makeText(_gameActivity, "未调用XYPaySDK.init()方法.",
											Toast.LENGTH_LONG).show();
									break;
								case 1001:
									// 支付回调函数未配置
									Toast.makeText(_gameActivity, "支付回调函数未配置",
											Toast.LENGTH_LONG).show();
									break;
								case 1000:
									// 支付参数未配置
									Toast.makeText(_gameActivity, "支付参数未配置", Toast.LENGTH_LONG)
											.show();
									break;
								case 0:
									// The handle is set again because another request may have
									// replaced the shared slot while the SDK checked the order.
									PlatformKaiying.setLuaFunc(luaFunc);
									PlatformKaiying.recallLua("success");
									break;
								default:
									break;

							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}

	/**
	 * Runs the same SDK logout and result handling as logout; luaFunc is only logged, and a 1001
	 * result reaches Lua by name.
	 */
	public static void exitGame(int luaFunc) {
		Log.e(TAG, "exit calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "exitGame run calling...");
					XYPaySDK.logout(_gameActivity, new XYLogoutCallback() {

						@Override
						public void onLogout(LogoutResult logoutResult) {
							switch (logoutResult.getCode()) {
								case 1002:
									// 进入论坛

									Toast.makeText(_gameActivity, "进入论坛", Toast.LENGTH_LONG)
											.show();
									break;
								case 1001:
									// 退出游戏
									Toast.makeText(_gameActivity, "退出游戏", Toast.LENGTH_LONG)
											.show();
									javaCallLuaFunc("floatSwitchAccount", "");
									break;
								default:
									break;

							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}

	/**
	 * Lifecycle hooks with empty bodies; calling them has no effect.
	 */
	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onDestroy() {
	}

	/**
	 * Only "createRole" reaches the SDK; other actions do nothing. action must not be null, since
	 * equals is called on it.
	 */
	public static void submitLoginInfo(final String action,
									   final String roleId, final String roleName, final String serverId,
									   final String serverName, final String lv, final String vip) {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (action.equals("loginSuccess")) {
					} else if (action.equals("createRole")) {// 创建角色
						// The SDK takes role id, server id, then role name, which is not the order
						// of this method's parameters.
						XYPaySDK.createRole(roleId, serverId, roleName);
						Toast.makeText(_gameActivity, "创角", Toast.LENGTH_LONG)
								.show();
					} else if (action.equals("levelUp")) {// 等级提升
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	 /**
	  * Created when the class loads and given to the SDK by initPlatform; only CALL_QUIT does
	  * anything.
	  */
	 public static Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(final Message msg) {
			switch (msg.what) {
				case CALL_QUIT:
					PlatformKaiying.javaCallLuaFunc("floatSwitchAccount", "");
					break;

				default:
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well, and for a plain
			// Handler that does nothing.
			return false;
		}
	});

}
