package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Server.map;

/**
 * One account of the backend stand-in: its profile, coins, token and the counters each game area
 * keeps for it. Counter keys carry a date where the count is per day, e.g. "task.83@2024-05-01".
 */
final class User {
    final int id;
    final String invitationCode;
    final String createdAt;
    final String deviceId;
    String nickname;
    String phone = "";
    String weixinId = "";
    String token;
    int coins;
    final List<Map<String, Object>> withdrawals = new ArrayList<>();
    private final Map<String, Integer> counters = new HashMap<>();

    User(int id, String invitationCode, String createdAt, String deviceId, String nickname) {
        this.id = id;
        this.invitationCode = invitationCode;
        this.createdAt = createdAt;
        this.deviceId = deviceId;
        this.nickname = nickname;
    }

    int get(String key) {
        return counters.getOrDefault(key, 0);
    }

    void set(String key, int value) {
        counters.put(key, value);
    }

    int add(String key, int delta) {
        int value = get(key) + delta;
        counters.put(key, value);
        return value;
    }

    /** How many counters starting with this prefix are set, e.g. the days checked in a month. */
    int count(String prefix) {
        int count = 0;
        for (Map.Entry<String, Integer> entry : counters.entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() > 0) count++;
        }
        return count;
    }

    String avatar() {
        return Server.url("img/avatar" + id + ".png");
    }

    /** The profile under the keys the app's UserInfo reads. */
    Map<String, Object> json() {
        return map("id", id, "weixin_id", weixinId, "avatar", avatar(), "sex", 0, "nickname", nickname,
                "invitation_code", invitationCode, "created_at", createdAt, "updated_at", createdAt, "status", 1,
                "last_active_time", createdAt, "device_id", deviceId, "app_id", 7, "phone", phone);
    }
}
