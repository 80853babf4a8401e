// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Reports of customers to projects ("reports") and their follow-up. A report's status is the code
 * of the node it stands at, as the app's detail screen and filters read them: 11 reported (waiting
 * for the on-site audit), 12 report valid, 21 viewing started (the customer got an SMS code),
 * 22 viewed, 41 contract under review, 42 signed, 51 commission under review, 52 commission paid;
 * 13, 23 and 43 are the failed ends of steps 1 to 3 (a refused commission goes back to 42). The
 * reached nodes are kept in "nodes". Agents report (newReportFromCutomer1, reportFromHouse, and the
 * customer area's submitCustomer and quick report), list (baoBeiListLine, getBaoBeiList,
 * searchBaoBeiList, with chooseBaoBeiList's filter data; a store or company admin lists an agent's
 * with ag_id, see ContactsArea.agent), read a report with its remarks, add
 * remarks, and start the next step (startDaikan, sendVercode, startQianyue, startJieyong; the
 * app's customerOperate sends the step's name as the method). The project's on-site staff
 * (u_type 4 or 5 whose kam_id the project lists) see their projects' reports (getBBListByZC,
 * getDetailByZC) and confirm or refuse each step (confirmReview, confirmAuditPass/Failed,
 * checkVerifyCode, confirmDKPass/Failed, confirmQYPass/Failed, confirmJYPass/Failed).
 * myBrokerage lists the agent's commission records (reports at 51 or 52).
 */
public final class ReportArea implements Area {
    /** Status code: step, now_status (1 going, 2 done, 3 failed), description. */
    private static final Map<String, String[]> STATES = new LinkedHashMap<>();
    /** What the reporting agent may do next, by status: label, method. */
    private static final Map<String, String[]> AGENT = Map.of(
            "12", new String[] {"发起带看", "startDaikan"}, "21", new String[] {"重发验证码", "sendVercode"},
            "22", new String[] {"申请签约审核", "startQianyue"}, "42", new String[] {"申请结佣", "startJieyong"});
    /** What the on-site staff may confirm or refuse, by status: pass label, method, fail label, method. */
    private static final Map<String, String[]> CHECK = Map.of(
            "11", new String[] {"审核通过", "confirmAuditPass", "审核失败", "confirmAuditFailed"},
            "21", new String[] {"带看通过", "confirmDKPass", "带看失败", "confirmDKFailed"},
            "41", new String[] {"签约通过", "confirmQYPass", "签约失败", "confirmQYFailed"},
            "51", new String[] {"结佣通过", "confirmJYPass", "结佣失败", "confirmJYFailed"});
    static final String VIEWING = "daikan";

    static {
        String[][] states = {
            {"11", "1", "1", "待审核"}, {"12", "1", "1", "报备有效"}, {"13", "1", "3", "报备无效"},
            {"21", "2", "1", "带看中"}, {"22", "2", "1", "已带看"}, {"23", "2", "3", "带看失败"},
            {"41", "3", "1", "签约审核中"}, {"42", "3", "1", "已签约"}, {"43", "3", "3", "签约失败"},
            {"51", "4", "1", "结佣审核中"}, {"52", "4", "2", "已结佣"},
        };
        for (String[] s : states) {
            STATES.put(s[0], new String[] {s[1], s[2], s[3]});
        }
    }

    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Routes routes, Store store) {
        for (JsonObject account : store.all("accounts")) {
            recount(store, ProjectArea.uid(account));
        }
        routes.method("newReportFromCutomer1", call -> reportMany(call, call.need("c_id", "客户"), call.need("h_ids", "楼盘"), false));
        routes.method("reportFromHouse", call -> reportMany(call, call.need("h_id", "楼盘"), call.need("c_ids", "客户"), true));
        routes.method("baoBeiListLine", this::list);
        routes.method("getBaoBeiList", this::list);
        routes.method("searchBaoBeiList", this::list);
        routes.method("chooseBaoBeiList", this::filters);
        routes.method("getNewBaoBeiNewDetail", call -> detail(call, false));
        routes.method("getDetailByZC", call -> detail(call, true));
        routes.method("addCustomerRemark", this::remark);
        routes.method("getBBListByZC", this::onSiteList);
        routes.method("myBrokerage", this::brokerage);
        routes.method("confirmReview", this::review);
        routes.method("confirmAuditPass", call -> pass(call, "11", "12", "报备审核通过"));
        routes.method("confirmAuditFailed", call -> fail(call, "11", "13", "报备审核未通过"));
        routes.method("startDaikan", this::startViewing);
        routes.method("sendVercode", this::resend);
        routes.method("checkVerifyCode", this::checkCode);
        routes.method("confirmDKPass", this::viewed);
        routes.method("confirmDKFailed", call -> fail(call, "21", "23", "带看失败"));
        routes.method("startQianyue", call -> start(call, "22", "41", "申请签约审核，等待驻场确认"));
        routes.method("confirmQYPass", this::signed);
        routes.method("confirmQYFailed", call -> fail(call, "41", "43", "签约审核未通过"));
        routes.method("startJieyong", call -> start(call, "42", "51", "申请结佣，等待驻场确认"));
        routes.method("confirmJYPass", call -> pass(call, "51", "52", "结佣审核通过"));
        routes.method("confirmJYFailed", call -> fail(call, "51", "42", "结佣审核未通过"));
    }

    // ---- reporting

    private static boolean masked(String phone) {
        return phone.contains("*");
    }

    /** Whether two phone numbers may be the same person's (a masked one keeps the first 3 and last 4 digits). */
    static boolean samePhone(String a, String b) {
        if (masked(a) || masked(b)) {
            return a.length() == 11 && b.length() == 11 && a.substring(0, 3).equals(b.substring(0, 3)) && a.substring(7).equals(b.substring(7));
        }
        return a.equals(b);
    }

    static boolean failed(JsonObject report) {
        return STATES.get(Store.str(report, "status"))[1].equals("3");
    }

    /** Why the agent may not report the customer to the project, or null when the agent may. */
    static String refusal(Store store, JsonObject account, JsonObject customer, JsonObject project) {
        String type = Store.str(account, "u_type");
        if (type.equals("4")) {
            return "您的身份为驻场，无法报备该楼盘";
        }
        if (!Store.str(account, "u_state").equals("4")) {
            return "绑定门店认证通过后才能报备客户";
        }
        if (!ProjectArea.ids(Store.str(project, "lp_report_process")).contains(type)) {
            return "您的身份无法报备该楼盘";
        }
        if (!ProjectArea.open(project)) {
            return "该楼盘暂停报备";
        }
        String phone = Store.str(customer, "cm_phone");
        if (Store.str(project, "report_type").equals("1") && masked(phone)) {
            return "该楼盘需报备客户完整手机号";
        }
        String lpId = Store.str(project, "lp_id");
        for (JsonObject r : store.all("reports")) {
            if (!Store.str(r, "lp_id").equals(lpId) || failed(r)) {
                continue;
            }
            if (Store.str(r, "cm_id").equals(Store.str(customer, "cm_id"))) {
                return "该客户已报备该楼盘，不能重复报备";
            }
            JsonObject other = store.find("customers", "cm_id", Store.str(r, "cm_id"));
            if (other != null && samePhone(phone, Store.str(other, "cm_phone")) && protects(r, project)) {
                return "该客户处于报备保护期内，不能重复报备";
            }
        }
        return null;
    }

    /** Another agent's report protects the customer once viewed, or within the project's protection days. */
    private static boolean protects(JsonObject report, JsonObject project) {
        int days = project.has("_protectDays") ? project.get("_protectDays").getAsInt() : 30;
        LocalDateTime made = LocalDateTime.parse(Store.str(report, "create_time"), ProjectArea.MINUTE);
        return Store.str(report, "status").compareTo("21") >= 0 || made.plusDays(days).isAfter(LocalDateTime.now());
    }

    /** Stores a new report (status 11) of the agent's customer to the project. */
    static JsonObject create(Store store, JsonObject account, JsonObject customer, JsonObject project, String note) {
        String time = ProjectArea.now();
        JsonObject report = ProjectArea.obj("cp_id", store.nextId("reports", "cp_id"), "cm_id", Store.str(customer, "cm_id"),
                "u_id", ProjectArea.uid(account), "lp_id", Store.str(project, "lp_id"), "status", "11",
                "report_type", Store.str(project, "report_type"), "create_time", time, "msgConfirm", "0", "note", note,
                "nodes", ProjectArea.strings(List.of("11")), "remarks", new JsonArray());
        if (!note.isEmpty()) {
            addRemark(report, "报备备注：" + note);
        }
        addRemark(report, "报备成功，等待驻场审核");
        store.list("reports").add(report);
        recount(store, ProjectArea.uid(account));
        return report;
    }

    /**
     * One customer to several projects, or several customers to one project. Answers the outcome of
     * each in msg; refuses when none could be reported.
     */
    private Reply reportMany(Call call, String one, String many, boolean fromProject) {
        JsonObject account = call.account();
        List<String> lines = new ArrayList<>();
        int done = 0;
        for (String id : ProjectArea.ids(many)) {
            JsonObject project = ProjectArea.project(call.store, fromProject ? one : id);
            JsonObject customer = CustomerArea.customer(call, fromProject ? id : one);
            String why = refusal(call.store, account, customer, project);
            String name = fromProject ? Store.str(customer, "cm_name") : Store.str(project, "lp_name");
            if (why == null) {
                create(call.store, account, customer, project, "");
                done++;
                lines.add(name + "：报备成功");
            } else {
                lines.add(name + "：" + why);
            }
        }
        if (lines.isEmpty()) {
            throw Reply.refuse(fromProject ? "请选择客户" : "请选择楼盘");
        }
        if (done == 0) {
            throw Reply.refuse(String.join("\n", lines));
        }
        return Reply.done(lines.size() == 1 ? "报备成功" : String.join("\n", lines));
    }

    // ---- the agent's reports

    private static JsonObject report(Call call) {
        JsonObject r = call.store.find("reports", "cp_id", call.need("cp_id", "报备"));
        if (r == null) {
            throw Reply.refuse("报备信息不存在");
        }
        return r;
    }

    private static boolean owns(JsonObject account, JsonObject report) {
        return Store.str(report, "u_id").equals(ProjectArea.uid(account));
    }

    private static String[] agentAction(Store store, JsonObject report) {
        String[] action = AGENT.get(Store.str(report, "status"));
        return action != null && action[1].equals("sendVercode") && !codeable(store, report) ? null : action;
    }

    /** Whether the viewing can be confirmed by an SMS code: a full-phone report of a full phone. */
    private static boolean codeable(Store store, JsonObject report) {
        return Store.str(report, "report_type").equals("1") && !masked(Store.str(customerOf(store, report), "cm_phone"));
    }

    static JsonObject customerOf(Store store, JsonObject report) {
        return store.find("customers", "cm_id", Store.str(report, "cm_id"));
    }

    /** A report as ReportCustomersResponse.CustomerEntity (also CustomerDetailResponse.CustomerEntity). */
    static JsonObject entry(Store store, JsonObject report) {
        String[] state = STATES.get(Store.str(report, "status"));
        String[] action = agentAction(store, report);
        String name = Store.str(ProjectArea.project(store, Store.str(report, "lp_id")), "lp_name");
        return ProjectArea.obj("cp_id", Store.str(report, "cp_id"), "lp_id", Store.str(report, "lp_id"), "lp_name", name,
                "now_step", state[0], "now_status", state[1], "project_desc", state[2], "descStatus", state[2],
                "project_action", action == null ? "" : action[0], "project_action_method", action == null ? "" : action[1]);
    }

    /** A report matches the status list ("00" or empty: all), project list ("0" or empty: all) and key. */
    private static boolean matches(Store store, JsonObject r, List<String> statuses, List<String> projects, String key) {
        JsonObject c = customerOf(store, r);
        JsonObject p = store.find("projects", "lp_id", Store.str(r, "lp_id"));
        JsonObject agent = store.find("accounts", "u_id", Store.str(r, "u_id"));
        return (statuses.isEmpty() || statuses.contains(Store.str(r, "status")))
                && (projects.isEmpty() || projects.contains(Store.str(r, "lp_id")))
                && (key.isEmpty() || (Store.str(c, "cm_name") + Store.str(c, "cm_phone") + Store.str(p, "lp_name")
                        + Store.str(agent, "u_realname")).contains(key));
    }

    /** The agent's reports, grouped by customer, the customer with the latest report first. */
    private Reply list(Call call) {
        JsonObject account = ContactsArea.agent(call);
        List<String> statuses = ProjectArea.ids(call.param("status"), "00");
        List<String> projects = ProjectArea.ids(call.param("lpId"), "0");
        String key = call.param("key", "").trim();
        Map<String, List<JsonObject>> byCustomer = new LinkedHashMap<>();
        call.store.all("reports").stream().filter(r -> owns(account, r))
                .filter(r -> matches(call.store, r, statuses, projects, key))
                .sorted(Comparator.comparing((JsonObject r) -> Store.str(r, "create_time")).reversed())
                .forEach(r -> byCustomer.computeIfAbsent(Store.str(r, "cm_id"), k -> new ArrayList<>()).add(r));
        List<JsonObject> out = new ArrayList<>();
        byCustomer.forEach((cmId, reports) -> {
            JsonObject c = CustomerArea.summary(call.store.find("customers", "cm_id", cmId));
            JsonArray entries = new JsonArray();
            reports.forEach(r -> entries.add(entry(call.store, r)));
            c.add("customer", entries);
            out.add(c);
        });
        return Reply.ok(ProjectArea.page(out, call.intParam("page", 1), call.intParam("pageSize", 20)));
    }

    /** The filter screen's data: statuses ("00" all) and projects ("0" all) of the agent's, or the on-site staff's, reports. */
    private Reply filters(Call call) {
        JsonObject account = call.account();
        String kam = call.param("kam_id", "");
        List<JsonObject> projects = kam.isEmpty()
                ? call.store.all("reports").stream().filter(r -> owns(account, r)).map(r -> Store.str(r, "lp_id")).distinct()
                        .map(id -> ProjectArea.project(call.store, id)).collect(Collectors.toList())
                : call.store.all("projects").stream().filter(p -> ProjectArea.strings(p, "_kam").contains(kam)).collect(Collectors.toList());
        JsonArray statuses = new JsonArray();
        statuses.add(ProjectArea.obj("status_id", "00", "status_name", "全部"));
        STATES.forEach((code, state) -> statuses.add(ProjectArea.obj("status_id", code, "status_name", state[2])));
        JsonArray lps = new JsonArray();
        lps.add(ProjectArea.obj("lp_id", "0", "lp_name", "全部"));
        projects.forEach(p -> lps.add(ProjectArea.obj("lp_id", Store.str(p, "lp_id"), "lp_name", Store.str(p, "lp_name"))));
        return Reply.ok(ProjectArea.obj("baoBeiStatus", statuses, "louPanInfo", lps));
    }

    private static void addRemark(JsonObject report, String text) {
        JsonArray remarks = new JsonArray();
        remarks.add(ProjectArea.obj("remark", text, "create_time", ProjectArea.now()));
        remarks.addAll(report.getAsJsonArray("remarks"));
        report.add("remarks", remarks);
    }

    /**
     * A report with its nodes and remarks (newest first). The agent's view offers the agent's next
     * step; the on-site view (getDetailByZC) offers the staff's confirm and refuse, or their next step.
     */
    private Reply detail(Call call, boolean onSite) {
        JsonObject account = call.account();
        JsonObject r = report(call);
        JsonObject project = ProjectArea.project(call.store, Store.str(r, "lp_id"));
        if (onSite ? !ProjectArea.onSite(account, project) : !owns(account, r) && !ProjectArea.onSite(account, project)) {
            throw Reply.refuse("无权查看该报备");
        }
        JsonObject c = customerOf(call.store, r);
        JsonObject agent = call.store.find("accounts", "u_id", Store.str(r, "u_id"));
        String[] first = null;
        String[] second = null;
        if (onSite) {
            String[] check = CHECK.get(Store.str(r, "status"));
            if (check != null) {
                first = new String[] {check[0], check[1]};
                second = new String[] {check[2], check[3]};
            } else {
                first = agentAction(call.store, r);
            }
        } else if (owns(account, r)) {
            first = agentAction(call.store, r);
        }
        return Reply.ok(ProjectArea.obj("cp_id", Store.str(r, "cp_id"), "cm_name", Store.str(c, "cm_name"), "cm_phone", Store.str(c, "cm_phone"),
                "ag_name", Store.str(agent, "u_realname"), "ag_phone", Store.str(agent, "u_phone"), "lp_name", Store.str(project, "lp_name"),
                "kcp_name", Store.str(agent, "u_companyName"), "report_type", Store.str(r, "report_type"),
                "desc_action", first == null ? "" : first[0], "desc_action_method", first == null ? "" : first[1],
                "desc_action2", second == null ? "" : second[0], "desc_action_method2", second == null ? "" : second[1],
                "nodes", r.getAsJsonArray("nodes").deepCopy(), "remark", r.getAsJsonArray("remarks").deepCopy()));
    }

    private Reply remark(Call call) {
        JsonObject account = call.account();
        JsonObject r = report(call);
        if (!owns(account, r) && !ProjectArea.onSite(account, ProjectArea.project(call.store, Store.str(r, "lp_id")))) {
            throw Reply.refuse("无权操作该报备");
        }
        String text = call.need("remark_content", "备注内容");
        if (text.length() > 200) {
            throw Reply.refuse("备注内容不能超过200字");
        }
        addRemark(r, "备注：" + text);
        r.addProperty("note", text);
        return Reply.done("添加备注成功");
    }

    // ---- the on-site staff's list and the steps

    /** A report as the on-site staff's ZcResponse (also the answer of each step, BaobeiResultResponse). */
    private static JsonObject zc(Store store, JsonObject r, String msg) {
        JsonObject c = customerOf(store, r);
        JsonObject agent = store.find("accounts", "u_id", Store.str(r, "u_id"));
        String status = Store.str(r, "status");
        String[] confirm = status.equals("11") ? new String[] {"确认已查看", "confirmReview"} : agentAction(store, r);
        String[] check = CHECK.get(status);
        return ProjectArea.obj("cp_id", Store.str(r, "cp_id"), "cm_id", Store.str(r, "cm_id"), "lp_id", Store.str(r, "lp_id"),
                "lp_name", Store.str(ProjectArea.project(store, Store.str(r, "lp_id")), "lp_name"),
                "cm_name", Store.str(c, "cm_name"), "cm_phone", Store.str(c, "cm_phone"), "create_time", Store.str(r, "create_time"),
                "remark", Store.str(r, "note"), "ag_name", Store.str(agent, "u_realname"), "ag_phone", Store.str(agent, "u_phone"),
                "kcp_name", Store.str(agent, "u_companyName"), "report_type", Integer.parseInt(Store.str(r, "report_type")),
                "confirm", confirm == null ? "" : confirm[0], "confirm_method", confirm == null ? "" : confirm[1],
                "sHPass", check == null ? "" : check[0], "sHPass_method", check == null ? "" : check[1],
                "sHFailed", check == null ? "" : check[2], "sHFailed_method", check == null ? "" : check[3],
                "msgConfirm", Store.str(r, "msgConfirm"), "nowDesc", STATES.get(status)[2], "msg", msg);
    }

    /** A step's answer: the report as ZcResponse, its msg also the wrapper's. */
    private static Reply answer(Call call, JsonObject r, String msg) {
        return Reply.ok(zc(call.store, r, msg), msg);
    }

    /** The reports of the projects the on-site staff manages, 10 a page, newest first. */
    private Reply onSiteList(Call call) {
        JsonObject account = call.account();
        String type = Store.str(account, "u_type");
        if (!type.equals("4") && !type.equals("5") || Store.str(account, "kam_id").isEmpty()) {
            throw Reply.refuse("您不是驻场人员");
        }
        List<String> statuses = ProjectArea.ids(call.param("status"), "00");
        List<String> projects = ProjectArea.ids(call.param("lpId"), "0");
        String key = call.param("key", "").trim();
        List<JsonObject> found = call.store.all("reports").stream()
                .filter(r -> ProjectArea.onSite(account, ProjectArea.project(call.store, Store.str(r, "lp_id"))))
                .filter(r -> matches(call.store, r, statuses, projects, key))
                .sorted(Comparator.comparing((JsonObject r) -> Store.str(r, "create_time")).reversed())
                .collect(Collectors.toList());
        return Reply.ok(ProjectArea.page(found, call.intParam("page", 1), 10).stream()
                .map(r -> zc(call.store, r, "")).collect(Collectors.toList()));
    }

    /** The report of the call, at the status, for its agent (agentMay) or its project's on-site staff. */
    private static JsonObject at(Call call, String status, boolean agentMay) {
        JsonObject account = call.account();
        JsonObject r = report(call);
        boolean staff = ProjectArea.onSite(account, ProjectArea.project(call.store, Store.str(r, "lp_id")));
        if (!staff && !(agentMay && owns(account, r))) {
            throw Reply.refuse("无权操作该报备");
        }
        if (!Store.str(r, "status").equals(status)) {
            throw Reply.refuse("报备当前状态为“" + STATES.get(Store.str(r, "status"))[2] + "”，不能进行此操作");
        }
        return r;
    }

    /** Moves the report to the status: a step forward adds its node; back to 42 drops node 51. */
    private static void move(Store store, JsonObject r, String status, String remark) {
        r.addProperty("status", status);
        JsonArray nodes = r.getAsJsonArray("nodes");
        if (status.equals("42")) {
            nodes.remove(new JsonPrimitive("51"));
        }
        if (!STATES.get(status)[1].equals("3") && !nodes.contains(new JsonPrimitive(status))) {
            nodes.add(status);
        }
        r.addProperty("time" + status, ProjectArea.now());
        addRemark(r, remark);
        recount(store, Store.str(r, "u_id"));
    }

    private static String withNote(String text, String content) {
        return content == null || content.trim().isEmpty() ? text : text + "：" + content.trim();
    }

    private Reply review(Call call) {
        JsonObject r = at(call, "11", false);
        if (!Store.str(r, "msgConfirm").equals("1")) {
            r.addProperty("msgConfirm", "1");
            addRemark(r, "驻场已查看报备信息");
        }
        return answer(call, r, "已确认查看");
    }

    private Reply pass(Call call, String from, String to, String text) {
        JsonObject r = at(call, from, false);
        move(call.store, r, to, withNote(text, call.param("content")));
        return answer(call, r, "操作成功");
    }

    private Reply fail(Call call, String from, String to, String text) {
        JsonObject r = at(call, from, false);
        String type = call.param("err_type", "");
        // a failed viewing names its reason by err_type (DKFailedActivity): only "3" (其他原因) needs a text
        String content = from.equals("21") && !type.equals("3") ? withNote(type.equals("1") ? "客户未到场" : "客户非首次到访", call.param("content"))
                : call.need("content", "失败原因");
        if (from.equals("21")) {
            r.addProperty("err_type", type);
        }
        move(call.store, r, to, withNote(text, content));
        return answer(call, r, "操作成功");
    }

    private Reply start(Call call, String from, String to, String text) {
        JsonObject r = at(call, from, true);
        move(call.store, r, to, text);
        return answer(call, r, "提交成功");
    }

    /** Sends the customer a new viewing code by SMS (printed to the log, as in part 1). */
    private void sendCode(Store store, JsonObject r) {
        String phone = Store.str(customerOf(store, r), "cm_phone");
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.putCode(phone, VIEWING, code);
        System.out.println("[sms] to " + phone + " (" + VIEWING + "): 带看验证码 " + code);
    }

    private Reply startViewing(Call call) {
        JsonObject r = at(call, "12", true);
        boolean sms = codeable(call.store, r);
        move(call.store, r, "21", sms ? "发起带看，验证码已发送至客户手机" : "发起带看，等待驻场确认");
        if (sms) {
            sendCode(call.store, r);
        }
        return answer(call, r, sms ? "发起带看成功，验证码已发送至客户手机" : "发起带看成功");
    }

    private Reply resend(Call call) {
        JsonObject r = at(call, "21", true);
        if (!codeable(call.store, r)) {
            throw Reply.refuse("该报备无法发送验证码，请由驻场人工确认");
        }
        sendCode(call.store, r);
        addRemark(r, "验证码已重新发送至客户手机");
        return answer(call, r, "验证码已重新发送");
    }

    private Reply checkCode(Call call) {
        JsonObject r = at(call, "21", false);
        String phone = Store.str(customerOf(call.store, r), "cm_phone");
        String code = call.need("verify_code", "验证码");
        if (!code.equals(call.store.code(phone, VIEWING))) {
            throw Reply.refuse("验证码错误或已过期");
        }
        return Reply.done("验证码正确");
    }

    /** Viewing confirmed: verify_type 2 by the customer's code (sent as lxtime), 1 by hand with the contact time. */
    private Reply viewed(Call call) {
        JsonObject r = at(call, "21", false);
        String arrived = call.need("dctime", "到访时间");
        String text;
        if (call.intParam("verify_type", 1) == 2) {
            if (!codeable(call.store, r)
                    || !call.store.takeCode(Store.str(customerOf(call.store, r), "cm_phone"), VIEWING, call.param("lxtime"))) {
                throw Reply.refuse("验证码错误或已过期");
            }
            text = "带看通过（验证码确认），到访时间：" + arrived;
        } else {
            text = "带看通过（人工确认），联系时间：" + call.need("lxtime", "联系时间") + "，到访时间：" + arrived;
        }
        move(call.store, r, "22", text);
        return answer(call, r, "带看确认成功");
    }

    private Reply signed(Call call) {
        JsonObject r = at(call, "41", false);
        String price = call.need("house_price", "房屋总价");
        try {
            new BigDecimal(price);
        } catch (NumberFormatException e) {
            throw Reply.refuse("房屋总价不正确");
        }
        String[] keys = {"qy_time", "house_num", "pay_time", "receipt_no"};
        for (String key : keys) {
            r.addProperty(key, call.param(key, ""));
        }
        r.addProperty("house_price", price);
        move(call.store, r, "42", withNote("签约通过，签约时间：" + call.need("qy_time", "签约时间") + "，房号："
                + call.need("house_num", "楼栋房号") + "，总价：" + price + "元", call.param("content")));
        return answer(call, r, "签约确认成功");
    }

    // ---- the agent's figures and commission records

    /** The account's customer, report, signing and turnover (in 10 000 yuan) figures. */
    static void recount(Store store, String uid) {
        JsonObject account = store.find("accounts", "u_id", uid);
        if (account == null) {
            return;
        }
        List<JsonObject> reports = store.all("reports").stream().filter(r -> Store.str(r, "u_id").equals(uid)).collect(Collectors.toList());
        List<JsonObject> signed = reports.stream().filter(r -> List.of("42", "51", "52").contains(Store.str(r, "status")))
                .collect(Collectors.toList());
        BigDecimal turnover = BigDecimal.ZERO;
        for (JsonObject r : signed) {
            turnover = turnover.add(new BigDecimal(Store.str(r, "house_price").isEmpty() ? "0" : Store.str(r, "house_price")));
        }
        account.addProperty("u_customerNum", String.valueOf(store.all("customers").stream().filter(c -> Store.str(c, "u_id").equals(uid)).count()));
        account.addProperty("u_reportNum", String.valueOf(reports.size()));
        account.addProperty("u_signatureNum", String.valueOf(signed.size()));
        account.addProperty("u_turnoverNum", turnover.movePointLeft(4).stripTrailingZeros().toPlainString());
    }

    private Reply brokerage(Call call) {
        JsonObject account = call.account();
        // the city's service staff (u_type 6, whose home lists "签约合同") see the signed contracts of their city's agents
        boolean staff = Store.str(account, "u_type").equals("6");
        List<JsonObject> found = call.store.all("reports").stream()
                .filter(r -> (staff ? Store.str(call.store.find("accounts", "u_id", Store.str(r, "u_id")), "u_cityCode")
                        .equals(Store.str(account, "u_cityCode")) : owns(account, r))
                        && (Store.str(r, "status").equals("51") || Store.str(r, "status").equals("52")))
                .sorted(Comparator.comparing((JsonObject r) -> Store.str(r, "time51")).reversed())
                .collect(Collectors.toList());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : ProjectArea.page(found, call.intParam("page", 1), call.intParam("pageSize", 15))) {
            JsonObject c = customerOf(call.store, r);
            JsonObject p = ProjectArea.project(call.store, Store.str(r, "lp_id"));
            out.add(ProjectArea.obj("b_id", Store.str(r, "cp_id"), "c_id", Store.str(r, "cm_id"), "h_id", Store.str(r, "lp_id"),
                    "h_title", Store.str(p, "lp_name"), "b_status", STATES.get(Store.str(r, "status"))[2], "b_address", Store.str(p, "lp_loc"),
                    "c_name", Store.str(c, "cm_name"), "c_phone", Store.str(c, "cm_phone"), "b_time", Store.str(r, "time51"),
                    "jysh_time", Store.str(r, Store.str(r, "status").equals("52") ? "time52" : "time51")));
        }
        return Reply.ok(out);
    }
}
