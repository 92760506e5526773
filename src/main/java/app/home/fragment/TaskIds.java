/*
 * Builds, once when the class loads, the list of task ids that offer doubled coins: eight fixed
 * ids, plus the video, novel-break and novel-read ids when ads are enabled.
 */
package app.home.fragment;

import app.ads.AdInitializer;

import java.util.Arrays;

import java.util.ArrayList;

public final class TaskIds {
    /**
     * Computed once, when the class is first initialised, so a later change to
     * AdInitializer.adEnabled does not change the list. The field is public and not final.
     */
    public static ArrayList<Integer> doubleCoinIds = createDoubleCoinIds();

    public static final ArrayList<Integer> createDoubleCoinIds() {
        ArrayList<Integer> ids;
        Integer[] baseIds = {Integer.valueOf(TaskId.RANDOM_COINS.id), Integer.valueOf(TaskId.NEWER_RED_PAPER.id), Integer.valueOf(TaskId.SHARE_TO_FRIEND.id), Integer.valueOf(TaskId.BIND_WEIXIN.id), Integer.valueOf(TaskId.INPUT_INVITE_CODE.id), Integer.valueOf(TaskId.INVITE_FRIEND.id), Integer.valueOf(TaskId.TIGER_MACHINE.id), Integer.valueOf(TaskId.LUCKY_DRAW.id)};
        // baseIds always holds eight entries, so the empty branch is not taken; copying into an
        // ArrayList matters because Arrays.asList has a fixed size and add would fail.
        if (baseIds.length == 0) {
            ids = new ArrayList<>();
        } else {
            ids = new ArrayList(Arrays.asList(baseIds));
        }
        // With ads on, the list has eleven entries ending 83, 84, 85; with ads off it keeps eight.
        if (AdInitializer.adEnabled) {
            ids.add(Integer.valueOf(TaskId.VIDEO_AD.id));
            ids.add(Integer.valueOf(TaskId.NOVEL_BREAK_BLOCKADE.id));
            ids.add(Integer.valueOf(TaskId.READ_NOVEL.id));
        }
        return ids;
    }
}
