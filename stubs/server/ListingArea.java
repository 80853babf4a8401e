// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The second-hand service (api.example/zsbapi/...): a certified broker's sale and rent listings
 * ("listings", kept in the form of GetHouseDetailResponse, tab "sell" or "rent", esta "1" on the
 * market or "2" taken off) of the city's estates ("estates", with their average sale price per m²
 * and average monthly rent per m²). The broker's home figures (welcome-fang) and the last week's
 * activity (analysis); the listing lists with their filters (house-list) and the estates they lie
 * in (get-block); estate search (get-block-list-bykeyword); publishing a new listing or editing one
 * (publish-house) after the price check against the estate's average (check-house-price: code 1
 * fine, 2 too high, 3 too low, 0 refused); a listing's detail; the allowance (publish-able: the
 * broker's listings on the market stay within the quota of "brokerQuotas"); the options refresh
 * (a daily quota), invalid, active and delete (house-option); the urgent tag (tag-add,
 * tag-cancel, a quota of listings); and a price cut from the listing's published price
 * (change-price). A listing's labels are the ids of the city's labelType (sale) or rentlabelType
 * (rent) that fit it: urgent (istag), near the metro and school district (the estate's tags),
 * five years and only home (taxonlytype 1), ready to move in (rent: fine fitment with equipment).
 */
public final class ListingArea implements Area {
    private static final String ZSB = "/zsbapi/";
    private static final List<String> ROOMY = List.of("1", "2", "7");

    @Override
    public void register(Routes routes, Store store) {
        routes.path(ZSB + "broker/welcome-fang", this::home);
        routes.path(ZSB + "broker/analysis", this::analysis);
        routes.path(ZSB + "house/house-list", this::list);
        routes.path(ZSB + "house/get-block", this::blocks);
        routes.path(ZSB + "house/get-block-list-bykeyword", this::search);
        routes.path(ZSB + "house/publish-able", call -> {
            allowance(call, broker(call), 1);
            return Reply.ok(new JsonObject(), "可以发布");
        });
        routes.path(ZSB + "house/publish-house", this::publish);
        routes.path(ZSB + "house/check-house-price", this::checkPrice);
        routes.path(ZSB + "house/get-house-detail", this::detail);
        routes.path(ZSB + "house/house-option", this::option);
        routes.path(ZSB + "manage/tag-add", call -> tag(call, true));
        routes.path(ZSB + "manage/tag-cancel", call -> tag(call, false));
        routes.path(ZSB + "house/change-price", this::changePrice);
    }

    // ---- helpers

    private static JsonObject broker(Call call) {
        JsonObject account = call.account();
        if (!Store.str(account, "u_state").equals("4")) {
            throw Reply.refuse("门店认证通过后才能使用中介宝");
        }
        return account;
    }

    private static String tab(Call call) {
        String tab = call.need("tab", "房源类型");
        if (!tab.equals("sell") && !tab.equals("rent")) {
            throw Reply.refuse("房源类型不正确");
        }
        return tab;
    }

    private static String city(JsonObject account) {
        return Store.str(account, "u_cityCode");
    }

    /** The broker's quota: total listings on the market, urgent tags, refreshes a day. */
    private static int quota(Store store, JsonObject account, String key) {
        JsonObject quotas = store.object("brokerQuotas");
        JsonObject q = quotas.has(ProjectArea.uid(account)) ? quotas.getAsJsonObject(ProjectArea.uid(account)) : quotas.getAsJsonObject("default");
        return q.get(key).getAsInt();
    }

    private static List<JsonObject> mine(Store store, JsonObject account) {
        String uid = ProjectArea.uid(account);
        return store.all("listings").stream().filter(l -> Store.str(l, "uid").equals(uid))
                .sorted(Comparator.comparing((JsonObject l) -> Store.str(l, "updatetime")).reversed()
                        .thenComparing(l -> -Long.parseLong(Store.str(l, "id"))))
                .collect(Collectors.toList());
    }

    private static boolean valid(JsonObject l) {
        return Store.str(l, "esta").equals("1");
    }

    private static long count(Store store, JsonObject account, Predicate<JsonObject> which) {
        return mine(store, account).stream().filter(which).count();
    }

    /** Refuses when n more listings on the market would pass the broker's quota. */
    private static void allowance(Call call, JsonObject account, int n) {
        int total = quota(call.store, account, "total");
        if (count(call.store, account, ListingArea::valid) + n > total) {
            throw Reply.refuse("在售房源已达上限（" + total + "套），请先下架部分房源");
        }
    }

    private static JsonObject listing(Call call, JsonObject account, String id, String tab) {
        JsonObject l = call.store.find("listings", "id", id);
        if (l == null || !Store.str(l, "uid").equals(ProjectArea.uid(account)) || tab != null && !Store.str(l, "tab").equals(tab)) {
            throw Reply.refuse("房源不存在");
        }
        return l;
    }

    private static JsonObject estate(Call call, JsonObject account, String id) {
        JsonObject e = call.store.find("estates", "id", id);
        if (e == null || !Store.str(e, "city").equals(city(account))) {
            throw Reply.refuse("小区不存在");
        }
        return e;
    }

    private static JsonArray tags(Store store, String city, String key) {
        JsonObject config = store.object("zsbConfigs").getAsJsonObject(city);
        JsonObject house = config == null ? null : config.getAsJsonObject("house");
        return house == null || !house.has(key) ? new JsonArray() : house.getAsJsonObject(key).getAsJsonArray("tag_val");
    }

    private static String tagName(Store store, String city, String key, String id) {
        for (JsonElement t : tags(store, city, key)) {
            if (Store.str(t.getAsJsonObject(), "tag_id").equals(id)) {
                return Store.str(t.getAsJsonObject(), "tag_name");
            }
        }
        return "";
    }

    private static String plain(BigDecimal n) {
        return n.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal number(Call call, String key, String what) {
        try {
            BigDecimal n = new BigDecimal(call.need(key, what));
            if (n.signum() <= 0) {
                throw new NumberFormatException();
            }
            return n;
        } catch (NumberFormatException e) {
            throw Reply.refuse(what + "不正确");
        }
    }

    /** The label ids of the city's labelType (sale) or rentlabelType (rent) that fit the listing. */
    private static List<String> labels(Store store, JsonObject l) {
        JsonObject e = store.find("estates", "id", Store.str(l, "blockid"));
        List<String> estateTags = ProjectArea.strings(e, "tags");
        List<String> ids = new ArrayList<>();
        if (Store.str(l, "tab").equals("sell")) {
            ids.addAll(estateTags);
            if (Store.str(l, "taxonlytype").equals("1")) {
                ids.add("3");
            }
            if (Store.str(l, "istag").equals("1")) {
                ids.add("5");
            }
        } else {
            if (Store.str(l, "istag").equals("1")) {
                ids.add("1");
            }
            if (estateTags.contains("1")) {
                ids.add("2");
            }
            if (List.of("3", "4").contains(Store.str(l, "fitment")) && !Store.str(l, "equipment").isEmpty()) {
                ids.add("3");
            }
        }
        return ids;
    }

    private static String priceText(Store store, JsonObject l) {
        if (Store.str(l, "tab").equals("sell")) {
            return Store.str(l, "price") + "万";
        }
        String unit = tagName(store, Store.str(l, "_city"), "priceunit", Store.str(l, "priceunit"));
        return Store.str(l, "price") + (unit.isEmpty() ? "元/月" : unit);
    }

    private static String rooms(JsonObject l, boolean toilets) {
        if (Store.str(l, "room").isEmpty()) {
            return "";
        }
        return Store.str(l, "room") + "室" + Store.str(l, "hall") + "厅" + (toilets ? Store.str(l, "toilet") + "卫" : "");
    }

    /** A listing as HouseModel (lists and the home page). */
    private static JsonObject model(Store store, JsonObject l) {
        String city = Store.str(l, "_city");
        JsonObject e = store.find("estates", "id", Store.str(l, "blockid"));
        JsonArray names = new JsonArray();
        String key = Store.str(l, "tab").equals("sell") ? "labelType" : "rentlabelType";
        labels(store, l).forEach(id -> names.add(tagName(store, city, key, id)));
        return ProjectArea.obj("id", Store.str(l, "id"), "uid", Store.str(l, "uid"), "esta", Store.str(l, "esta"),
                "district", AgencyArea.distName(store.object("configs").getAsJsonObject(city), Store.str(e, "district")),
                "streetid", "", "streetname", Store.str(e, "street"), "creattime", Store.str(l, "creattime"), "updatetime", Store.str(l, "updatetime"),
                "blockid", Store.str(l, "blockid"), "blockshowname", Store.str(e, "name"), "istag", Store.str(l, "istag"),
                "is_real_house", "0", "title", Store.str(l, "title"), "infoType", tagName(store, city, "infotype", Store.str(l, "infotype")),
                "imagePath", Store.str(l, "pic1"), "buildarea", Store.str(l, "buildarea") + "㎡", "roomType", rooms(l, false),
                "buildingfloor", Store.str(l, "totalfloor").isEmpty() ? "" : Store.str(l, "floor") + "/" + Store.str(l, "totalfloor") + "层",
                "price", priceText(store, l), "price_num", Store.str(l, "price"),
                "shareUrl", "http://m.app.example/zsb/" + Store.str(l, "tab") + "/" + Store.str(l, "id") + ".html",
                "is_cpt", Store.str(l, "extendtype").isEmpty() ? "0" : "1", "recommend_log_id", "", "is_real", "0", "is_vr", "0", "lables", names);
    }

    // ---- the broker's home and activity

    private Reply home(Call call) {
        JsonObject account = broker(call);
        String today = LocalDate.now().toString();
        int total = quota(call.store, account, "total");
        long active = count(call.store, account, ListingArea::valid);
        long refreshed = mine(call.store, account).stream().flatMap(l -> ProjectArea.strings(l, "_refreshes").stream())
                .filter(t -> t.startsWith(today)).count();
        JsonArray figures = new JsonArray();
        figures.add(ProjectArea.obj("value", String.valueOf(mine(call.store, account).size()), "name", "库存房源"));
        figures.add(ProjectArea.obj("value", count(call.store, account, l -> valid(l) && Store.str(l, "istag").equals("1"))
                + "/" + quota(call.store, account, "tag"), "name", "急推"));
        figures.add(ProjectArea.obj("value", refreshed + "/" + quota(call.store, account, "refresh"), "name", "今日刷新"));
        JsonObject tab = ProjectArea.obj("type", "sellAndRent", "publish_num", (int) Math.max(0, total - active),
                "tab1", ProjectArea.obj("active", (int) active, "active_total", total,
                        "add", (int) count(call.store, account, l -> Store.str(l, "creattime").equals(today))),
                "tab2", figures);
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject out = ProjectArea.obj("tab", tabs);
        for (String kind : List.of("sell", "rent")) {
            JsonArray newest = new JsonArray();
            mine(call.store, account).stream().filter(l -> valid(l) && Store.str(l, "tab").equals(kind))
                    .sorted(Comparator.comparing((JsonObject l) -> Store.str(l, "creattime")).reversed()
                            .thenComparing(l -> -Long.parseLong(Store.str(l, "id"))))
                    .limit(5).forEach(l -> newest.add(model(call.store, l)));
            out.add(kind, newest);
        }
        return Reply.ok(out);
    }

    /** The last 7 days: listings published and refreshes made each day. */
    private Reply analysis(Call call) {
        JsonObject account = broker(call);
        List<JsonObject> mine = mine(call.store, account);
        JsonArray out = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String day = LocalDate.now().minusDays(i).toString();
            out.add(ProjectArea.obj("date", day, "publish_num", (int) mine.stream().filter(l -> Store.str(l, "creattime").equals(day)).count(),
                    "refresh_num", (int) mine.stream().flatMap(l -> ProjectArea.strings(l, "_refreshes").stream()).filter(t -> t.startsWith(day)).count()));
        }
        return Reply.ok(out);
    }

    // ---- lists and filters

    /** Whether the value lies in one of the ranges "a-b" (b 0: no upper end). */
    private static boolean inRanges(String value, List<String> ranges) {
        if (ranges.isEmpty()) {
            return true;
        }
        BigDecimal v = new BigDecimal(value.isEmpty() ? "0" : value);
        for (String range : ranges) {
            String[] ends = range.split("-");
            BigDecimal low = new BigDecimal(ends[0]);
            BigDecimal high = ends.length > 1 ? new BigDecimal(ends[1]) : BigDecimal.ZERO;
            if (v.compareTo(low) >= 0 && (high.signum() == 0 || v.compareTo(high) < 0)) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyOf(List<String> wanted, List<String> have) {
        return wanted.isEmpty() || have.stream().anyMatch(wanted::contains);
    }

    private Reply list(Call call) {
        JsonObject account = broker(call);
        String tab = tab(call);
        String esta = call.param("esta", "1");
        boolean sell = tab.equals("sell");
        List<String> prices = ProjectArea.ids(call.param(sell ? "price" : "rentprice"));
        List<String> labels = ProjectArea.ids(call.param(sell ? "labelType" : "rentlabelType"));
        List<String> extend = ProjectArea.ids(call.param("extendtype"));
        List<String> blocks = ProjectArea.ids(call.param("blockid"));
        List<String> areas = ProjectArea.ids(call.param("buildarea"));
        List<String> types = ProjectArea.ids(call.param("infotype"));
        List<String> rooms = ProjectArea.ids(call.param("roomtype"));
        boolean promoted = "1".equals(call.param("cpt_house"));
        List<JsonObject> found = mine(call.store, account).stream()
                .filter(l -> Store.str(l, "tab").equals(tab) && Store.str(l, "esta").equals(esta))
                .filter(l -> inRanges(Store.str(l, "price"), prices) && inRanges(Store.str(l, "buildarea"), areas))
                .filter(l -> anyOf(labels, labels(call.store, l)) && anyOf(extend, List.of(Store.str(l, "extendtype"))))
                .filter(l -> anyOf(blocks, List.of(Store.str(l, "blockid"))) && anyOf(types, List.of(Store.str(l, "infotype"))))
                .filter(l -> rooms.isEmpty() || !Store.str(l, "room").isEmpty()
                        && rooms.contains(String.valueOf(Math.min(5, Integer.parseInt(Store.str(l, "room"))))))
                .filter(l -> !promoted || !Store.str(l, "extendtype").isEmpty())
                .collect(Collectors.toList());
        JsonArray data = new JsonArray();
        ProjectArea.page(found, call.intParam("page", 1), call.intParam("pageNum", 20)).forEach(l -> data.add(model(call.store, l)));
        return Reply.ok(ProjectArea.obj("data", data));
    }

    /** The estates of the broker's listings, by kind and state, as filter options. */
    private Reply blocks(Call call) {
        JsonObject account = broker(call);
        JsonObject out = new JsonObject();
        for (String kind : List.of("sell", "rent")) {
            JsonObject group = new JsonObject();
            for (String state : List.of("1", "2")) {
                Map<String, JsonObject> estates = new LinkedHashMap<>();
                mine(call.store, account).stream().filter(l -> Store.str(l, "tab").equals(kind) && Store.str(l, "esta").equals(state))
                        .forEach(l -> estates.computeIfAbsent(Store.str(l, "blockid"), id -> ProjectArea.obj("tag_id", id,
                                "tag_name", Store.str(call.store.find("estates", "id", id), "name"))));
                JsonArray tags = new JsonArray();
                estates.values().forEach(tags::add);
                group.add(state.equals("1") ? "valid" : "novalid", tags);
            }
            out.add(kind + "Block", group);
        }
        return Reply.ok(out);
    }

    private Reply search(Call call) {
        JsonObject account = broker(call);
        boolean sell = tab(call).equals("sell");
        String key = call.param("keyword", "").trim();
        JsonObject config = call.store.object("configs").getAsJsonObject(city(account));
        return Reply.ok(key.isEmpty() ? List.of() : call.store.all("estates").stream()
                .filter(e -> Store.str(e, "city").equals(city(account)))
                .filter(e -> (Store.str(e, "name") + Store.str(e, "street") + AgencyArea.distName(config, Store.str(e, "district"))).contains(key))
                .map(e -> {
                    String avg = Store.str(e, sell ? "averprice" : "rentprice");
                    return ProjectArea.obj("id", Store.str(e, "id"), "name", Store.str(e, "name"), "aver_price", avg, "averprice", avg,
                            "district", AgencyArea.distName(config, Store.str(e, "district")), "street", Store.str(e, "street"));
                }).collect(Collectors.toList()));
    }

    // ---- publishing

    /** The indexed form fields key[0], key[1]... (or none). */
    private static JsonArray indexed(Call call, String key) {
        JsonArray out = new JsonArray();
        for (int i = 0; call.param(key + "[" + i + "]") != null; i++) {
            String url = call.param(key + "[" + i + "]");
            if (!PictureArea.holds(call.store, url)) {
                throw Reply.refuse("图片不存在，请重新上传");
            }
            out.add(url);
        }
        return out;
    }

    /** The parts of a "a|b|c" field, three of them, or a refusal. */
    private static String[] parts(Call call, String key, String what, boolean needed) {
        String value = call.param(key, "");
        if (value.isEmpty() && !needed) {
            return new String[] {"", "", ""};
        }
        String[] parts = value.split("\\|", -1);
        if (parts.length != 3 || !String.join("", parts).matches("-?\\d*")) {
            throw Reply.refuse("请填写" + what);
        }
        return parts;
    }

    private static final String[] SELL_FIELDS = {"buildyear", "mright", "feature", "parktype", "fitment", "forward"};
    private static final String[] RENT_FIELDS = {
        "codehf", "equipment", "contract_type", "contract_number", "land_right_number", "identity_card_number", "identity_card_name",
        "priceunit", "renttype", "payment", "floor_type", "parktype", "fitment", "forward",
    };

    private Reply publish(Call call) {
        JsonObject account = broker(call);
        String tab = tab(call);
        boolean sell = tab.equals("sell");
        String id = call.param("id", "");
        JsonObject old = id.isEmpty() ? null : listing(call, account, id, tab);
        JsonObject e = estate(call, account, call.need("blockid", "小区"));
        String type = call.need("infotype", "房源类型");
        if (tagName(call.store, city(account), "infotype", type).isEmpty()) {
            throw Reply.refuse("房源类型不正确");
        }
        BigDecimal area = number(call, "buildarea", "面积");
        BigDecimal price = number(call, "price", sell ? "售价" : "租金");
        String title = call.need("title", "房源标题");
        String[] rooms = parts(call, "housetype", "户型", ROOMY.contains(type));
        String[] floors = parts(call, "buildingfloor", "楼层", false);
        if (!floors[2].isEmpty() && !floors[1].isEmpty() && Integer.parseInt(floors[1]) > Integer.parseInt(floors[2])) {
            throw Reply.refuse("所在楼层不能高于总楼层");
        }
        JsonArray roomPics = indexed(call, "room_pic");
        JsonObject l = ProjectArea.obj("tab", tab, "uid", ProjectArea.uid(account), "_city", city(account), "blockid", Store.str(e, "id"),
                "infotype", type, "buildarea", plain(area), "price", plain(price), "_orig", plain(price), "title", title,
                "remark", call.param("remark", ""), "room", rooms[0], "hall", rooms[1], "toilet", rooms[2],
                "subfloor", floors[0], "floor", floors[1], "totalfloor", floors[2], "room_pic", roomPics,
                "outdoor_pic", indexed(call, "outdoor_pic"), "house_type_pic", indexed(call, "house_type_pic"),
                "credit_image", sell ? new JsonArray() : indexed(call, "credit_image"), "updatetime", LocalDate.now().toString());
        String pic = call.param("pic1", "");
        if (!pic.isEmpty() && !PictureArea.holds(call.store, pic)) {
            throw Reply.refuse("图片不存在，请重新上传");
        }
        l.addProperty("pic1", pic.isEmpty() && roomPics.size() > 0 ? roomPics.get(0).getAsString() : pic);
        for (String key : sell ? SELL_FIELDS : RENT_FIELDS) {
            l.addProperty(key, call.param(key, ""));
        }
        if (sell) {
            String[] tax = parts(call, "taxation", "税费信息", false);
            l.addProperty("priceterm", tax[0]);
            l.addProperty("pricetype", tax[1]);
            l.addProperty("taxonlytype", tax[2]);
        }
        if (old != null) {
            for (String key : List.of("id", "esta", "istag", "extendtype", "creattime", "_refreshes")) {
                l.add(key, old.get(key).deepCopy());
            }
            JsonArray all = call.store.list("listings");
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i) == old) {
                    all.set(i, l);
                }
            }
            return Reply.ok(new JsonObject(), "修改成功");
        }
        allowance(call, account, 1);
        boolean twice = mine(call.store, account).stream().anyMatch(o -> valid(o) && Store.str(o, "tab").equals(tab)
                && Store.str(o, "blockid").equals(Store.str(e, "id")) && Store.str(o, "buildarea").equals(plain(area))
                && Store.str(o, "room").equals(rooms[0]) && Store.str(o, "floor").equals(floors[1]));
        if (twice) {
            throw Reply.refuse("该房源已发布，请勿重复发布");
        }
        l.addProperty("id", call.store.nextId("listings", "id"));
        l.addProperty("esta", "1");
        l.addProperty("istag", "0");
        l.addProperty("extendtype", "");
        l.addProperty("creattime", LocalDate.now().toString());
        l.add("_refreshes", new JsonArray());
        call.store.list("listings").add(l);
        return Reply.ok(new JsonObject(), "发布成功");
    }

    /** The price per m² (sale: 万元 in all; rent: 元 a month) against the estate's average. */
    private Reply checkPrice(Call call) {
        JsonObject account = broker(call);
        boolean sell = tab(call).equals("sell");
        JsonObject e = estate(call, account, call.need("blockid", "小区"));
        BigDecimal area = number(call, "buildarea", "面积");
        BigDecimal price = number(call, "price", sell ? "售价" : "租金");
        String avgText = Store.str(e, sell ? "averprice" : "rentprice");
        if (avgText.isEmpty() || new BigDecimal(avgText).signum() == 0) {
            return Reply.ok(ProjectArea.obj("code", "1", "msg", "暂无小区均价"));
        }
        double unit = price.multiply(BigDecimal.valueOf(sell ? 10000 : 1)).doubleValue() / area.doubleValue();
        double ratio = unit / Double.parseDouble(avgText);
        String avg = "小区均价" + avgText + (sell ? "元/㎡" : "元/㎡·月");
        String[] verdict = ratio < 0.5 || ratio > 2 ? new String[] {"0", "价格与" + avg + "相差过大，请核实后再发布"}
                : ratio > 1.3 ? new String[] {"2", "价格高于" + avg + "30%以上，确定发布吗？"}
                : ratio < 0.7 ? new String[] {"3", "价格低于" + avg + "30%以上，确定发布吗？"}
                : new String[] {"1", "价格正常"};
        return Reply.ok(ProjectArea.obj("code", verdict[0], "msg", verdict[1]));
    }

    private Reply detail(Call call) {
        JsonObject account = broker(call);
        JsonObject l = listing(call, account, call.need("id", "房源"), tab(call));
        JsonObject e = call.store.find("estates", "id", Store.str(l, "blockid"));
        JsonObject out = Store.shown(l);
        out.remove("tab");
        out.addProperty("district", Store.str(e, "district"));
        out.addProperty("address", Store.str(e, "address"));
        out.addProperty("blockshowname", Store.str(e, "name"));
        out.addProperty("streetname", Store.str(e, "street"));
        out.addProperty("averprice", Store.str(e, Store.str(l, "tab").equals("sell") ? "averprice" : "rentprice"));
        out.addProperty("price_format", priceText(call.store, l));
        out.addProperty("room_type", rooms(l, true));
        out.addProperty("buildarea_format", Store.str(l, "buildarea") + "㎡");
        out.addProperty("is_real_house", "0");
        return Reply.ok(out);
    }

    // ---- options on listings

    private Reply option(Call call) {
        JsonObject account = broker(call);
        String tab = tab(call);
        String type = call.need("type", "操作类型");
        List<JsonObject> chosen = ProjectArea.ids(call.param("ids")).stream().map(id -> listing(call, account, id, tab)).collect(Collectors.toList());
        if (chosen.isEmpty()) {
            throw Reply.refuse("请选择房源");
        }
        String msg;
        switch (type) {
            case "refresh":
                if (!chosen.stream().allMatch(ListingArea::valid)) {
                    throw Reply.refuse("只能刷新在售房源");
                }
                String today = LocalDate.now().toString();
                long done = mine(call.store, account).stream().flatMap(l -> ProjectArea.strings(l, "_refreshes").stream())
                        .filter(t -> t.startsWith(today)).count();
                int most = quota(call.store, account, "refresh");
                if (done + chosen.size() > most) {
                    throw Reply.refuse("今日刷新次数不足（还可刷新" + Math.max(0, most - done) + "次）");
                }
                chosen.forEach(l -> {
                    l.getAsJsonArray("_refreshes").add(ProjectArea.now());
                    l.addProperty("updatetime", today);
                });
                msg = "刷新成功";
                break;
            case "invalid":
                if (!chosen.stream().allMatch(ListingArea::valid)) {
                    throw Reply.refuse("所选房源已下架");
                }
                chosen.forEach(l -> {
                    l.addProperty("esta", "2");
                    l.addProperty("istag", "0");
                    l.addProperty("extendtype", "");
                });
                msg = "下架成功";
                break;
            case "active":
                if (chosen.stream().anyMatch(ListingArea::valid)) {
                    throw Reply.refuse("所选房源已在售");
                }
                allowance(call, account, chosen.size());
                chosen.forEach(l -> {
                    l.addProperty("esta", "1");
                    l.addProperty("updatetime", LocalDate.now().toString());
                });
                msg = "上架成功";
                break;
            case "delete":
                chosen.forEach(l -> call.store.list("listings").remove(l));
                msg = "删除成功";
                break;
            default:
                throw Reply.refuse("操作类型不正确");
        }
        return Reply.ok(chosen.stream().map(l -> ProjectArea.obj("id", Store.str(l, "id"))).collect(Collectors.toList()), msg);
    }

    private Reply tag(Call call, boolean add) {
        JsonObject account = broker(call);
        JsonObject l = listing(call, account, call.need("hid", "房源"), tab(call));
        boolean tagged = Store.str(l, "istag").equals("1");
        if (add) {
            if (!valid(l) || tagged) {
                throw Reply.refuse(tagged ? "该房源已是急推房源" : "只能为在售房源设置急推");
            }
            int most = quota(call.store, account, "tag");
            if (count(call.store, account, o -> valid(o) && Store.str(o, "istag").equals("1")) >= most) {
                throw Reply.refuse("急推房源已达上限（" + most + "套）");
            }
        } else if (!tagged) {
            throw Reply.refuse("该房源不是急推房源");
        }
        l.addProperty("istag", add ? "1" : "0");
        return Reply.ok(ProjectArea.obj("hid", Store.str(l, "id")), add ? "设置急推成功" : "已取消急推");
    }

    /** Lowers the price by the amount from the published price (0 restores it). */
    private Reply changePrice(Call call) {
        JsonObject account = broker(call);
        JsonObject l = listing(call, account, call.need("hid", "房源"), null);
        BigDecimal cut;
        try {
            cut = new BigDecimal(call.need("price", "调价幅度"));
        } catch (NumberFormatException e) {
            throw Reply.refuse("调价幅度不正确");
        }
        BigDecimal now = new BigDecimal(Store.str(l, "_orig")).subtract(cut);
        if (cut.signum() < 0 || now.signum() <= 0) {
            throw Reply.refuse("调价幅度不正确");
        }
        l.addProperty("price", plain(now));
        l.addProperty("updatetime", LocalDate.now().toString());
        return Reply.ok(new JsonObject(), "调价成功，当前价格" + priceText(call.store, l));
    }
}
