/*
 * Builds the login screen inside a parent view, fills it with the last saved login, and offers a
 * dropdown of stored accounts. fillViewHolder inflates the layout and then calls initUI, which
 * wires the clicks and the account adapter. When no accounts are stored, initUI reads the local
 * account file and posts EQUIP to uiHandler, which asks the server for usernames linked to the
 * device. onSuccess merges that answer into sdAccountBean, saves every entry and posts UPDATE to
 * show the first one. The login click sends the typed credentials to AccountManager, and the
 * register and password buttons post EventBus events to switch screens.
 */
package com.ralvinex.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luy.event.Event;
import com.luy.event.EventBus;
import com.luy.event.EventEnum;
import com.ralvinex.adapter.AccountAdapter;
import com.ralvinex.adapter.AccountAdapterListener;
import com.ralvinex.account.AccountManager;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.bean.Account;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.ResponseCallback;
import com.ralvinex.utils.AccountFileUtils;
import com.ralvinex.utils.AccountsCallback;
import com.ralvinex.utils.NetworkUtils;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;
import com.ralvinex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XYLoginHolder extends XYLayoutHolder implements View.OnClickListener {

	/**
	 * Passed as the second argument to setAccountNames on every refresh of the dropdown adapter.
	 */
	private static final int SHOW_LIST_ITEM_POS = 1;
	/**
	 * Message code for uiHandler: msg.obj carries an Account whose username and password go into
	 * the two fields.
	 */
	private static final int UPDATE = 100;
	/**
	 * Message code for uiHandler that carries no object and starts the device-based username
	 * lookup.
	 */
	private static final int EQUIP = 200;
	/**
	 * 一键注册
	 */
	private Button mBtnOneKeyRegin;
	/**
	 * 手机注册
	 */
	private TextView mTvphonereg;
	private View mBtnPhoneRegin;
	/**
	 * 登录
	 */
	private Button mBtnLogin;
	/**
	 * 找回密码
	 */
	private TextView mTvForgetPwd;
	AutoCompleteTextView mEditAccount;
	EditText mEditPwd;
	ImageView mImgDrop;
	/**
	 * Shared by the drop icon click, the adapter's updateDrop callback, the item click and
	 * onSuccess. It decides whether the next toggle opens or closes the list, and so which arrow
	 * drawable the icon shows.
	 */
	boolean mIsShowDropDown = false;

	// 记录账号密码
	String account;
	/**
	 * Together with account, set on each login click so that onSuccess for EVENT_LOGIN can pass
	 * the same values to onRegisterSuccess.
	 */
	String pwd;
	AccountAdapter mArrayAdapteruser;
	/**
	 * Points at this holder once initUI runs, so the handler callback can hand it to
	 * getUnameByEquip.
	 */
	ResponseCallback responseCallback;
	/**
	 * Starts empty, so the merge in onSuccess still works when the local file yields nothing.
	 */
	List<Account> sdAccountBean = new ArrayList<Account>();

	public XYLoginHolder(Context context) {
		super(context);
	}

	@Override
	public void fillViewHolder(ViewGroup parentView) {
		mParentView = parentView;
		// Inflated with a null root, so the layout params given to addView below are the ones that
		// apply.
		mMyView = mInflater.inflate(
				ResourceUtils.getResId(getContext(), "layout", "xy_holder_login"),
				null);
		ViewGroup.LayoutParams rlParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mParentView.addView(mMyView, rlParams);
		// Must come after inflation, because initUI looks up every view inside mMyView.
		initUI();
	}

	@Override
	protected void initUI() {
		PreferenceUtils.setPhone(getContext(), "");
		responseCallback = this;
		AccountManager.getInstance().sendUpgrade();
		mEditAccount = (AutoCompleteTextView) mMyView
				.findViewById(ResourceUtils.getResId(getContext(), "id",
						"login_holer_account_edit"));
		mEditPwd = (EditText) mMyView.findViewById(ResourceUtils.getResId(getContext(),
				"id", "login_holder_pwd_edit"));
		mBtnOneKeyRegin = (Button) mMyView.findViewById(ResourceUtils.getResId(getContext(),
				"id", "login_holder_one_key_lregin_btn"));
		mBtnLogin = (Button) mMyView.findViewById(ResourceUtils.getResId(getContext(), "id",
				"login_holder_login_btn"));
		mBtnPhoneRegin = mMyView.findViewById(ResourceUtils.getResId(getContext(),
				"id", "login_holder_phone_regin_btn"));
		mTvForgetPwd = (TextView) mMyView.findViewById(ResourceUtils.getResId(getContext(),
				"id", "login_holder_forget_pwd_tv"));
		mImgDrop = (ImageView) mMyView.findViewById(ResourceUtils.getResId(getContext(),
				"id", "login_holder_drop_iv"));
		mTvphonereg = (TextView) mMyView.findViewById(ResourceUtils.getResId(getContext(),
				"id", "login_holder_phonereg_tv"));

		mBtnOneKeyRegin.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mBtnPhoneRegin.setOnClickListener(this);
		mTvForgetPwd.setOnClickListener(this);
		mImgDrop.setOnClickListener(this);

		// Flag value 0 shows the phone register button and its label. Any other value hides them
		// and gives the one-key button the phone-to-login background. onClick checks the same flag
		// to pick which screen that button opens.
		if (PreferenceUtils.isQuickLoginOpen(getContext()) == 0) {
			mBtnPhoneRegin.setVisibility(View.VISIBLE);
			mTvphonereg.setVisibility(View.VISIBLE);
			mBtnOneKeyRegin.setBackgroundResource(ResourceUtils.getResId(getContext(),
					"drawable", "login_onkeytologin_btn_selector"));
		} else {
			mBtnPhoneRegin.setVisibility(View.GONE);
			mTvphonereg.setVisibility(View.GONE);
			mBtnOneKeyRegin.setBackgroundResource(ResourceUtils.getResId(getContext(),
					"drawable", "login_phonetologin_btn_selector"));
		}
		showLastLoginHistory();
		mArrayAdapteruser = new AccountAdapter(getContext(),
				new AccountAdapterListener() {

					@Override
					public void updateDrop() {
						// Same toggle as the drop icon branch in onClick, also triggered from
						// inside the adapter.
						if (mIsShowDropDown) {
							mArrayAdapteruser.setAccountNames(mUsrMgr.getAccountNames(),
									SHOW_LIST_ITEM_POS);
							mEditAccount.dismissDropDown();
							mImgDrop.setImageDrawable(getContext()
									.getResources().getDrawable(
											ResourceUtils.getResId(getContext(),"drawable",
													"com_xy_xylogin_dropdown")));
							mIsShowDropDown = false;

						} else {
							mEditAccount.showDropDown();
							mImgDrop.setImageDrawable(getContext()
									.getResources().getDrawable(
											ResourceUtils.getResId(getContext(),"drawable",
													"com_xy_xylogin_dropup")));
							mIsShowDropDown = true;

						}
					}

					@Override
					public void OnCbClearCurAccount(String accountName) {
						// Only the account text is cleared; the password field keeps its value.
						mEditAccount.setText("");
					}
				});
		mArrayAdapteruser.setAccountNames(mUsrMgr.getAccountNames(),
				SHOW_LIST_ITEM_POS);
		mEditAccount.setAdapter(mArrayAdapteruser);
		mEditAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long rowId) {
				// The clicked position is used as an index into getAccountNames(), so adapter rows
				// must keep that list's order; the name then keys into getAccounts().
				List<String> mAccountNames= AccountManager.getInstance().getAccountNames();
				Map<String,Account> map=AccountManager.getInstance().getAccounts();
				String accountname=map
						.get(mAccountNames.get(position)).getUsername();
				mEditAccount.setText(accountname);
				mEditPwd.setText(map
						.get(mAccountNames.get(position)).getPassword());
				// Moves the caret to the end of the filled-in username.
				mEditAccount.setSelection(accountname.length());
				mImgDrop.setImageDrawable(getContext().getResources()
						.getDrawable(ResourceUtils.getResId(getContext(),"drawable","com_xy_xylogin_dropdown")));
				mIsShowDropDown = false;
			}
		});
		// 没有已保存的账号时读取本地账号文件，再按设备查询账号
		if(mArrayAdapteruser.getCount()==0){
			// An empty result leaves sdAccountBean as it was. EQUIP is posted either way, so the
			// device lookup still runs.
			AccountFileUtils.getAccounts(new AccountsCallback() {
				
				@Override
				public void callback(List<Account> accounts) {
					if (accounts.size() > 0) {
						sdAccountBean = accounts;
					}
					Message msg = new Message();
					msg.what=EQUIP;
					msg.obj=null;
					uiHandler.sendMessage(msg);
				}
			});
		}
		

	}

	/**
	 * Created without a Looper argument, so messages run on the thread that built the holder,
	 * whatever thread sent them. Returning false lets the Handler's own handleMessage run
	 * afterwards.
	 */
	public Handler uiHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE:
				try {
					Account ab = (Account)msg.obj;
					mEditAccount.setText(ab.getUsername());
					mEditPwd.setText(ab.getPassword());
					mEditAccount.dismissDropDown();
				} catch (Exception e) {
				}

				break;
			case EQUIP:
				// Without a network only a toast is shown, and the lookup is not retried later.
				if(!NetworkUtils.isNetworkConnected(getContext())){
					ToastUtils.showToast(getContext(), "请先连接网络");
				}else{
					// The answer comes back through onSuccess as EVENT_GET_UNAME_BY_EQUIP.
					AccountManager.getInstance().getUnameByEquip(responseCallback);
				}
				break;
			}
			return false;
		}
	});

	@Override
	public void updataViewHolder(Message msg) {
	}

	/**
	 * 显示最后一次登录的用户信息
	 */
	public void showLastLoginHistory() {
		String userName = "";
		String userPwd = "";
		try {
			String loginUserNamePwd = PreferenceUtils
					.getLastUserLogin(getContext());
			// The stored value has the form name&#&password. For example, "user1&#&pw1" gives
			// userName user1, and since the text after the separator is "pw1", userPwd becomes
			// strs[1]. "user1&#&" splits to a single element, but the empty remainder skips
			// reading strs[1].
			if (!"".equals(loginUserNamePwd)) {
				if (loginUserNamePwd.contains("&#&")) {
					String[] strs = loginUserNamePwd.split("&#&");
					userName = strs[0];
					// Adds 3, the length of the separator, to reach the first character of the
					// password part.
					int len = loginUserNamePwd.indexOf("&#&") + 3;
					String passWordName = loginUserNamePwd.substring(len);
					if (!passWordName.equals("")
							&& !passWordName.equals("null")) {
						userPwd = strs[1];
					}
				}
			}
			// A value that is the literal text "null" is treated like an empty one and not shown.
			if (!"".equals(userName) && !"null".equals(userName)) {
				mEditAccount.setText(userName);
				mEditAccount.requestFocus();
			}
			if (!"".equals(userPwd) && !"null".equals(userPwd)) {
				mEditPwd.setText(userPwd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Ids are resolved at runtime by name, so they cannot be switch cases, and each branch
		// compares them in turn.
		int clickId = v.getId();

		if (clickId == ResourceUtils.getResId(getContext(), "id",
				"login_holder_login_btn")) {// 登录
			account = mEditAccount.getText().toString().trim();
			pwd = mEditPwd.getText().toString().trim();
			// Both values are trimmed, so input made only of spaces counts as empty; the network
			// check comes only after that.
			if (account.equals("") || pwd.equals("")) {
				ToastUtils.showToast(getContext(), "账号或密码不能为空");
			} else if (!NetworkUtils.isNetworkConnected(getContext())) {
				ToastUtils.showToast(getContext(), "请先连接网络");
			} else {
				AccountManager.getInstance().login(this, account, pwd);
			}

		} else if (clickId == ResourceUtils.getResId(getContext(), "id", "login_holder_one_key_lregin_btn")) {// 一键注册
			if (!NetworkUtils.isNetworkConnected(getContext())) {
				ToastUtils.showToast(getContext(), "请先连接网络");
			} else {
				// Reads the same flag initUI used to style this button, so the screen it opens
				// matches its look.
				if (PreferenceUtils.isQuickLoginOpen(getContext()) == 0) {
					EventBus.getDefault().post(
							Event.CreateEvent(EventEnum.VIEW_ONE_KEY_REGIN));
				} else {
					// 显示手机注册界面
					EventBus.getDefault().post(
							Event.CreateEvent(EventEnum.VIEW_PHONE_REGIN));
				}

			}

		} else if (clickId == ResourceUtils.getResId(getContext(), "id", "login_holder_phone_regin_btn")) {// 手机注册
			if (!NetworkUtils.isNetworkConnected(getContext())) {
				ToastUtils.showToast(getContext(), "请先连接网络");
			} else {
				EventBus.getDefault().post(
						Event.CreateEvent(EventEnum.VIEW_PHONE_REGIN));
			}

		} else if (clickId == ResourceUtils.getResId(getContext(), "id", "login_holder_forget_pwd_tv")) {// 找回密码
			if (!NetworkUtils.isNetworkConnected(getContext())) {
				ToastUtils.showToast(getContext(), "请先连接网络");
			} else {
				EventBus.getDefault().post(
						Event.CreateEvent(EventEnum.VIEW_FIND_PWD_GET_CODE));
			}
		} else if (clickId == ResourceUtils.getResId(getContext(), "id", "login_holder_drop_iv")) {
			// Mirrors the adapter's updateDrop toggle. Closing reloads the account names first, so
			// the next opening lists current data.
			if (mIsShowDropDown) {
				mArrayAdapteruser.setAccountNames(mUsrMgr.getAccountNames(), SHOW_LIST_ITEM_POS);
				mEditAccount.dismissDropDown();
				mImgDrop.setImageDrawable(getContext().getResources().getDrawable(
						ResourceUtils.getResId(getContext(), "drawable", "com_xy_xylogin_dropdown")));
				mIsShowDropDown = false;

			} else {
				mEditAccount.showDropDown();
				mImgDrop.setImageDrawable(getContext().getResources().getDrawable(
						ResourceUtils.getResId(getContext(), "drawable", "com_xy_xylogin_dropup")));
				mIsShowDropDown = true;

			}
		}

	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse result) {
		switch (event) {
		case EVENT_LOGIN:
			// Code 0 means success. Any other code shows the server message; appending "" turns a
			// null message into the text "null".
			if (result.getCode() == 0) {
				AccountManager.getInstance().onRegisterSuccess(result, pwd,
						account);
				AccountManager.getInstance().sendLoginLog(getContext());
				// Reloads the names so the account just logged in appears in the dropdown.
				mArrayAdapteruser.setAccountNames(mUsrMgr.getAccountNames(),
						SHOW_LIST_ITEM_POS);
			} else {
				ToastUtils.showToast(getContext(), result.getMessage() + "");
			}
			break;
		case EVENT_GET_UNAME_BY_EQUIP:
			// The data is read as a JSON array of objects with a "username" key. bExist stays true
			// only when no entry in sdAccountBean already has that username, so only new names are
			// added, with all other fields empty.
			if (result.getCode() == 0) {
				try {
					JSONArray array = new JSONArray(result.getData().toString());

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = (JSONObject) array.get(i);
						boolean bExist = true;

						for (int j = 0; j < sdAccountBean.size(); j++) {
							if (sdAccountBean.get(j).getUsername()
									.equals(obj.getString("username"))) {
								bExist = false;
								break;
							}
						}
						if (bExist) {
							// 初始化一个account
							Account newAccount = new Account("", "", "", "",
									obj.getString("username"));
							sdAccountBean.add(newAccount);
						}
					}
				} catch (JSONException e) {
				}
			}

			// 保存账号并显示第一个
			try {
				// Runs even when the lookup failed, so accounts from the file are still saved. For
				// example, file accounts [A] plus a server answer [A, B] give [A, B]: A fills the
				// fields through UPDATE, and both are saved.
				for (int i = 0; i < sdAccountBean.size(); i++) {
					Account aBean = sdAccountBean.get(i);
					if (i == 0) {
						Message msg = new Message();
						msg.what = UPDATE;
						msg.obj = aBean;
						uiHandler.sendMessage(msg);
						mIsShowDropDown = false;
					}
					AccountManager.getInstance().saveAccount(aBean);
				}
				// Reloads after the saves so the dropdown lists the merged accounts.
				List<String> mAccountNames=AccountManager.getInstance().getAccountNames();
				mArrayAdapteruser.setAccountNames(mAccountNames,
						SHOW_LIST_ITEM_POS);
			} catch (Exception e) {
			}

			break;
		default:
			break;
		}
	}

}
