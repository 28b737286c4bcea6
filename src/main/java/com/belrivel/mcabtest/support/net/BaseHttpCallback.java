/*
 * Turns a raw HTTP response into a typed result. The body is parsed with Gson into the given
 * class, and its code is compared with a success code ("0" unless one is supplied). Matching
 * responses go to `success`. Everything else, including transport failures and parse errors, goes
 * to `error`. `onFinish` runs after either path.
 */
package com.belrivel.mcabtest.support.net;

import android.text.TextUtils;

import com.belrivel.mcabtest.support.entity.BaseResponse;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.belrivel.mcabtest.support.utils.LogUtils;
import com.parting_soul.http.bean.Response;
import com.parting_soul.http.net.OnHttpCallback;

public abstract class BaseHttpCallback<T extends BaseResponse> implements OnHttpCallback {

    private Class<T> mDataClass;
    private String SUCCESS_CODE = "0";

    public BaseHttpCallback(Class<T> dataClass) {
        mDataClass = dataClass;
    }

    public BaseHttpCallback(Class<T> dataClass, String successCode) {
        mDataClass = dataClass;
        SUCCESS_CODE = successCode;
    }

    @Override
    public void onSuccess(Response response) {
        String result = response.getString();
        LogUtils.d("OnHttpResultCallback", "onSuccess: " + result);
        try {
            LogUtils.d("OnHttpResultCallback", "onSuccess: de" + result);
            // Gson returns null for an empty body. The following `getCode()` then throws and is
            // reported as a parse error.
            BaseResponse baseResponse = GsonManager.instance().getGson().fromJson(result, mDataClass);
            // The comparison is on strings, so a code of "00" does not match "0".
            if (SUCCESS_CODE.equals(baseResponse.getCode())) {
                // The cast holds because parsing used `mDataClass`, which is `Class<T>`.
                success((T) baseResponse);
            } else {
                error(-1, TextUtils.isEmpty(baseResponse.getMsg()) ? "网络异常" : baseResponse.getMsg());
            }
        } catch (Exception e) {
            // This catch also traps exceptions thrown from `success`, so a failing `success` is
            // followed by `error`.
            error(-1, "数据解析异常");
        }
        onFinish();
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        LogUtils.e(errorMsg + "");
        error(errorCode, errorMsg);
        onFinish();
    }

    public abstract void success(T data);

    public abstract void error(int errorCode, String errorMsg);

    public void onFinish() {

    }

}
