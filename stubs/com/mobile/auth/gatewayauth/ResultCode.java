// Stand-in for the Aliyun one-tap login SDK's result codes.
package com.mobile.auth.gatewayauth;

public class ResultCode {
    /** A login token was issued. */
    public static final String CODE_SUCCESS = "600000";
    /** The login page is showing. */
    public static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
}
