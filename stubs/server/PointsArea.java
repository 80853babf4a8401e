// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Points and grade, for accounts with u_openGradePoint 1 (not on-site staff): the daily sign-in
 * (sign, once a day), grade and points with the city's missions and exchange banners
 * (getGradePoint), the points history ("pointFlow", shared with the project area's share points) by
 * type (getMyPoint: 0 all, 1 income, 2 expense), and the report and viewing rankings (agentSort)
 * with their rewards (reciveSortReward). An account's u_point is the sum of its flow, its experience
 * the sum of its income, and its grade follows from the experience (levels 1 to 6 from 0, 100, 200,
 * 400, 700 and 1000). A ranking ("rankings") counts the reports a city's agents made in its period
 * (baobei), or the viewings they completed (daikan, node 22); once it has ended, its first "top"
 * agents may claim the reward: u_baobeiRankStatus / u_daiKanRankStatus 1 may claim, 2 claimed, 0 none.
 */
public final class PointsArea implements Area {
    static final int SIGN_POINTS = 5;
    private static final int[] LEVELS = {0, 100, 200, 400, 700, 1000};
    private static final Map<String, String> STATUS_KEYS = Map.of("baobei", "u_baobeiRankStatus", "daikan", "u_daiKanRankStatus");

    @Override
    public void register(Routes routes, Store store) {
        for (JsonObject account : store.all("accounts")) {
            recount(store, account);
            for (String type : STATUS_KEYS.keySet()) {
                rankStatus(store, account, type);
            }
        }
        routes.method("sign", this::sign);
        routes.method("getGradePoint", this::grade);
        routes.method("getMyPoint", this::history);
        routes.method("agentSort", this::ranking);
        routes.method("reciveSortReward", this::claim);
    }

    /** Called whenever the account is read (AccountArea.settle): a sign-in counts for its day only. */
    static void daily(JsonObject account) {
        if (!Store.str(account, "_signDate").equals(LocalDate.now().toString())) {
            account.addProperty("u_sign", "0");
        }
    }

    private static List<JsonObject> flow(Store store, JsonObject account) {
        String uid = ProjectArea.uid(account);
        return store.all("pointFlow").stream().filter(f -> Store.str(f, "u_id").equals(uid))
                .sorted(Comparator.comparing((JsonObject f) -> Store.str(f, "time")).reversed()).collect(Collectors.toList());
    }

    private static int points(JsonObject entry) {
        return Integer.parseInt(Store.str(entry, "point").replace("+", ""));
    }

    /** Sets u_point and u_grade from the flow; answers the experience. */
    static int recount(Store store, JsonObject account) {
        List<JsonObject> flow = flow(store, account);
        int exp = flow.stream().mapToInt(PointsArea::points).filter(p -> p > 0).sum();
        account.addProperty("u_point", String.valueOf(flow.stream().mapToInt(PointsArea::points).sum()));
        account.addProperty("u_grade", String.valueOf(grade(exp)));
        return exp;
    }

    private static int grade(int exp) {
        int level = 1;
        while (level < LEVELS.length && exp >= LEVELS[level]) {
            level++;
        }
        return level;
    }

    /** Adds points (negative: spent) to the account and its flow. */
    static void add(Store store, JsonObject account, int points, String title) {
        store.list("pointFlow").add(ProjectArea.obj("u_id", ProjectArea.uid(account), "title", title,
                "point", (points > 0 ? "+" : "") + points, "time", ProjectArea.now(), "type", points > 0 ? "1" : "2"));
        recount(store, account);
    }

    private static JsonObject member(Call call) {
        JsonObject account = call.account();
        if (!Store.str(account, "u_openGradePoint").equals("1") || Store.str(account, "u_type").equals("4")) {
            throw Reply.refuse("您的账号暂未开通等级积分");
        }
        return account;
    }

    private Reply sign(Call call) {
        JsonObject account = member(call);
        daily(account);
        if (Store.str(account, "u_sign").equals("1")) {
            throw Reply.refuse("今天已经签到过了");
        }
        add(call.store, account, SIGN_POINTS, "每日签到");
        account.addProperty("u_sign", "1");
        account.addProperty("_signDate", LocalDate.now().toString());
        return Reply.ok(ProjectArea.obj("point", Store.str(account, "u_point")), "签到成功，积分+" + SIGN_POINTS);
    }

    private Reply grade(Call call) {
        JsonObject account = member(call);
        int exp = recount(call.store, account);
        int level = grade(exp);
        JsonObject page = call.store.object("gradePages").getAsJsonObject(Store.str(account, "u_cityCode"));
        return Reply.ok(ProjectArea.obj("cur_point", Store.str(account, "u_point"), "cur_exp", String.valueOf(exp),
                "cur_grade", String.valueOf(level), "cur_exp2next", level < LEVELS.length ? String.valueOf(LEVELS[level] - exp) : "",
                "mission", page == null ? new JsonArray() : page.getAsJsonArray("mission").deepCopy(),
                "exchange", page == null ? new JsonArray() : page.getAsJsonArray("exchange").deepCopy()));
    }

    private Reply history(Call call) {
        JsonObject account = member(call);
        String type = call.param("pointType", "0");
        List<JsonObject> flow = flow(call.store, account).stream()
                .filter(f -> type.equals("0") || type.equals("1") == (points(f) > 0)).collect(Collectors.toList());
        JsonArray rows = new JsonArray();
        ProjectArea.page(flow, call.intParam("page", 1), 15)
                .forEach(f -> rows.add(ProjectArea.obj("title", Store.str(f, "title"), "point", Store.str(f, "point"), "time", Store.str(f, "time"))));
        return Reply.ok(ProjectArea.obj("point_flow", rows, "cur_point", Store.str(account, "u_point")));
    }

    // ---- rankings

    /** The latest started ranking of the city and type, or the latest ended one (ended true). */
    private static Optional<JsonObject> ranking(Store store, String city, String type, boolean ended) {
        String today = LocalDate.now().toString();
        return store.all("rankings").stream()
                .filter(r -> Store.str(r, "city").equals(city) && Store.str(r, "type").equals(type))
                .filter(r -> ended ? Store.str(r, "to").compareTo(today) < 0 : Store.str(r, "from").compareTo(today) <= 0)
                .max(Comparator.comparing(r -> Store.str(r, "to")));
    }

    /** The ranking's agents with a count, most first. */
    private static List<JsonObject> standings(Store store, JsonObject ranking) {
        String from = Store.str(ranking, "from");
        String to = Store.str(ranking, "to");
        boolean viewings = Store.str(ranking, "type").equals("daikan");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject r : store.all("reports")) {
            String time = Store.str(r, viewings ? "time22" : "time11");
            if (time.length() >= 10 && time.substring(0, 10).compareTo(from) >= 0 && time.substring(0, 10).compareTo(to) <= 0) {
                counts.merge(Store.str(r, "u_id"), 1, Integer::sum);
            }
        }
        return counts.entrySet().stream()
                .map(e -> store.find("accounts", "u_id", e.getKey()))
                .filter(a -> a != null && Store.str(a, "u_cityCode").equals(Store.str(ranking, "city")))
                .map(a -> ProjectArea.obj("ag_id", ProjectArea.uid(a), "ag_name", Store.str(a, "u_realname"), "pic", Store.str(a, "u_avater"),
                        "num", String.valueOf(counts.get(ProjectArea.uid(a)))))
                .sorted(Comparator.comparingInt((JsonObject a) -> -Integer.parseInt(Store.str(a, "num")))
                        .thenComparingLong(a -> Long.parseLong(Store.str(a, "ag_id"))))
                .collect(Collectors.toList());
    }

    /** Sets the account's reward state for the latest ended ranking of the type; answers that ranking. */
    private static JsonObject rankStatus(Store store, JsonObject account, String type) {
        JsonObject ranking = ranking(store, Store.str(account, "u_cityCode"), type, true).orElse(null);
        String status = "0";
        if (ranking != null) {
            int top = ranking.get("top").getAsInt();
            List<JsonObject> winners = standings(store, ranking);
            boolean won = winners.subList(0, Math.min(top, winners.size())).stream()
                    .anyMatch(a -> Store.str(a, "ag_id").equals(ProjectArea.uid(account)));
            status = !won ? "0" : ProjectArea.strings(ranking, "_claimed").contains(ProjectArea.uid(account)) ? "2" : "1";
        }
        account.addProperty(STATUS_KEYS.get(type), status);
        return ranking;
    }

    private Reply ranking(Call call) {
        JsonObject account = call.account();
        String type = call.need("type", "排行类型");
        if (!STATUS_KEYS.containsKey(type)) {
            throw Reply.refuse("排行类型不正确");
        }
        rankStatus(call.store, account, type);
        JsonObject ranking = ranking(call.store, Store.str(account, "u_cityCode"), type, false)
                .orElseThrow(() -> Reply.refuse("暂未开启排行"));
        JsonArray list = new JsonArray();
        standings(call.store, ranking).stream().limit(50).forEach(list::add);
        return Reply.ok(ProjectArea.obj("date", Store.str(ranking, "from").replace('-', '.') + "-" + Store.str(ranking, "to").replace('-', '.'),
                "list", list));
    }

    private Reply claim(Call call) {
        JsonObject account = call.account();
        if (!ProjectArea.uid(account).equals(call.param("ag_id"))) {
            throw Reply.refuse("账号信息已变更，请重新登录");
        }
        String type = "1".equals(call.param("type")) ? "baobei" : "2".equals(call.param("type")) ? "daikan" : null;
        if (type == null) {
            throw Reply.refuse("排行类型不正确");
        }
        JsonObject ranking = rankStatus(call.store, account, type);
        String status = Store.str(account, STATUS_KEYS.get(type));
        if (!status.equals("1")) {
            throw Reply.refuse(status.equals("2") ? "奖励已领取" : "暂无可领取的奖励");
        }
        if (!ranking.has("_claimed")) {
            ranking.add("_claimed", new JsonArray());
        }
        ranking.getAsJsonArray("_claimed").add(ProjectArea.uid(account));
        account.addProperty(STATUS_KEYS.get(type), "2");
        return Reply.done("领取成功，奖品将在近期发放");
    }
}
