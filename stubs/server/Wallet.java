package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static server.Server.map;
import static server.Server.route;
import static server.Server.today;

/**
 * The wallet of the backend stand-in: the coin balance and rate, withdraw tiers (the smallest one
 * once only), withdrawals with the error codes the app tells apart, and their history.
 */
final class Wallet {
    /** Coins per yuan. */
    static final int RATE = 10000;
    private static final String[] TIERS = {"0.3", "1", "5", "10", "20", "50"};

    static void register() {
        route("/api/user/coins", call -> map("coins", call.user().coins, "rate", RATE));
        route("/api/cash-config", Wallet::tiers);
        route("/api/withdraw", Wallet::withdraw);
        route("/api/withdraw/history", call -> call.user().withdrawals);
    }

    private static boolean usable(User user, int tier) {
        return tier > 0 || user.get("cash.once") == 0;
    }

    private static Object tiers(Server.Call call) {
        User user = call.user();
        List<Object> tiers = new ArrayList<>();
        for (int tier = 0; tier < TIERS.length; tier++) {
            tiers.add(map("name", TIERS[tier], "is_once", tier == 0 ? 1 : 0, "is_can_cash", usable(user, tier) ? 1 : 0));
        }
        return tiers;
    }

    private static Object withdraw(Server.Call call) {
        User user = call.user();
        BigDecimal money;
        try {
            money = new BigDecimal(call.text("withdraw"));
        } catch (NumberFormatException e) {
            money = null;
        }
        int tier = -1;
        for (int i = 0; i < TIERS.length; i++) {
            if (money != null && new BigDecimal(TIERS[i]).compareTo(money) == 0) tier = i;
        }
        if (tier < 0 || !usable(user, tier)) throw new Server.Refusal(8004, "无法使用此提现档位");
        if (user.phone.isEmpty()) throw new Server.Refusal(8002, "请先绑定手机号");
        if (user.weixinId.isEmpty()) throw new Server.Refusal(8003, "请先绑定微信");
        if (user.get("cash@" + today()) > 0) throw new Server.Refusal(8005, "一天只能提现一次");
        int coins = new BigDecimal(TIERS[tier]).multiply(BigDecimal.valueOf(RATE)).intValueExact();
        if (user.coins < coins) throw new Server.Refusal(8006, "金币不足");
        user.coins -= coins;
        user.set("cash@" + today(), 1);
        if (tier == 0) user.set("cash.once", 1);
        user.withdrawals.add(0, map("created_at", String.valueOf(System.currentTimeMillis() / 1000),
                "withdraw", TIERS[tier], "status", 0));
        return map("coins", user.coins);
    }
}
