package server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Server.map;
import static server.Server.refuse;
import static server.Server.route;

/**
 * Morning (type 1) and evening (type 2) check-in of the backend stand-in: the day's window, make-up
 * check-ins granted by a video (two a week), the week calendar, month and total counts, the share
 * of users checked in less, and boxes opened by the week's count.
 */
final class CheckIn {
    private static final LocalTime[][] WINDOWS = {
            {LocalTime.of(5, 0), LocalTime.of(9, 0)}, {LocalTime.of(20, 0), LocalTime.of(23, 0)}};
    private static final String[] SLOGANS = {"早起的人，运气都不会太差", "早睡早起，身体好"};
    private static final int COINS = 50, RECHECKS_PER_WEEK = 2;
    private static final int[] BOX_DAYS = {3, 5, 7};
    private static final int[] BOX_COINS = {100, 300, 500};

    static void register() {
        route("/api/talvavex/status", call -> status(call.guest()));
        route("/api/talvavex/anonymous", call -> status(call.guest()));
        route("/api/talvavex/info", call -> info(call.user(), type(call)));
        route("/api/talvavex/info-anonymous", call -> info(call.guest(), type(call)));
        route("/api/talvavex/check", CheckIn::check);
        route("/api/talvavex/video", CheckIn::video);
        route("/api/talvavex/box", CheckIn::box);
    }

    /** The day by the server's clock, which a test may fix. */
    private static LocalDate today() {
        return LocalDate.now(Server.clock);
    }

    private static int type(Server.Call call) {
        int type = call.number("type", 0);
        if (type != 1 && type != 2) throw refuse("打卡类型错误");
        return type;
    }

    private static String week() {
        return today().with(DayOfWeek.MONDAY).toString();
    }

    private static boolean checked(User user, int type, LocalDate day) {
        return user != null && user.get("check" + type + "@" + day) > 0;
    }

    private static long seconds(int type, int end) {
        return today().atTime(WINDOWS[type - 1][end]).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** 1 can check in, 2 a make-up is possible, 3 make-ups used up, 4 checked in, 5 not open yet. */
    private static int button(User user, int type) {
        LocalTime now = LocalTime.now(Server.clock);
        if (checked(user, type, today())) return 4;
        if (now.isBefore(WINDOWS[type - 1][0])) return 5;
        if (now.isBefore(WINDOWS[type - 1][1])) return 1;
        if (user != null && user.get("regrant" + type + "@" + today()) > 0) return 1;
        return user != null && user.get("recheck" + type + "@" + week()) >= RECHECKS_PER_WEEK ? 3 : 2;
    }

    private static Map<String, Object> status(User user) {
        LocalTime now = LocalTime.now(Server.clock);
        int current = 0;
        for (int type = 1; type <= 2; type++) {
            if (!now.isBefore(WINDOWS[type - 1][0]) && now.isBefore(WINDOWS[type - 1][1])) current = type;
        }
        return map("current_status", current, "morning_status", checked(user, 1, today()) ? 1 : 0,
                "evening_status", checked(user, 2, today()) ? 1 : 0, "morning_onoff", 1, "evening_onoff", 1);
    }

    /** 1 can be opened, 2 opened, 3 the week's check-ins are not enough yet. */
    private static int boxStatus(User user, int type, int box) {
        if (user != null && user.get("checkbox" + type + "." + box + "@" + week()) > 0) return 2;
        LocalDate monday = today().with(DayOfWeek.MONDAY);
        int days = 0;
        for (int i = 0; i < 7; i++) {
            if (checked(user, type, monday.plusDays(i))) days++;
        }
        return days >= BOX_DAYS[box - 1] ? 1 : 3;
    }

    private static Map<String, Object> info(User user, int type) {
        LocalDate monday = today().with(DayOfWeek.MONDAY);
        Map<String, Object> calendar = new LinkedHashMap<>();
        for (int i = 0; i < 7; i++) {
            calendar.put(monday.plusDays(i).toString(), checked(user, type, monday.plusDays(i)) ? 1 : 0);
        }
        List<Object> boxes = new ArrayList<>();
        for (int box = 1; box <= BOX_DAYS.length; box++) {
            boxes.add(map("id", box, "number", BOX_DAYS[box - 1], "coin", BOX_COINS[box - 1],
                    "status", boxStatus(user, type, box)));
        }
        int total = user == null ? 0 : user.count("check" + type + "@");
        int fewer = 0;
        for (User other : Accounts.users()) {
            if (other.count("check" + type + "@") < total) fewer++;
        }
        return map("slogan", SLOGANS[type - 1],
                "check_month_days", user == null ? 0 : user.count("check" + type + "@" + today().toString().substring(0, 7)),
                "check_total_days", total,
                "exceed_people_percent", fewer * 100 / Math.max(1, Accounts.users().size()),
                "check_btn_status", button(user, type), "recheck_count", RECHECKS_PER_WEEK,
                "check_morning_start_time", seconds(1, 0), "check_morning_end_time", seconds(1, 1),
                "check_evening_start_time", seconds(2, 0), "check_evening_end_time", seconds(2, 1),
                "calendar", calendar, "box_list", boxes);
    }

    private static Object check(Server.Call call) {
        User user = call.user();
        int type = type(call);
        int button = button(user, type);
        if (button == 4) throw refuse("今天已经打过卡了");
        if (button == 5) throw refuse("还没到打卡时间");
        if (button != 1) throw refuse("已错过今天的打卡时间");
        user.set("check" + type + "@" + today(), 1);
        user.coins += COINS;
        Map<String, Object> answer = info(user, type);
        answer.put("incr_coins", COINS);
        answer.put("coins", user.coins);
        return answer;
    }

    /** After a video, grants today's missed check-in as a make-up. */
    private static Object video(Server.Call call) {
        User user = call.user();
        int type = type(call);
        int button = button(user, type);
        if (button == 3) throw refuse("本周补打卡次数已用完");
        if (button != 2) throw refuse("现在不需要补打卡");
        user.add("recheck" + type + "@" + week(), 1);
        user.set("regrant" + type + "@" + today(), 1);
        return map("recheck_left", RECHECKS_PER_WEEK - user.get("recheck" + type + "@" + week()));
    }

    private static Object box(Server.Call call) {
        User user = call.user();
        int type = type(call);
        int box = call.number("box_id", 0);
        if (box < 1 || box > BOX_DAYS.length) throw refuse("宝箱不存在");
        int status = boxStatus(user, type, box);
        if (status == 2) throw refuse("宝箱已经开过啦~");
        if (status == 3) throw refuse("打卡天数不足，还不能开启");
        user.set("checkbox" + type + "." + box + "@" + week(), 1);
        user.coins += BOX_COINS[box - 1];
        return map("incr_coins", BOX_COINS[box - 1], "coins", user.coins);
    }
}
