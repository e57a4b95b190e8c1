/*
 * Stand-in for the USDK host's server client. There is no USDK server here: each call answers (code 200, or 400
 * with the reason) as the server would from the request it is given - the params' fields as the host sends
 * them - on the main thread. Every request is kept in requests, e.g. "toLogout:{...}".
 */
package net.welbedex.usdk.data.remote;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.welbedex.usdk.data.remote.req.InitParams;
import net.welbedex.usdk.data.remote.req.LogoutParams;
import net.welbedex.usdk.data.remote.req.PaymentParams;
import net.welbedex.usdk.data.remote.req.ThirdLoginParams;
import net.welbedex.usdk.data.remote.res.InitResult;
import net.welbedex.usdk.data.remote.res.LoginResult;
import net.welbedex.usdk.data.remote.res.LogoutResult;
import net.welbedex.usdk.data.remote.res.PreorderResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActionCenter {

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onFailure(String msg);
    }

    public static final List<String> requests = new CopyOnWriteArrayList<>();
    private static final Gson gson = new Gson();
    private static int orderSeq;

    public static void toInit(InitParams params, ResultCallback<InitResult> callback) {
        JsonObject req = send("toInit", params);
        JsonObject gdt = new JsonObject();
        gdt.addProperty("open", false); // no GDT reporting set up on this host
        JsonObject data = new JsonObject();
        data.add("gdt_setting", gdt);
        answer(str(req, "game_key").isEmpty() ? "game_key为空" : null, data, InitResult.class, callback);
    }

    public static void to3rdLogin(ThirdLoginParams params, ResultCallback<LoginResult> callback) {
        JsonObject req = send("to3rdLogin", params);
        JsonObject data = new JsonObject();
        data.addProperty("uid", str(req, "channel_uid"));
        data.addProperty("game_account", str(req, "channel_uid"));
        data.addProperty("token", str(req, "channel_token"));
        boolean empty = str(req, "channel_uid").isEmpty() || str(req, "channel_token").isEmpty();
        answer(empty ? "渠道登录信息为空" : null, data, LoginResult.class, callback);
    }

    public static void toLogout(LogoutParams params, ResultCallback<LogoutResult> callback) {
        JsonObject req = send("toLogout", params);
        answer(str(req, "token").isEmpty() ? "未登录" : null, new JsonObject(), LogoutResult.class, callback);
    }

    public static void toGetPayInfo(PaymentParams params, ResultCallback<PreorderResult> callback) {
        JsonObject req = send("toGetPayInfo", params);
        String error = null;
        JsonObject data = new JsonObject();
        try {
            int price = Integer.parseInt(str(req, "product_price"));
            String orderId = "USDK" + System.currentTimeMillis() + (++orderSeq);
            // info_type 3: pay natively through the plug-in, with the payment's own values
            JsonObject content = new JsonObject();
            content.addProperty("price", price);
            content.addProperty("orderid", orderId);
            content.addProperty("serverid", str(req, "server_id"));
            content.addProperty("servername", str(req, "server_name"));
            content.addProperty("roleid", str(req, "role_id"));
            content.addProperty("rolename", str(req, "role_name"));
            content.addProperty("rolelevel", str(req, "role_level"));
            content.addProperty("ext", str(req, "extends_param1"));
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("info_type", 3);
            payInfo.addProperty("content", content.toString());
            data.addProperty("order_id", orderId);
            data.addProperty("product_price", price);
            data.addProperty("product_name", str(req, "product_name"));
            data.add("pay_info", payInfo);
        } catch (NumberFormatException e) {
            error = "商品价格错误";
        }
        answer(str(req, "game_account").isEmpty() ? "未登录" : error, data, PreorderResult.class, callback);
    }

    private static JsonObject send(String action, Object params) {
        JsonObject req = gson.toJsonTree(params).getAsJsonObject();
        requests.add(action + ":" + req);
        return req;
    }

    private static String str(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
    }

    /** Answers {code, message, data} on the main thread: 200 without an error, else 400 with it. */
    private static <T> void answer(String error, JsonObject data, Class<T> type, final ResultCallback<T> callback) {
        JsonObject res = new JsonObject();
        res.addProperty("code", error == null ? 200 : 400);
        res.addProperty("message", error == null ? "success" : error);
        if (error == null) {
            res.add("data", data);
        }
        final T result = gson.fromJson(res, type);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
        }
    }
}
