package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static server.Server.map;
import static server.Server.refuse;
import static server.Server.route;
import static server.Server.today;

/**
 * Tasks of the backend stand-in: the task list and its status, claiming coins and their doubling,
 * the seven-day sign-in, the random coin bubbles of the music home, and sharing.
 */
final class Tasks {
    // Status codes as the app's TaskStatus reads them.
    static final int TODO = 0, CAN_GET = 1, DONE = 2, RESIDENT = 5;
    static final int RANDOM_COINS = 74, SIGN = 77, SIGN_TYPE = 5;
    private static final int ONCE = 0, ALWAYS = -1;
    private static final int[] SIGN_COINS = {20, 30, 50, 80, 100, 150, 300};
    private static final int BUBBLES = 4, BUBBLE_WAIT_SECONDS = 10 * 60;
    private static final Random RANDOM = new Random();

    /** One task: id, category code, texts, coins, claims a day (ONCE: one ever; ALWAYS: none). */
    private static final class Task {
        final int id, type, coins, perDay;
        final String title, desc, button;
        final boolean doubled;

        Task(int id, int type, String title, String desc, int coins, int perDay, boolean doubled, String button) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.desc = desc;
            this.coins = coins;
            this.perDay = perDay;
            this.doubled = doubled;
            this.button = button;
        }
    }

    private static final Task[] TASKS = {
            new Task(75, 2, "闯关奖励", "每闯过一关领取金币", 50, 20, false, "去闯关"),
            new Task(76, 2, "闯关红包", "闯关达到指定关数领取红包", 300, 3, false, "去闯关"),
            new Task(78, 7, "新人红包", "新用户专享红包", 1000, ONCE, true, "领取"),
            new Task(79, 1, "绑定微信", "绑定微信领取金币", 500, ONCE, true, "去绑定"),
            new Task(80, 1, "填写邀请码", "填写好友的邀请码领取金币", Accounts.INVITEE_COINS, ONCE, true, "去填写"),
            new Task(81, 6, "邀请好友", "每邀请一位好友得金币", Accounts.INVITER_COINS, ALWAYS, true, "去邀请"),
            new Task(82, 2, "分享给好友", "每天分享一次领取金币", 100, 1, true, "去分享"),
            new Task(83, 2, "看视频领金币", "每天看视频领取金币", 100, 5, true, "去观看"),
            new Task(86, 8, "幸运抽奖", "每天免费参加现金大奖赛", 0, ALWAYS, true, "去参加"),
            new Task(87, 8, "幸运老虎机", "整点免费抽奖赢金币", 0, ALWAYS, true, "去抽奖"),
            new Task(91, 1, "集齐美女卡", "集齐一套卡片兑换金币", 3000, ONCE, false, "去集卡"),
            new Task(92, 1, "集齐锦鲤卡", "集齐一套卡片兑换金币", 3000, ONCE, false, "去集卡"),
            new Task(93, 1, "集齐五福卡", "集齐一套卡片兑换金币", 5000, ONCE, false, "去集卡"),
            new Task(94, 1, "集齐财神卡", "集齐一套卡片兑换金币", 5000, ONCE, false, "去集卡"),
            new Task(95, 1, "集齐精灵卡", "集齐一套卡片兑换金币", 8000, ONCE, false, "去集卡"),
    };

    static void register() {
        route("/api/task/list", Tasks::list);
        route("/api/task-list", Tasks::list);
        route("/api/task/fetch-coin", Tasks::fetchCoin);
        route("/api/task/get-sign-task-list", Tasks::signList);
        route("/api/sign/create", call -> sign(call.user(), call.number("sign_day", 0), call.number("is_double", 0)));
        route("/api/task/get-active-coin-list", Tasks::bubbles);
        route("/api/user/share", call -> {
            call.user().set("share@" + today(), 1);
            return map("status", 1);
        });
        route("/api/activity/onoff", call -> map("onoff", 1));
    }

    private static Task task(int id) {
        for (Task task : TASKS) {
            if (task.id == id) return task;
        }
        throw refuse("任务不存在");
    }

    private static int status(User user, Task task) {
        int claims = user.get("task." + task.id);
        int today = user.get("task." + task.id + "@" + today());
        switch (task.id) {
            case 79:
                return claims > 0 ? DONE : user.weixinId.isEmpty() ? TODO : CAN_GET;
            case 78:
                return claims > 0 ? DONE : CAN_GET;
            case 82:
                return today > 0 ? DONE : user.get("share@" + today()) > 0 ? CAN_GET : TODO;
            default:
                if (task.perDay == ALWAYS) return RESIDENT;
                return (task.perDay == ONCE ? claims > 0 : today >= task.perDay) ? DONE : TODO;
        }
    }

    private static Object list(Server.Call call) {
        User user = call.guest();
        // asked before a login (the splash does), the list is the one a new user sees
        if (user == null) user = new User(0, "", "", "", "");
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < TASKS.length; i++) {
            Task task = TASKS[i];
            int status = status(user, task);
            // the app's own labels tell claimable and done tasks; the text names what is to do
            list.add(map("id", task.id, "task_type", task.type, "title", task.title, "desc", task.desc,
                    "image_url", Server.url("img/task" + task.id + ".png"), "coins", task.coins,
                    "status", status, "is_double", task.doubled ? 1 : 0, "order_index", i,
                    "button_text", status == TODO || status == RESIDENT ? task.button : ""));
        }
        return list;
    }

    private static Object fetchCoin(Server.Call call) {
        User user = call.user();
        int id = call.number("task_id", 0);
        if (call.has("sign_day")) return sign(user, call.number("sign_day", 0), call.number("is_double", 0));
        if (call.number("is_double", 0) == 1) return payDouble(user, "double." + id);
        int coins;
        boolean doubled;
        if (id == RANDOM_COINS) {
            coins = claimBubble(user, call.number("position", -1));
            doubled = true;
        } else {
            Task task = task(id);
            int status = status(user, task);
            // Inviting and entering a code pay when they happen; 79, 78 and 82 wait for CAN_GET.
            if (status == DONE) throw refuse("任务已完成");
            if (status == RESIDENT || id == 80 || status == TODO && (id == 79 || id == 82)) throw refuse("任务未完成");
            coins = task.coins;
            doubled = task.doubled;
            user.add("task." + id, 1);
            user.add("task." + id + "@" + today(), 1);
        }
        user.coins += coins;
        user.set("double." + id, doubled ? coins : 0);
        return map("coins", user.coins, "incr_coins", coins, "is_double", doubled ? 1 : 0);
    }

    /** Pays the reward last claimed under this key a second time, once. */
    static Object payDouble(User user, String key) {
        int coins = user.get(key);
        if (coins <= 0) throw refuse("翻倍奖励已领取");
        user.set(key, 0);
        user.coins += coins;
        return map("coins", user.coins, "incr_coins", coins, "is_double", 0);
    }

    /** Days signed in the running streak; it breaks after a missed day and restarts after day 7. */
    private static int signDays(User user) {
        long last = user.get("sign.last");
        long day = today().toEpochDay();
        int days = user.get("sign.days");
        return last < day - 1 || days == SIGN_COINS.length && last < day ? 0 : days;
    }

    private static Object signList(Server.Call call) {
        User user = call.user();
        int days = signDays(user);
        List<Object> list = new ArrayList<>();
        for (int day = 1; day <= SIGN_COINS.length; day++) {
            list.add(map("sign_day", day, "coins", SIGN_COINS[day - 1], "is_sign", day <= days ? 1 : 0,
                    "task_id", SIGN, "task_type", SIGN_TYPE, "is_double", day == days && user.get("sign.doubled") == today().toEpochDay() ? 0 : 1));
        }
        return map("sign_days", days, "is_sign_today", user.get("sign.last") == today().toEpochDay() ? 1 : 0,
                "list", list);
    }

    /** Signs the next day of the streak, or with isDouble pays today's sign-in coins again. */
    private static Object sign(User user, int signDay, int isDouble) {
        int day = (int) today().toEpochDay();
        int days = signDays(user);
        boolean signedToday = user.get("sign.last") == day;
        if (isDouble == 1) {
            if (!signedToday || signDay != days) throw refuse("请先签到");
            if (user.get("sign.doubled") == day) throw refuse("翻倍奖励已领取");
            user.set("sign.doubled", day);
        } else {
            if (signedToday) throw refuse("今天已经签到过了");
            if (signDay != days + 1) throw refuse("签到天数不正确");
            user.set("sign.days", signDay);
            user.set("sign.last", day);
        }
        int coins = SIGN_COINS[signDay - 1];
        user.coins += coins;
        return map("coins", user.coins, "incr_coins", coins, "sign_days", signDay, "is_double", 1 - isDouble);
    }

    /** The coin bubbles: a claimed one comes back with new coins after a while. */
    private static Object bubbles(Server.Call call) {
        User user = call.user();
        long now = System.currentTimeMillis() / 1000;
        List<Object> list = new ArrayList<>();
        for (int position = 0; position < BUBBLES; position++) {
            if (user.get("bubble.coins." + position) == 0 && user.get("bubble.ready." + position) <= now) {
                user.set("bubble.coins." + position, 10 + RANDOM.nextInt(41));
            }
            int coins = user.get("bubble.coins." + position);
            list.add(map("task_id", RANDOM_COINS, "task_type", 3, "coins", coins, "position", position,
                    "status", coins > 0 ? TODO : DONE, "is_double", 1));
        }
        return list;
    }

    private static int claimBubble(User user, int position) {
        int coins = user.get("bubble.coins." + position);
        if (coins <= 0) throw refuse("金币还没有准备好");
        user.set("bubble.coins." + position, 0);
        user.set("bubble.ready." + position, (int) (System.currentTimeMillis() / 1000) + BUBBLE_WAIT_SECONDS);
        return coins;
    }
}
