/*
 * Carries the callback into AccountLoadTask, which reads it from its first argument during the
 * background step.
 */
package com.ralvinex.utils;

final class AccountLoadArgs {
    final AccountsCallback callback;

    AccountLoadArgs(AccountsCallback callback) {
        this.callback = callback;
    }
}
