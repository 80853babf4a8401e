// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Agency management by the city's service staff (u_type 6, each with a numeric kam_id): the staff
 * list (fetchManagerList), agency companies ("companies": list, add or edit with a staff member in
 * charge, detail), their stores (the city's "stores" that the store pickers list: list, districts,
 * add or edit, detail) and the city's agents by certification state (fetchAgentList; ag_status is
 * the account's u_state: 1 not certified, 2 under review, 3 refused, 4 certified; empty = all; ag_name
 * matches name, phone, company or store), an agent's
 * detail and the review verdict (passAgent with 4 or 3, for an agent under review). A new store's
 * "initial" (the store picker's A-Z group) is the pinyin initial of its name's first character.
 */
public final class AgencyArea implements Area {
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** GB2312 codes where each pinyin initial's characters start (level-1 characters are in pinyin order). */
    private static final int[] PINYIN = {
        0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8,
        0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA,
    };
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    @Override
    public void register(Routes routes, Store store) {
        // seeded stores get the address and date that this area's seed gives them
        for (Map.Entry<String, JsonElement> e : store.object("storeExtras").entrySet()) {
            JsonObject s = store.find("stores", "s_id", e.getKey());
            if (s != null) {
                e.getValue().getAsJsonObject().entrySet().forEach(x -> s.add(x.getKey(), x.getValue()));
            }
        }
        routes.method("fetchManagerList", this::managers);
        routes.method("fetchCompanyList", this::companies);
        routes.method("addNewCompany", this::saveCompany);
        routes.method("getCompanyDetail", this::company);
        routes.method("fetchStoreList", this::stores);
        routes.method("fetchStoreDist", this::districts);
        routes.method("addNewStore", this::saveStore);
        routes.method("getStoreDetail", this::store);
        routes.method("fetchAgentList", this::agents);
        routes.method("getAgentDetail", this::agent);
        routes.method("passAgent", this::pass);
    }

    static String distName(JsonObject config, String id) {
        for (JsonElement e : config == null ? new JsonArray() : config.getAsJsonArray("dist")) {
            if (Store.str(e.getAsJsonObject(), "dist_id").equals(id)) {
                return Store.str(e.getAsJsonObject(), "dist_name");
            }
        }
        return "";
    }

    /** The caller, who must be service staff. */
    private static JsonObject staff(Call call) {
        JsonObject account = call.account();
        if (!Store.str(account, "u_type").equals("6")) {
            throw Reply.refuse("无权进行经服管理");
        }
        return account;
    }

    private static String city(JsonObject account) {
        return Store.str(account, "u_cityCode");
    }

    private static JsonObject config(Call call, JsonObject account) {
        return call.store.object("configs").getAsJsonObject(city(account));
    }

    private static List<JsonObject> managerList(Store store, String city) {
        return store.all("accounts").stream().filter(a -> Store.str(a, "u_type").equals("6") && Store.str(a, "u_cityCode").equals(city)
                && Store.str(a, "kam_id").matches("\\d+")).collect(Collectors.toList());
    }

    private static String managerName(Store store, String kamId) {
        return kamId.isEmpty() ? "" : Store.str(store.find("accounts", "kam_id", kamId), "u_realname");
    }

    private static <T> List<T> paged(Call call, List<T> all) {
        return ProjectArea.page(all, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    /** The next id of a list whose ids are a letter and a number (c1, s101...). */
    private static String nextId(Store store, String list, String key, String prefix) {
        long max = 0;
        for (JsonObject o : store.all(list)) {
            String id = Store.str(o, key);
            if (id.matches(prefix + "\\d+")) {
                max = Math.max(max, Long.parseLong(id.substring(prefix.length())));
            }
        }
        return prefix + (max + 1);
    }

    private Reply managers(Call call) {
        JsonObject account = staff(call);
        return Reply.ok(managerList(call.store, city(account)).stream().map(a -> ProjectArea.obj("kam_id", Long.parseLong(Store.str(a, "kam_id")),
                "kam_nickname", Store.str(a, "u_realname"), "kam_username", Long.parseLong(Store.str(a, "u_phone")))).collect(Collectors.toList()));
    }

    // ---- companies

    private static JsonObject company(Call call, JsonObject account, String id) {
        JsonObject c = call.store.find("companies", "kcp_id", id);
        if (c == null || !Store.str(c, "city").equals(city(account))) {
            throw Reply.refuse("公司不存在");
        }
        return c;
    }

    private Reply companies(Call call) {
        JsonObject account = staff(call);
        String name = call.param("companyName", "").trim();
        List<JsonObject> found = call.store.all("companies").stream()
                .filter(c -> Store.str(c, "city").equals(city(account)) && Store.str(c, "kcp_name").contains(name))
                .sorted(Comparator.comparing((JsonObject c) -> Store.str(c, "create_time")).reversed()).collect(Collectors.toList());
        return Reply.ok(paged(call, found).stream().map(c -> ProjectArea.obj("kcp_id", Store.str(c, "kcp_id"), "kcp_name", Store.str(c, "kcp_name"),
                "username", Store.str(c, "realname"), "manager_username", managerName(call.store, Store.str(c, "manager_id")),
                "phone", Store.str(c, "phone"), "create_time", Store.str(c, "create_time"))).collect(Collectors.toList()));
    }

    private Reply saveCompany(Call call) {
        JsonObject account = staff(call);
        String name = call.need("kcp_name", "公司名称");
        String realname = call.need("realname", "负责人");
        String phone = AccountArea.phone(call, "phone");
        String manager = call.need("manager_id", "经服专员");
        if (managerList(call.store, city(account)).stream().noneMatch(a -> Store.str(a, "kam_id").equals(manager))) {
            throw Reply.refuse("经服专员不存在");
        }
        String id = call.param("kcp_id", "");
        JsonObject c = id.isEmpty() ? null : company(call, account, id);
        boolean taken = call.store.all("companies").stream().anyMatch(o -> o != c && Store.str(o, "city").equals(city(account))
                && Store.str(o, "kcp_name").equals(name));
        if (taken) {
            throw Reply.refuse("公司名称已存在");
        }
        if (c == null) {
            call.store.list("companies").add(ProjectArea.obj("kcp_id", nextId(call.store, "companies", "kcp_id", "c"), "kcp_name", name,
                    "city", city(account), "realname", realname, "phone", phone, "manager_id", manager, "create_time", LocalDate.now().toString()));
            return Reply.done("添加成功");
        }
        c.addProperty("kcp_name", name);
        c.addProperty("realname", realname);
        c.addProperty("phone", phone);
        c.addProperty("manager_id", manager);
        call.store.all("stores").stream().filter(s -> Store.str(s, "s_code").equals(id)).forEach(s -> s.addProperty("s_company", name));
        call.store.all("accounts").stream().filter(a -> Store.str(a, "u_companyCode").equals(id)).forEach(a -> a.addProperty("u_companyName", name));
        return Reply.done("修改成功");
    }

    private Reply company(Call call) {
        JsonObject account = staff(call);
        JsonObject c = company(call, account, call.need("kcp_id", "公司"));
        return Reply.ok(ProjectArea.obj("kcp_id", Store.str(c, "kcp_id"), "kcp_name", Store.str(c, "kcp_name"), "realname", Store.str(c, "realname"),
                "phone", Store.str(c, "phone"), "manager_id", Store.str(c, "manager_id"),
                "manager_username", managerName(call.store, Store.str(c, "manager_id"))));
    }

    // ---- stores

    private static JsonObject storeOf(Call call, JsonObject account, String id) {
        JsonObject s = call.store.find("stores", "s_id", id);
        if (s == null || !Store.str(s, "city").equals(city(account))) {
            throw Reply.refuse("门店不存在");
        }
        return s;
    }

    private Reply stores(Call call) {
        JsonObject account = staff(call);
        String name = call.param("storeName", "").trim();
        List<JsonObject> found = call.store.all("stores").stream()
                .filter(s -> Store.str(s, "city").equals(city(account)) && (Store.str(s, "s_store").contains(name) || Store.str(s, "s_company").contains(name)))
                .sorted(Comparator.comparing((JsonObject s) -> Store.str(s, "create_time")).reversed()).collect(Collectors.toList());
        return Reply.ok(paged(call, found).stream().map(s -> ProjectArea.obj("ks_id", Store.str(s, "s_id"), "kcp_name", Store.str(s, "s_company"),
                "storeName", Store.str(s, "s_store"), "address", Store.str(s, "address"), "create_time", Store.str(s, "create_time")))
                .collect(Collectors.toList()));
    }

    private Reply districts(Call call) {
        JsonObject config = config(call, staff(call));
        JsonArray out = new JsonArray();
        for (JsonElement d : config == null ? new JsonArray() : config.getAsJsonArray("dist")) {
            out.add(ProjectArea.obj("id", Integer.parseInt(Store.str(d.getAsJsonObject(), "dist_id")), "val", Store.str(d.getAsJsonObject(), "dist_name")));
        }
        return Reply.ok(out);
    }

    static String initial(String name) {
        char first = name.isEmpty() ? '#' : name.charAt(0);
        if (first < 128) {
            return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "#";
        }
        byte[] b = String.valueOf(first).getBytes(GB2312);
        int code = b.length == 2 ? (b[0] & 0xff) << 8 | b[1] & 0xff : 0;
        for (int i = INITIALS.length() - 1; i >= 0; i--) {
            if (code >= PINYIN[i] && code < PINYIN[i + 1]) {
                return String.valueOf(INITIALS.charAt(i));
            }
        }
        return "#";
    }

    private Reply saveStore(Call call) {
        JsonObject account = staff(call);
        if (!city(account).equals(call.param("city", city(account)))) {
            throw Reply.refuse("只能管理所在城市的门店");
        }
        JsonObject company = company(call, account, call.need("kcp_id", "所属经纪公司"));
        String dist = call.need("dist", "区域");
        String distName = distName(config(call, account), dist);
        if (distName.isEmpty()) {
            throw Reply.refuse("区域不存在");
        }
        String name = call.need("storeName", "门店名称");
        String address = call.need("address", "门店地址");
        String id = call.param("ks_id", "");
        JsonObject s = id.isEmpty() ? null : storeOf(call, account, id);
        Predicate<JsonObject> same = o -> o != s && Store.str(o, "city").equals(city(account)) && Store.str(o, "s_store").equals(name)
                && Store.str(o, "s_code").equals(Store.str(company, "kcp_id"));
        if (call.store.all("stores").stream().anyMatch(same)) {
            throw Reply.refuse("该公司已有同名门店");
        }
        JsonObject fields = ProjectArea.obj("s_store", name, "s_company", Store.str(company, "kcp_name"), "s_code", Store.str(company, "kcp_id"),
                "initial", initial(name), "dist", dist, "city", city(account), "address", address);
        if (s == null) {
            JsonObject added = ProjectArea.obj("s_id", nextId(call.store, "stores", "s_id", "s"), "create_time", LocalDate.now().toString());
            fields.entrySet().forEach(e -> added.add(e.getKey(), e.getValue()));
            call.store.list("stores").add(added);
            return Reply.done("添加成功");
        }
        fields.entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
        for (JsonObject a : call.store.all("accounts")) {
            if (Store.str(a, "u_storeCode").equals(id)) {
                a.addProperty("u_storeName", name);
                a.addProperty("u_companyCode", Store.str(company, "kcp_id"));
                a.addProperty("u_kcpId", Store.str(company, "kcp_id"));
                a.addProperty("u_companyName", Store.str(company, "kcp_name"));
                a.addProperty("u_distCode", dist);
                a.addProperty("u_distName", distName);
            }
        }
        return Reply.done("修改成功");
    }

    private Reply store(Call call) {
        JsonObject account = staff(call);
        JsonObject s = storeOf(call, account, call.need("ks_id", "门店"));
        JsonObject c = call.store.find("companies", "kcp_id", Store.str(s, "s_code"));
        return Reply.ok(ProjectArea.obj("ks_id", Store.str(s, "s_id"), "storeName", Store.str(s, "s_store"), "address", Store.str(s, "address"),
                "city", Store.str(s, "city"), "dist", Store.str(s, "dist"), "area_id", Store.str(s, "dist"),
                "area", distName(config(call, account), Store.str(s, "dist")), "kcp_id", Store.str(s, "s_code"), "kcp_name", Store.str(s, "s_company"),
                "realname", Store.str(c, "realname"), "manager_username", managerName(call.store, Store.str(c, "manager_id")),
                "phone", Store.str(c, "phone")));
    }

    // ---- agents

    private static boolean isAgent(JsonObject a, String city) {
        return List.of("1", "2", "3", "5").contains(Store.str(a, "u_type")) && Store.str(a, "u_cityCode").equals(city);
    }

    private static JsonObject agentOf(Call call, JsonObject account) {
        JsonObject a = call.store.find("accounts", "u_id", call.need("ag_id", "经纪人"));
        if (a == null || !isAgent(a, city(account))) {
            throw Reply.refuse("经纪人不存在");
        }
        return a;
    }

    private static JsonObject agentRow(Store store, JsonObject a) {
        String reg = Store.str(a, "_regdate");
        long added = reg.isEmpty() ? 0 : LocalDate.parse(reg).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        JsonObject c = store.find("companies", "kcp_id", Store.str(a, "u_companyCode"));
        return ProjectArea.obj("ag_id", ProjectArea.uid(a), "ag_name", Store.str(a, "u_realname"), "ag_phone", Store.str(a, "u_phone"),
                "ag_status", Store.str(a, "u_state"), "addtime", String.valueOf(added), "ag_type", Store.str(a, "u_type"),
                "kcp_name", Store.str(a, "u_companyName"), "manager_username", managerName(store, Store.str(c, "manager_id")),
                "storeName", Store.str(a, "u_storeName"));
    }

    private Reply agents(Call call) {
        JsonObject account = staff(call);
        String status = call.param("ag_status", "").trim();
        String key = call.param("ag_name", "").trim();
        return Reply.ok(call.store.all("accounts").stream()
                .filter(a -> isAgent(a, city(account)) && (status.isEmpty() || Store.str(a, "u_state").equals(status)))
                .filter(a -> List.of("u_realname", "u_phone", "u_companyName", "u_storeName").stream().anyMatch(f -> Store.str(a, f).contains(key)))
                .sorted(Comparator.comparing((JsonObject a) -> Store.str(a, "_regdate")).reversed())
                .map(a -> agentRow(call.store, a)).collect(Collectors.toList()));
    }

    private Reply agent(Call call) {
        JsonObject account = staff(call);
        JsonObject a = agentOf(call, account);
        JsonObject out = agentRow(call.store, a);
        String dist = Store.str(a, "u_distCode");
        out.addProperty("ag_dist", dist.matches("\\d+") ? Integer.parseInt(dist) : 0);
        out.addProperty("dist_name", Store.str(a, "u_distName"));
        out.addProperty("id_photo1", Store.str(a, "id_photo1"));
        out.addProperty("id_photo2", Store.str(a, "id_photo2"));
        return Reply.ok(out);
    }

    private Reply pass(Call call) {
        JsonObject account = staff(call);
        JsonObject a = agentOf(call, account);
        String verdict = call.need("ag_status", "审核结果");
        if (!verdict.equals("4") && !verdict.equals("3")) {
            throw Reply.refuse("审核结果不正确");
        }
        if (!Store.str(a, "u_state").equals("2")) {
            throw Reply.refuse("该经纪人不在认证中");
        }
        a.remove("_review");
        a.addProperty("u_state", verdict);
        boolean passed = verdict.equals("4");
        if (passed) {
            a.addProperty("u_passtime", LocalDate.now().toString());
        }
        MessageArea.send(call.store, ProjectArea.uid(a), "3", passed ? "您的门店认证已通过" : "您的门店认证未通过，请重新提交");
        return Reply.done(passed ? "审核通过" : "审核不通过");
    }
}
