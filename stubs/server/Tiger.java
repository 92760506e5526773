package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import static server.Server.map;
import static server.Server.refuse;
import static server.Server.route;
import static server.Server.today;

/**
 * The slot machine of the backend stand-in: free draws each whole hour from 6:00 to 23:00 that
 * lapse with the hour, draws bought with videos, three reels of 0/5/10/15, doubling a win, boxes
 * opened by the day's draw count, and the latest winners.
 */
final class Tiger {
    private static final int FREE_DRAWS = 3, VIDEO_DRAWS = 3, VIDEOS_PER_DAY = 10, FIRST_PRIZE = 888;
    private static final int[] SYMBOLS = {0, 5, 10, 15};
    private static final int[] BOX_DRAWS = {5, 10, 20, 30};
    private static final int[] BOX_COINS = {50, 100, 200, 500};
    private static final Random RANDOM = new Random();
    private static final LinkedList<Object> WINNERS = new LinkedList<>();

    static void register() {
        route("/api/tiger/info", Tiger::info);
        route("/api/tiger/draw", Tiger::draw);
        route("/api/tiger/coindouble", Tiger::coinDouble);
        route("/api/tiger/video", Tiger::video);
        route("/api/tiger/box", Tiger::box);
        route("/api/tiger/onoff", call -> map("onoff", 1));
    }

    /** Starts the hour's slot on the first call in it; returns the free draws it granted. */
    private static int enterHour(User user) {
        LocalDateTime now = LocalDateTime.now();
        int slot = Integer.parseInt(now.format(DateTimeFormatter.ofPattern("yyyyMMddHH")));
        if (user.get("tiger.slot") == slot) return 0;
        user.set("tiger.slot", slot);
        int granted = now.getHour() >= 6 && now.getHour() < 23 ? FREE_DRAWS : 0;
        user.set("tiger.free", granted);
        return granted;
    }

    private static Object info(Server.Call call) {
        User user = call.user();
        int granted = enterHour(user);
        int draws = user.get("tiger.draws@" + today());
        int toNextBox = 0;
        List<Object> boxes = new ArrayList<>();
        for (int box = 1; box <= BOX_DRAWS.length; box++) {
            int needed = BOX_DRAWS[box - 1];
            if (toNextBox == 0 && draws < needed) toNextBox = needed - draws;
            int status = user.get("tiger.box" + box + "@" + today()) > 0 ? 2 : draws >= needed ? 1 : 3;
            boxes.add(map("id", box, "number", needed, "coin", BOX_COINS[box - 1], "status", status));
        }
        return map("give_number", granted, "total_number", user.get("tiger.free"), "first_prize_coin", FIRST_PRIZE,
                "is_watch_video", user.get("tiger.videos@" + today()) < VIDEOS_PER_DAY ? 1 : 0,
                "diff_number", toNextBox, "video_chance_rate", VIDEO_DRAWS, "box_list", boxes, "user_list", WINNERS);
    }

    /** Three equal symbols win the first prize, two equal 50 coins, none 10 coins. */
    private static Object draw(Server.Call call) {
        User user = call.user();
        enterHour(user);
        if (user.get("tiger.free") <= 0) throw refuse("抽奖机会已用完");
        user.add("tiger.free", -1);
        user.add("tiger.draws@" + today(), 1);
        int a = SYMBOLS[RANDOM.nextInt(4)], b = SYMBOLS[RANDOM.nextInt(4)], c = SYMBOLS[RANDOM.nextInt(4)];
        int level = a == b && b == c ? 1 : a == b || b == c || a == c ? 2 : 3;
        int coin = level == 1 ? FIRST_PRIZE : level == 2 ? 50 : 10;
        user.coins += coin;
        int drawId = user.add("tiger.draw.id", 1);
        user.set("double.tiger" + drawId, coin);
        if (level < 3) {
            WINNERS.addFirst(map("name", user.nickname, "coin", String.valueOf(coin),
                    "draw_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))));
            if (WINNERS.size() > 10) WINNERS.removeLast();
        }
        return map("draw_id", String.valueOf(drawId), "winning_number", a + "-" + b + "-" + c, "coins", user.coins,
                "level", level, "coin", coin, "incr_coins", coin, "is_double", 1);
    }

    private static Object coinDouble(Server.Call call) {
        User user = call.user();
        int drawId = call.number("draw_id", 0);
        if (drawId != user.get("tiger.draw.id")) throw refuse("只能翻倍最近一次抽奖");
        return Tasks.payDouble(user, "double.tiger" + drawId);
    }

    private static Object video(Server.Call call) {
        User user = call.user();
        enterHour(user);
        if (user.get("tiger.videos@" + today()) >= VIDEOS_PER_DAY) throw refuse("今日视频次数已用完");
        user.add("tiger.videos@" + today(), 1);
        user.add("tiger.free", VIDEO_DRAWS);
        return map("incr_number", VIDEO_DRAWS, "coins", user.coins);
    }

    private static Object box(Server.Call call) {
        User user = call.user();
        int box = call.number("box_id", 0);
        if (box < 1 || box > BOX_DRAWS.length) throw refuse("宝箱不存在");
        if (user.get("tiger.draws@" + today()) < BOX_DRAWS[box - 1]) throw refuse("抽奖次数不足，还不能开启");
        if (user.get("tiger.box" + box + "@" + today()) > 0) throw refuse("宝箱已经开过啦~");
        user.set("tiger.box" + box + "@" + today(), 1);
        user.coins += BOX_COINS[box - 1];
        return map("incr_coins", BOX_COINS[box - 1], "coins", user.coins);
    }
}
