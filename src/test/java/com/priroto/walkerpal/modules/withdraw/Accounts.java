package com.priroto.walkerpal.modules.withdraw;

import app.common.UserInfo;
import app.common.UserSession;

import com.google.gson.Gson;
import com.priroto.walkerpal.Screens;

import java.io.IOException;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import server.Server;

/**
 * Accounts made on the server stand-in the way the app's other screens make them (login, WeChat
 * bind, task coins), and the signed-in session the app keeps for one of them.
 */
final class Accounts {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Random RANDOM = new Random();

    final String token;
    final JSONObject user;

    private Accounts(JSONObject login) throws JSONException {
        token = login.getString("token");
        user = login.getJSONObject("user");
    }

    static JSONObject call(String path, String token, String... fields) throws IOException, JSONException {
        FormBody.Builder form = new FormBody.Builder().add("device_id", "test");
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(Server.start() + path).post(form.build());
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        return new JSONObject(CLIENT.newCall(request.build()).execute().body().string());
    }

    static Accounts byPhone() throws IOException, JSONException {
        return new Accounts(Screens.phoneLogin(String.format("139%08d", RANDOM.nextInt(100000000))));
    }

    static Accounts byWeChat() throws IOException, JSONException {
        return new Accounts(call("api/auth/weixin", null, "code", "wx" + RANDOM.nextLong()).getJSONObject("data"));
    }

    Accounts bindWeChat() throws IOException, JSONException {
        user.put("weixin_id", call("api/user/bound-weixin", token, "code", "wx" + RANDOM.nextLong())
                .getJSONObject("data").getString("weixin_id"));
        return this;
    }

    /** Claims a task's coins and their doubling. */
    Accounts claim(int taskId) throws IOException, JSONException {
        call("api/task/fetch-coin", token, "task_id", String.valueOf(taskId));
        call("api/task/fetch-coin", token, "task_id", String.valueOf(taskId), "is_double", "1");
        return this;
    }

    Accounts invited(Accounts inviter) throws IOException, JSONException {
        call("api/send-inviter-code", token, "invitation_code", inviter.user.getString("invitation_code"));
        return this;
    }

    int coins() throws IOException, JSONException {
        return call("api/user/coins", token).getJSONObject("data").getInt("coins");
    }

    /** Signs the app in as this account, with the coin rate the music home has loaded before. */
    Accounts signIn() {
        UserSession.token = token;
        UserSession.userInfo = new Gson().fromJson(user.toString(), UserInfo.class);
        UserSession.coins = 0;
        UserSession.coinRate = 10000;
        return this;
    }

    /** Runs the main looper while the server answers, until the condition holds or 5 s pass. */
    static void await(BooleanSupplier condition) {
        Screens.until(condition, 100, 50);
    }
}
