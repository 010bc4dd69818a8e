/*
 * Callback contract reporting either updated account info or a failure.
 */
package com.quabenix.android.account;

public interface AccountInfoReceiver {
    void accountInfoUpdated(MyAccountPresenter.AccountInfo info);
    void accountInfoUpdateFailed(Error error);
}
