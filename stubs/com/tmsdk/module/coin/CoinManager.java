// Stand-in for TMSDK's coin task manager: every task type asked for answers with no tasks, and
// submitted tasks earn nothing. 0 means the call succeeded.
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class CoinManager {
    public int GetTasks(CoinRequestInfo request, ArrayList<Integer> taskTypes, Coin coin, ArrayList<CoinTaskType> result) {
        for (int i = 0; i < taskTypes.size(); i++) {
            result.add(new CoinTaskType());
        }
        return 0;
    }

    public int SubmitBatchTask(CoinRequestInfo request, ArrayList<CoinTask> tasks, Coin coin, ArrayList<SubmitResultItem> result) {
        return 0;
    }
}
