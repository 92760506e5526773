package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.Server.map;
import static server.Server.refuse;
import static server.Server.route;

/**
 * Music of the backend stand-in: questions for the level, time-limit and card games drawn from a
 * small song list, answer results, coin costs and time-limit rewards, and the music config.
 */
final class Music {
    private static final String[] TITLES = {"月光小镇", "海边的风", "夏日列车", "远方来信", "星空旅人", "雨后彩虹", "城市灯火", "山间小溪"};
    private static final String[] SINGERS = {"林小溪", "陈一鸣", "王晓风", "赵星辰", "周明月", "吴思远", "郑可可", "孙乐乐"};
    private static final int QUICK_QUESTIONS = 10, WRONG_ANSWER_COINS = 10;

    static void register() {
        route("/api/music/single-ques-list", call -> {
            int level = Math.max(1, call.number("level", 1));
            return question(level, (level - 1) % TITLES.length, new Random(level));
        });
        route("/api/music/quick-ques-list", call -> questions(QUICK_QUESTIONS));
        route("/api/music/card-ques-list", call -> questions(Server.musicConfigInt("cardmode_question_num", 8)));
        route("/api/music/answer-result", Music::answerResult);
        route("/api/music/coins-cost", Music::coinsCost);
        route("/api/music/quick-ques-getcoin", Music::quickCoins);
        route("/api/music/config", call -> {
            call.user();
            return Server.musicConfig();
        });
        route("/api/music/anonymous", call -> Server.musicConfig());
        route("/api/common/musicsecurity", call -> map("interval", 3600));
    }

    /** One question: the song's audio and singer, its title among two other titles. */
    private static Map<String, Object> question(int id, int song, Random order) {
        List<Object> answers = new ArrayList<>();
        answers.add(map("ans", TITLES[song], "is_right", true));
        answers.add(map("ans", TITLES[(song + 3) % TITLES.length], "is_right", false));
        answers.add(map("ans", TITLES[(song + 5) % TITLES.length], "is_right", false));
        Collections.shuffle(answers, order);
        return map("id", id, "pre_music", Server.url("music/" + (song + 1) + "_pre.wav"),
                "high_music", Server.url("music/" + (song + 1) + ".wav"),
                "singer_photo", Server.url("img/singer" + (song + 1) + ".png"), "singer", SINGERS[song],
                "ans_list", answers);
    }

    /** A round of questions in a fresh order, every song before any repeats. */
    private static Object questions(int count) {
        Random random = new Random();
        List<Integer> songs = new ArrayList<>();
        List<Object> list = new ArrayList<>();
        while (list.size() < count) {
            if (songs.isEmpty()) {
                for (int song = 0; song < TITLES.length; song++) songs.add(song);
                Collections.shuffle(songs, random);
            }
            int song = songs.remove(0);
            list.add(question(song + 1, song, random));
        }
        return list;
    }

    private static Object answerResult(Server.Call call) {
        User user = call.user();
        int question = call.number("questionid", 0);
        user.add("music.answers", 1);
        if (call.number("isright", 0) == 1) {
            user.add("music.right", 1);
            user.set("music.level", Math.max(user.get("music.level"), question + 1));
        }
        return map("level", Math.max(1, user.get("music.level")), "right_count", user.get("music.right"),
                "answer_count", user.get("music.answers"));
    }

    /** Type 0 buys a tip at the configured price; type 1 takes the coins a wrong answer costs. */
    private static Object coinsCost(Server.Call call) {
        User user = call.user();
        int type = call.number("type", -1);
        int cost;
        if (type == 0) {
            cost = Server.musicConfigInt("levelupmode_tips_coins", 10);
            if (user.coins < cost) throw refuse("金币不足");
        } else if (type == 1) {
            cost = Math.min(WRONG_ANSWER_COINS, user.coins);
        } else {
            throw refuse("未知的消耗类型");
        }
        user.coins -= cost;
        return map("coins", user.coins, "minus_coins", cost);
    }

    /** Coins for a time-limit score, from the config's score steps; is_double pays them again. */
    private static Object quickCoins(Server.Call call) {
        User user = call.user();
        if (call.number("is_double", 0) == 1) return Tasks.payDouble(user, "double.quick");
        int score = call.number("score", 0);
        JsonElement steps = Server.musicConfig().get("limittimemode_coins_config");
        if (steps != null && steps.isJsonPrimitive()) steps = new JsonParser().parse(steps.getAsString());
        int coins = 0, best = Integer.MIN_VALUE;
        for (JsonElement step : steps == null ? new JsonArray() : steps.getAsJsonArray()) {
            int needed = step.getAsJsonObject().get("score").getAsInt();
            if (needed <= score && needed >= best) {
                best = needed;
                coins = step.getAsJsonObject().get("coins").getAsInt();
            }
        }
        user.coins += coins;
        user.set("double.quick", coins);
        return map("coins", user.coins, "incr_coins", coins, "is_double", coins > 0 ? 1 : 0);
    }
}
