// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Open cities (getCity), each city's config (test) and second-hand service config
 * (zsbapi/commen/get-comm-conf), its districts (getStoreDists), its stores by district and keyword
 * (getNewStoreByDist), and binding an agent to a store (bindStore, unBindStore). Store certification
 * states: 1 to be certified, 2 under review, 3 to be certified again, 4 certified.
 */
public final class CityArea implements Area {
    private static final String[] STORE_KEYS = {
        "u_storeCode", "u_storeName", "u_companyCode", "u_companyName", "u_distCode", "u_distName",
        "u_ksId", "u_kcpId", "id_photo1", "id_photo2", "u_passtime",
    };

    @Override
    public void register(Routes routes, Store store) {
        routes.method("getCity", call -> Reply.ok(Store.shown(call.store.all("cities"))));
        routes.method("test", this::config);
        routes.path("/zsbapi/commen/get-comm-conf", this::zsbConfig);
        routes.method("getStoreDists", this::districts);
        routes.method("getNewStoreByDist", this::stores);
        routes.method("bindStore", this::bind);
        routes.method("unBindStore", this::unbind);
    }

    /** The city config, as a JSON string in data (AppConfig.getConfig parses getData().toString()). */
    private Reply config(Call call) {
        JsonObject config = call.store.object("configs").getAsJsonObject(call.need("city", "城市"));
        if (config == null) {
            throw Reply.refuse("该城市暂未开通");
        }
        return Reply.ok(new JsonPrimitive(Server.GSON.toJson(config)));
    }

    private Reply zsbConfig(Call call) {
        JsonObject config = call.store.object("zsbConfigs").getAsJsonObject(call.need("city", "城市"));
        if (config == null) {
            throw Reply.refuse("该城市暂未开通中介宝");
        }
        return Reply.ok(config);
    }

    /** The signed-in agent's city, else the city the app sends. */
    private static String city(Call call) {
        JsonObject account = call.accountOrNull();
        return account != null ? Store.str(account, "u_cityCode") : call.need("city", "城市");
    }

    private static JsonArray cityDistricts(Call call, String city) {
        JsonObject config = call.store.object("configs").getAsJsonObject(city);
        return config == null ? new JsonArray() : config.getAsJsonArray("dist");
    }

    private Reply districts(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cityDistricts(call, city(call))) {
            JsonObject d = new JsonObject();
            d.addProperty("d_id", Store.str(e.getAsJsonObject(), "dist_id"));
            d.addProperty("d_title", Store.str(e.getAsJsonObject(), "dist_name"));
            out.add(d);
        }
        return Reply.ok(out);
    }

    /** One page of the city's stores (of a district, matching a keyword), sorted and grouped by initial. */
    private Reply stores(Call call) {
        String city = city(call);
        String dist = call.param("dist", "");
        String key = call.param("key", "").trim();
        int size = Math.max(1, call.intParam("pagesize", 30));
        int page = Math.max(1, call.intParam("page", 1));
        List<JsonObject> found = call.store.all("stores").stream()
                .filter(s -> Store.str(s, "city").equals(city))
                .filter(s -> dist.isEmpty() || Store.str(s, "dist").equals(dist))
                .filter(s -> Store.str(s, "s_store").contains(key) || Store.str(s, "s_company").contains(key))
                .sorted(Comparator.comparing((JsonObject s) -> Store.str(s, "initial")).thenComparing(s -> Store.str(s, "s_id")))
                .skip((long) (page - 1) * size).limit(size)
                .collect(Collectors.toList());
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject s : found) {
            groups.computeIfAbsent(Store.str(s, "initial"), k -> new JsonArray()).add(Store.shown(s));
        }
        JsonArray out = new JsonArray();
        groups.forEach((initial, stores) -> {
            JsonObject group = new JsonObject();
            group.addProperty("initial", initial);
            group.add("stores", stores);
            out.add(group);
        });
        return Reply.ok(out);
    }

    /**
     * Asks for certification with a store: the agent's state becomes 2 (under review). The review's
     * verdict, given when the state is next read, is 4 when both credential pictures are pictures this
     * server holds, else 3.
     */
    private Reply bind(Call call) {
        JsonObject account = call.account();
        String state = Store.str(account, "u_state");
        if (!state.equals("1") && !state.equals("3")) {
            throw Reply.refuse("当前认证状态不能提交");
        }
        JsonObject store = call.store.find("stores", "s_id", call.need("s_id", "门店"));
        if (store == null || !Store.str(store, "city").equals(Store.str(account, "u_cityCode"))) {
            throw Reply.refuse("门店不存在");
        }
        String name = call.need("ag_name", "姓名");
        if (!name.matches("[\\u4e00-\\u9fa5]{2,10}")) {
            throw Reply.refuse("经纪人姓名格式不正确");
        }
        String[] pictures = call.param("credentials", "").split(",", -1);
        if (pictures.length != 2 || pictures[0].isEmpty() || pictures[1].isEmpty()) {
            throw Reply.refuse("请上传名片和门店照片");
        }
        String dist = Store.str(store, "dist");
        String distName = "";
        for (JsonElement e : cityDistricts(call, Store.str(store, "city"))) {
            if (dist.equals(Store.str(e.getAsJsonObject(), "dist_id"))) {
                distName = Store.str(e.getAsJsonObject(), "dist_name");
            }
        }
        account.addProperty("u_realname", name);
        account.addProperty("u_userName", name);
        account.addProperty("u_storeCode", Store.str(store, "s_id"));
        account.addProperty("u_storeName", Store.str(store, "s_store"));
        account.addProperty("u_companyCode", Store.str(store, "s_code"));
        account.addProperty("u_companyName", Store.str(store, "s_company"));
        account.addProperty("u_distCode", dist);
        account.addProperty("u_distName", distName);
        account.addProperty("u_ksId", Store.str(store, "s_id"));
        account.addProperty("u_kcpId", Store.str(store, "s_code"));
        account.addProperty("id_photo1", pictures[0]);
        account.addProperty("id_photo2", pictures[1]);
        account.addProperty("u_state", "2");
        boolean held = PictureArea.holds(call.store, pictures[0]) && PictureArea.holds(call.store, pictures[1]);
        account.addProperty("_review", held ? "4" : "3");
        JsonObject data = new JsonObject();
        data.addProperty("u_state", "2");
        data.addProperty("store_code", Store.str(store, "s_code"));
        return Reply.ok(data, "提交认证成功");
    }

    /** Leaves the bound store: state 1 again; user type 5 becomes 4, any other 1, as the app expects. */
    private Reply unbind(Call call) {
        JsonObject account = call.account();
        AccountArea.settle(account);
        if (!Store.str(account, "u_state").equals("4")) {
            throw Reply.refuse("尚未认证门店");
        }
        if (!Store.str(account, "u_storeCode").equals(call.param("s_id"))) {
            throw Reply.refuse("门店不一致");
        }
        for (String key : STORE_KEYS) {
            account.addProperty(key, "");
        }
        account.addProperty("u_state", "1");
        account.addProperty("u_type", Store.str(account, "u_type").equals("5") ? "4" : "1");
        call.store.closeZsbSessions(Store.str(account, "u_id"));
        return Reply.done("解绑成功");
    }
}
