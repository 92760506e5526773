// Stand-in for TMSDK's account of a coin task request.
package com.tmsdk.module.coin;

public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
}
