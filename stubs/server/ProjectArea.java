// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * New-house projects of a city: the home page (getNewHouseList), search and recently opened
 * projects, a project's detail, info, news, dynamics, albums, floor plans and a plan's detail;
 * coupons (a project's coupons, receiving one, my coupons, a coupon's detail and its verification
 * at the sales office); favourites (handleFaver, myCollection) and share points (addSharePoint).
 * Stored lists: "projects" (keys starting with "_" are the server's own: _kam = on-site staff
 * kam_ids, _hot = popularity, _coopStart = when reporting opened, _protectDays), "projectPictures",
 * "floorPlans", "projectNews", "dynamics", "coupons", "couponReceipts", "favourites", "pointFlow",
 * and "homePages" (per city: banner, categories, topics and the order of the home sections).
 */
public final class ProjectArea implements Area {
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Points for a share, by addSharePoint type: 1 news, 2 project, 3 project page, 4 poster, 5 shop. */
    private static final Map<String, String[]> SHARES = Map.of(
            "1", new String[] {"分享资讯", "2"}, "2", new String[] {"分享楼盘", "5"}, "3", new String[] {"分享楼盘页面", "5"},
            "4", new String[] {"分享海报", "5"}, "5", new String[] {"分享店铺", "5"});

    @Override
    public void register(Routes routes, Store store) {
        routes.method("getNewHouseList", this::home);
        routes.method("getSearchProject", call -> Reply.ok(search(call, false)));
        routes.method("getRecentProject", call -> Reply.ok(search(call, true)));
        routes.method("getNewhouseDetail", this::detail);
        routes.method("getProjectDetail", this::info);
        routes.method("getProjectNews", this::news);
        routes.method("getGuideList", this::guides);
        routes.method("getDynamicList", this::dynamics);
        routes.method("getNewhousePic", this::albums);
        routes.method("getMainHousePic", this::plans);
        routes.method("getHousePicDetail", this::plan);
        routes.method("getProjectCoupon", this::coupons);
        routes.method("receiveCoupon", this::receive);
        routes.method("getMyCoupon", this::myCoupons);
        routes.method("couponDetail", this::couponDetail);
        routes.method("couponVerify", this::verify);
        routes.method("handleFaver", this::favour);
        routes.method("myCollection", this::collection);
        routes.method("addSharePoint", this::share);
    }

    // ---- helpers shared with the customer and report areas

    static String now() {
        return LocalDateTime.now().format(MINUTE);
    }

    /** A JSON object from key/value pairs; values are strings, numbers or JSON elements. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    /** The ids of a comma-joined parameter, without blanks and the "all" values given. */
    static List<String> ids(String joined, String... all) {
        List<String> out = new ArrayList<>();
        for (String id : (joined == null ? "" : joined).split(",")) {
            if (!id.trim().isEmpty() && !Arrays.asList(all).contains(id.trim())) {
                out.add(id.trim());
            }
        }
        return out;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(size, 1));
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The caller's city: the signed-in account's, else the "city" parameter the app adds to each call. */
    static String city(Call call) {
        JsonObject account = call.accountOrNull();
        return account != null ? Store.str(account, "u_cityCode") : call.need("city", "城市");
    }

    static JsonObject project(Store store, String lpId) {
        JsonObject p = store.find("projects", "lp_id", lpId);
        if (p == null) {
            throw Reply.refuse("楼盘不存在");
        }
        return p;
    }

    static String uid(JsonObject account) {
        return Store.str(account, "u_id");
    }

    /** Whether the account is on-site staff (u_type 4 or 5) of the project. */
    static boolean onSite(JsonObject account, JsonObject project) {
        String type = Store.str(account, "u_type");
        String kam = Store.str(account, "kam_id");
        return account != null && (type.equals("4") || type.equals("5")) && !kam.isEmpty()
                && strings(project, "_kam").contains(kam);
    }

    /** Whether agents may report customers to the project: on sale and cooperating. */
    static boolean open(JsonObject project) {
        return Store.str(project, "lp_status").equals("1") && Store.str(project, "lp_cooper_status").equals("1");
    }

    static String distName(Store store, JsonObject project) {
        JsonObject config = store.object("configs").getAsJsonObject(Store.str(project, "city"));
        return named(config, "dist", "dist_id", "dist_name", Store.str(project, "lp_dist"));
    }

    /** The names that the config list gives the ids. */
    private static String named(JsonObject config, String list, String idKey, String nameKey, String id) {
        for (JsonElement e : config == null ? new JsonArray() : config.getAsJsonArray(list)) {
            if (id.equals(Store.str(e.getAsJsonObject(), idKey))) {
                return Store.str(e.getAsJsonObject(), nameKey);
            }
        }
        return "";
    }

    static List<String> tagNames(Store store, JsonObject project) {
        JsonObject config = store.object("configs").getAsJsonObject(Store.str(project, "city"));
        return strings(project, "lp_tag").stream().map(id -> named(config, "flag", "tag_id", "tag_name", id))
                .filter(n -> !n.isEmpty()).collect(Collectors.toList());
    }

    static String channelNames(Store store, JsonObject project) {
        JsonObject config = store.object("configs").getAsJsonObject(Store.str(project, "city"));
        return strings(project, "lp_channel").stream().map(id -> named(config, "channel", "channel_id", "channel_name", id))
                .collect(Collectors.joining("、"));
    }

    /** The commission text: shown to certified agents only. */
    static String charge(JsonObject account, JsonObject project) {
        return account != null && Store.str(account, "u_state").equals("4") ? Store.str(project, "lp_charge") : "暂无佣金权限";
    }

    static JsonObject priceInfo(JsonObject project) {
        return project.getAsJsonObject("lp_price_info").deepCopy();
    }

    static List<JsonObject> reportsOf(Store store, JsonObject project) {
        return store.all("reports").stream().filter(r -> Store.str(r, "lp_id").equals(Store.str(project, "lp_id")))
                .collect(Collectors.toList());
    }

    static boolean favoured(Store store, JsonObject account, String lpId) {
        return account != null && store.all("favourites").stream()
                .anyMatch(f -> Store.str(f, "u_id").equals(uid(account)) && Store.str(f, "lp_id").equals(lpId));
    }

    /** A project as HouseInfoModel (search, recent projects, favourites). */
    static JsonObject listing(Store store, JsonObject p, JsonObject account) {
        List<JsonObject> reports = reportsOf(store, p);
        return obj("lp_id", Store.str(p, "lp_id"), "lp_name", Store.str(p, "lp_name"), "lp_thumb", Store.str(p, "lp_thumb"),
                "lp_dist", Store.str(p, "lp_dist"), "lp_dist_name", distName(store, p), "lp_block_name", Store.str(p, "lp_block_name"),
                "lp_lati", Double.parseDouble(Store.str(p, "lp_lat")), "lp_longti", Double.parseDouble(Store.str(p, "lp_lng")),
                "lp_price", Store.str(p.getAsJsonObject("lp_price_info"), "value"), "lp_price_info", priceInfo(p),
                "lp_selling", Store.str(p, "lp_selling"), "status", Store.str(p, "lp_status"),
                "hot_tag", Store.str(p, "hot_tag"), "hot_tag_color", Store.str(p, "hot_tag_color"),
                "lp_tag_name", strings(tagNames(store, p)), "lp_charge", charge(account, p),
                "lp_charge_price", charge(account, p).equals(Store.str(p, "lp_charge")) ? Store.str(p, "lp_charge_color") : "",
                "lp_fav", favoured(store, account, Store.str(p, "lp_id")) ? 1 : 0, "lp_report_process", Store.str(p, "lp_report_process"),
                "lp_customers", String.valueOf(reports.size()), "lp_brokers", String.valueOf(brokers(reports)),
                "lp_info", Store.str(p, "lp_info"), "lp_traffic", Store.str(p, "lp_traffic"), "lp_around", Store.str(p, "lp_around"),
                "lp_channel_phone", phoneOf(p, 0), "lp_zc_phone", phoneOf(p, 1), "lp_discount", Store.str(p, "lp_discount"),
                "lp_pic", Store.str(p, "lp_thumb"));
    }

    private static long brokers(List<JsonObject> reports) {
        return reports.stream().map(r -> Store.str(r, "u_id")).distinct().count();
    }

    private static String phoneOf(JsonObject p, int index) {
        JsonArray phones = p.getAsJsonArray("phone");
        return phones != null && phones.size() > index ? Store.str(phones.get(index).getAsJsonObject(), "phone") : "";
    }

    /** The projects of a city; listed = only those on sale. */
    static List<JsonObject> cityProjects(Store store, String city, boolean listed) {
        return store.all("projects").stream().filter(p -> Store.str(p, "city").equals(city))
                .filter(p -> !listed || Store.str(p, "lp_status").equals("1")).collect(Collectors.toList());
    }

    private static Comparator<JsonObject> byInt(String key) {
        return Comparator.comparingInt((JsonObject p) -> p.has(key) ? p.get(key).getAsInt() : 0).reversed();
    }

    // ---- home page

    private Reply home(Call call) {
        String city = city(call);
        JsonObject account = call.accountOrNull();
        JsonObject home = call.store.object("homePages").getAsJsonObject(city);
        if (home == null) {
            throw Reply.refuse("该城市暂未开通");
        }
        List<JsonObject> projects = cityProjects(call.store, city, true);
        JsonObject out = home.deepCopy();

        JsonArray headlines = new JsonArray();
        List<JsonObject> news = call.store.all("projectNews").stream()
                .filter(n -> projects.stream().anyMatch(p -> Store.str(p, "lp_id").equals(Store.str(n, "lp_id"))))
                .sorted(byInt("dateline")).limit(4).collect(Collectors.toList());
        List<JsonObject> dynamics = call.store.all("dynamics").stream()
                .filter(d -> projects.stream().anyMatch(p -> Store.str(p, "lp_id").equals(Store.str(d, "lp_id"))))
                .sorted(byInt("publish_time")).limit(4).collect(Collectors.toList());
        news.forEach(n -> headlines.add("【" + Store.str(project(call.store, Store.str(n, "lp_id")), "lp_name") + "】" + Store.str(n, "title")));
        dynamics.forEach(d -> headlines.add("【合作动态】" + Store.str(d, "title")));
        JsonObject subcate = new JsonObject();
        if (!news.isEmpty()) {
            subcate.addProperty("news", "热门资讯");
        }
        if (!dynamics.isEmpty()) {
            subcate.addProperty("dynamic", "合作动态");
        }
        out.getAsJsonObject("news_dynamic").add("items", headlines);
        out.getAsJsonObject("news_dynamic").add("subcate", subcate);

        // smart recommendation: the agent's preferred districts and channels, else the most popular
        List<String> dists = ids(Store.str(account, "_prefDist"));
        List<String> layouts = ids(Store.str(account, "_prefLayout"));
        Predicate<JsonObject> liked = p -> dists.contains(Store.str(p, "lp_dist"))
                || strings(p, "lp_channel").stream().anyMatch(layouts::contains);
        List<JsonObject> smart = projects.stream().filter(p -> dists.isEmpty() && layouts.isEmpty() || liked.test(p))
                .sorted(byInt("_hot")).limit(6).collect(Collectors.toList());
        JsonArray smartItems = new JsonArray();
        for (JsonObject p : smart) {
            smartItems.add(obj("lp_id", Store.str(p, "lp_id"), "lp_name", Store.str(p, "lp_name"), "lp_thumb", Store.str(p, "lp_thumb"),
                    "lp_price", priceInfo(p), "lp_dist", distName(call.store, p),
                    "hot_tag", Store.str(p, "hot_tag"), "hot_tag_color", Store.str(p, "hot_tag_color")));
        }
        out.getAsJsonObject("smart_recommend").add("items", smartItems);

        Map<String, Comparator<JsonObject>> orders = new LinkedHashMap<>();
        orders.put("select_recommend_multi", byInt("_hot"));
        orders.put("select_recommend_last", Comparator.comparing((JsonObject p) -> Store.str(p, "_coopStart")).reversed());
        orders.put("select_recommend_hot", Comparator.comparingInt((JsonObject p) -> reportsOf(call.store, p).size()).reversed().thenComparing(byInt("_hot")));
        JsonObject select = new JsonObject();
        orders.forEach((name, order) -> {
            JsonArray items = new JsonArray();
            projects.stream().sorted(order).limit(10).forEach(p -> items.add(obj(
                    "lp_id", Store.str(p, "lp_id"), "lp_name", Store.str(p, "lp_name"), "lp_thumb", Store.str(p, "lp_thumb"),
                    "hot_tag", Store.str(p, "hot_tag"), "hot_tag_color", Store.str(p, "hot_tag_color"),
                    "lp_dist_name", distName(call.store, p), "lp_block_name", Store.str(p, "lp_block_name"),
                    "lp_charge", obj("value", charge(account, p), "colorValue", charge(account, p).equals(Store.str(p, "lp_charge")) ? Store.str(p, "lp_charge_color") : ""),
                    "lp_price_info", priceInfo(p), "lp_tag_name", strings(tagNames(call.store, p)))));
            select.add(name, obj("items", items));
        });
        out.getAsJsonObject("select_recommend").add("subcate", select);
        return Reply.ok(out);
    }

    /** Search (key and filters, by popularity) or recently opened projects (open for reporting, newest first). */
    private List<JsonObject> search(Call call, boolean recent) {
        String key = call.param("key", "").trim();
        List<String> dists = ids(call.param("lp_dist"));
        List<String> channels = ids(call.param("lp_channel"));
        List<String> tags = ids(call.param("lp_tag"));
        List<String> labels = ids(call.param("lp_label"));
        JsonObject account = call.accountOrNull();
        return cityProjects(call.store, city(call), false).stream()
                .filter(p -> !recent || open(p))
                .filter(p -> key.isEmpty() || (Store.str(p, "lp_name") + Store.str(p, "lp_block_name") + distName(call.store, p)).contains(key))
                .filter(p -> dists.isEmpty() || dists.contains(Store.str(p, "lp_dist")))
                .filter(p -> channels.isEmpty() || strings(p, "lp_channel").stream().anyMatch(channels::contains))
                .filter(p -> tags.isEmpty() || strings(p, "lp_tag").stream().anyMatch(tags::contains))
                .filter(p -> labels.isEmpty() || strings(p, "lp_label").stream().anyMatch(labels::contains))
                .sorted(recent ? Comparator.comparing((JsonObject p) -> Store.str(p, "_coopStart")).reversed() : byInt("_hot"))
                .collect(Collectors.collectingAndThen(Collectors.toList(),
                        l -> page(l, call.intParam("page", 1), call.intParam("pageSize", 20))))
                .stream().map(p -> listing(call.store, p, account)).collect(Collectors.toList());
    }

    // ---- a project

    private static List<JsonObject> pictures(Store store, String lpId) {
        return store.all("projectPictures").stream().filter(p -> Store.str(p, "lp_id").equals(lpId)).collect(Collectors.toList());
    }

    private Reply detail(Call call) {
        JsonObject p = project(call.store, call.need("lp_id", "楼盘"));
        JsonObject account = call.accountOrNull();
        String lpId = Store.str(p, "lp_id");
        List<JsonObject> reports = reportsOf(call.store, p);
        JsonArray pic = new JsonArray();
        JsonArray vr = new JsonArray();
        int images = 0;
        for (JsonObject photo : pictures(call.store, lpId)) {
            if (Store.str(photo, "is_vr").equals("1")) {
                vr.add(obj("imageUrl", Store.str(photo, "p_thumb"), "vrUrl", Store.str(photo, "vr_url")));
            } else if (images++ < 5) {
                pic.add(obj("imageUrl", Store.str(photo, "p_thumb"), "isVR", "0", "vrUrl", "", "pic_id", Store.str(photo, "p_id")));
            }
        }
        JsonObject coupon = call.store.all("coupons").stream().filter(c -> Store.str(c, "lp_id").equals(lpId) && valid(c))
                .findFirst().orElse(null);
        String charge = charge(account, p);
        long mine = account == null ? 0 : reports.stream().filter(r -> Store.str(r, "u_id").equals(uid(account))).count();
        JsonObject d = obj("lp_id", lpId, "lp_name", Store.str(p, "lp_name"), "lp_thumb", Store.str(p, "lp_thumb"),
                "lp_priceType", Store.str(p, "lp_priceType"), "lp_price_info", priceInfo(p), "lp_selling", Store.str(p, "lp_selling"),
                "sell_point", Store.str(p, "sell_point"), "lp_loc", Store.str(p, "lp_loc"), "lp_kptime", Store.str(p, "lp_kptime"),
                "lp_cooperate", Store.str(p, "lp_cooperate"), "cooper_end", Store.str(p, "cooper_end"),
                "daikan", Store.str(p, "daikan"), "baobei", Store.str(p, "baobei"), "link", "http://m.app.example/xf/" + lpId + ".html",
                "lp_info", Store.str(p, "lp_info"), "lp_chinfo", Store.str(p, "lp_chinfo"), "lp_cooper_status", Store.str(p, "lp_cooper_status"),
                "lp_lat", Store.str(p, "lp_lat"), "lp_lng", Store.str(p, "lp_lng"), "lp_status", Store.str(p, "lp_status"),
                "lp_fav_n", String.valueOf(call.store.all("favourites").stream().filter(f -> Store.str(f, "lp_id").equals(lpId)).count()),
                "lp_customers", String.valueOf(reports.size()), "lp_brokers", String.valueOf(brokers(reports)),
                "lp_mycustomer", String.valueOf(mine), "report_type", Store.str(p, "report_type"),
                "lp_report_process", Store.str(p, "lp_report_process"), "lp_discount", Store.str(p, "lp_discount"),
                "lp_fav", favoured(call.store, account, lpId) ? "1" : "0",
                "coupon_type", Store.str(coupon, "type"), "coupon_name", Store.str(coupon, "name"), "coupon_desc", Store.str(coupon, "desc"),
                "newsTotal", String.valueOf(call.store.all("projectNews").stream().filter(n -> Store.str(n, "lp_id").equals(lpId)).count()),
                "imageCount", String.valueOf(images),
                "lp_yj", obj("value", charge, "colorValue", charge.equals(Store.str(p, "lp_charge")) ? Store.str(p, "lp_charge_color") : ""),
                "lp_dist", distName(call.store, p), "pic", pic, "vr_pic", vr, "phone", p.getAsJsonArray("phone").deepCopy(),
                "lp_tag_name", strings(tagNames(call.store, p)));
        return Reply.ok(d);
    }

    private static final String[] INFO = {
        "sell_point", "lp_property", "lp_decorate", "lp_yznums", "lp_chwinfo", "lp_traffic", "lp_kfs", "lp_around", "lp_kptime",
        "lp_dfl", "lp_jiaofu", "lp_viresrate", "lp_wygs", "lp_cubagerate", "build_type", "lp_cooperate",
    };

    private static final String[] PLAN = {
        "lp_id", "pic_id", "img_src", "pic_ting", "pic_wei", "pic_chu", "pic_area", "pic_type", "totalprice", "isVR", "vr_link",
    };

    private Reply info(Call call) {
        JsonObject p = project(call.store, call.need("lp_id", "楼盘"));
        JsonObject out = new JsonObject();
        for (String key : INFO) {
            out.addProperty(key, Store.str(p, key));
        }
        out.addProperty("lp_channel", channelNames(call.store, p));
        JsonArray house = new JsonArray();
        floorPlans(call.store, Store.str(p, "lp_id")).stream().filter(f -> Store.str(f, "is_index").equals("1"))
                .forEach(f -> house.add(pick(f, PLAN)));
        out.add("house", house);
        return Reply.ok(out);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.addProperty(key, Store.str(from, key));
        }
        return out;
    }

    private static List<JsonObject> floorPlans(Store store, String lpId) {
        return store.all("floorPlans").stream().filter(f -> Store.str(f, "lp_id").equals(lpId)).collect(Collectors.toList());
    }

    private Reply news(Call call) {
        String lpId = Store.str(project(call.store, call.need("lp_id", "楼盘")), "lp_id");
        List<JsonObject> all = call.store.all("projectNews").stream().filter(n -> Store.str(n, "lp_id").equals(lpId))
                .sorted(byInt("dateline")).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        page(all, call.intParam("page", 1), call.intParam("pagesize", 5))
                .forEach(n -> list.add(pick(n, "id", "title", "dateline", "content")));
        return Reply.ok(obj("total", String.valueOf(all.size()), "list", list));
    }

    /** The city's guides (hot news) of the asked news types (comma-joined), newest first. */
    private Reply guides(Call call) {
        String city = city(call);
        List<String> types = Arrays.asList(call.param("newstype", "").split(","));
        List<JsonObject> found = call.store.all("guides").stream()
                .filter(g -> city.equals(Store.str(g, "city")) && types.contains(Store.str(g, "newstype")))
                .sorted(Comparator.comparing((JsonObject g) -> Store.str(g, "pub_date")).reversed())
                .collect(Collectors.toList());
        JsonArray out = new JsonArray();
        page(found, call.intParam("page", 1), call.intParam("pagesize", 10))
                .forEach(g -> out.add(pick(g, "id", "title", "pub_date", "guide_image")));
        return Reply.ok(out);
    }

    /**
     * Dynamics, newest first: a project's (lp_id given), else the cooperation feed of the caller's
     * city. Each answer is a DynamicBean as the caller sees it (FeedArea.bean).
     */
    private Reply dynamics(Call call) {
        String lpId = call.param("lp_id", "");
        String city = lpId.isEmpty() ? city(call) : Store.str(project(call.store, lpId), "city");
        List<JsonObject> found = call.store.all("dynamics").stream()
                .filter(d -> lpId.isEmpty() ? city.equals(Store.str(d, "city")) : lpId.equals(Store.str(d, "lp_id")))
                .sorted(byInt("publish_time")).collect(Collectors.toList());
        JsonArray out = new JsonArray();
        JsonObject viewer = call.accountOrNull();
        for (JsonObject d : page(found, call.intParam("page", 1), call.intParam("pageSize", 10))) {
            out.add(FeedArea.bean(call.store, d, viewer));
        }
        return Reply.ok(out);
    }

    /** A project as HouseInfo (the project attached to a dynamic). */
    static JsonObject houseInfo(Store store, JsonObject p) {
        return obj("lp_id", Store.str(p, "lp_id"), "lp_name", Store.str(p, "lp_name"), "lp_thumb", Store.str(p, "lp_thumb"),
                "lp_block", Store.str(p, "lp_block"), "lp_block_name", Store.str(p, "lp_block_name"),
                "lp_price", Store.str(p.getAsJsonObject("lp_price_info"), "value"), "lp_tprice1", Store.str(p, "lp_tprice1"),
                "lp_tprice2", Store.str(p, "lp_tprice2"), "lp_decorate", Store.str(p, "lp_decorate"), "build_type", Store.str(p, "build_type"),
                "lp_dist", Store.str(p, "lp_dist"), "lp_dist_name", distName(store, p), "price_info", priceInfo(p),
                "price_type", Store.str(p, "lp_priceType"));
    }

    /** The project's albums, VR album included (the app drops it itself). */
    private Reply albums(Call call) {
        String lpId = Store.str(project(call.store, call.need("lp_id", "楼盘")), "lp_id");
        Map<String, JsonArray> albums = new LinkedHashMap<>();
        Map<String, Boolean> vr = new LinkedHashMap<>();
        for (JsonObject photo : pictures(call.store, lpId)) {
            albums.computeIfAbsent(Store.str(photo, "album"), k -> new JsonArray())
                    .add(obj("p_id", Store.str(photo, "p_id"), "p_thumb", Store.str(photo, "p_thumb")));
            vr.put(Store.str(photo, "album"), Store.str(photo, "is_vr").equals("1"));
        }
        JsonArray out = new JsonArray();
        albums.forEach((name, photos) -> out.add(obj("a_name", name, "a_count", String.valueOf(photos.size()),
                "a_is_vr", vr.get(name) ? "1" : "0", "a_photos", photos)));
        return Reply.ok(out);
    }

    private Reply plans(Call call) {
        String lpId = Store.str(project(call.store, call.need("lp_id", "楼盘")), "lp_id");
        JsonArray out = new JsonArray();
        for (JsonObject f : floorPlans(call.store, lpId)) {
            JsonObject plan = pick(f, PLAN);
            plan.addProperty("lp_desc", Store.str(f, "lp_desc"));
            out.add(plan);
        }
        return Reply.ok(out);
    }

    private Reply plan(Call call) {
        JsonObject p = project(call.store, call.need("lp_id", "楼盘"));
        JsonObject f = floorPlans(call.store, Store.str(p, "lp_id")).stream()
                .filter(x -> Store.str(x, "pic_id").equals(call.param("pic_id"))).findFirst()
                .orElseThrow(() -> Reply.refuse("户型不存在"));
        JsonObject out = pick(f, "pic_id", "lp_id", "img_src", "create_time", "is_index", "lp_desc", "pic_ting", "pic_wei", "pic_chu",
                "pic_type", "pic_area", "totalprice", "pic_content", "pic_hx_building", "isVR", "vr_link", "vr_img");
        out.addProperty("id", Store.str(f, "pic_id"));
        out.addProperty("newhouse_id", Store.str(p, "lp_id"));
        out.addProperty("name", Store.str(p, "lp_name"));
        out.addProperty("img_address", Store.str(f, "img_src"));
        out.addProperty("update_time", Store.str(f, "create_time"));
        out.addProperty("isdel", "0");
        return Reply.ok(out);
    }

    // ---- coupons: a coupon ("coupons") is received by an agent as a receipt ("couponReceipts")

    static boolean valid(JsonObject coupon) {
        return !LocalDate.parse(Store.str(coupon, "expire")).isBefore(LocalDate.now());
    }

    private static JsonObject coupon(Store store, String id) {
        JsonObject c = store.find("coupons", "couponId", id);
        if (c == null) {
            throw Reply.refuse("优惠券不存在");
        }
        return c;
    }

    /** The account's receipts of the coupon, newest first. */
    private static List<JsonObject> receipts(Store store, JsonObject account, String couponId) {
        List<JsonObject> out = store.all("couponReceipts").stream()
                .filter(r -> Store.str(r, "u_id").equals(uid(account)) && (couponId == null || Store.str(r, "couponId").equals(couponId)))
                .collect(Collectors.toList());
        out.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "time")).reversed());
        return out;
    }

    private static boolean usable(JsonObject receipt, JsonObject coupon) {
        return Store.str(receipt, "used").equals("0") && valid(coupon);
    }

    /**
     * The project's valid coupons with the caller's state: 1 to receive, 2 received and unused,
     * 3 received and used (may be received again).
     */
    private Reply coupons(Call call) {
        JsonObject p = project(call.store, call.need("projectId", "楼盘"));
        JsonObject account = call.accountOrNull();
        JsonArray out = new JsonArray();
        call.store.all("coupons").stream().filter(c -> Store.str(c, "lp_id").equals(Store.str(p, "lp_id")) && valid(c)).forEach(c -> {
            List<JsonObject> mine = account == null ? new ArrayList<>() : receipts(call.store, account, Store.str(c, "couponId"));
            String status = mine.isEmpty() ? "1" : Store.str(mine.get(0), "used").equals("0") ? "2" : "3";
            out.add(obj("couponId", Store.str(c, "couponId"), "type", Store.str(c, "type"), "amount", Store.str(c, "amount"),
                    "lpname", Store.str(c, "name"), "grade", Store.str(c, "condition"), "status", status,
                    "expire", Store.str(c, "expire"), "activity_time", Store.str(c, "activity_time"),
                    "activity_info", Store.str(c, "activity_info")));
        });
        return Reply.ok(out);
    }

    private Reply receive(Call call) {
        JsonObject account = call.account();
        JsonObject c = coupon(call.store, call.need("couponId", "优惠券"));
        if (!Store.str(c, "type").equals("1")) {
            throw Reply.refuse("该活动无需领取");
        }
        if (!valid(c)) {
            throw Reply.refuse("优惠券已过期");
        }
        List<JsonObject> mine = receipts(call.store, account, Store.str(c, "couponId"));
        if (!mine.isEmpty() && Store.str(mine.get(0), "used").equals("0")) {
            throw Reply.refuse("您已领取过该优惠券");
        }
        long taken = call.store.all("couponReceipts").stream().filter(r -> Store.str(r, "couponId").equals(Store.str(c, "couponId"))).count();
        if (taken >= c.get("total").getAsInt()) {
            throw Reply.refuse("优惠券已领完");
        }
        String id = call.store.nextId("couponReceipts", "id");
        call.store.list("couponReceipts").add(obj("id", id, "couponId", Store.str(c, "couponId"), "u_id", uid(account),
                "time", now(), "used", "0", "customerPhone", "", "verify_time", ""));
        return Reply.done("领取成功");
    }

    /** My coupons, 10 a page: couponType 1 usable, 2 used or expired. */
    private Reply myCoupons(Call call) {
        JsonObject account = call.account();
        boolean usable = !"2".equals(call.param("couponType"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : receipts(call.store, account, null)) {
            JsonObject c = coupon(call.store, Store.str(r, "couponId"));
            if (usable(r, c) == usable) {
                String status = usable ? "未使用" : Store.str(r, "used").equals("1") ? "已使用" : "已过期";
                found.add(obj("couponId", Store.str(c, "couponId"), "amount", Store.str(c, "amount"), "type", Store.str(c, "type_name"),
                        "name", Store.str(project(call.store, Store.str(c, "lp_id")), "lp_name"), "condition", Store.str(c, "condition"),
                        "time", Store.str(c, "expire"), "status", status, "is_work", usable ? "1" : "0"));
            }
        }
        return Reply.ok(page(found, call.intParam("page", 1), 10));
    }

    /** A coupon with the caller's latest receipt: id is its receipt code, verify 1 while it can be used. */
    private Reply couponDetail(Call call) {
        JsonObject account = call.account();
        JsonObject c = coupon(call.store, call.need("couponId", "优惠券"));
        List<JsonObject> mine = receipts(call.store, account, Store.str(c, "couponId"));
        boolean usable = !mine.isEmpty() && usable(mine.get(0), c);
        return Reply.ok(obj("id", mine.isEmpty() ? "" : "XF" + String.format("%06d", Integer.parseInt(Store.str(mine.get(0), "id"))),
                "lp_name", Store.str(project(call.store, Store.str(c, "lp_id")), "lp_name"), "verify", usable ? "1" : "0",
                "notice", Store.str(c, "notice"), "method", Store.str(c, "method"), "expire", Store.str(c, "expire"),
                "condition", Store.str(c, "condition"), "type", Store.str(c, "type_name"), "amount", Store.str(c, "amount")));
    }

    /**
     * Verification at the sales office: the holder's or the project's on-site staff's phone and
     * password (MD5, as the app sends it), and the customer's phone; the receipt becomes used.
     */
    private Reply verify(Call call) {
        JsonObject account = call.account();
        JsonObject c = coupon(call.store, call.need("couponId", "优惠券"));
        List<JsonObject> mine = receipts(call.store, account, Store.str(c, "couponId"));
        if (mine.isEmpty() || !usable(mine.get(0), c)) {
            throw Reply.refuse("该优惠券不可核销");
        }
        JsonObject checker = call.store.find("accounts", "u_phone", call.need("agentPhone", "经纪人手机号"));
        if (checker == null || !call.need("agentPassword", "密码").equalsIgnoreCase(Store.str(checker, "_password"))) {
            throw Reply.refuse("手机号或密码错误");
        }
        if (checker != account && !onSite(checker, project(call.store, Store.str(c, "lp_id")))) {
            throw Reply.refuse("该账号无权核销此优惠券");
        }
        String phone = AccountArea.phone(call, "customerPhone");
        mine.get(0).addProperty("used", "1");
        mine.get(0).addProperty("customerPhone", phone);
        mine.get(0).addProperty("verify_time", now());
        return Reply.done("核销成功");
    }

    // ---- favourites and share points

    /** type 1 adds the project to the caller's favourites, 0 removes it (also removeCollection). */
    private Reply favour(Call call) {
        JsonObject account = call.account();
        String lpId = Store.str(project(call.store, call.need("h_id", "楼盘")), "lp_id");
        boolean add = "1".equals(call.param("type"));
        boolean had = favoured(call.store, account, lpId);
        if (add && !had) {
            call.store.list("favourites").add(obj("u_id", uid(account), "lp_id", lpId, "time", now()));
        } else if (!add) {
            call.store.list("favourites").remove(call.store.all("favourites").stream()
                    .filter(f -> Store.str(f, "u_id").equals(uid(account)) && Store.str(f, "lp_id").equals(lpId))
                    .findFirst().orElse(null));
        }
        return Reply.done(add ? "收藏成功" : "已取消收藏");
    }

    private Reply collection(Call call) {
        JsonObject account = call.account();
        List<JsonObject> mine = call.store.all("favourites").stream().filter(f -> Store.str(f, "u_id").equals(uid(account)))
                .sorted(Comparator.comparing((JsonObject f) -> Store.str(f, "time")).reversed()).collect(Collectors.toList());
        return Reply.ok(page(mine, call.intParam("page", 1), call.intParam("pageSize", 15)).stream()
                .map(f -> listing(call.store, project(call.store, Store.str(f, "lp_id")), account)).collect(Collectors.toList()));
    }

    /** Points for a share, once a day for each thing shared; the points go to the account and its points flow. */
    private Reply share(Call call) {
        JsonObject account = call.account();
        String[] kind = SHARES.get(call.param("type", ""));
        if (kind == null) {
            throw Reply.refuse("未知的分享类型");
        }
        String key = call.param("type") + "/" + call.param("target_id", "") + "/" + LocalDate.now();
        boolean again = call.store.all("pointFlow").stream()
                .anyMatch(f -> Store.str(f, "u_id").equals(uid(account)) && Store.str(f, "_share").equals(key));
        if (again) {
            return Reply.done("分享成功");
        }
        int points = Integer.parseInt(kind[1]);
        String had = Store.str(account, "u_point");
        account.addProperty("u_point", String.valueOf((had.isEmpty() ? 0 : Integer.parseInt(had)) + points));
        call.store.list("pointFlow").add(obj("u_id", uid(account), "title", kind[0], "point", "+" + points, "time", now(),
                "type", "1", "_share", key));
        return Reply.done("分享成功，获得" + points + "积分");
    }
}
