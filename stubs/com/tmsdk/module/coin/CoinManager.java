// Stand-in for TMSDK's coin task manager: every task type asked for answers with one open task
// paying 10 coins; submitted tasks are closed. 0 means the call succeeded.
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class CoinManager {
    public int GetTasks(CoinRequestInfo request, ArrayList<Integer> taskTypes, Coin coin, ArrayList<CoinTaskType> result) {
        for (int i = 0; i < taskTypes.size(); i++) {
            CoinTaskType type = new CoinTaskType();
            CoinTask task = new CoinTask();
            task.task_status = 1;
            task.coins = 10;
            type.coinTasks.add(task);
            result.add(type);
        }
        return 0;
    }

    public int SubmitBatchTask(CoinRequestInfo request, ArrayList<CoinTask> tasks, Coin coin, ArrayList<SubmitResultItem> result) {
        for (CoinTask task : tasks) {
            if (task != null) {
                task.task_status = 2;
            }
        }
        return 0;
    }
}
