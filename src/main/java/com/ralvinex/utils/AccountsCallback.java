/*
 * Receives the accounts AccountLoadTask read from disk, on the UI thread after loading ends.
 */
package com.ralvinex.utils;

import com.ralvinex.bean.Account;

import java.util.List;

public interface AccountsCallback {
    void callback(List<Account> accounts);
}
