/*
 * Callbacks AccountAdapter makes after a row's delete button has removed an account.
 */
package com.ralvinex.adapter;

public interface AccountAdapterListener {
	void updateDrop();

	void OnCbClearCurAccount(String accountName);
}
