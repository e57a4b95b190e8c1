/*
 * Stand-in for the maker's sign-in and billing server, which both SDK layers call (TalleRel UrlConfig, XW ApiConfig).
 * One HTTP server on 127.0.0.1 answers the cmd protocol: a GET (cmd 901: a form POST) with the common params,
 * params = a JSON array of {"cmd":N,...} and sign = md5(appKey + appid + channelid + params); the answer is a JSON
 * array of {"cmd","code","message","data"} (code 1 = success), or {"message"} when the sign is wrong.
 * Every answer comes from the request and the in-memory state (accounts, SMS codes, orders, messages, gifts,
 * announcements, notices, config). An order stays unpaid until a test's own call sets Order.paid.
 * Run it alone: java -cp stubs/target/classes:<android-all jar> com.lorvetor.stub.StandInServer <port> <appKey>
 */
package com.lorvetor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

public class StandInServer implements HttpHandler {

    /** The private key (PKCS#8) of the pair whose public key the client encrypts password/token/smscode with. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgMMOzYGOCcWurC8iizkqoDSQr5xJrHhcVURf+4yjvVBJYEdVBrSSmcUvC08numL3vMiWO+JVZOJlva281ZOkYq8f8dor8oOh9PGxUp253NeuaTaZXvrI5SyNdrBrCIvxMOE86CKVw25dshgWliWEIP9FTNDtKs3SGZjIbTQ1JAca8N+VMEmSqRJQIBJtHH3fCcvdSBtKTBo8b8qybpRUlV8CXYBiDbiptP6kbWyj7dQzUiEa1EdhVF0McUWLigY6fgfLZMU/xY4+uA83hl02snOF77Tax0B5Ed3+mQgniOa4WUohXa4kSF5rvwWbGuDsZYKmER7OSvRvNxljcrdxCD9uwzCTzUf3HZ+w0TKpHYHUQgrrBgomHwJezpDs5vh/r9/fYiT/KFRVkp9CnnWirHjbV8S90S0doj7IzSmLN9TMYHK0vfrvWa2dYQSvvn5cjnNMOEve3UJfDM+TbvANYrTLsScRnqseGVnBhAjvGM/hbPonpOeTvedlwVRhXTDLbiMXBYcQ4lGxF6AvtRlHkck1i0GCfJehpbFQFzSMdo0iJX0rKiQMWOdtLxAri+bF3n8efOc6l+cD+0P4i8ere+Qw9Rcalu6HTYHelnIhEdbDH6snnTKTwQP7cbGg6CBxxPLIzmiKQQ/IxfVQLbQQlR7rQJp5G6ohZdzNpdjmLYeQFqlJuKy74rtkAGqr/xfNG+LX0irwMhlNcEGYD3r53/6UzVGeGXMTo1vvN0tO47OgID1SlqZ/kywl55hTxbFPBQ248yvNoWjf2qv4u2TeRioI/BpHpfxq03aDt==";

    /** An account as the server holds it. */
    public static class Account {
        public String userId, userName, password = "", token, appToken = "", phone = "", name = "", idcard = "";
        public int coin;
        boolean allotted, seen;
        int isAppReg;
    }

    /** An order; unpaid until a test sets paid. money as the client sent it (cmd 201: fen). */
    public static class Order {
        public String orderId, userName, appOrderId;
        public int money, payType;
        public volatile boolean paid;
        long time;
    }

    /** Server config: the cmd 802 answer (IdConfigInfo and ServiceInfo keys, e.g. realnameauth_regbefore,
     * allotaccount_switch), the cmd 1501 answer (fcmstate, fcminterval, fcmtype, fcmtip, fcmtip2), share info
     * (link, qqintro, qq, qqkey), ReYun (reyunappid, reyunadappkey), ispayreport, realnameauth_pay,
     * WeChat: wxpaytype (the channel cmd 201 answers for paytype 3: 13 ipaynow, default; 16/20 the pay plug-in app
     * named by plugpackage, plugurl, plugcode). */
    public final JSONObject config = new JSONObject();
    /** Enabled pay types (cmd 208): 2 Alipay, 3 WeChat. */
    public final List<Integer> payTypes = new CopyOnWriteArrayList<>(Arrays.asList(2, 3));
    /** What the client sent: feedback (807, with username), role reports (10902), events and error logs (901). */
    public final List<JSONObject> feedbacks = new CopyOnWriteArrayList<>();
    public final List<JSONObject> roleReports = new CopyOnWriteArrayList<>();
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();

    private final String appKey;
    /**
     * All state lives in memory only and is gone when the process ends, unlike a real server's
     * stored accounts and orders.
     */
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, String> giftCodes = new HashMap<>();
    private final List<JSONObject> messages = new ArrayList<>(), gifts = new ArrayList<>(),
            announcements = new ArrayList<>(), notices = new ArrayList<>();
    private final Random random = new Random();
    private final PrivateKey privateKey;
    private Order lastOrder;
    private int seq = 10000;
    private HttpServer http;

    /** @param appKey the game's app key the client signs with */
    public StandInServer(String appKey) {
        this.appKey = appKey;
        try {
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Binds 127.0.0.1:port (0 = any free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
        return http.getAddress().getPort();
    }

    /** host:port, the value of the sdk.api.host setting. */
    public String getHost() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Account addAccount(String userName, String password) {
        Account a = new Account();
        a.userId = "" + (++seq);
        a.userName = userName;
        a.password = password;
        a.token = hex(16);
        accounts.put(userName, a);
        return a;
    }

    public synchronized Account account(String userName) {
        return accounts.get(userName);
    }

    public synchronized Order lastOrder() {
        return lastOrder;
    }

    /** A message of the personal centre: optype 0 the message list, 1 service messages (cmd 502 tells the latest). */
    public synchronized void addMessage(int optype, String title, String content) throws JSONException {
        long t = now();
        messages.add(0, new JSONObject().put("id", "" + (++seq)).put("optype", optype).put("title", title)
                .put("content", content).put("time", t).put("timestring", timeString(t)));
    }

    /** A gift with total codes, each user claims one (cmd 602). */
    public synchronized void addGift(String name, String content, int total) throws JSONException {
        gifts.add(0, new JSONObject().put("id", "" + (++seq)).put("name", name).put("content", content).put("iconurl", "")
                .put("totalcount", total).put("remaincount", total).put("codetype", 1));
    }

    /** An announcement (cmd 808); url opens in the in-game web page when not empty. */
    public synchronized void addAnnouncement(String title, String url) throws JSONException {
        announcements.add(0, new JSONObject().put("id", ++seq).put("title", title).put("inserttime", now()).put("istop", 0)
                .put("actobj", new JSONObject().put("actid", url.isEmpty() ? 0 : 2).put("title", title).put("url", url)));
    }

    /** A text notice of the XW layer (cmd 1001, msgtype 1). */
    public synchronized void addNotice(String title, String content, int isForce) throws JSONException {
        notices.add(new JSONObject().put("msgtype", "1").put("msgid", "" + (++seq)).put("time", now()).put("showtype", 1)
                .put("title", title).put("content", content).put("isforce", isForce));
    }

    /** Takes the notices back: cmd 1001 answers none again. */
    public synchronized void clearNotices() {
        notices.clear();
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if ("POST".equals(ex.getRequestMethod())) {
            query = read(ex.getRequestBody());
        }
        Map<String, String> p = new HashMap<>();
        for (String kv : (query == null ? "" : query.replaceFirst("^\\?", "")).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1).replace("+", "%2B"), "UTF-8"));
            }
        }
        String params = p.containsKey("params") ? p.get("params") : "";
        String body;
        try {
            JSONArray cmds = new JSONArray(params.isEmpty() ? "[]" : params);
            String appId = p.get("appid");
            for (int i = 0; appId == null && i < cmds.length(); i++) {
                appId = cmds.getJSONObject(i).has("appid") ? cmds.getJSONObject(i).optString("appid") : null;
            }
            if (!md5(appKey + appId + p.get("channelid") + params).equalsIgnoreCase(p.get("sign"))) {
                body = new JSONObject().put("message", "签名错误").toString();
            } else {
                JSONArray out = new JSONArray();
                for (int i = 0; i < cmds.length(); i++) {
                    out.put(answer(cmds.getJSONObject(i), p));
                }
                body = out.toString();
            }
        } catch (Exception e) {
            body = "{\"message\":\"请求参数错误\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private JSONObject answer(JSONObject c, Map<String, String> p) throws Exception {
        int cmd = c.optInt("cmd");
        String user = c.has("username") ? c.optString("username") : p.get("username");
        Account acc = user == null ? null : accounts.get(user);
        String phone = c.optString("phone");
        String password = rsa(c, "password"), newPassword = rsa(c, "newpassword"), smsCode = rsa(c, "smscode"), token = rsa(c, "token");
        boolean tokenOk = acc != null && !"".equals(token) && (acc.token.equals(token) || acc.appToken.equals(token));
        switch (cmd) {
            case 101:
                if (!codeOk(phone, smsCode)) return fail(cmd, "验证码错误");
                acc = byPhone(phone);
                if (acc == null) {
                    acc = addAccount(phone, "");
                    acc.phone = phone;
                }
                return ok(cmd, login(realName(acc, c)));
            case 102:
                if (acc == null || acc.password.isEmpty() || !acc.password.equals(password)) return fail(cmd, "用户名或密码错误");
                return ok(cmd, login(realName(acc, c)));
            case 103:
                if (!tokenOk) return fail(cmd, "登录已失效，请重新登录");
                return ok(cmd, login(acc));
            case 104:
                if (user == null || user.isEmpty() || password == null || password.isEmpty()) return fail(cmd, "用户名和密码不能为空");
                if (acc != null) return fail(cmd, "该用户名已被注册");
                return ok(cmd, login(realName(addAccount(user, password), c)));
            case 106:
                if (acc == null) return fail(cmd, "用户不存在");
                return ok(cmd, new JSONObject().put("phone", acc.phone));
            case 107:
                if (acc == null || acc.password.isEmpty() || !acc.password.equals(password)) return fail(cmd, "原密码错误");
                return setPassword(cmd, acc, newPassword);
            case 108:
                if (!codeOk(phone, smsCode)) return fail(cmd, "验证码错误");
                if (byPhone(phone) == null) return fail(cmd, "该手机号未绑定账号");
                return setPassword(cmd, byPhone(phone), password);
            case 109: {
                int half = smsCode == null ? 0 : smsCode.length() / 2;
                if (!tokenOk) return fail(cmd, "登录已失效，请重新登录");
                if (half == 0 || !codeOk(acc.phone, smsCode.substring(0, half)) || !codeOk(phone, smsCode.substring(half))) return fail(cmd, "验证码错误");
                if (byPhone(phone) != null) return fail(cmd, "该手机号已绑定其他账号");
                acc.phone = phone;
                return ok(cmd, user(acc));
            }
            case 111:
                if (!tokenOk) return fail(cmd, "登录已失效，请重新登录");
                if (!phone.isEmpty()) {
                    if (!codeOk(phone, smsCode)) return fail(cmd, "验证码错误");
                    if (byPhone(phone) != null && byPhone(phone) != acc) return fail(cmd, "该手机号已绑定其他账号");
                    acc.phone = phone;
                }
                if ("".equals(newPassword)) return ok(cmd, user(acc));
                if (!"".equals(password) && !acc.password.equals(password)) return fail(cmd, "原密码错误");
                return setPassword(cmd, acc, newPassword);
            case 112:
                if (!tokenOk) return fail(cmd, "登录已失效，请重新登录");
                return ok(cmd, new JSONObject().put("state", acc.idcard.isEmpty() ? 0 : 1).put("name", acc.name).put("idcard", acc.idcard));
            case 113:
                if (!tokenOk) return fail(cmd, "登录已失效，请重新登录");
                if (!idOk(c.optString("name"), c.optString("idcard"))) return fail(cmd, "姓名或身份证号码有误");
                realName(acc, c);
                return ok(cmd, new JSONObject().put("state", minor(acc.idcard) ? 1 : 0)
                        .put("tip", minor(acc.idcard) ? "根据国家防沉迷规定，未成年人当前时段不能进入游戏" : ""));
            case 117:
                if (!tokenOk) return fail(cmd, "登录已失效，请重新登录");
                return ok(cmd, user(acc));
            case 120:
                acc = addAccount("xw" + (seq + 1), hex(4));
                acc.allotted = true;
                return ok(cmd, login(realName(acc, c)));
            case 121:
                boolean valid = idOk(c.optString("name"), c.optString("idcard"));
                return answer(cmd, 1, valid ? "" : "姓名或身份证号码有误", new JSONObject().put("state", valid ? 1 : 0));
            case 122:
                return ok(cmd, new JSONObject().put("link", config.optString("link")).put("qqintro", config.optString("qqintro"))
                        .put("qq", config.optString("qq")).put("qqkey", config.optString("qqkey")));
            case 201: {
                int type = c.optInt("paytype");
                if (acc == null) return fail(cmd, "用户不存在");
                if (acc.idcard.isEmpty() && config.optInt("realnameauth_pay") > 0) {
                    return answer(cmd, config.optInt("realnameauth_pay") == 2 ? 200018 : 200019, "根据国家规定，充值前需要完成实名认证", null);
                }
                if (minor(acc.idcard)) return answer(cmd, 200017, "根据国家防沉迷规定，暂不支持未成年人充值", null);
                if (!payTypes.contains(type)) return fail(cmd, "暂不支持该支付方式");
                Order o = order(acc, c.optInt("money"), c.optString("apporderid"), type == 3 ? config.optInt("wxpaytype", 13) : type);
                String payData = o.payType == 2 ? "out_trade_no=" + o.orderId + "&total_amount=" + String.format("%.2f", o.money / 100.0)
                        : o.payType == 16 || o.payType == 20 ? new JSONObject().put("plugpackage", config.optString("plugpackage"))
                        .put("plugurl", config.optString("plugurl")).put("plugcode", config.optInt("plugcode")).put("orderid", o.orderId).put("money", o.money).toString()
                        : "mhtOrderNo=" + o.orderId + "&mhtOrderAmt=" + o.money + "&payChannelType=" + o.payType;
                return ok(cmd, new JSONObject().put("orderid", o.orderId).put("paytype", o.payType).put("channelorderid", "").put("paydata", payData));
            }
            case 202: {
                Order o = orders.get(c.optString("orderid"));
                if (o == null) return fail(cmd, "订单不存在");
                return answer(cmd, 1, o.paid ? "支付成功" : "订单未支付", new JSONObject().put("state", o.paid ? 1 : 0)
                        .put("money", o.money).put("timestring", timeString(o.time)));
            }
            case 203: {
                int coin = c.optInt("coin");
                if (!tokenOk) return fail(cmd, "登录已失效，请重新登录");
                if (coin <= 0 || acc.coin < coin) return fail(cmd, "平台币余额不足");
                acc.coin -= coin;
                Order o = order(acc, coin, c.optString("apporderid"), 99999);
                o.paid = true;
                return ok(cmd, new JSONObject().put("coin", acc.coin).put("orderid", o.orderId));
            }
            case 208: {
                JSONArray types = new JSONArray();
                for (int t : payTypes) {
                    types.put(new JSONObject().put("paytype", t).put("state", 1));
                }
                return ok(cmd, types);
            }
            case 401: {
                int optype = c.optInt("optype");
                if (!phone.matches("1\\d{10}")) return fail(cmd, "请输入正确的手机号码");
                if (optype == 2 && byPhone(phone) == null) return fail(cmd, "该手机号未绑定账号");
                if (optype == 3 && (acc == null || !phone.equals(acc.phone))) return fail(cmd, "手机号与绑定手机号不一致");
                if (optype == 4 && byPhone(phone) != null && byPhone(phone) != acc) return fail(cmd, "该手机号已绑定其他账号");
                // The code is only kept for tests to read through lastSmsCode; unlike the real
                // server, no SMS is sent.
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return ok(cmd, new JSONObject());
            }
            case 501:
                return ok(cmd, page(messages(c.optInt("optype")), c));
            case 502: {
                List<JSONObject> system = messages(1);
                if (system.isEmpty()) return ok(cmd, new JSONObject().put("state", 0));
                JSONObject m = system.get(0);
                return ok(cmd, new JSONObject().put("state", m.optLong("time") > c.optLong("stime") ? 1 : 0).put("title", m.optString("title"))
                        .put("id", m.optString("id")).put("time", m.optLong("time")).put("timestring", m.optString("timestring")));
            }
            case 602: {
                JSONObject g = null;
                for (JSONObject x : gifts) {
                    if (x.optString("id").equals(c.optString("gid"))) g = x;
                }
                if (g == null) return fail(cmd, "礼包不存在");
                if (acc == null) return fail(cmd, "请先登录");
                if (!giftCodes.containsKey(g.optString("id") + ":" + user)) {
                    if (g.optInt("remaincount") <= 0) return fail(cmd, "礼包已领完");
                    giftCodes.put(g.optString("id") + ":" + user, hex(4).toUpperCase());
                    g.put("remaincount", g.optInt("remaincount") - 1);
                }
                return ok(cmd, gift(g, user));
            }
            case 603:
                return ok(cmd, page(gifts(user, false), c));
            case 801:
                return ok(cmd, new JSONArray().put(redPoint(31, messages(0))).put(redPoint(32, gifts(user, true)))
                        .put(redPoint(33, messages(1))).put(redPoint(34, announcements)));
            case 802:
                return ok(cmd, config);
            case 807:
                feedbacks.add(new JSONObject(c.toString()).put("username", user));
                return ok(cmd, new JSONObject());
            case 808: {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject a : announcements) {
                    list.add(new JSONObject(a.toString()).put("new", now() - a.optLong("inserttime") < 86400 ? 1 : 0));
                }
                return ok(cmd, page(list, c));
            }
            case 901:
                events.add(c);
                return ok(cmd, new JSONObject());
            case 1001: {
                String type = new JSONObject(c.optString("infojson", "{}")).optString("msgtype");
                JSONArray list = new JSONArray();
                for (JSONObject n : notices) {
                    if (type.isEmpty() || type.equals(n.optString("msgtype"))) list.put(n);
                }
                return ok(cmd, list);
            }
            case 1101: {
                String key = new JSONObject(c.optString("infojson", "{}")).optString("uniquekey");
                if (key.isEmpty()) return fail(cmd, "uniquekey为空");
                JSONObject u = login(accounts.containsKey(key) ? accounts.get(key) : addAccount(key, ""));
                return ok(cmd, new JSONObject().put("uniquekey", key).put("apptoken", u.get("apptoken"))
                        .put("isappreg", u.get("isappreg")).put("infojson", u.get("infojson")));
            }
            case 1201: {
                acc = null;
                for (Account a : accounts.values()) {
                    if (a.userId.equals(c.optString("userid"))) acc = a;
                }
                if (acc == null) return fail(cmd, "用户不存在");
                Order o = order(acc, c.optInt("money"), c.optString("apporderid"), 2);
                return ok(cmd, new JSONObject().put("orderid", o.orderId).put("channelorderid", "")
                        .put("paydata", "out_trade_no=" + o.orderId + "&total_amount=" + o.money));
            }
            case 1301:
                return ok(cmd, new JSONObject().put("reyunappid", config.optString("reyunappid")).put("reyunadappkey", config.optString("reyunadappkey")));
            case 1501:
                if (acc == null) return fail(cmd, "用户不存在");
                return ok(cmd, new JSONObject().put("fcmstate", config.optInt("fcmstate")).put("fcminterval", config.optInt("fcminterval"))
                        .put("fcmtype", acc.idcard.isEmpty() || minor(acc.idcard) ? config.optInt("fcmtype") : 0)
                        .put("fcmtip", config.optString("fcmtip")).put("fcmtip2", config.optString("fcmtip2")));
            case 10902:
                roleReports.add(c);
                return ok(cmd, new JSONObject());
            default:
                return fail(cmd, "未知的请求");
        }
    }

    private JSONObject answer(int cmd, int code, String message, Object data) throws JSONException {
        JSONObject item = new JSONObject().put("cmd", cmd).put("code", code).put("message", message);
        return data == null ? item : item.put("data", data);
    }

    private JSONObject ok(int cmd, Object data) throws JSONException {
        return answer(cmd, 1, "", data);
    }

    private JSONObject fail(int cmd, String message) throws JSONException {
        return answer(cmd, 0, message, null);
    }

    /** The user JSON of UserInfo (Gson keys); the allotted password is shown until the user sets one. */
    private JSONObject user(Account a) throws JSONException {
        return new JSONObject().put("userid", a.userId).put("username", a.userName).put("password", a.allotted ? a.password : "")
                .put("nickname", a.userName).put("token", a.token).put("phone", a.phone).put("coin", a.coin)
                .put("isreg", a.idcard.isEmpty() ? 0 : 1).put("name", a.name).put("idcard", a.idcard).put("apptoken", a.appToken)
                .put("type", a.userName.equals(a.phone) ? 1 : 0).put("isappreg", a.isAppReg)
                .put("infojson", new JSONObject().put("ispayreport", config.optInt("ispayreport")).toString())
                .put("ispassword", a.password.isEmpty() ? 0 : 1);
    }

    /** A login: a new game token; isappreg is 1 on the account's first login. */
    private JSONObject login(Account a) throws JSONException {
        a.appToken = hex(16);
        a.isAppReg = a.seen ? 0 : 1;
        a.seen = true;
        return user(a);
    }

    private JSONObject setPassword(int cmd, Account a, String password) throws JSONException {
        if (password == null || password.isEmpty()) return fail(cmd, "新密码不能为空");
        a.password = password;
        a.allotted = false;
        return ok(cmd, user(a));
    }

    /** Stores the name and id card sent with a cmd when they are valid. */
    private Account realName(Account a, JSONObject c) {
        if (idOk(c.optString("name"), c.optString("idcard"))) {
            a.name = c.optString("name");
            a.idcard = c.optString("idcard");
        }
        return a;
    }

    private Order order(Account a, int money, String appOrderId, int payType) {
        Order o = new Order();
        o.orderId = "SDK" + (++seq);
        o.userName = a.userName;
        o.money = money;
        o.appOrderId = appOrderId;
        o.payType = payType;
        o.time = now();
        orders.put(o.orderId, o);
        return lastOrder = o;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (!phone.isEmpty() && phone.equals(a.phone)) return a;
        }
        return null;
    }

    private boolean codeOk(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    /** A name and an 18-digit resident id card with a right check digit (GB 11643). */
    private static boolean idOk(String name, String id) {
        if (name.isEmpty() || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Under 18 by the birth date in the id card. */
    private static boolean minor(String id) {
        return !id.isEmpty() && Integer.parseInt(id.substring(6, 14)) > Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())) - 180000;
    }

    private List<JSONObject> messages(int optype) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : messages) {
            if (m.optInt("optype") == optype) list.add(m);
        }
        return list;
    }

    /** The gifts as user sees them; claimableOnly for the red point. */
    private List<JSONObject> gifts(String user, boolean claimableOnly) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : gifts) {
            JSONObject v = gift(g, user);
            if (!claimableOnly || v.optInt("status") == 1) list.add(v);
        }
        return list;
    }

    /** status 1 can claim, 2 claimed (with its code), 3 none left. */
    private JSONObject gift(JSONObject g, String user) throws JSONException {
        String code = giftCodes.get(g.optString("id") + ":" + user);
        return new JSONObject(g.toString()).put("code", code == null ? "" : code)
                .put("status", code != null ? 2 : g.optInt("remaincount") > 0 ? 1 : 3);
    }

    private JSONObject redPoint(int modId, List<JSONObject> list) throws JSONException {
        return new JSONObject().put("modid", modId).put("state", list.isEmpty() ? 0 : 1)
                .put("version", list.isEmpty() ? "" : list.get(0).optString("id"));
    }

    /** PageResult: page (from 1) of pagesize items, hasnext 1 while more follow, lastid = the page's last id. */
    private JSONObject page(List<JSONObject> all, JSONObject c) throws JSONException {
        int size = Math.max(1, c.optInt("pagesize", 10)), from = Math.max(0, (c.optInt("page", 1) - 1) * size);
        JSONArray list = new JSONArray();
        String lastId = "0";
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.put(all.get(i));
            lastId = all.get(i).optString("id");
        }
        return new JSONObject().put("hasnext", all.size() > from + size ? 1 : 0).put("lastid", lastId).put("list", list);
    }

    /** Decrypts an RSA field (Base64 of RSA/ECB/PKCS1Padding); "" stays "", a bad value gives null. */
    private String rsa(JSONObject c, String key) {
        String value = c.optString(key);
        if (value.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String timeString(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Runs the server alone: args port (0 = any) and the app key; prints the sdk.api.host value. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 1 ? args[1] : "");
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("sdk.api.host=" + server.getHost());
    }
}
