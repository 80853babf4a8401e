// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A certified agent's online shop ("shops", one per agent, made on first use): up to 10 promoted
 * projects of the agent's city on sale (loupanCheckData sets them), and its figures (getMyShop):
 * visitors in all and in the last 30 days (each fetch of the shop's page, http://m.app.example/shop/
 * UID.html, which this area serves, is a visit), the agent's reliability (reports that passed the
 * on-site audit) and the agent's shop shares in the last 7 days (share points of type 5).
 */
public final class ShopArea implements Area {
    static final String PAGES = "http://m.app.example/shop/";
    private static final int MOST = 10;

    @Override
    public void register(Routes routes, Store store) {
        routes.method("getMyShop", this::shop);
        routes.method("loupanCheckData", this::promote);
        routes.prefix("m.app.example/shop/", this::page);
    }

    private static JsonObject shopOf(Store store, JsonObject account) {
        JsonObject shop = store.find("shops", "u_id", ProjectArea.uid(account));
        if (shop == null) {
            shop = ProjectArea.obj("u_id", ProjectArea.uid(account), "lp_ids", new JsonArray(), "visits", new JsonArray());
            store.list("shops").add(shop);
        }
        return shop;
    }

    private static JsonObject owner(Call call) {
        JsonObject account = call.account();
        if (!Store.str(account, "u_state").equals("4")) {
            throw Reply.refuse("绑定门店通过认证后才能开通网店");
        }
        return account;
    }

    /** A project as ReportLoupanResponse. */
    private static JsonObject item(Store store, JsonObject account, JsonObject p) {
        JsonObject info = ProjectArea.priceInfo(p);
        String charge = ProjectArea.charge(account, p);
        return ProjectArea.obj("lp_id", Store.str(p, "lp_id"), "lp_name", Store.str(p, "lp_name"), "lp_thumb", Store.str(p, "lp_thumb"),
                "lp_tips", "", "lp_status", Store.str(p, "lp_status"),
                "lp_price", Store.str(info, "key") + Store.str(info, "value") + Store.str(info, "values"), "lp_price_info", info,
                "lp_charge", charge, "lp_charge_price", charge.equals(Store.str(p, "lp_charge")) ? Store.str(p, "lp_charge_color") : "",
                "lp_dist_name", ProjectArea.distName(store, p), "lp_block_name", Store.str(p, "lp_block_name"));
    }

    private Reply shop(Call call) {
        JsonObject account = owner(call);
        JsonObject shop = shopOf(call.store, account);
        String uid = ProjectArea.uid(account);
        JsonArray items = new JsonArray();
        for (String id : ProjectArea.strings(shop, "lp_ids")) {
            JsonObject p = call.store.find("projects", "lp_id", id);
            if (p != null) {
                items.add(item(call.store, account, p));
            }
        }
        List<String> visits = ProjectArea.strings(shop, "visits");
        String month = LocalDate.now().minusDays(30).toString();
        String week = LocalDateTime.now().minusDays(7).format(ProjectArea.MINUTE);
        long reliable = call.store.all("reports").stream()
                .filter(r -> Store.str(r, "u_id").equals(uid) && ProjectArea.strings(r, "nodes").contains("12")).count();
        long shares = call.store.all("pointFlow").stream().filter(f -> Store.str(f, "u_id").equals(uid)
                && Store.str(f, "_share").startsWith("5/") && Store.str(f, "time").compareTo(week) >= 0).count();
        return Reply.ok(ProjectArea.obj("items", items, "visitor", String.valueOf(visits.size()),
                "visitor30", String.valueOf(visits.stream().filter(v -> v.compareTo(month) > 0).count()),
                "reliable", String.valueOf(reliable), "share7", String.valueOf(shares), "link", PAGES + uid + ".html"));
    }

    private Reply promote(Call call) {
        JsonObject account = owner(call);
        List<String> ids = ProjectArea.ids(call.param("idString")).stream().distinct().collect(Collectors.toList());
        if (ids.size() > MOST) {
            throw Reply.refuse("最多主推" + MOST + "个楼盘");
        }
        for (String id : ids) {
            JsonObject p = call.store.find("projects", "lp_id", id);
            if (p == null || !Store.str(p, "city").equals(Store.str(account, "u_cityCode")) || !Store.str(p, "lp_status").equals("1")) {
                throw Reply.refuse("楼盘不存在或已下架");
            }
        }
        shopOf(call.store, account).add("lp_ids", ProjectArea.strings(ids));
        return Reply.done("设置成功");
    }

    /** The shop's page: records a visit and lists the agent and the promoted projects. */
    private Reply page(Call call) {
        String uid = call.path.substring("/shop/".length()).replace(".html", "");
        JsonObject account = call.store.find("accounts", "u_id", uid);
        if (account == null || !Store.str(account, "u_state").equals("4")) {
            return Reply.bytes("<html><body>网店不存在</body></html>".getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        JsonObject shop = shopOf(call.store, account);
        shop.getAsJsonArray("visits").add(LocalDate.now().toString());
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(Store.str(account, "u_realname"))).append("的网店</title></head><body><h1>")
                .append(escape(Store.str(account, "u_realname"))).append("的网店</h1><p>").append(escape(Store.str(account, "u_storeName")))
                .append(" ").append(escape(Store.str(account, "u_phone"))).append("</p><ul>");
        for (String id : ProjectArea.strings(shop, "lp_ids")) {
            JsonObject p = call.store.find("projects", "lp_id", id);
            if (p != null) {
                JsonObject info = ProjectArea.priceInfo(p);
                html.append("<li>").append(escape(Store.str(p, "lp_name"))).append(" ")
                        .append(escape(Store.str(info, "key") + Store.str(info, "value") + Store.str(info, "values"))).append("</li>");
            }
        }
        return Reply.bytes(html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
