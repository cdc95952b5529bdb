/*
 * Shows the account name and bound phone for the security page reached from AccountFragment.
 * onCreateView binds both text views, wires the back image and calls initViews, which reads the
 * phone from the fragment's arguments and the name from PreferenceUtils.
 */
package com.ralvinex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luy.event.Event;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;

public class AccountSecurityFragment extends BaseFragment implements View.OnClickListener {
	TextView mTvAccount;
	TextView mTvPhone;
	
	/**
	 * Needs arguments set before display, as AccountFragment does; the phone line is left as laid
	 * out when the "phone" key is absent.
	 */
	void initViews(){
		if(getArguments().getString("phone") != null){
			mTvPhone.setText(getActivity().getResources().getString(
					ResourceUtils.getIdentifier(getActivity(), "string", "phone_number")) + getArguments().getString("phone"));
		}
		mTvAccount.setText(getActivity().getResources().getString(
				ResourceUtils.getIdentifier(getActivity(), "string", "account")) + PreferenceUtils.getUserName(getActivity()));
	}
	
	@Override
	public void onClick(View v) {
		// Popping the back stack removes this page and shows AccountFragment again, which stayed
		// underneath.
		if(v.getId() == ResourceUtils.getIdentifier(getActivity(), "id", "mImageTitleBack")){
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(ResourceUtils.getIdentifier(getActivity(), "layout", "xy_fragment_account_security"),
				container, false);
		mTvAccount = (TextView)rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "fragment_accountsecurity_account_tv"));
		mTvPhone = (TextView)rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "fragment_accountsecurity_phone_tv"));
		
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "mImageTitleBack")).setOnClickListener(this);
		
		initViews();
		return rootView;
	}

	/**
	 * No requests are made here, so no replies are handled.
	 */
	@Override
	public void onSuccess(ApiEvent event, ApiResponse response) {
	}
	
	@Override
	public void onEvent(Event event) {
		
	}
}
