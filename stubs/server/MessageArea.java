// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The server's messages to an account ("messages"), in three groups by type: 2 customers (a report,
 * cp_id), 3 system (a post, dy_id; a ranking, is_sort 1; or a page, link_content), 5 houses (a
 * project's post, dy_id). Other areas add them with {@link #send}. The message tab reads each group's
 * newest text and unread count (newsAttentionList); a group's list (messageList) pages its rows newest
 * first, each with its time (dateline, epoch seconds) and is_read; setAllRead marks a group read.
 */
public final class MessageArea implements Area {
    static final String[] GROUPS = {"2", "3", "5"};

    @Override
    public void register(Routes routes, Store store) {
        routes.method("newsAttentionList", this::groups);
        routes.method("messageList", this::list);
        routes.method("setAllRead", this::readAll);
    }

    /** Adds a message for the account uid; extra holds cp_id, dy_id, link_content or is_sort. */
    static void send(Store store, String uid, String type, String text, Object... extra) {
        JsonObject m = ProjectArea.obj("id", store.nextId("messages", "id"), "_u_id", uid, "type", type, "new_cntent", text,
                "cp_id", "", "dy_id", "", "link_content", "", "is_sort", 0,
                "dateline", String.valueOf(System.currentTimeMillis() / 1000), "is_read", "0");
        JsonObject more = ProjectArea.obj(extra);
        more.entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
        store.list("messages").add(m);
    }

    private static List<JsonObject> mine(Call call, String type) {
        String uid = ProjectArea.uid(call.account());
        return call.store.all("messages").stream()
                .filter(m -> Store.str(m, "_u_id").equals(uid) && Store.str(m, "type").equals(type))
                .sorted(Comparator.comparingLong((JsonObject m) -> Long.parseLong(Store.str(m, "dateline")))
                        .thenComparingInt(m -> Integer.parseInt(Store.str(m, "id"))).reversed())
                .collect(Collectors.toList());
    }

    /** Each group with its newest message and unread count (the app sends page 1 of 100). */
    private Reply groups(Call call) {
        JsonArray out = new JsonArray();
        for (String type : GROUPS) {
            List<JsonObject> messages = mine(call, type);
            JsonObject group = messages.isEmpty() ? ProjectArea.obj("type", type, "new_cntent", "", "cp_id", "", "dy_id", "",
                    "link_content", "", "is_sort", 0) : Store.shown(messages.get(0));
            group.addProperty("num", messages.stream().filter(m -> Store.str(m, "is_read").equals("0")).count());
            out.add(group);
        }
        return Reply.ok(out);
    }

    private Reply list(Call call) {
        List<JsonObject> messages = mine(call, group(call));
        List<JsonObject> page = ProjectArea.page(messages, call.intParam("page", 1), call.intParam("pageSize", 20));
        page.replaceAll(m -> {
            JsonObject row = Store.shown(m);
            row.addProperty("num", 0);
            return row;
        });
        return Reply.ok(page);
    }

    private Reply readAll(Call call) {
        mine(call, group(call)).forEach(m -> m.addProperty("is_read", "1"));
        return Reply.done("已全部标为已读");
    }

    private static String group(Call call) {
        String type = call.need("type", "消息类型");
        if (!List.of(GROUPS).contains(type)) {
            throw Reply.refuse("消息类型不正确");
        }
        return type;
    }
}
