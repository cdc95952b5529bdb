/*
 * Sends account requests and manages the saved-account list. Every request goes through request,
 * which merges the common parameters with the caller's pairs and turns the reply into an
 * ApiResponse. Both request and the saved-account methods use BaseAnchorImpl.sAppContext, which
 * must be set before any of them runs. Saved accounts are stored as JSON array text in
 * preferences: savedAccounts reads it fresh on every call, and saveAccount and deleteAccount write
 * it back whole. onRegisterSuccess links the two halves after a successful login or registration.
 */
package com.ralvinex.account;

import android.content.Context;

import com.luy.event.Event;
import com.luy.event.EventBus;
import com.luy.event.EventEnum;
import com.ralvinex.bean.Account;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.HttpUtils;
import com.ralvinex.net.JsonUtils;
import com.ralvinex.net.ResponseCallback;
import com.ralvinex.utils.AccountFileUtils;
import com.ralvinex.utils.BaseAnchorImpl;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;
import com.xy.xypay.bean.LoginResult;
import com.xy.xypay.utils.XYPaySDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号相关的服务器请求与本地保存的账号。请求在后台线程执行，应答在主线程交给 ResponseCallback。
 */
public class AccountManager {
	private static final AccountManager instance = new AccountManager();

	public static AccountManager getInstance() {
		return instance;
	}

	/**
	 * sendLoginLog and sendHotActivation ignore their Context parameter and also go through this
	 * field; sendUseEncrypt uses its own parameter only inside its callback.
	 */
	private static Context context() {
		return BaseAnchorImpl.sAppContext;
	}

	/**
	 * 发送请求：公共参数加上成对的 keyValues，应答在主线程交给 callback。
	 */
	static void request(final ApiEvent event, final ResponseCallback callback, String... keyValues) {
		final Context context = context();
		Map<String, String> params = HttpUtils.commonParams(context);
		// Pairs are added in order, so ("phone", p, "code", c) adds two entries; a trailing key
		// without a value is ignored, and a key already among the common parameters is
		// overwritten.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		HttpUtils.postAsync(HttpUtils.getServerUrl(context) + event.path(), params, new HttpUtils.Callback() {
			@Override
			public void onResponse(String body) {
				ApiResponse response;
				try {
					// A body that is not a JSON object, a null body included, falls into the catch
					// and becomes code -1 with the net-failure text. A missing "code" also gives
					// -1, and a missing "data" becomes "", so getData() is not null.
					JSONObject obj = new JSONObject(body);
					response = new ApiResponse(obj.optInt("code", -1), obj.optString("msg"),
							obj.has("data") ? obj.get("data") : "");
				} catch (Exception e) {
					response = new ApiResponse(-1, context.getString(ResourceUtils.getResId(context,
							"string", "net_failure_tip")), "");
				}
				// A null callback, as in sendLoginLog, means the reply is parsed and then dropped.
				if (callback != null) {
					callback.onSuccess(event, response);
				}
			}
		});
	}

	public void login(ResponseCallback callback, String account, String pwd) {
		request(ApiEvent.EVENT_LOGIN, callback, "username", account, "password", pwd);
	}

	/**
	 * 本设备注册过的账号名
	 */
	public void getUnameByEquip(ResponseCallback callback) {
		request(ApiEvent.EVENT_GET_UNAME_BY_EQUIP, callback);
	}

	public void getAccountInfo(ResponseCallback callback) {
		request(ApiEvent.EVENT_GET_ACCOUNT_INFO, callback);
	}

	public void getForumStatus(ResponseCallback callback) {
		request(ApiEvent.EVENT_GET_FORUM_STATUS, callback);
	}

	public void requestForumStatus(ResponseCallback callback) {
		// Sends the same request as getForumStatus.
		getForumStatus(callback);
	}

	public void changeNick(ResponseCallback callback, String nick) {
		request(ApiEvent.EVENT_CHANGE_NICK, callback, "nick", nick);
	}

	/**
	 * 服务器给出的一键注册账号和密码
	 */
	public void getOneKeyAccount(ResponseCallback callback) {
		request(ApiEvent.EVENT_ONE_KEY_ACCOUNT, callback);
	}

	public void oneKeyRegister(ResponseCallback callback, String account, String pwd) {
		request(ApiEvent.EVENT_ONE_KEY_REGISTER, callback, "username", account, "password", pwd);
	}

	public void getRegisterCode(ResponseCallback callback, String phone) {
		request(ApiEvent.EVENT_GET_REGISTER_CODE, callback, "phone", phone);
	}

	public void phoneRegister(ResponseCallback callback, String phone, String code, String pwd) {
		request(ApiEvent.EVENT_PHONE_REGISTER, callback, "phone", phone, "code", code, "password", pwd);
	}

	public void getFindPwdCode(ResponseCallback callback, String phone) {
		request(ApiEvent.EVENT_GET_FIND_PWD_CODE, callback, "phone", phone);
	}

	public void findPwd(ResponseCallback callback, String phone, String code, String pwd) {
		request(ApiEvent.EVENT_FIND_PWD, callback, "phone", phone, "code", code, "password", pwd);
	}

	public void changePwd(ResponseCallback callback, String oldPwd, String newPwd) {
		request(ApiEvent.EVENT_CHANGE_PWD, callback, "old_password", oldPwd, "password", newPwd);
	}

	public void getBindCode(ResponseCallback callback, String phone) {
		request(ApiEvent.EVENT_GET_BIND_CODE, callback, "phone", phone);
	}

	public void bindPhone(ResponseCallback callback, String phone, String code) {
		request(ApiEvent.EVENT_BIND_PHONE, callback, "phone", phone, "code", code);
	}

	public void realName(ResponseCallback callback, String name, String idCard) {
		request(ApiEvent.EVENT_REAL_NAME, callback, "name", name, "id_card", idCard);
	}

	/**
	 * 检查更新，应答中带有 SDK 开关
	 */
	public void sendUpgrade() {
		request(ApiEvent.EVENT_UPGRADE, new ResponseCallback() {
			@Override
			public void onSuccess(ApiEvent event, Object response) {
				ApiResponse apiResponse = (ApiResponse) response;
				// Only code 0 stores the data text as the switch settings; an absent "data" was
				// turned into "" by request.
				if (apiResponse.getCode() == 0) {
					PreferenceUtils.setSwitches(context(), apiResponse.getData().toString());
				}
			}
		}, "version", BaseAnchorImpl.VERSION_NAME);
	}

	public void sendLoginLog(Context context) {
		request(ApiEvent.EVENT_LOGIN_LOG, null);
	}

	public void sendCreateRole(String roleId, String serverId, String roleName) {
		request(ApiEvent.EVENT_CREATE_ROLE, null, "role_id", roleId, "server_id", serverId,
				"role_name", roleName);
	}

	public void sendHotActivation(Context context, String key) {
		request(ApiEvent.EVENT_HOT_ACTIVATION, null, "key", key);
	}

	public void sendUseEncrypt(final Context context) {
		request(ApiEvent.EVENT_USE_ENCRYPT, new ResponseCallback() {
			@Override
			public void onSuccess(ApiEvent event, Object response) {
				if (((ApiResponse) response).getCode() == 0) {
					PreferenceUtils.setUseEncryptSent(context, true);
				}
			}
		});
	}

	private static JSONArray savedAccounts() {
		try {
			String text = PreferenceUtils.getAccounts(context());
			// Empty text means nothing is saved yet; text that does not parse is treated as an
			// empty list, and the next saveAccount overwrites it.
			return text.equals("") ? new JSONArray() : new JSONArray(text);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	/**
	 * 保存的账号，按保存顺序
	 */
	public Map<String, Account> getAccounts() {
		Map<String, Account> result = new LinkedHashMap<String, Account>();
		JSONArray array = savedAccounts();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			// Keyed by name. If two entries share a name, the later one's values win but the key
			// keeps the position of the first, because re-putting a key does not reorder a
			// LinkedHashMap.
			result.put(obj.optString("name"), new Account(obj.optString("uid"), obj.optString("phone"),
					obj.optString("pass"), obj.optString("token"), obj.optString("name")));
		}
		return result;
	}

	public List<String> getAccountNames() {
		return new ArrayList<String>(getAccounts().keySet());
	}

	/**
	 * 保存账号到设置和账号文件，同名账号就地更新
	 */
	public void saveAccount(Account account) {
		JSONArray array = savedAccounts();
		// The default index is the array length, so a new name is appended. Example: with three
		// saved accounts, a name matching index 1 replaces entry 1, and an unknown name goes to
		// index 3. The loop runs to the end, so with duplicate names the last match is the one
		// updated.
		int index = array.length();
		for (int i = 0; i < array.length(); i++) {
			if (array.optJSONObject(i).optString("name").equals(account.getName())) {
				index = i;
			}
		}
		try {
			JSONObject obj = new JSONObject();
			obj.put("uid", account.getUid());
			obj.put("phone", account.getPhone());
			obj.put("pass", account.getPass());
			obj.put("token", account.getToken());
			obj.put("name", account.getName());
			array.put(index, obj);
		} catch (JSONException e) {
		}
		PreferenceUtils.setAccounts(context(), array.toString());
		// The account is also written to the account file, separate from the preference copy.
		AccountFileUtils.saveAccountToFile(account);
	}

	/**
	 * 从保存的账号和账号文件中删除
	 */
	public void deleteAccount(String accountName) {
		JSONArray array = savedAccounts();
		JSONArray rest = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			// Every entry with that name is removed, and the others keep their order.
			if (!array.optJSONObject(i).optString("name").equals(accountName)) {
				rest.put(array.optJSONObject(i));
			}
		}
		PreferenceUtils.setAccounts(context(), rest.toString());
		AccountFileUtils.delAccounts(accountName);
	}

	/**
	 * 登录或注册成功：保存登录状态和账号，通知游戏，显示悬浮窗并关闭登录界面。
	 */
	public void onRegisterSuccess(ApiResponse response, String pwd, String account) {
		Context context = context();
		// The data text must hold uid, token and phone; id_card and nick are read as well.
		String data = response.getData().toString();
		String uid = JsonUtils.getString(data, "uid");
		String token = JsonUtils.getString(data, "token");
		String phone = JsonUtils.getString(data, "phone");
		PreferenceUtils.setUid(context, uid);
		PreferenceUtils.setToken(context, token);
		PreferenceUtils.setUserName(context, account);
		PreferenceUtils.setPhone(context, phone);
		PreferenceUtils.setIdCard(context, JsonUtils.getInt(data, "id_card"));
		PreferenceUtils.setNick(context, JsonUtils.getString(data, "nick"));
		// Stored as account + "&#&" + pwd, for example "user1&#&pw1".
		PreferenceUtils.setLastUserLogin(context, account + "&#&" + pwd);
		saveAccount(new Account(uid, phone, pwd, token, account));
		// The login flags are set before the event is posted and the login callback runs, so both
		// of them see the logged-in state.
		BaseAnchorImpl.sIsLoginSuccess = true;
		BaseAnchorImpl.mPhone = phone;
		EventBus.getDefault().post(Event.CreateEvent(EventEnum.LOGIN_SUCCESS));
		if (BaseAnchorImpl.loginCallback != null) {
			LoginResult loginResult = new LoginResult();
			loginResult.setCode(1001);
			loginResult.setMessage("登录成功");
			loginResult.setOpenUid(uid);
			// The account counts as phone-bound when the returned phone is not empty.
			loginResult.setBindPhone(!phone.equals(""));
			BaseAnchorImpl.loginCallback.onLogin(loginResult);
		}
		XYPaySDK.showFloatWindow(context);
	}
}
