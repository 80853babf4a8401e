// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The contacts of a store-certified agent: the stores of the agent's company (getCompanyList, for a
 * company admin, u_qxC 1), a store's agents with their customer, report and signing counts
 * (getStoreList, read by the app as the raw body {"data": [...], "total": "n"}), an agent's customers
 * with their reports (the report area's getBaoBeiList with ag_id, through {@link #agent}), handing an
 * agent's customers and their reports to another agent of the company (distCust), and an agent's
 * departure (getSetQuitInfo asks, setQuit does it, after handing the customers on to fp_jjr_id when
 * given). A company admin manages the company's agents, a store admin (u_qxS 1) the store's. While
 * the agent still has customers, both departure calls answer result 2, which the app reads as
 * "hand them on first".
 */
public final class ContactsArea implements Area {
    /** The account keys tying an agent to a store, cleared on departure. */
    private static final String[] STORE_KEYS = {
        "u_storeCode", "u_storeName", "u_companyCode", "u_companyName", "u_distCode", "u_distName",
        "u_ksId", "u_kcpId", "id_photo1", "id_photo2", "u_passtime",
    };
    private static final String HAS_CUSTOMERS = "经纪人名下有客户信息，需分配至其他经纪人后才可办理";

    @Override
    public void register(Routes routes, Store store) {
        routes.method("getCompanyList", this::stores);
        routes.method("getStoreList", this::agents);
        routes.method("distCust", this::hand);
        routes.method("getSetQuitInfo", call -> quit(call, false));
        routes.method("setQuit", call -> quit(call, true));
    }

    private static boolean flag(JsonObject account, String key) {
        return Store.str(account, key).equals("1");
    }

    private static boolean certified(JsonObject account) {
        return Store.str(account, "u_state").equals("4") && List.of("1", "5").contains(Store.str(account, "u_type"));
    }

    /** Whether the admin manages the agent: the same company for a company admin, the same store for a store admin. */
    private static boolean manages(JsonObject admin, JsonObject agent) {
        return certified(admin) && (flag(admin, "u_qxC") && Store.str(admin, "u_companyCode").equals(Store.str(agent, "u_companyCode"))
                || flag(admin, "u_qxS") && Store.str(admin, "u_storeCode").equals(Store.str(agent, "u_storeCode")))
                && !Store.str(agent, "u_storeCode").isEmpty();
    }

    /** The agent of the call's ag_id when the caller manages that agent, else the caller. */
    static JsonObject agent(Call call) {
        JsonObject caller = call.account();
        String id = call.param("ag_id", "");
        if (id.isEmpty() || id.equals(ProjectArea.uid(caller))) {
            return caller;
        }
        JsonObject agent = call.store.find("accounts", "u_id", id);
        if (agent == null || !manages(caller, agent)) {
            throw Reply.refuse("无权查看该经纪人的客户");
        }
        return agent;
    }

    private static JsonObject managed(Call call, String key) {
        JsonObject caller = call.account();
        JsonObject agent = call.store.find("accounts", "u_id", call.need(key, "经纪人"));
        if (agent == null || !manages(caller, agent)) {
            throw Reply.refuse("无权管理该经纪人");
        }
        return agent;
    }

    private Reply stores(Call call) {
        JsonObject caller = call.account();
        String company = call.need("kcp_id", "公司");
        if (!certified(caller) || !flag(caller, "u_qxC") || !company.equals(Store.str(caller, "u_companyCode"))) {
            throw Reply.refuse("无权查看该公司的门店");
        }
        JsonObject config = call.store.object("configs").getAsJsonObject(Store.str(caller, "u_cityCode"));
        return Reply.ok(call.store.all("stores").stream()
                .filter(s -> Store.str(s, "s_code").equals(company) && Store.str(s, "city").equals(Store.str(caller, "u_cityCode")))
                .map(s -> ProjectArea.obj("ks_id", Store.str(s, "s_id"), "store", Store.str(s, "s_store"),
                        "area", AgencyArea.distName(config, Store.str(s, "dist"))))
                .collect(Collectors.toList()));
    }

    /** The store's certified agents, admins first, as MyPersonResponse. */
    private Reply agents(Call call) {
        JsonObject caller = call.account();
        JsonObject store = call.store.find("stores", "s_id", call.need("ks_id", "门店"));
        if (store == null) {
            throw Reply.refuse("门店不存在");
        }
        String ksId = Store.str(store, "s_id");
        boolean allowed = certified(caller) && (Store.str(caller, "u_storeCode").equals(ksId)
                || flag(caller, "u_qxC") && Store.str(caller, "u_companyCode").equals(Store.str(store, "s_code")));
        if (!allowed) {
            throw Reply.refuse("无权查看该门店的通讯录");
        }
        List<JsonObject> agents = call.store.all("accounts").stream()
                .filter(a -> Store.str(a, "u_storeCode").equals(ksId) && certified(a))
                .sorted(Comparator.comparing((JsonObject a) -> !flag(a, "u_qxC")).thenComparing(a -> !flag(a, "u_qxS"))
                        .thenComparing(a -> Long.parseLong(ProjectArea.uid(a))))
                .collect(Collectors.toList());
        JsonArray data = new JsonArray();
        for (JsonObject a : ProjectArea.page(agents, call.intParam("page", 1), call.intParam("pagesize", 20))) {
            String uid = ProjectArea.uid(a);
            List<JsonObject> reports = call.store.all("reports").stream().filter(r -> Store.str(r, "u_id").equals(uid)).collect(Collectors.toList());
            data.add(ProjectArea.obj("jjr_id", uid, "jjr_name", Store.str(a, "u_realname"), "jjr_phone", Store.str(a, "u_phone"),
                    "jjr_pic", Store.str(a, "u_avater"), "cm_num", String.valueOf(customers(call.store, uid).size()),
                    "bb_num", String.valueOf(reports.size()),
                    "qy_num", String.valueOf(reports.stream().filter(r -> ProjectArea.strings(r, "nodes").contains("42")).count()),
                    "u_qxC", Store.str(a, "u_qxC"), "u_qxS", Store.str(a, "u_qxS"), "choice", new JsonPrimitive(false)));
        }
        JsonObject whole = ProjectArea.obj("result", 1, "msg", "", "data", data, "total", String.valueOf(agents.size()));
        return Reply.json(whole);
    }

    private static List<JsonObject> customers(Store store, String uid) {
        return store.all("customers").stream().filter(c -> Store.str(c, "u_id").equals(uid)).collect(Collectors.toList());
    }

    /** Moves the agent's customers and their reports to the other agent; answers how many moved. */
    private static int move(Call call, JsonObject from, JsonObject to) {
        if (to == from || !certified(to) || !Store.str(to, "u_companyCode").equals(Store.str(from, "u_companyCode"))) {
            throw Reply.refuse("只能分配给本公司的其他经纪人");
        }
        String fromId = ProjectArea.uid(from);
        String toId = ProjectArea.uid(to);
        List<JsonObject> moved = customers(call.store, fromId);
        moved.forEach(c -> c.addProperty("u_id", toId));
        call.store.all("reports").stream().filter(r -> Store.str(r, "u_id").equals(fromId)).forEach(r -> r.addProperty("u_id", toId));
        ReportArea.recount(call.store, fromId);
        ReportArea.recount(call.store, toId);
        if (!moved.isEmpty()) {
            MessageArea.send(call.store, toId, "3", Store.str(call.account(), "u_realname") + "将" + Store.str(from, "u_realname")
                    + "的" + moved.size() + "位客户分配给了您");
        }
        return moved.size();
    }

    private Reply hand(Call call) {
        JsonObject from = managed(call, "jjr_id");
        JsonObject to = managed(call, "fp_jjr_id");
        if (customers(call.store, ProjectArea.uid(from)).isEmpty()) {
            throw Reply.refuse("经纪人名下无可分配客户");
        }
        String msg = "已将" + move(call, from, to) + "位客户分配给" + Store.str(to, "u_realname");
        return Reply.ok(ProjectArea.obj("msg", msg), msg);
    }

    /** Departure: asks (go false) or does it, handing the customers on to fp_jjr_id first when given. */
    private Reply quit(Call call, boolean go) {
        JsonObject agent = managed(call, "jjr_id");
        if (agent.equals(call.account())) {
            throw Reply.refuse("不能为自己办理离职");
        }
        String to = call.param("fp_jjr_id", "");
        if (go && !to.isEmpty()) {
            move(call, agent, managed(call, "fp_jjr_id"));
        }
        if (!customers(call.store, ProjectArea.uid(agent)).isEmpty()) {
            return Reply.json(ProjectArea.obj("result", 2, "msg", HAS_CUSTOMERS, "data", new JsonArray()));
        }
        if (!go) {
            return Reply.done("可以办理离职");
        }
        for (String key : STORE_KEYS) {
            agent.addProperty(key, "");
        }
        agent.addProperty("u_state", "1");
        agent.addProperty("u_type", Store.str(agent, "u_type").equals("5") ? "4" : "1");
        agent.addProperty("u_qxC", "0");
        agent.addProperty("u_qxS", "0");
        call.store.closeZsbSessions(ProjectArea.uid(agent));
        MessageArea.send(call.store, ProjectArea.uid(agent), "3", "您已被" + Store.str(call.account(), "u_storeName") + "办理离职");
        return Reply.done("经纪人办理离职成功");
    }
}
