// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Map;

/**
 * Accounts: sign-in with single-device login (newlogin), SMS codes (getAuthcode), sign-up (register),
 * password reset (modifyPasswordNew), phone change (updatePhone), sign-out (logout), and the
 * second-hand service's login (zsbapi/broker/login). Passwords arrive as the app hashes them: MD5 hex
 * of the password for the main API, MD5 applied three times for the second-hand service; the server
 * keeps the single MD5 and compares hex without regard to case.
 */
public final class AccountArea implements Area {
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Routes routes, Store store) {
        for (JsonObject account : store.all("accounts")) {
            withDefaults(account, store);
        }
        routes.method("newlogin", this::signIn);
        routes.method("getAuthcode", this::sendCode);
        routes.method("register", this::signUp);
        routes.method("modifyPasswordNew", this::resetPassword);
        routes.method("updatePhone", this::changePhone);
        routes.method("logout", this::signOut);
        routes.path("/zsbapi/broker/login", this::zsbSignIn);
    }

    /** Fills the keys an account lacks from the seed's "accountTemplate". */
    private static void withDefaults(JsonObject account, Store store) {
        for (Map.Entry<String, JsonElement> e : store.object("accountTemplate").entrySet()) {
            if (!account.has(e.getKey())) {
                account.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    /**
     * Applies a pending store-certification verdict (see CityArea.bindStore) when the account's
     * state is next read, and the day's sign-in state (PointsArea.daily).
     */
    static void settle(JsonObject account) {
        PointsArea.daily(account);
        if (account.has("_review")) {
            String state = account.remove("_review").getAsString();
            account.addProperty("u_state", state);
            if ("4".equals(state)) {
                account.addProperty("u_passtime", LocalDate.now().toString());
            }
        }
    }

    private Reply signIn(Call call) {
        String phone = call.need("phone", "手机号");
        JsonObject account = call.store.find("accounts", "u_phone", phone);
        if (account == null) {
            throw Reply.refuse("该手机号未注册");
        }
        if (!call.need("password", "密码").equalsIgnoreCase(Store.str(account, "_password"))) {
            throw Reply.refuse("手机号或密码错误");
        }
        String uid = Store.str(account, "u_id");
        String device = call.param("deviceid", "");
        String holder = call.store.sessionDevice(uid);
        if (holder != null && !holder.equals(device) && !"1".equals(call.param("trueLogin"))) {
            // the app reads an empty u_id as "signed in elsewhere" and offers to sign in with trueLogin=1
            JsonObject data = new JsonObject();
            data.addProperty("u_id", "");
            data.addProperty("u_phone", phone);
            return Reply.ok(data, "您的账号已在其他设备上登录");
        }
        settle(account);
        JsonObject data = Store.shown(account);
        data.addProperty("u_token", call.store.openSession(uid, device));
        return Reply.ok(data, "登录成功");
    }

    private Reply sendCode(Call call) {
        String purpose = call.need("act", "验证码用途");
        String phone = phone(call, "phone");
        boolean known = call.store.find("accounts", "u_phone", phone) != null;
        switch (purpose) {
            case "register":
            case "changephone":
                if (known) {
                    throw Reply.refuse("该手机号已注册");
                }
                break;
            case "CHANGPASSWORD":
                if (!known) {
                    throw Reply.refuse("该手机号未注册");
                }
                break;
            default:
                throw Reply.refuse("未知的验证码用途");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        call.store.putCode(phone, purpose, code);
        // No text message is sent: the code is only printed to standard output, so it has to be
        // read there to finish sign-up, password reset or phone change.
        System.out.println("[sms] to " + phone + " (" + purpose + "): 验证码 " + code);
        return Reply.done("验证码已发送");
    }

    private Reply signUp(Call call) {
        String phone = phone(call, "phone");
        JsonObject city = call.store.find("cities", "city", call.need("city", "城市"));
        if (city == null) {
            throw Reply.refuse("该城市暂未开通");
        }
        if (call.store.find("accounts", "u_phone", phone) != null) {
            throw Reply.refuse("该手机号已注册");
        }
        String hash = hash(call);
        if (!call.store.takeCode(phone, "register", call.param("code"))) {
            throw Reply.refuse("验证码错误或已过期");
        }
        String uid = call.store.nextId("accounts", "u_id");
        JsonObject account = new JsonObject();
        account.addProperty("u_id", uid);
        account.addProperty("u_phone", phone);
        account.addProperty("_password", hash);
        account.addProperty("_regdate", LocalDate.now().toString());
        account.addProperty("u_cityCode", Store.str(city, "city"));
        account.addProperty("u_cityName", Store.str(city, "city_name"));
        account.addProperty("accid", "xf" + uid);
        account.addProperty("acc_token", new BigInteger(128, random).toString(16));
        withDefaults(account, call.store);
        call.store.list("accounts").add(account);
        JsonObject data = new JsonObject();
        data.addProperty("u_id", uid);
        return Reply.ok(data, "注册成功");
    }

    private Reply resetPassword(Call call) {
        JsonObject account = call.store.find("accounts", "u_phone", phone(call, "phone"));
        if (account == null) {
            throw Reply.refuse("该手机号未注册");
        }
        String hash = hash(call);
        if (!call.store.takeCode(Store.str(account, "u_phone"), "CHANGPASSWORD", call.param("code"))) {
            throw Reply.refuse("验证码错误或已过期");
        }
        account.addProperty("_password", hash);
        return Reply.done("密码修改成功");
    }

    private Reply changePhone(Call call) {
        JsonObject account = call.account();
        if (call.intParam("step", 0) != 2) {
            throw Reply.refuse("不支持的步骤");
        }
        if (!Store.str(account, "u_phone").equals(call.param("phone"))) {
            throw Reply.refuse("原手机号不正确");
        }
        String phone = phone(call, "newphone");
        if (call.store.find("accounts", "u_phone", phone) != null) {
            throw Reply.refuse("该手机号已注册");
        }
        if (!call.store.takeCode(phone, "changephone", call.param("authcode"))) {
            throw Reply.refuse("验证码错误或已过期");
        }
        account.addProperty("u_phone", phone);
        return Reply.done("手机号修改成功");
    }

    private Reply signOut(Call call) {
        JsonObject account = call.accountOrNull();
        if (account != null) {
            call.store.closeSession(Store.str(account, "u_id"));
        }
        return Reply.done("已退出登录");
    }

    private Reply zsbSignIn(Call call) {
        JsonObject account = call.store.find("accounts", "u_phone", call.need("username", "用户名"));
        if (account == null || !sameTriple(call.need("password", "密码"), Store.str(account, "_password"))) {
            throw Reply.refuse("用户名或密码错误");
        }
        settle(account);
        if (!"4".equals(Store.str(account, "u_state"))) {
            throw Reply.refuse("门店认证通过后才能使用中介宝");
        }
        JsonObject city = call.store.find("cities", "city", call.param("city", Store.str(account, "u_cityCode")));
        if (city == null) {
            throw Reply.refuse("该城市暂未开通");
        }
        String uid = Store.str(account, "u_id");
        String[] tokens = call.store.openZsbSession(uid);
        JsonObject broker = new JsonObject();
        broker.addProperty("uid", uid);
        broker.addProperty("username", Store.str(account, "u_phone"));
        broker.addProperty("truename", Store.str(account, "u_realname"));
        broker.addProperty("telno", Store.str(account, "u_phone"));
        broker.addProperty("agentcode", Store.str(account, "u_storeCode"));
        broker.addProperty("regdate", Store.str(account, "_regdate"));
        broker.addProperty("smallphoto", Store.str(account, "u_avater"));
        broker.addProperty("agentshortname", Store.str(account, "u_companyName"));
        broker.addProperty("accid", Store.str(account, "accid"));
        broker.addProperty("acc_token", Store.str(account, "acc_token"));
        broker.addProperty("is_certify", 1);
        JsonObject data = new JsonObject();
        data.addProperty("token", tokens[0]);
        data.addProperty("stoken", tokens[1]);
        data.addProperty("show_im_phone", "0");
        data.addProperty("city", Store.str(city, "city"));
        data.addProperty("city_name", Store.str(city, "city_name"));
        data.addProperty("jpush_alias", "xf" + uid);
        data.add("brokerInfo", broker);
        return Reply.ok(data, "登录成功");
    }

    /** The 11-digit phone number of the parameter, or a refusal. */
    static String phone(Call call, String name) {
        String phone = call.need(name, "手机号");
        if (!phone.matches("1\\d{10}")) {
            throw Reply.refuse("请输入正确的11位手机号码");
        }
        return phone;
    }

    private static String hash(Call call) {
        String hash = call.need("password", "密码");
        if (!hash.matches("[0-9a-fA-F]{32}")) {
            throw Reply.refuse("密码格式不正确");
        }
        return hash.toLowerCase();
    }

    /** Whether sent is MD5 applied twice more to the stored MD5 (as lower- or upper-case hex). */
    private static boolean sameTriple(String sent, String stored) {
        String lower = md5(md5(stored.toLowerCase()));
        String upper = md5(md5(stored.toUpperCase()).toUpperCase()).toUpperCase();
        return sent.equalsIgnoreCase(lower) || sent.equalsIgnoreCase(upper);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
