// Stand-in for TMSDK's coin tasks of one type.
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class CoinTaskType {
    public ArrayList<CoinTask> coinTasks = new ArrayList<>();
}
