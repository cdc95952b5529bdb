/*
 * Shows the signed-in user's account page and routes its actions. onCreateView resolves every
 * layout, view, string and drawable by name through ResourceUtils, binds the views, registers this
 * fragment as click listener and then calls initViews, which fills fields from PreferenceUtils and
 * asks AccountManager for account info and forum status. Those replies, and the reply to a
 * nickname change, arrive in onSuccess, which fills the nickname, phone, security tip and
 * real-name red point. mPhone is shared between onResume, onSuccess and onClick: while it is
 * empty, the password and security entries open the bind-phone screen instead of their own pages.
 */
package com.ralvinex.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvinex.account.AccountManager;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.JsonUtils;
import com.ralvinex.ui.UserCenterActivity;
import com.ralvinex.utils.BaseAnchorImpl;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;
import com.ralvinex.utils.SessionUtils;
import com.ralvinex.utils.ToastUtils;

public class AccountFragment extends BaseFragment implements View.OnClickListener {
	EditText mEditNickname;
	TextView mTvAccount;
	TextView mTvVersion;
	TextView mTvTip;
	TextView mTvAutoLoginTip;
	TextView mTvSecurityTip;
	CheckBox mCbAutoLogin;
	ImageView mEditImg;

	View mViewRealNameRedPoint;

	/**
	 * True while the nickname field is editable; each click on the edit image flips it and
	 * switches the field between its editing and locked looks.
	 */
	private boolean mIsEditNickNameState = false;
	
	/**
	 * Last nickname taken from the server, or the placeholder text; the field is reset to it when
	 * an edit is rejected locally or by the server.
	 */
	private String mCurrentNickName = "";
	
	/**
	 * An empty value means no bound phone is known, so the password and security entries send the
	 * user to the bind-phone screen instead.
	 */
	private String mPhone = "";

	/**
	 * Kept from onAttach so onClick can check for UserCenterActivity and use its fragment manager.
	 */
	private Activity activity;

	/**
	 * Guarded because the red point exists only after onCreateView has bound it.
	 */
	public void hideRealNameRedPoint(){
		if(mViewRealNameRedPoint != null){
			mViewRealNameRedPoint.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Runs from onCreateView once every view field is bound, so none of them is null here; the
	 * nickname starts locked until the edit image is clicked.
	 */
	void initViews() {
		mEditNickname.setFocusable(false);
		mEditNickname.setFocusableInTouchMode(false);
		String name = PreferenceUtils.getUserName(getActivity());
		String version = getResources().getString(
				ResourceUtils.getIdentifier(getActivity(), "string",
						"version_code"))
				+ "3.0.7";
		boolean isLoding = PreferenceUtils.getLoding(getActivity());
		mTvAccount.setText(name);
		// The checkbox is set before its listener is attached below, so this initial state does
		// not fire the listener or rewrite the preference.
		mCbAutoLogin.setChecked(isLoding);
		mTvVersion.setText(version);

		String newAppid = PreferenceUtils.getAppid(getActivity());
		// The extra tip is filled only for appid "6"; otherwise it is made INVISIBLE, so it still
		// takes up its space in the layout.
		if (newAppid.equals("6")) {
			String ad = getActivity()
					.getResources()
					.getString(
							ResourceUtils.getIdentifier(getActivity(), "string",
									"account_page_tip_qmqj"));
			mTvTip.setText(ad);
		} else {
			mTvTip.setVisibility(View.INVISIBLE);
		}
		mCbAutoLogin
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Each toggle swaps the hint text and stores the new state at once, so the
						// choice persists without a separate save.
						if (isChecked) {
							mTvAutoLoginTip
									.setText(getActivity()
											.getResources()
											.getString(
													ResourceUtils
															.getIdentifier(
																	getActivity(),
																	"string",
																	"close_to_select_other_account")));
							PreferenceUtils.setLoding(getActivity(), true);
						} else {
							mTvAutoLoginTip
									.setText(getActivity()
											.getResources()
											.getString(
													ResourceUtils
															.getIdentifier(
																	getActivity(),
																	"string",
																	"open_to_login_recent_account")));
							PreferenceUtils.setLoding(getActivity(), false);
						}
					}
				});

				// Both requests pass this fragment as callback; their replies are handled in
				// onSuccess under EVENT_GET_ACCOUNT_INFO and EVENT_GET_FORUM_STATUS.
				AccountManager.getInstance().getAccountInfo(this);
		
		AccountManager.getInstance().getForumStatus(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// View ids are looked up by name at run time, so each branch compares against a fresh
		// getIdentifier result instead of a switch on constants.
		if (v.getId() == ResourceUtils.getIdentifier(getActivity(), "id",
				"fragment_account_edit_img")) {
			// A second click ends editing: "ab c" or "" is refused and the field reverts to
			// mCurrentNickName, while "abc" goes to changeNick and is confirmed later in
			// onSuccess. Either way the field is locked again right away.
			if (mIsEditNickNameState) {
				String nick = mEditNickname.getText().toString();
				if (nick.equals("") || nick.contains(" ")) {
					ToastUtils.show(getActivity(), "用户名不能为空或者包含空格");
					mEditNickname.setText(mCurrentNickName);
				} else {
					AccountManager.getInstance().changeNick(this, nick);
				}
				mEditNickname.setFocusable(false);
				mEditNickname.setFocusableInTouchMode(false);
				mEditNickname.clearFocus();
				mEditNickname.setCursorVisible(false);
				mEditNickname.setInputType(InputType.TYPE_NULL);
				mEditNickname.setBackgroundColor(getActivity().getResources()
						.getColor(
								ResourceUtils.getIdentifier(getActivity(),
										"color", "white")));
				mEditImg.setImageDrawable(getActivity().getResources()
						.getDrawable(
								ResourceUtils.getIdentifier(getActivity(),
										"drawable",
										"com_xy_xylogin_account_editname")));
				mIsEditNickNameState = false;
			} else {
				// Entering edit mode clears the text, turns on focus, cursor and text input, and
				// shows the soft keyboard so the user types a new name.
				mEditNickname.setFocusableInTouchMode(true);
				mEditNickname.setFocusable(true);
				mEditNickname.setInputType(InputType.TYPE_CLASS_TEXT);
				mEditNickname.setCursorVisible(true);
				mEditNickname.requestFocus();
				mEditNickname.setText("");
				mEditNickname.setBackgroundColor(getActivity().getResources()
						.getColor(
								ResourceUtils.getIdentifier(getActivity(),
										"color", "white2")));
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mEditNickname, 0);
				mEditImg.setImageDrawable(getActivity().getResources()
						.getDrawable(
								ResourceUtils.getIdentifier(getActivity(),
										"drawable",
										"com_xy_login_changename")));
				mIsEditNickNameState = true;
			}
		} else if (v.getId() == ResourceUtils.getIdentifier(getActivity(), "id",
				"fragment_account_change_pwd_layout")) {
			// Changing the password needs a bound phone; without one the bind-phone screen is
			// shown with argument "1".
			if(!mPhone.equals("")){
				if (activity instanceof UserCenterActivity) {
					UserCenterActivity fragmentActivity = (UserCenterActivity) activity;
					FragmentTransaction transaction = fragmentActivity
							.getSupportFragmentManager().beginTransaction();
					ChangePwdFragment fragment = new ChangePwdFragment();
					int container = ResourceUtils.getIdentifier(fragmentActivity,
							"id", "xy_user_center_main_layout");
					// add rather than replace keeps this fragment underneath, and addToBackStack
					// lets the back action pop the new page and return here.
					transaction.add(container, fragment);
					transaction.addToBackStack(null);
					transaction.commit();
				}
			}else{
				if (activity instanceof UserCenterActivity)
					((UserCenterActivity) activity).showBindPhoneFragment("1");
			}
		} else if (v.getId() == ResourceUtils.getIdentifier(getActivity(), "id",
				"fragment_account_account_security_layout")) {
			if(!mPhone.equals("")){
				if (activity instanceof UserCenterActivity) {
					UserCenterActivity fragmentActivity = (UserCenterActivity) activity;
					int container = ResourceUtils.getIdentifier(fragmentActivity,
							"id", "xy_user_center_main_layout");
					FragmentTransaction transaction = fragmentActivity
							.getSupportFragmentManager().beginTransaction();
					Bundle bundle = new Bundle();
					// The phone goes under the key "phone", which
					// AccountSecurityFragment.initViews reads back from its arguments.
					bundle.putString("phone",mPhone);
					AccountSecurityFragment fragment = new AccountSecurityFragment();
					fragment.setArguments(bundle);
					transaction.add(container, fragment);
					transaction.addToBackStack(null);
					transaction.commit();
				}
			}else{
				if (activity instanceof UserCenterActivity)
					((UserCenterActivity) activity).showBindPhoneFragment("1");
			}
		} else if (v.getId() == ResourceUtils.getIdentifier(getActivity(), "id",
				"fragment_account_recharge_record_layout")) {
			if (activity instanceof UserCenterActivity) {
				UserCenterActivity fragmentActivity = (UserCenterActivity) activity;
				int container = ResourceUtils.getIdentifier(fragmentActivity,
						"id", "xy_user_center_main_layout");
				FragmentTransaction transaction = fragmentActivity
						.getSupportFragmentManager().beginTransaction();
				PayHistoryFragment fragment = new PayHistoryFragment();
				transaction.add(container, fragment);
				transaction.addToBackStack(null);
				transaction.commit();
			}
		}else if (v.getId() == ResourceUtils.getIdentifier(getActivity(), "id",
				"fragment_account_real_name_layout")) {
			if (activity instanceof UserCenterActivity) {
				UserCenterActivity fragmentActivity = (UserCenterActivity) activity;
				int container = ResourceUtils.getIdentifier(fragmentActivity,
						"id", "xy_user_center_main_layout");
				FragmentTransaction transaction = fragmentActivity
						.getSupportFragmentManager().beginTransaction();
				RealNameFragment fragment = new RealNameFragment();
				transaction.add(container, fragment);
				transaction.addToBackStack(null);
				transaction.commit();
			}
		}else if (v.getId() == ResourceUtils.getIdentifier(getActivity(), "id", "fragment_account_recharge_login")) {
			// Switching account is confirmed in a dialog that cannot be dismissed by tapping
			// outside, so only the two buttons close it.
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("确认切换账号?")
						.setCancelable(false)
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								try {
									// The current uid is posted with what = 1 to
									// BaseAnchorImpl.mHandler; a failure here is swallowed so the
									// float ball, preference and finish steps still run.
									Message msg = new Message();
									msg.what = 1;
									
									msg.obj = PreferenceUtils.getUid(getActivity());
									
									BaseAnchorImpl.mHandler.sendMessage(msg);
								} catch (Exception e) {
								}
								SessionUtils.sendFloatBall(getActivity(),true);
								PreferenceUtils.setFloatWindowShowing(getActivity(),true);
								// Finishing the hosting activity closes the whole user center
								// after the switch is signalled.
								getActivity().finish();
							}
						})
						.setNegativeButton("否", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(ResourceUtils.getIdentifier(
				getActivity(), "layout", "xy_fragment_account"), container,
				false);
		mEditImg = (ImageView) rootView.findViewById(ResourceUtils
				.getIdentifier(getActivity(), "id",
						"fragment_account_edit_img"));
		mEditNickname = (EditText) rootView.findViewById(ResourceUtils
				.getIdentifier(getActivity(), "id",
						"fragment_account_nickname_edit"));
		mTvAccount = (TextView) rootView.findViewById(ResourceUtils
				.getIdentifier(getActivity(), "id",
						"fragment_account_account_tv"));
		mTvVersion = (TextView) rootView.findViewById(ResourceUtils
				.getIdentifier(getActivity(), "id",
						"fragment_account_version_tv"));
		mCbAutoLogin = (CheckBox) rootView.findViewById(ResourceUtils
				.getIdentifier(getActivity(), "id",
						"fragment_account_auto_login_cb"));
		mTvAutoLoginTip = (TextView) rootView.findViewById(ResourceUtils
				.getIdentifier(getActivity(), "id",
						"fragment_account_autologin_tip_tv"));
		mTvSecurityTip = (TextView) rootView.findViewById(ResourceUtils
				.getIdentifier(getActivity(), "id",
						"fragment_account_security_tip_tv"));
		mTvTip = (TextView) rootView.findViewById(ResourceUtils.getIdentifier(
				getActivity(), "id", "fragment_account_tip_tv"));
		mViewRealNameRedPoint = rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "mViewRealNameRedPoint"));

		mTvSecurityTip.setText("");
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id",
				"fragment_account_edit_img")).setOnClickListener(this);
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id",
				"fragment_account_change_pwd_layout")).setOnClickListener(this);
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id",
				"fragment_account_account_security_layout")).setOnClickListener(this);
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id",
				"fragment_account_recharge_record_layout")).setOnClickListener(this);
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "fragment_account_recharge_login")).setOnClickListener(this);
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id",
				"fragment_account_real_name_layout")).setOnClickListener(this);
		initViews();
		// Sets the hint text to match the stored auto-login state; the write back stores the same
		// value it just read.
		if (PreferenceUtils.getLoding(getActivity())) {
			mTvAutoLoginTip
					.setText(getActivity()
							.getResources()
							.getString(
									ResourceUtils.getIdentifier(getActivity(),
											"string",
											"close_to_select_other_account")));
			PreferenceUtils.setLoding(getActivity(), true);
		} else {
			mTvAutoLoginTip
					.setText(getActivity()
							.getResources()
							.getString(
									ResourceUtils.getIdentifier(getActivity(),
											"string",
											"open_to_login_recent_account")));
			PreferenceUtils.setLoding(getActivity(), false);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// A phone from preferences replaces mPhone only when non-empty, so an empty preference
		// never clears a phone already set by the account-info reply.
		try {
			String phone = PreferenceUtils.getPhone(getActivity());
			if(phone != null && !phone.equals("")){
				mPhone = phone;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse response) {
		switch (event) {
		case EVENT_CHANGE_NICK: {
			// A code of 0 means success: the shown nickname is kept and saved. On any other code
			// the last nickname is restored and the server message is shown.
			if (response.getCode() == 0) {
				// The field still holds the submitted text at this point, so it becomes the
				// confirmed nickname and is saved.
				mCurrentNickName = mEditNickname.getText().toString();
				PreferenceUtils.setNick(getActivity(), mCurrentNickName);
				ToastUtils.show(getActivity(), "昵称修改成功");
			} else {
				mEditNickname.setText(mCurrentNickName);
				ToastUtils.showMessage(getActivity(), response.getMessage());
			}
		}
			break;
		case EVENT_GET_ACCOUNT_INFO: {
			if (response.getCode() == 0) {
				String nick = JsonUtils.getString(response.getData().toString(),
						"nick");
				// mPhone is overwritten with whatever the reply holds, which can make it empty and
				// re-enable the bind-phone redirects.
				mPhone = JsonUtils.getString(response.getData().toString(), "phone");
				String bundle = JsonUtils.getString(response.getData()
						.toString(), "bundle");
				if (mEditNickname != null) {
					// With no nickname the placeholder is shown, and mCurrentNickName then holds
					// that placeholder, which a rejected edit would restore.
					if (nick.equals("")) {
						mEditNickname.setText("未设置昵称");
					} else {
						mEditNickname.setText(nick);
						PreferenceUtils.setNick(getActivity(),nick);
					}
					mCurrentNickName = mEditNickname.getText().toString();
				}
				// isAdded is checked because the reply can arrive after the fragment has left its
				// activity, when getResources would fail.
				if (mTvSecurityTip != null && isAdded()) {
					// A bundle of "1" hides the security tip completely; any other value shows it
					// with an empty text and the phone-setting drawable.
					if (bundle.equals("1")) {
						mTvSecurityTip.setBackgroundDrawable(null);
						mTvSecurityTip.setVisibility(View.GONE);
					} else {
						mTvSecurityTip.setText("");
						mTvSecurityTip.setBackgroundDrawable(getResources()
								.getDrawable(
										ResourceUtils.getIdentifier(
												getActivity(), "drawable",
												"com_xy_phonesettext")));
					}
				}
			}
			break;
		}
		case EVENT_GET_FORUM_STATUS: {
			// An auth of 1 shows the real-name red point; any other value, or a missing field,
			// hides it.
			if (response != null) {
				if (response.getCode() == 0) {
					int auth = JsonUtils.getInt(response.getData().toString(),
							"auth");
					if (auth == 1) {
						mViewRealNameRedPoint.setVisibility(View.VISIBLE);
					} else {
						mViewRealNameRedPoint.setVisibility(View.INVISIBLE);
					}
				}
			}
		} break;
		default:
			break;

		}
	}
}
