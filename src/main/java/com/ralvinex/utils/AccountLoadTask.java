/*
 * Loads saved accounts off the main thread. Each file in the account directory is read, trimmed,
 * decrypted and parsed, and the list is handed to the callback on the UI thread once loading ends.
 */
package com.ralvinex.utils;

import android.os.AsyncTask;

import com.ralvinex.bean.Account;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取账号目录下的每个文件，解密后交给回调。
 */
final class AccountLoadTask extends AsyncTask<AccountLoadArgs, Void, List<Account>> {
    private AccountsCallback callback;

    @Override
    protected List<Account> doInBackground(AccountLoadArgs... args) {
        // Kept in a field so onPostExecute, which only receives the list, can reach it; only
        // args[0] is used.
        callback = args[0].callback;
        List<Account> accounts = new ArrayList<Account>();
        File[] files = new File(AccountFileUtils.getPath()).listFiles();
        // listFiles gives null when the directory is missing or unreadable, which yields an empty
        // list rather than a failure.
        if (files != null) {
            for (File file : files) {
                Account account = AccountFileUtils.strToBean(AESUtils.decrypt(AccountFileUtils
                        .readFileContent(file).trim()));
                // Files that fail to parse come back null and are skipped, so one bad file does
                // not drop the others.
                if (account != null) {
                    accounts.add(account);
                }
            }
        }
        return accounts;
    }

    @Override
    protected void onPostExecute(List<Account> accounts) {
        callback.callback(accounts);
    }
}
