// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;

/**
 * The signed-in agent's profile: agent info (agentInfo), avatar, sex, birthday and years employed,
 * preferences, the avatar on the second-hand service (broker-photo); and the forms anyone may send
 * (feedback, store-entry and cooperation applications), and the version check.
 */
public final class ProfileArea implements Area {
    /** AgenInfoResponse keys read from other account keys; every other key it has is the same as the account's. */
    private static final String[][] RENAMED = {
        {"u_name", "u_realname"}, {"u_id_photo1", "id_photo1"}, {"u_id_photo2", "id_photo2"},
        {"city", "u_cityCode"}, {"cityname", "u_cityName"}, {"storearea", "u_distName"}, {"pic", "u_avater"},
        {"birthday", "u_birthday"}, {"sex", "u_sex"}, {"age_employ", "u_age_employ"},
    };
    private static final String[] SAME = {
        "u_state", "u_passtime", "u_storeCode", "u_storeName", "u_distCode", "u_companyCode", "u_companyName",
        "u_type", "u_ksId", "u_kcpId", "u_qxC", "u_qxS", "u_openGradePoint", "u_grade", "u_point", "u_sign",
        "u_baobeiRankStatus", "u_daiKanRankStatus", "storeType", "u_customerNum", "u_signatureNum",
        "u_turnoverNum", "u_reportNum",
    };

    @Override
    public void register(Routes routes, Store store) {
        routes.method("agentInfo", this::agentInfo);
        routes.method("modifyIcon", call -> set(call, "u_avater", call.need("picUrl", "头像"), "头像修改成功"));
        routes.method("modifySex", call -> set(call, "u_sex", choice(call.param("sex"), "1", "2"), "性别修改成功"));
        routes.method("modifyBirthday", call -> set(call, "u_birthday", date(call.need("u_birthday", "生日")), "生日修改成功"));
        routes.method("modifyAgeEmploy", this::setYears);
        routes.method("showPreference", this::preference);
        routes.method("modifyPreference", this::setPreference);
        routes.path("/zsbapi/broker/broker-photo", this::brokerPhoto);
        routes.method("mySuggestion", this::feedback);
        routes.method("storeApply", call -> form(call, "storeApplications", "提交成功，我们会尽快与您联系",
                "company_name", "公司名称", "address", "门店地址", "name", "姓名", "sex", "性别"));
        routes.method("cooperationApply", call -> form(call, "cooperationApplications", "提交成功，我们会尽快与您联系",
                "name", "姓名", "sex", "性别", "message", "合作内容"));
        routes.method("getVersion", this::version);
    }

    private Reply agentInfo(Call call) {
        JsonObject account = call.account();
        AccountArea.settle(account);
        JsonObject data = new JsonObject();
        for (String key : SAME) {
            data.addProperty(key, Store.str(account, key));
        }
        for (String[] pair : RENAMED) {
            data.addProperty(pair[0], Store.str(account, pair[1]));
        }
        JsonObject city = call.store.find("cities", "city", Store.str(account, "u_cityCode"));
        data.addProperty("city_phone", Store.str(city, "phone"));
        return Reply.ok(data);
    }

    private static Reply set(Call call, String key, String value, String msg) {
        call.account().addProperty(key, value);
        return Reply.done(msg);
    }

    private Reply setYears(Call call) {
        int years = call.intParam("u_age_employ", -1);
        if (years < 0 || years > 60) {
            throw Reply.refuse("从业年限不正确");
        }
        return set(call, "u_age_employ", String.valueOf(years), "从业年限修改成功");
    }

    private static String choice(String value, String... allowed) {
        for (String a : allowed) {
            if (a.equals(value)) {
                return a;
            }
        }
        throw Reply.refuse("选项不正确");
    }

    private static String date(String text) {
        try {
            LocalDate.parse(text, DateTimeFormatter.ofPattern("y-M-d"));
            return text;
        } catch (DateTimeParseException e) {
            throw Reply.refuse("日期格式不正确");
        }
    }

    private Reply preference(Call call) {
        JsonObject account = call.account();
        JsonObject data = new JsonObject();
        data.addProperty("dist", Store.str(account, "_prefDist"));
        data.addProperty("layout", Store.str(account, "_prefLayout"));
        return Reply.ok(data);
    }

    /** Up to 3 districts and 3 house types of the agent's city config, as comma-joined ids. */
    private Reply setPreference(Call call) {
        JsonObject account = call.account();
        JsonObject config = call.store.object("configs").getAsJsonObject(Store.str(account, "u_cityCode"));
        String dist = ids(call.param("dist", ""), config, "dist", "dist_id");
        String layout = ids(call.param("layout", ""), config, "channel", "channel_id");
        account.addProperty("_prefDist", dist);
        account.addProperty("_prefLayout", layout);
        return Reply.done("保存成功");
    }

    private static String ids(String joined, JsonObject config, String list, String key) {
        if (joined.isEmpty()) {
            return "";
        }
        String[] ids = joined.split(",");
        if (ids.length > 3) {
            throw Reply.refuse("最多选择3项");
        }
        for (String id : ids) {
            boolean known = false;
            for (JsonElement e : config == null ? new JsonArray() : config.getAsJsonArray(list)) {
                known |= id.equals(Store.str(e.getAsJsonObject(), key));
            }
            if (!known) {
                throw Reply.refuse("选项不存在：" + id);
            }
        }
        return joined;
    }

    private Reply brokerPhoto(Call call) {
        call.account().addProperty("u_avater", call.need("photo", "头像"));
        return Reply.ok(new JsonObject(), "头像修改成功");
    }

    private Reply feedback(Call call) {
        JsonObject account = call.accountOrNull();
        JsonObject entry = new JsonObject();
        entry.addProperty("content", call.need("content", "反馈内容"));
        entry.addProperty("phone", call.param("ag_phone", ""));
        entry.addProperty("u_id", Store.str(account, "u_id"));
        entry.addProperty("time", LocalDateTime.now().withNano(0).toString());
        call.store.list("feedback").add(entry);
        return Reply.done("提交成功，感谢您的反馈");
    }

    /** Stores a form with the named fields (each required) and an 11-digit phone. */
    private static Reply form(Call call, String list, String msg, String... fields) {
        JsonObject entry = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            entry.addProperty(fields[i], call.need(fields[i], fields[i + 1]));
        }
        entry.addProperty("phone", AccountArea.phone(call, "phone"));
        entry.addProperty("u_id", Store.str(call.accountOrNull(), "u_id"));
        entry.addProperty("time", LocalDateTime.now().withNano(0).toString());
        call.store.list(list).add(entry);
        return Reply.done(msg);
    }

    /** The latest release on record. */
    private Reply version(Call call) {
        JsonObject latest = call.store.all("versions").stream()
                .max(Comparator.comparingInt(v -> v.get("versionCode").getAsInt()))
                .orElseThrow(() -> Reply.refuse("暂无版本信息"));
        return Reply.ok(Store.shown(latest));
    }
}
