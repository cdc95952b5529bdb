package com.ralvinex.utils;

import com.galtaren.mg.TestHelper;
import com.ralvinex.bean.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountFileUtilsTest {
	@Test
	public void savedAccountComesBackWhole() {
		TestHelper.setUp();
		AccountFileUtils.saveAccountToFile(new Account("10001", "13800000000", "pw1", "tk9", "alice"));
		final List<Account> loaded = new ArrayList<Account>();
		AccountFileUtils.getAccounts(new AccountsCallback() {
			@Override
			public void callback(List<Account> accounts) {
				loaded.addAll(accounts);
			}
		});
		TestHelper.waitFor(() -> !loaded.isEmpty());
		Account account = loaded.get(0);
		assertEquals("alice|pw1|13800000000|tk9|10001", account.getName() + "|" + account.getPass() + "|"
				+ account.getPhone() + "|" + account.getToken() + "|" + account.getUid());
	}
}
