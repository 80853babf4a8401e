// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The cooperation feed: posts ("dynamics", shared with the project area, which lists them through
 * getDynamicList) published by on-site staff (u_type 4 or 5) with pictures and one of their projects
 * attached (getLouPanListByManager, dynamicPublish); a post's detail, the publisher's own posts
 * (getMyDynamicList), likes (giveClick: c_type 1 like, 2 withdraw), comments and replies (comment:
 * type 1 a comment, type 2 a reply to the comment c_id), and deleting a post or a comment. Each post
 * keeps its click_list and comment_list (newest first); what a post says about the viewer is worked
 * out per call: is_click "0" when the viewer liked it, else "1"; is_delete "1" when the viewer
 * published it; a comment's is_my "1" when the viewer wrote it. The publisher hears of likes,
 * comments and replies through system messages, the agents of the city of a post with a project
 * through house messages.
 */
public final class FeedArea implements Area {
    static final String GONE = "该动态已删除";
    static final String COMMENT_GONE = "该评论已删除";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM");

    @Override
    public void register(Routes routes, Store store) {
        routes.method("getLouPanListByManager", this::attachable);
        routes.method("dynamicPublish", this::publish);
        routes.method("getDynamicDetail", this::detail);
        routes.method("getMyDynamicList", this::mine);
        routes.method("giveClick", this::like);
        routes.method("comment", this::comment);
        routes.method("commentDelete", this::deleteComment);
        routes.method("dynamicDelete", this::delete);
    }

    /** A stored post as the viewer (null: signed out) sees it, as DynamicBean. */
    static JsonObject bean(Store store, JsonObject d, JsonObject viewer) {
        String uid = ProjectArea.uid(viewer);
        JsonObject bean = Store.shown(d);
        JsonArray clicks = d.getAsJsonArray("click_list");
        bean.addProperty("like_num", clicks.size());
        bean.addProperty("comment_num", d.getAsJsonArray("comment_list").size());
        boolean liked = false;
        for (JsonElement c : clicks) {
            liked |= Store.str(c.getAsJsonObject(), "ag_id").equals(uid);
        }
        bean.addProperty("is_click", liked ? "0" : "1");
        bean.addProperty("is_delete", owner(d, viewer) ? "1" : "");
        for (JsonElement c : bean.getAsJsonArray("comment_list")) {
            JsonObject comment = c.getAsJsonObject();
            comment.addProperty("is_my", viewer != null && Store.str(comment, "from_ag_id").equals(uid) ? "1" : "0");
        }
        JsonObject p = store.find("projects", "lp_id", Store.str(d, "lp_id"));
        if (p != null) {
            bean.add("lp_info", ProjectArea.houseInfo(store, p));
        }
        return bean;
    }

    private static boolean owner(JsonObject d, JsonObject viewer) {
        return viewer != null && Store.str(d, "_u_id").equals(ProjectArea.uid(viewer));
    }

    private static JsonObject post(Call call, String id) {
        JsonObject d = call.store.find("dynamics", "id", id);
        if (d == null) {
            throw Reply.refuse(GONE);
        }
        return d;
    }

    /** On-site staff (u_type 4 or 5) with a kam_id; the kam_id sent must be theirs. */
    private static JsonObject staff(Call call) {
        JsonObject account = call.account();
        String type = Store.str(account, "u_type");
        String kam = Store.str(account, "kam_id");
        if (!type.equals("4") && !type.equals("5") || kam.isEmpty()) {
            throw Reply.refuse("仅驻场人员可以发布动态");
        }
        if (!kam.equals(call.param("kam_id", kam))) {
            throw Reply.refuse("账号信息已变更，请重新登录");
        }
        return account;
    }

    /** Agents of types 1 to 3 must be store-certified to like or comment. */
    private static JsonObject certified(Call call, String what) {
        JsonObject account = call.account();
        if (List.of("1", "2", "3").contains(Store.str(account, "u_type")) && !Store.str(account, "u_state").equals("4")) {
            throw Reply.refuse("绑定门店通过认证后才能" + what);
        }
        return account;
    }

    private static List<JsonObject> managed(Store store, String kam) {
        return store.all("projects").stream().filter(p -> ProjectArea.strings(p, "_kam").contains(kam)).collect(Collectors.toList());
    }

    private Reply attachable(Call call) {
        JsonObject account = staff(call);
        String kam = Store.str(account, "kam_id");
        return Reply.ok(managed(call.store, kam).stream().map(p -> ProjectArea.obj("kam_id", kam, "lp_id", Store.str(p, "lp_id"),
                "lp_name", Store.str(p, "lp_name"), "lp_dist", Store.str(p, "lp_dist"), "lp_dist_name", ProjectArea.distName(call.store, p),
                "lp_block", Store.str(p, "lp_block"), "lp_block_name", Store.str(p, "lp_block_name"), "lp_thumb", Store.str(p, "lp_thumb")))
                .collect(Collectors.toList()));
    }

    private Reply publish(Call call) {
        JsonObject account = staff(call);
        String title = call.param("title", "").trim();
        String content = call.need("content", "动态内容");
        if (title.length() > 30 || content.length() > 500) {
            throw Reply.refuse("标题最多30字，内容最多500字");
        }
        List<String> images = ProjectArea.ids(call.param("images"));
        if (images.size() > 9) {
            throw Reply.refuse("最多上传9张图片");
        }
        for (String url : images) {
            if (!PictureArea.holds(call.store, url)) {
                throw Reply.refuse("图片不存在，请重新上传");
            }
        }
        String lpId = call.param("lp_id", "0");
        JsonObject project = null;
        if (!lpId.equals("0") && !lpId.isEmpty()) {
            project = managed(call.store, Store.str(account, "kam_id")).stream()
                    .filter(p -> Store.str(p, "lp_id").equals(lpId)).findFirst()
                    .orElseThrow(() -> Reply.refuse("只能关联您驻场的楼盘"));
        }
        long now = System.currentTimeMillis() / 1000;
        String id = call.store.nextId("dynamics", "id");
        JsonObject d = ProjectArea.obj("id", id, "city", Store.str(account, "u_cityCode"), "lp_id", project == null ? "" : lpId,
                "kam_id", Store.str(account, "kam_id"), "title", title, "content", content, "images", ProjectArea.strings(images),
                "publish_time", String.valueOf(now), "create_time", ProjectArea.now(), "is_click", "", "is_delete", "",
                "refresh_type", -1, "publisher_info", ProjectArea.obj("ag_name", Store.str(account, "u_realname"), "pic", Store.str(account, "u_avater")),
                "comment_list", new JsonArray(), "click_list", new JsonArray(), "_u_id", ProjectArea.uid(account));
        call.store.list("dynamics").add(d);
        if (project != null) {
            String text = "【" + Store.str(project, "lp_name") + "】" + (title.isEmpty() ? content : title);
            for (JsonObject agent : call.store.all("accounts")) {
                if (Store.str(agent, "u_cityCode").equals(Store.str(account, "u_cityCode")) && !agent.equals(account)
                        && List.of("1", "2", "3", "5").contains(Store.str(agent, "u_type"))) {
                    MessageArea.send(call.store, ProjectArea.uid(agent), "5", text, "dy_id", id);
                }
            }
        }
        return Reply.done("发布成功");
    }

    private Reply detail(Call call) {
        JsonObject d = call.store.find("dynamics", "id", call.need("dy_id", "动态"));
        // the app reads a post without an id as deleted
        return d == null ? Reply.ok(new JsonObject(), GONE) : Reply.ok(bean(call.store, d, call.accountOrNull()));
    }

    /** The caller's own posts, newest first: the first picture and the day ("dd/MM") of each. */
    private Reply mine(Call call) {
        String uid = ProjectArea.uid(call.account());
        List<JsonObject> posts = call.store.all("dynamics").stream().filter(d -> Store.str(d, "_u_id").equals(uid))
                .sorted(Comparator.comparingLong((JsonObject d) -> Long.parseLong(Store.str(d, "publish_time"))).reversed())
                .collect(Collectors.toList());
        return Reply.ok(ProjectArea.page(posts, call.intParam("page", 1), call.intParam("pageSize", 10)).stream().map(d -> {
            JsonArray images = d.getAsJsonArray("images");
            String day = Instant.ofEpochSecond(Long.parseLong(Store.str(d, "publish_time"))).atZone(ZoneId.systemDefault()).format(DAY);
            return ProjectArea.obj("id", Store.str(d, "id"), "title", Store.str(d, "title").isEmpty() ? Store.str(d, "content") : Store.str(d, "title"),
                    "images", images.size() == 0 ? "" : images.get(0).getAsString(), "create_time", day);
        }).collect(Collectors.toList()));
    }

    private Reply like(Call call) {
        JsonObject account = certified(call, "点赞");
        if (!ProjectArea.uid(account).equals(call.param("ag_id"))) {
            throw Reply.refuse("账号信息已变更，请重新登录");
        }
        JsonObject d = post(call, call.need("dy_id", "动态"));
        JsonArray clicks = d.getAsJsonArray("click_list");
        JsonElement mine = null;
        for (JsonElement c : clicks) {
            if (Store.str(c.getAsJsonObject(), "ag_id").equals(ProjectArea.uid(account))) {
                mine = c;
            }
        }
        if ("1".equals(call.param("c_type"))) {
            if (mine != null) {
                throw Reply.refuse("您已经赞过了");
            }
            JsonArray now = new JsonArray();
            now.add(ProjectArea.obj("ag_id", ProjectArea.uid(account), "ag_name", Store.str(account, "u_realname"), "pic", Store.str(account, "u_avater")));
            now.addAll(clicks);
            d.add("click_list", now);
            if (!owner(d, account)) {
                MessageArea.send(call.store, Store.str(d, "_u_id"), "3", Store.str(account, "u_realname") + "赞了您的动态", "dy_id", Store.str(d, "id"));
            }
            return Reply.done("点赞成功");
        }
        if (mine == null) {
            throw Reply.refuse("您还没有赞过");
        }
        clicks.remove(mine);
        return Reply.done("已取消点赞");
    }

    private Reply comment(Call call) {
        JsonObject account = certified(call, "评论");
        if (!ProjectArea.uid(account).equals(call.param("from_ag_id"))) {
            throw Reply.refuse("账号信息已变更，请重新登录");
        }
        JsonObject d = post(call, call.need("dy_id", "动态"));
        String content = call.need("content", "评论内容");
        if (content.length() > 200) {
            throw Reply.refuse("评论最多200字");
        }
        boolean reply = "2".equals(call.param("type"));
        JsonObject to = null;
        if (reply) {
            to = comments(d).stream().filter(c -> Store.str(c, "id").equals(call.param("c_id"))).findFirst()
                    .orElseThrow(() -> Reply.refuse(COMMENT_GONE));
        }
        long max = 0;
        for (JsonObject other : call.store.all("dynamics")) {
            for (JsonObject c : comments(other)) {
                max = Math.max(max, Long.parseLong(Store.str(c, "id")));
            }
        }
        JsonObject c = ProjectArea.obj("id", String.valueOf(max + 1), "dy_id", Store.str(d, "id"), "type", reply ? "2" : "1",
                "from_ag_id", ProjectArea.uid(account), "from_ag_name", Store.str(account, "u_realname"), "from_ag_photo", Store.str(account, "u_avater"),
                "to_ag_id", Store.str(to, "from_ag_id"), "to_ag_name", Store.str(to, "from_ag_name"), "to_ag_photo", Store.str(to, "from_ag_photo"),
                "content", content, "create_time", ProjectArea.now(), "type_name", reply ? "回复" : "评论");
        JsonArray list = new JsonArray();
        list.add(c);
        list.addAll(d.getAsJsonArray("comment_list"));
        d.add("comment_list", list);
        String who = Store.str(account, "u_realname");
        if (!owner(d, account)) {
            MessageArea.send(call.store, Store.str(d, "_u_id"), "3", who + "评论了您的动态：" + content, "dy_id", Store.str(d, "id"));
        }
        String toUid = Store.str(c, "to_ag_id");
        if (reply && !toUid.equals(ProjectArea.uid(account)) && !toUid.equals(Store.str(d, "_u_id"))) {
            MessageArea.send(call.store, toUid, "3", who + "回复了您：" + content, "dy_id", Store.str(d, "id"));
        }
        JsonObject out = c.deepCopy();
        out.addProperty("is_my", "1");
        return Reply.ok(out, reply ? "回复成功" : "评论成功");
    }

    private static List<JsonObject> comments(JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        d.getAsJsonArray("comment_list").forEach(c -> out.add(c.getAsJsonObject()));
        return out;
    }

    /** The writer, or the post's publisher, may delete a comment. */
    private Reply deleteComment(Call call) {
        JsonObject account = call.account();
        JsonObject d = post(call, call.need("dy_id", "动态"));
        JsonObject c = comments(d).stream().filter(x -> Store.str(x, "id").equals(call.param("c_id"))).findFirst()
                .orElseThrow(() -> Reply.refuse(COMMENT_GONE));
        if (!Store.str(c, "from_ag_id").equals(ProjectArea.uid(account)) && !owner(d, account)) {
            throw Reply.refuse("只能删除自己的评论");
        }
        d.getAsJsonArray("comment_list").remove(c);
        return Reply.done("评论已删除");
    }

    private Reply delete(Call call) {
        JsonObject account = call.account();
        JsonObject d = post(call, call.need("dy_id", "动态"));
        if (!owner(d, account)) {
            throw Reply.refuse("只能删除自己发布的动态");
        }
        call.store.list("dynamics").remove(d);
        return Reply.done("动态已删除");
    }
}
