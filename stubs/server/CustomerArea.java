// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * An agent's customers ("customers", each with its owner u_id): add, edit, read the tags for
 * editing and delete (saveCustomerInfo with act save, none or delete), save and report at once
 * (submitCustomer), my customers (getMyCustomer, paged), a customer's detail with its reports
 * (getNewCustomerDetail), customers to choose for a project (getChooseCustomer), projects to choose
 * for a customer (getChooseLouPan) and the quick report with its recommended projects
 * (getFastReportCustomer). A phone is 11 digits, or 3 digits, "****" and 4 digits for projects that
 * take masked numbers (report_type 2).
 */
public final class CustomerArea implements Area {
    @Override
    public void register(Routes routes, Store store) {
        routes.method("saveCustomerInfo", this::saveInfo);
        routes.method("submitCustomer", this::submit);
        routes.method("getMyCustomer", this::mine);
        routes.method("getNewCustomerDetail", this::detail);
        routes.method("getChooseCustomer", this::choose);
        routes.method("getChooseLouPan", this::projects);
        routes.method("getFastReportCustomer", this::quick);
    }

    /** The caller's customer of the id, or a refusal. */
    static JsonObject customer(Call call, String cmId) {
        JsonObject c = call.store.find("customers", "cm_id", cmId);
        if (c == null || !Store.str(c, "u_id").equals(ProjectArea.uid(call.account()))) {
            throw Reply.refuse("客户不存在");
        }
        return c;
    }

    /** A customer as ReportCustomerResponse (the head of ReportCustomersResponse and CustomerDetailResponse). */
    static JsonObject summary(JsonObject c) {
        return ProjectArea.obj("cm_id", Store.str(c, "cm_id"), "cm_name", Store.str(c, "cm_name"), "cm_phone", Store.str(c, "cm_phone"),
                "cm_gender", Store.str(c, "cm_gender"), "cm_photo_url", Store.str(c, "cm_photo_url"));
    }

    private static List<JsonObject> owned(Call call) {
        String uid = ProjectArea.uid(call.account());
        return call.store.all("customers").stream().filter(c -> Store.str(c, "u_id").equals(uid))
                .sorted(Comparator.comparing((JsonObject c) -> Store.str(c, "create_time")).reversed()
                        .thenComparing(c -> -Integer.parseInt(Store.str(c, "cm_id"))))
                .collect(Collectors.toList());
    }

    private static JsonObject byPhone(Call call, String phone) {
        return owned(call).stream().filter(c -> Store.str(c, "cm_phone").equals(phone)).findFirst().orElse(null);
    }

    private static String phone(Call call) {
        String phone = call.need("cm_phone", "客户手机号");
        if (!phone.matches("1\\d{10}|1\\d{2}\\*{4}\\d{4}")) {
            throw Reply.refuse("请输入正确的客户手机号");
        }
        return phone;
    }

    /** A new customer of the caller with the phone; not stored yet. */
    private static JsonObject fresh(Call call, String phone) {
        return ProjectArea.obj("cm_id", "", "u_id", ProjectArea.uid(call.account()), "cm_phone", phone, "create_time", ProjectArea.now(),
                "cm_gender", "1", "cm_photo_url", "", "distId", new JsonArray(), "houseType", new JsonArray(), "tagId", new JsonArray(),
                "cm_aim_low_price", "", "cm_aim_high_price", "", "cm_aim_low_area", "", "cm_aim_high_area", "");
    }

    private static void store(Call call, JsonObject c) {
        if (Store.str(c, "cm_id").isEmpty()) {
            c.addProperty("cm_id", call.store.nextId("customers", "cm_id"));
            call.store.list("customers").add(c);
            ReportArea.recount(call.store, Store.str(c, "u_id"));
        }
    }

    /** Name, sex, photo and the intention of the customer form (the intention parts only when sent). */
    private static void fill(Call call, JsonObject c) {
        c.addProperty("cm_name", call.need("cm_name", "客户姓名"));
        String sex = call.param("cm_sex", "");
        if (sex.equals("1") || sex.equals("2")) {
            c.addProperty("cm_gender", sex);
        }
        if (call.param("cm_photo_url") != null) {
            c.addProperty("cm_photo_url", call.param("cm_photo_url"));
        }
        String[][] lists = {{"cm_intentiondist", "distId", "意向区域"}, {"cm_intentionlayout", "houseType", "意向户型"}, {"cm_intentiontag", "tagId", ""}};
        for (String[] l : lists) {
            if (call.param(l[0]) != null) {
                List<String> ids = ProjectArea.ids(call.param(l[0]));
                if (!l[2].isEmpty() && ids.size() > 3) {
                    throw Reply.refuse(l[2] + "最多选择3个");
                }
                c.add(l[1], ProjectArea.strings(ids));
            }
        }
        String[][] ranges = {{"cm_intentionprice_min", "cm_aim_low_price"}, {"cm_intentionprice_max", "cm_aim_high_price"},
            {"cm_aim_low_area", "cm_aim_low_area"}, {"cm_aim_high_area", "cm_aim_high_area"}};
        for (String[] r : ranges) {
            if (call.param(r[0]) != null) {
                c.addProperty(r[1], call.intParam(r[0], 0) < 0 ? "-1" : String.valueOf(Math.max(0, call.intParam(r[0], 0))));
            }
        }
    }

    private static boolean reported(Call call, JsonObject c) {
        return call.store.all("reports").stream().anyMatch(r -> Store.str(r, "cm_id").equals(Store.str(c, "cm_id")));
    }

    private Reply saveInfo(Call call) {
        switch (call.param("act", "")) {
            case "save":
                return save(call);
            case "delete":
                JsonObject gone = customer(call, call.need("cm_id", "客户"));
                if (reported(call, gone)) {
                    throw Reply.refuse("该客户已有报备记录，不能删除");
                }
                call.store.list("customers").remove(gone);
                ReportArea.recount(call.store, Store.str(gone, "u_id"));
                return Reply.done("删除成功");
            default:
                return tags(call);
        }
    }

    /** Adds a customer (no cm_id; the phone must be new among the agent's customers) or edits one (the phone stays). */
    private Reply save(Call call) {
        String cmId = call.param("cm_id", "");
        JsonObject c;
        if (cmId.isEmpty()) {
            String phone = phone(call);
            if (byPhone(call, phone) != null) {
                throw Reply.refuse("该客户已存在，请勿重复添加");
            }
            c = fresh(call, phone);
        } else {
            c = customer(call, cmId);
        }
        fill(call, c);
        store(call, c);
        return Reply.done(cmId.isEmpty() ? "添加客户成功" : "保存成功");
    }

    /** The customer form's data for editing (CustomerTagResponse); cm_del 1 while the customer has no reports. */
    private Reply tags(Call call) {
        JsonObject c = customer(call, call.need("cm_id", "客户"));
        JsonObject out = summary(c);
        for (String key : new String[] {"cm_aim_low_price", "cm_aim_high_price", "cm_aim_low_area", "cm_aim_high_area"}) {
            out.addProperty(key, Store.str(c, key));
        }
        for (String key : new String[] {"distId", "houseType", "tagId"}) {
            out.add(key, c.getAsJsonArray(key).deepCopy());
        }
        out.addProperty("cm_del", reported(call, c) ? "0" : "1");
        return Reply.ok(out);
    }

    /**
     * Saves the customer (a known phone updates the agent's customer) and reports it to lp_id. A
     * repeated report answers success with the text the app looks for; other refusals save nothing.
     */
    private Reply submit(Call call) {
        JsonObject account = call.account();
        JsonObject project = ProjectArea.project(call.store, call.need("lp_id", "楼盘"));
        String phone = phone(call);
        JsonObject known = byPhone(call, phone);
        JsonObject c = known != null ? known : fresh(call, phone);
        String why = ReportArea.refusal(call.store, account, c, project);
        if (why != null && why.contains("已报备")) {
            return Reply.done(why);
        }
        if (why != null) {
            throw Reply.refuse(why);
        }
        fill(call, c);
        store(call, c);
        ReportArea.create(call.store, account, c, project, "");
        return Reply.done("报备成功");
    }

    private Reply mine(Call call) {
        return Reply.ok(ProjectArea.page(owned(call), call.intParam("page", 1), call.intParam("pageSize", 20)).stream()
                .map(CustomerArea::summary).collect(Collectors.toList()));
    }

    private Reply detail(Call call) {
        JsonObject c = customer(call, call.need("cm_id", "客户"));
        JsonObject out = summary(c);
        out.addProperty("customerPurpose", purpose(call.store, call.account(), c));
        JsonArray reports = new JsonArray();
        call.store.all("reports").stream().filter(r -> Store.str(r, "cm_id").equals(Store.str(c, "cm_id")))
                .sorted(Comparator.comparing((JsonObject r) -> Store.str(r, "create_time")).reversed())
                .forEach(r -> reports.add(ReportArea.entry(call.store, r)));
        out.add("customer", reports);
        return Reply.ok(out);
    }

    /** The customer's intention in words: districts, house types, budget, area, tags. */
    private static String purpose(Store store, JsonObject account, JsonObject c) {
        JsonObject config = store.object("configs").getAsJsonObject(Store.str(account, "u_cityCode"));
        List<String> parts = new ArrayList<>();
        String dists = names(config, "dist", "dist_id", "dist_name", c.getAsJsonArray("distId"));
        String types = names(config, "houseType", "houseTye_id", "houseType_name", c.getAsJsonArray("houseType"));
        String tags = names(config, "flag", "tag_id", "tag_name", c.getAsJsonArray("tagId"));
        String price = range(Store.str(c, "cm_aim_low_price"), Store.str(c, "cm_aim_high_price"), "万", 1000);
        String area = range(Store.str(c, "cm_aim_low_area"), Store.str(c, "cm_aim_high_area"), "㎡", 200);
        String[][] all = {{"意向区域", dists}, {"意向户型", types}, {"预算", price}, {"面积", area}, {"偏好", tags}};
        for (String[] part : all) {
            if (!part[1].isEmpty()) {
                parts.add(part[0] + "：" + part[1]);
            }
        }
        return String.join("；", parts);
    }

    private static String names(JsonObject config, String list, String idKey, String nameKey, JsonArray ids) {
        List<String> out = new ArrayList<>();
        for (JsonElement id : ids) {
            String name = id.getAsString();
            for (JsonElement e : config == null ? new JsonArray() : config.getAsJsonArray(list)) {
                if (id.getAsString().equals(Store.str(e.getAsJsonObject(), idKey))) {
                    name = Store.str(e.getAsJsonObject(), nameKey);
                }
            }
            out.add(name);
        }
        return String.join("、", out);
    }

    /** A range of the form's sliders: -1 stands for "above the slider's end"; the whole slider (0 to -1) is no limit. */
    private static String range(String low, String high, String unit, int end) {
        if (low.isEmpty() && high.isEmpty() || low.equals("0") && (high.equals("0") || high.equals("-1"))) {
            return "";
        }
        if (low.equals("-1")) {
            return end + unit + "以上";
        }
        return high.equals("-1") ? low + unit + "以上" : low + "-" + high + unit;
    }

    /** The short reason a customer or project can't be chosen, as a list label. */
    private static String label(String why) {
        if (why.contains("保护期")) {
            return "保护期内";
        }
        if (why.contains("已报备")) {
            return "已报备";
        }
        if (why.contains("完整手机号")) {
            return "需完整号码";
        }
        return why.contains("暂停报备") ? "暂停报备" : "不可报备";
    }

    /** The caller's customers for reporting to project h_id: check_status 1 when the customer may be reported. */
    private Reply choose(Call call) {
        JsonObject account = call.account();
        JsonObject project = ProjectArea.project(call.store, call.need("h_id", "楼盘"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ProjectArea.page(owned(call), call.intParam("page", 1), call.intParam("pageSize", 20))) {
            String why = ReportArea.refusal(call.store, account, c, project);
            out.add(ProjectArea.obj("cm_id", Store.str(c, "cm_id"), "cm_name", Store.str(c, "cm_name"), "cm_phone", Store.str(c, "cm_phone"),
                    "cm_photo_url", Store.str(c, "cm_photo_url"), "check_status", why == null ? "1" : "0",
                    "status_name", why == null ? "" : label(why)));
        }
        return Reply.ok(out);
    }

    /**
     * A project as ReportLoupanResponse (lp_status 1 when it can be chosen; else lp_tips says why) or FastReportCustomerResponse;
     * lp_charge is the commission after a 4-character label, as the project choice list colours it from index 4.
     */
    private static JsonObject choice(Store store, JsonObject account, JsonObject p, String why) {
        JsonObject info = ProjectArea.priceInfo(p);
        String charge = ProjectArea.charge(account, p);
        return ProjectArea.obj("lp_id", Store.str(p, "lp_id"), "lp_name", Store.str(p, "lp_name"), "lp_thumb", Store.str(p, "lp_thumb"),
                "lp_dist_name", ProjectArea.distName(store, p), "lp_block_name", Store.str(p, "lp_block_name"),
                "lp_dist", ProjectArea.distName(store, p), "lp_block", Store.str(p, "lp_block_name"),
                "lp_price", Store.str(info, "key") + Store.str(info, "value") + Store.str(info, "values"), "lp_price_info", info,
                "lp_charge", charge.startsWith("暂无") ? charge : "佣金方案" + charge, "lp_charge_price", charge.equals(Store.str(p, "lp_charge")) ? Store.str(p, "lp_charge_color") : "",
                "lp_status", why == null ? "1" : "0", "lp_tips", why == null ? "" : label(why));
    }

    /** The city's projects on sale, for reporting the customer cm_id (none: any customer). */
    private Reply projects(Call call) {
        JsonObject account = call.account();
        String cmId = call.param("cm_id", "");
        JsonObject c = cmId.isEmpty() ? ProjectArea.obj("cm_id", "", "cm_phone", "") : customer(call, cmId);
        return Reply.ok(ProjectArea.cityProjects(call.store, Store.str(account, "u_cityCode"), true).stream()
                .map(p -> choice(call.store, account, p, ReportArea.refusal(call.store, account, c, p))).collect(Collectors.toList()));
    }

    /**
     * Quick report: the customer (found by phone among the agent's, else added) is reported to each
     * project of lp_id; the answer recommends up to 6 more projects it may still be reported to,
     * those in its intended districts first.
     */
    private Reply quick(Call call) {
        JsonObject account = call.account();
        String phone = phone(call);
        JsonObject known = byPhone(call, phone);
        JsonObject c = known != null ? known : fresh(call, phone);
        List<String> lps = ProjectArea.ids(call.param("lp_id"));
        List<String> refused = new ArrayList<>();
        List<JsonObject> open = new ArrayList<>();
        for (String id : lps) {
            JsonObject p = ProjectArea.project(call.store, id);
            String why = ReportArea.refusal(call.store, account, c, p);
            if (why == null) {
                open.add(p);
            } else {
                refused.add(Store.str(p, "lp_name") + "：" + why);
            }
        }
        if (!lps.isEmpty() && open.isEmpty()) {
            throw Reply.refuse(String.join("\n", refused));
        }
        fill(call, c);
        store(call, c);
        for (JsonObject p : open) {
            ReportArea.create(call.store, account, c, p, call.param("remark", "").trim());
        }
        List<String> dists = ProjectArea.strings(c, "distId");
        return Reply.ok(ProjectArea.cityProjects(call.store, Store.str(account, "u_cityCode"), true).stream()
                .filter(p -> ReportArea.refusal(call.store, account, c, p) == null)
                .sorted(Comparator.comparing((JsonObject p) -> !dists.contains(Store.str(p, "lp_dist")))
                        .thenComparing(p -> -p.get("_hot").getAsInt()))
                .limit(6).map(p -> choice(call.store, account, p, null)).collect(Collectors.toList()), open.isEmpty() ? "保存成功" : "报备成功");
    }
}
