// Stand-in for TMSDK's result of one submitted coin task.
package com.tmsdk.module.coin;

public class SubmitResultItem {
}
