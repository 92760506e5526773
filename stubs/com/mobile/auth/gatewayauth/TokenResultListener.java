// Stand-in for the Aliyun one-tap login SDK's listener; each result is a TokenRet in JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
