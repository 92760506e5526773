package server;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.Server.map;
import static server.Server.refuse;
import static server.Server.route;

/**
 * Accounts of the backend stand-in: phone login with the code it "sends", WeChat login, one-tap
 * login, binding, the token check, profile, invite codes and feedback.
 */
final class Accounts {
    static final int INVITEE_COINS = 500;
    static final int INVITER_COINS = 1000;
    private static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000;

    private static final Random RANDOM = new SecureRandom();
    private static final List<User> USERS = new ArrayList<>();
    /** Phone number to {code, code sign, expiry millis} of the code last sent to it. */
    private static final Map<String, String[]> SENT = new HashMap<>();
    private static final List<Map<String, Object>> FEEDBACK = new ArrayList<>();

    static void register() {
        route("/api/message/send-code", Accounts::sendCode);
        route("/api/user/login", call -> login(byPhone(checkCode(call), call)));
        route("/api/user/bound-phone", Accounts::bindPhone);
        route("/api/auth/weixin", call -> login(byWeixin(openId(call), call)));
        route("/api/user/bound-weixin", Accounts::bindWeixin);
        route("/api/check-login-status", call -> map("id", call.user().id));
        route("/api/user/alilogin", Accounts::oneTapLogin);
        route("/api/user/self-info", call -> call.user().json());
        route("/api/send-inviter-code", Accounts::enterInviteCode);
        route("/api/feedback/create", Accounts::feedback);
    }

    static List<User> users() {
        return USERS;
    }

    static User byToken(String token) {
        for (User user : USERS) {
            if (token != null && token.equals(user.token)) return user;
        }
        return null;
    }

    static User byId(int id) {
        for (User user : USERS) {
            if (user.id == id) return user;
        }
        return null;
    }

    static String sentCode(String phone) {
        String[] sent = SENT.get(phone);
        return sent == null ? null : sent[0];
    }

    private static Object sendCode(Server.Call call) {
        String phone = call.text("phone");
        if (!phone.matches("1\\d{10}")) throw refuse("手机号格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        String sign = Long.toHexString(RANDOM.nextLong());
        SENT.put(phone, new String[]{code, sign, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MILLIS)});
        System.out.println("server: code " + code + " sent to " + phone);
        return map("codeSign", sign);
    }

    /** The phone whose sent code and code sign the request repeats; the code is then used up. */
    private static String checkCode(Server.Call call) {
        String phone = call.text("phone");
        String[] sent = SENT.get(phone);
        if (sent == null || !sent[0].equals(call.text("code")) || !sent[1].equals(call.text("code_sign"))
                || System.currentTimeMillis() > Long.parseLong(sent[2])) {
            throw refuse("验证码错误或已过期");
        }
        SENT.remove(phone);
        return phone;
    }

    /** A new token for the user; the one it had before stops being valid. */
    private static Object login(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return map("token", user.token, "user", user.json());
    }

    private static User create(Server.Call call, String nickname) {
        String code;
        do {
            code = String.format("%08d", RANDOM.nextInt(100000000));
        } while (byInviteCode(code) != null);
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        User user = new User(10001 + USERS.size(), code, now, call.text("device_id"), nickname);
        USERS.add(user);
        return user;
    }

    private static User byPhone(String phone, Server.Call call) {
        for (User user : USERS) {
            if (phone.equals(user.phone)) return user;
        }
        User user = create(call, "用户" + phone.substring(phone.length() - 4));
        user.phone = phone;
        return user;
    }

    private static User byWeixin(String openId, Server.Call call) {
        for (User user : USERS) {
            if (openId.equals(user.weixinId)) return user;
        }
        User user = create(call, "微信用户" + openId.substring(openId.length() - 4));
        user.weixinId = openId;
        return user;
    }

    private static User byInviteCode(String code) {
        for (User user : USERS) {
            if (user.invitationCode.equals(code)) return user;
        }
        return null;
    }

    /** The WeChat account an auth code stands for here: one code, one account. */
    private static String openId(Server.Call call) {
        String code = call.text("code");
        if (code.isEmpty()) throw refuse("微信授权失败");
        return "o" + UUID.nameUUIDFromBytes(code.getBytes(UTF_8)).toString().replace("-", "").substring(0, 27);
    }

    private static Object bindPhone(Server.Call call) {
        User user = call.user();
        String phone = checkCode(call);
        for (User other : USERS) {
            if (other != user && phone.equals(other.phone)) throw refuse("该手机号已注册");
        }
        user.phone = phone;
        return user.json();
    }

    private static Object bindWeixin(Server.Call call) {
        User user = call.user();
        String openId = openId(call);
        for (User other : USERS) {
            if (other != user && openId.equals(other.weixinId)) throw refuse("该微信号已注册");
        }
        user.weixinId = openId;
        return user.json();
    }

    /** The one-tap token stands for the phone number the carrier would confirm for it. */
    private static Object oneTapLogin(Server.Call call) {
        String token = call.text("token");
        if (token.isEmpty()) throw refuse("一键登录失败");
        long digits = Math.floorMod(UUID.nameUUIDFromBytes(token.getBytes(UTF_8)).getMostSignificantBits(), 1000000000L);
        return login(byPhone(String.format("19%09d", digits), call));
    }

    private static Object enterInviteCode(Server.Call call) {
        User user = call.user();
        User inviter = byInviteCode(call.text("invitation_code"));
        if (inviter == null || inviter == user) throw refuse("邀请码错误");
        if (user.get("task.80") > 0) throw refuse("已经填写过邀请码");
        user.set("task.80", 1);
        user.coins += INVITEE_COINS;
        inviter.add("invites", 1);
        inviter.coins += INVITER_COINS;
        return map("coins", user.coins, "incr_coins", INVITEE_COINS);
    }

    private static Object feedback(Server.Call call) {
        User user = call.user();
        String contents = call.text("contents");
        if (contents.isEmpty()) throw refuse("请填写反馈内容");
        FEEDBACK.add(map("uid", user.id, "contents", contents, "created_at", System.currentTimeMillis() / 1000));
        return map("id", FEEDBACK.size());
    }
}
