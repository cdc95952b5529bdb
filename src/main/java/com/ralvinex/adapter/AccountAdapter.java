/*
 * Backs the saved-account dropdown of the login form. Each row shows one name, and its delete
 * button removes that account through AccountManager. The delete handler then reloads the names
 * and calls the listener to refresh the dropdown and clear that account. Filtering is turned off,
 * so typing never changes the rows.
 */
package com.ralvinex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralvinex.account.AccountManager;
import com.ralvinex.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录表单的已保存账号下拉列表，行序与 AccountManager.getAccountNames() 相同
 */
public class AccountAdapter extends BaseAdapter implements Filterable {
	private final Context mContext;
	private final AccountAdapterListener mListener;
	private List<String> mAccountNames = new ArrayList<String>();

	public AccountAdapter(Context context, AccountAdapterListener listener) {
		mContext = context;
		mListener = listener;
	}

	public void setAccountNames(List<String> accountNames, int pos) {
		// The given list itself is kept, not copied, and must not be null because getCount reads
		// its size.
		mAccountNames = accountNames;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAccountNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mAccountNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and a new one is inflated only when none is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					ResourceUtils.getResId(mContext, "layout", "xy_account_list_item"), parent, false);
		}
		// The click handler captures the name bound at this moment; a recycled row gets a new
		// listener on each bind, so it always deletes its current name.
		final String accountName = mAccountNames.get(position);
		((TextView) convertView.findViewById(ResourceUtils.getResId(mContext, "id",
				"xy_account_list_item_account_tv"))).setText(accountName);
		convertView.findViewById(ResourceUtils.getResId(mContext, "id", "xy_account_list_item_dell_btn"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The account is deleted first, so the names reloaded next no longer
						// include it; only then is the listener told.
						AccountManager.getInstance().deleteAccount(accountName);
						setAccountNames(AccountManager.getInstance().getAccountNames(), 0);
						mListener.updateDrop();
						mListener.OnCbClearCurAccount(accountName);
					}
				});
		return convertView;
	}

	/**
	 * 列表只由下拉按钮打开：输入时不过滤，也不弹出
	 */
	@Override
	public Filter getFilter() {
		return new Filter() {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Returns empty results and publishResults does nothing, so typing in the field
				// never alters or opens the list.
				return new FilterResults();
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
			}
		};
	}
}
