// Stand-in for TMSDK's coin task; a status of 1 is a task still open, coins what it pays.
package com.tmsdk.module.coin;

public class CoinTask {
    public int task_status;
    public int coins;
}
