/*
 * Handles the account info reply for getBindPhone: a phone found in a successful reply is cached
 * in BaseAnchorImpl and in preferences, and the game's callback is then told the result.
 */
package com.ralvinex.utils;

import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.JsonUtils;
import com.ralvinex.net.ResponseCallback;
import com.xy.xypay.bean.BindPhoneResult;

/**
 * 查询账号信息后把绑定的手机交给 getBindPhone 的回调
 */
final class BindPhoneInfoCallback implements ResponseCallback {
    final BaseAnchorImpl anchor;

    BindPhoneInfoCallback(BaseAnchorImpl anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onSuccess(ApiEvent event, Object response) {
        ApiResponse apiResponse = (ApiResponse) response;
        // A nonzero code gives an empty phone, so nothing is stored, yet the callback still fires
        // with newlyBound false and an empty phone.
        String phone = apiResponse.getCode() == 0
                ? JsonUtils.getString(apiResponse.getData().toString(), "phone") : "";
        if (!StringUtils.isEmpty(phone)) {
            BaseAnchorImpl.mPhone = phone;
            PreferenceUtils.setPhone(BaseAnchorImpl.sAppContext, phone);
        }
        // Skipped when no callback was given; the phone has been cached either way.
        if (BaseAnchorImpl.bindPhoneCallback != null) {
            BaseAnchorImpl.bindPhoneCallback.onBindPhone(new BindPhoneResult(
                    PreferenceUtils.getUid(BaseAnchorImpl.sAppContext), false, phone));
        }
    }
}
