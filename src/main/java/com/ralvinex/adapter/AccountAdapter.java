package com.ralvinex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class AccountAdapter extends ArrayAdapter<String> {
	public AccountAdapter(Context context, AccountAdapterListener listener) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void setAccountNames(List<String> names, int pos) {
		clear();
		addAll(names);
	}
}
