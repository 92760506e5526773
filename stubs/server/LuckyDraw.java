package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static server.Server.map;
import static server.Server.refuse;
import static server.Server.route;

/**
 * The daily cash draw of the backend stand-in: one round a day drawn at 21:00, sign-ups, ticket
 * cards claimable in their time slots, the winner picked by tickets, and past results.
 */
final class LuckyDraw {
    private static final int DRAW_HOUR = 21, PRIZE = 1000000, SHOWN_USERS = 10;
    private static final String[] CARD_TIMES = {"08:00", "12:00", "16:00", "19:00"};
    private static final Random RANDOM = new Random();
    private static final Map<Integer, Round> ROUNDS = new HashMap<>();
    private static long dayBeforeFirst = Long.MIN_VALUE;

    private static final class Round {
        final int id;
        final LocalDate date;
        /** User id to tickets, in sign-up order. */
        final Map<Integer, Integer> tickets = new LinkedHashMap<>();
        final Set<String> claimedCards = new HashSet<>();
        boolean drawn;
        int winner;

        Round(int id, LocalDate date) {
            this.id = id;
            this.date = date;
        }

        LocalDateTime drawTime() {
            return date.atTime(DRAW_HOUR, 0);
        }

        /** 1: not yet claimable, 2: claimable now, 3: its slot is over. */
        int cardStage(int card) {
            LocalDateTime now = LocalDateTime.now(Server.clock);
            LocalDateTime start = date.atTime(LocalTime.parse(CARD_TIMES[card - 1]));
            LocalDateTime end = card < CARD_TIMES.length ? date.atTime(LocalTime.parse(CARD_TIMES[card])) : drawTime();
            return now.isBefore(start) ? 1 : now.isBefore(end) ? 2 : 3;
        }
    }

    static void register() {
        route("/api/draw/info", call -> info(call.guest()));
        route("/api/draw/info-anonymous", call -> info(call.guest()));
        route("/api/draw/signup", LuckyDraw::signUp);
        route("/api/draw/getcard", LuckyDraw::getCard);
        route("/api/draw/past", LuckyDraw::past);
        route("/api/draw/onoff", call -> map("onoff", 1));
    }

    /** The round open now (today's until 21:00, then tomorrow's), after drawing any that are due. */
    private static Round current() {
        LocalDateTime now = LocalDateTime.now(Server.clock);
        LocalDate date = now.getHour() < DRAW_HOUR ? now.toLocalDate() : now.toLocalDate().plusDays(1);
        if (dayBeforeFirst == Long.MIN_VALUE) dayBeforeFirst = date.toEpochDay() - 1;
        int id = (int) (date.toEpochDay() - dayBeforeFirst);
        Round current = ROUNDS.computeIfAbsent(id, key -> new Round(key, date));
        for (Round round : ROUNDS.values()) {
            if (!round.drawn && !now.isBefore(round.drawTime())) draw(round);
        }
        return current;
    }

    /** Picks the winner, each ticket one chance, and pays the prize. */
    private static void draw(Round round) {
        round.drawn = true;
        int total = 0;
        for (int tickets : round.tickets.values()) total += tickets;
        if (total == 0) return;
        int pick = RANDOM.nextInt(total);
        for (Map.Entry<Integer, Integer> entry : round.tickets.entrySet()) {
            pick -= entry.getValue();
            if (pick < 0) {
                round.winner = entry.getKey();
                Accounts.byId(round.winner).coins += PRIZE;
                return;
            }
        }
    }

    private static Object info(User user) {
        Round round = current();
        int tickets = user == null ? 0 : round.tickets.getOrDefault(user.id, 0);
        List<Object> cards = new ArrayList<>();
        for (int card = 1; card <= CARD_TIMES.length; card++) {
            boolean got = user != null && round.claimedCards.contains(user.id + ":" + card);
            cards.add(map("id", card, "time", CARD_TIMES[card - 1], "status", round.cardStage(card), "is_get", got ? 1 : 0));
        }
        List<Object> users = new ArrayList<>();
        List<Integer> joined = new ArrayList<>(round.tickets.keySet());
        for (int i = joined.size() - 1; i >= 0 && users.size() < SHOWN_USERS; i--) {
            User other = Accounts.byId(joined.get(i));
            users.add(map("uid", other.id, "name", other.nickname, "avatar", other.avatar()));
        }
        Map<String, Object> info = map("id", round.id, "coin", String.valueOf(PRIZE), "number", "1",
                "lottery_time", round.drawTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "is_signup", tickets > 0 ? 1 : 0, "cards", cards,
                "draw_info", map("number", round.tickets.size(), "users", users));
        if (user != null) {
            info.put("my_info", map("uid", user.id, "name", user.nickname, "avatar", user.avatar(), "cards_number", tickets));
        }
        return info;
    }

    private static Round open(Server.Call call) {
        Round round = current();
        if (call.number("draw_id", 0) != round.id) throw refuse("本期活动已结束");
        return round;
    }

    private static Object signUp(Server.Call call) {
        User user = call.user();
        Round round = open(call);
        if (round.tickets.containsKey(user.id)) throw refuse("您已报名，请等待开奖");
        round.tickets.put(user.id, 1);
        return map("is_signup", 1, "cards_number", 1);
    }

    private static Object getCard(Server.Call call) {
        User user = call.user();
        Round round = open(call);
        int card = call.number("card_id", 0);
        if (!round.tickets.containsKey(user.id)) throw refuse("请先报名");
        if (card < 1 || card > CARD_TIMES.length) throw refuse("奖券不存在");
        int stage = round.cardStage(card);
        if (stage != 2) throw refuse(stage == 1 ? "还没到领取时间" : "已过领取时间");
        if (!round.claimedCards.add(user.id + ":" + card)) throw refuse("奖券已领取");
        return map("cards_number", round.tickets.merge(user.id, 1, Integer::sum));
    }

    /** The round before the given one: 1 not joined, 2 joined and lost, 3 won. */
    private static Object past(Server.Call call) {
        User user = call.user();
        current();
        Round round = ROUNDS.get(call.number("draw_id", 0) - 1);
        int status = round == null || !round.tickets.containsKey(user.id) ? 1 : round.winner == user.id ? 3 : 2;
        return map("status", status, "draw_id", round == null ? 0 : round.id);
    }
}
