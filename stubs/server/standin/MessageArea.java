// Part of the stand-in server (see StandInServer): the endpoints of messages and notices.
// A message row (data "messages") is one receiver's copy: uuid = the message, uuida = the row (uuid when absent),
// to = the receiving account or parent. A notice that an account sends is kept in "notices" and gives one row per receiver.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.StandInServer.envelope;
import static standin.StandInServer.str;

public class MessageArea extends Area {

    public MessageArea(StandInServer s) {
        super(s);
    }

    @Override
    public Function<JsonObject, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "getReceivedMsgList":
                return me -> received(me, p);
            case "read":
                return me -> read(me, p.getOrDefault("id", ""));
            case "updateAllMsg":
                return me -> readAll(me, p.getOrDefault("msgType", ""));
            case "getSentMsgList":
                return me -> sent(me, p);
            case "receiverList":
                return me -> receivers(p.getOrDefault("id", ""));
            case "getMsgDetail":
                return me -> replies(p.getOrDefault("id", ""));
            case "replyMsg":
                return me -> reply(me, p.getOrDefault("id", ""), p.getOrDefault("content", "").trim());
            case "delMsg":
                return me -> delete(me, p.getOrDefault("id", ""));
            case "sendNewMsg":
                return me -> send(me, p.get("title"), p.get("content"), p.get("imgs"), p.getOrDefault("sendType", "22"),
                        "0", p.get("receiverIds"), null);
            case "schoolSendMsg4Web":
                return me -> send(me, p.get("title"), p.get("content"), p.get("fileUrl"), p.getOrDefault("msgType", "22"),
                        "2".equals(p.get("scope")) ? "3" : "5".equals(p.get("scope")) ? "4" : "", p.get("selectedId"), p.get("receivers"));
            case "eduSendMsg4Web":
                return me -> send(me, p.get("title"), p.get("content"), p.get("fileUrl"), "22",
                        p.getOrDefault("unitType", ""), p.get("selectedId"), p.get("receivers"));
            case "getListByType":
                return me -> units(me, p.getOrDefault("unitType", ""));
            case "getStudentLists2":
                return me -> students(p.getOrDefault("classId", ""));
            case "getLeaveWordsRecord":
                return me -> leaveWords(p.getOrDefault("uuid", ""));
            case "getAttendApplyInfo":
                return rollCalls(p.get("uuid")) ? null : me -> attendApply(p.getOrDefault("uuid", ""));
            case "updateLeaveInfo":
                return rollCalls(p.get("attendId")) ? null : me -> confirmApply(me, p);
            case "getSchoolAttendRate":
                return me -> schoolRate(me, p.getOrDefault("day", StandInServer.today()));
            case "pageAttendRankToday":
                return me -> rank(me, p);
            case "msgTypeList":
                return me -> s.obj("result", true, "msg", "", "msgType", s.data.get("msgTypes"));
            case "listData":
                return me -> safetyMessages(me, p);
            default:
                return null;
        }
    }

    /** the rows of an account, newest first */
    private List<JsonObject> rowsOf(JsonObject me) {
        return s.all("messages").stream().filter(m -> str(m, "to").equals(str(me, "userid")))
                .sorted(StandInServer.newest("createtime")).collect(Collectors.toList());
    }

    private static String rowId(JsonObject m) {
        return m.has("uuida") ? str(m, "uuida") : str(m, "uuid");
    }

    /** a row as the list shows it: its row id, and a page of the server's own made absolute */
    private JsonObject item(JsonObject m) {
        JsonObject c = m.deepCopy();
        c.remove("to");
        c.addProperty("uuida", rowId(m));
        String url = str(c, "url");
        if (!url.isEmpty() && !url.startsWith("http")) c.addProperty("url", s.url() + url);
        return c;
    }

    private JsonObject list(List<JsonObject> items, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject m : StandInServer.page(items, p.get("page"), p.get("pageSize"))) list.add(m);
        JsonObject o = envelope(true, "");
        o.addProperty("BASE_FILE_URL", s.files());
        o.add("msgList", s.obj("list", list, "totalCount", items.size()));
        return o;
    }

    private JsonObject received(JsonObject me, Map<String, String> p) {
        String type = p.getOrDefault("msgType", "");
        return list(rowsOf(me).stream().filter(m -> type.isEmpty() || str(m, "msgType").equals(type))
                .map(this::item).collect(Collectors.toList()), p);
    }

    private JsonObject read(JsonObject me, String id) {
        for (JsonObject m : rowsOf(me)) {
            if (rowId(m).equals(id)) {
                m.addProperty("isread", 1);
                m.addProperty("status", 1);
                return envelope(true, "已读");
            }
        }
        return envelope(false, "消息不存在");
    }

    private JsonObject readAll(JsonObject me, String type) {
        int n = 0;
        for (JsonObject m : rowsOf(me)) {
            if ((type.isEmpty() || str(m, "msgType").equals(type)) && m.get("isread").getAsInt() == 0) {
                m.addProperty("isread", 1);
                m.addProperty("status", 1);
                n++;
            }
        }
        return envelope(true, n == 0 ? "没有未读消息" : "已将" + n + "条消息标记为已读");
    }

    /** the notices the account sent, newest first, each with how many of its receivers have read it */
    private JsonObject sent(JsonObject me, Map<String, String> p) {
        String type = p.getOrDefault("msgType", "");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : s.all("notices")) {
            if (!str(n, "senderId").equals(str(me, "userid")) || !(type.isEmpty() || str(n, "msgType").equals(type))) continue;
            List<JsonObject> rows = rowsOfNotice(str(n, "uuid"));
            items.add(s.obj("uuid", n.get("uuid"), "uuida", n.get("uuid"), "msgType", n.get("msgType"), "title", n.get("title"),
                    "content", n.get("content"), "createtime", n.get("createtime"), "senderName", me.get("realname"), "icon", "icon/notice.png",
                    "isread", 1, "status", 1, "canReply", "0", "utype", "", "url", "", "extra", "",
                    "receivecount", rows.size(), "readcount", rows.stream().filter(m -> m.get("isread").getAsInt() == 1).count()));
        }
        items.sort(StandInServer.newest("createtime"));
        return list(items, p);
    }

    private List<JsonObject> rowsOfNotice(String uuid) {
        return s.all("messages").stream().filter(m -> str(m, "uuid").equals(uuid)).collect(Collectors.toList());
    }

    private JsonObject receivers(String id) {
        JsonArray list = new JsonArray();
        for (JsonObject m : rowsOfNotice(id)) list.add(s.obj("name", nameOf(str(m, "to")), "isread", m.get("isread")));
        JsonObject o = envelope(true, "");
        o.add("data", list);
        return o;
    }

    /** an account's name, or a parent's as "student + relationship" */
    private String nameOf(String userid) {
        JsonObject a = s.byField("accounts", "userid", userid);
        if (a != null) return str(a, "realname");
        for (JsonObject c : s.all("classes")) {
            for (JsonElement e : c.getAsJsonArray("students")) {
                JsonObject st = e.getAsJsonObject();
                if (str(st, "parentId").equals(userid)) return str(st, "studentName") + str(st, "relationship");
            }
        }
        return userid;
    }

    private JsonObject replies(String id) {
        JsonArray list = new JsonArray();
        s.all("msgReplies").stream().filter(r -> str(r, "msgId").equals(id)).sorted(java.util.Comparator.comparing(r -> str(r, "replyTime")))
                .forEach(r -> list.add(s.obj("replyUserName", nameOf(str(r, "userId")), "replyContent", r.get("content"), "replyTime", r.get("replyTime"))));
        JsonObject o = envelope(true, "");
        o.add("data", s.obj("replyList", list));
        return o;
    }

    private JsonObject reply(JsonObject me, String id, String content) {
        JsonObject m = rowsOf(me).stream().filter(r -> str(r, "uuid").equals(id)).findFirst().orElse(null);
        if (m == null) return envelope(false, "消息不存在");
        if (!"1".equals(str(m, "canReply"))) return envelope(false, "该通知不允许回复");
        if (content.isEmpty()) return envelope(false, "回复内容不能为空");
        if (!s.data.has("msgReplies")) s.data.add("msgReplies", new JsonArray());
        s.data.getAsJsonArray("msgReplies").add(s.obj("msgId", id, "userId", me.get("userid"), "content", content,
                "replyTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
        return envelope(true, "回复成功");
    }

    private JsonObject delete(JsonObject me, String id) {
        JsonArray rows = s.data.getAsJsonArray("messages");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject m = rows.get(i).getAsJsonObject();
            if (str(m, "to").equals(str(me, "userid")) && str(m, "uuid").equals(id)) {
                rows.remove(i);
                return envelope(true, "删除成功");
            }
        }
        return envelope(false, "消息不存在");
    }

    /**
     * stores a notice and one row for each receiver: kind "0" students (their parents), "3" teachers,
     * "4" classes (the parents of their students), "1"/"2" units (their accounts)
     */
    private JsonObject send(JsonObject me, String title, String content, String files, String msgType, String kind, String ids, String names) {
        if (title == null || title.trim().isEmpty()) return envelope(false, "请填写标题");
        if (ids == null || ids.trim().isEmpty()) return envelope(false, "请选择接收对象");
        Map<String, String> to = new LinkedHashMap<>();
        for (String id : ids.split(",")) {
            id = id.trim();
            List<String> got = receiversOf(kind, id);
            if (got.isEmpty()) return envelope(false, "接收对象不存在：" + id);
            for (String g : got) to.put(g, id);
        }
        String uuid = "n" + UUID.randomUUID().toString().substring(0, 8);
        String now = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        if (!s.data.has("notices")) s.data.add("notices", new JsonArray());
        s.data.getAsJsonArray("notices").add(s.obj("uuid", uuid, "senderId", me.get("userid"), "msgType", Integer.parseInt(msgType),
                "title", title.trim(), "content", content == null ? "" : content, "imgs", files == null ? "" : files, "createtime", now,
                "kind", kind, "receivers", names == null ? ids : names));
        for (String receiver : to.keySet()) {
            s.data.getAsJsonArray("messages").add(s.obj("uuid", uuid, "uuida", uuid + "-" + receiver, "to", receiver,
                    "msgType", Integer.parseInt(msgType), "title", title.trim(), "content", content == null ? "" : content,
                    "createtime", now, "senderName", me.get("realname"), "icon", "icon/notice.png", "isread", 0, "status", 0,
                    "canReply", "0", "extra", files == null ? "" : files, "url", "", "utype", ""));
        }
        return envelope(true, "发送成功");
    }

    private List<String> receiversOf(String kind, String id) {
        List<String> out = new ArrayList<>();
        switch (kind) {
            case "0":
                for (JsonObject c : s.all("classes")) {
                    JsonObject st = s.student(c, id);
                    if (st.size() > 0) out.add(str(st, "parentId"));
                }
                break;
            case "3":
                if (s.byField("accounts", "userid", id) != null) out.add(id);
                break;
            case "4": {
                JsonObject c = s.byField("classes", "uuid", id);
                if (c != null) for (JsonElement e : c.getAsJsonArray("students")) out.add(str(e.getAsJsonObject(), "parentId"));
                break;
            }
            default:
                JsonObject u = s.byField("units", "id", id);
                if (u != null && str(u, "unitType").equals(kind)) {
                    for (JsonObject a : s.all("accounts")) if (str(a, "unitId").equals(id)) out.add(str(a, "userid"));
                }
        }
        return out;
    }

    /** whom an account may send to: its school's teachers ("3") and classes ("4"), or the units under it ("1"/"2") */
    private JsonObject units(JsonObject me, String unitType) {
        JsonArray list = new JsonArray();
        switch (unitType) {
            case "3":
                for (JsonObject a : s.all("accounts")) {
                    if (str(a, "unitId").equals(str(me, "unitId")) && !str(a, "userid").equals(str(me, "userid"))) {
                        list.add(s.obj("id", a.get("userid"), "name", a.get("realname")));
                    }
                }
                break;
            case "4":
                for (JsonObject c : schoolClasses(me)) list.add(s.obj("id", c.get("uuid"), "name", c.get("className")));
                break;
            default:
                for (JsonObject u : s.all("units")) {
                    if (str(u, "unitType").equals(unitType) && str(u, "parentId").equals(str(me, "unitId"))) {
                        list.add(s.obj("id", u.get("id"), "name", u.get("name")));
                    }
                }
        }
        JsonObject o = envelope(true, "");
        o.add("data", list);
        return o;
    }

    private JsonObject students(String classId) {
        JsonObject c = s.byField("classes", "uuid", classId);
        if (c == null) return envelope(false, "班级不存在");
        JsonArray list = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            list.add(s.obj("uuid", st.get("uuid"), "studentName", st.get("studentName"), "img", st.get("img"),
                    "parentPhone", st.get("parentPhone"), "isbind", str(st, "parentId").isEmpty() ? "" : "1"));
        }
        JsonObject o = envelope(true, "");
        o.addProperty("BASE_FILE_URL", s.files());
        o.add("data", list);
        return o;
    }

    private JsonObject leaveWords(String uuid) {
        JsonObject w = s.byField("leaveWords", "uuid", uuid);
        if (w == null) return envelope(false, "留言不存在");
        JsonObject c = s.byField("classes", "uuid", str(w, "classId")), d = w.deepCopy();
        d.add("className", c.get("className"));
        d.add("studentName", s.student(c, str(w, "studentId")).get("studentName"));
        JsonObject o = envelope(true, "");
        o.addProperty("BASE_FILE_URL", s.files());
        o.add("data", d);
        return o;
    }

    /** a reply tied to a stored roll call (it names its class): the roll-call area answers it */
    private boolean rollCalls(String uuid) {
        JsonObject a = s.byField("attendApplies", "uuid", uuid == null ? "" : uuid);
        return a != null && a.has("classId");
    }

    private JsonObject attendApply(String uuid) {
        JsonObject a = s.byField("attendApplies", "uuid", uuid);
        if (a == null) return envelope(false, "申请不存在");
        JsonObject o = envelope(true, "");
        o.add("data", a);
        return o;
    }

    /** the teacher confirms a late/leave report: the report and its message are marked confirmed */
    private JsonObject confirmApply(JsonObject me, Map<String, String> p) {
        JsonObject a = s.byField("attendApplies", "uuid", p.getOrDefault("attendId", ""));
        if (a == null) return envelope(false, "申请不存在");
        if (!str(a, "studentId").equals(p.getOrDefault("studentId", ""))) return envelope(false, "学生信息不符");
        if ("1".equals(str(a, "isMakeSure"))) return envelope(false, "该信息已确认");
        a.addProperty("isMakeSure", "1");
        a.add("confirmedBy", me.get("userid"));
        for (JsonObject m : rowsOfNotice(p.getOrDefault("msgUuid", ""))) {
            m.addProperty("extra", s.obj("attendId", a.get("uuid"), "isMakeSure", "1").toString());
        }
        return envelope(true, "确认成功");
    }

    /** the classes of the account's school; a class that names no unitId is of the default school */
    private List<JsonObject> schoolClasses(JsonObject me) {
        String fallback = str(s.data.getAsJsonObject("school"), "unitId");
        return s.all("classes").stream().filter(c -> str(me, "unitId").equals(c.has("unitId") ? str(c, "unitId") : fallback))
                .collect(Collectors.toList());
    }

    /** present (on time or late) of the day's roll call, by class of the account's school */
    private JsonObject rateOf(JsonObject c, String day) {
        int total = c.getAsJsonArray("students").size(), present = 0;
        for (JsonObject d : s.all("duty")) {
            if (str(d, "date").equals(day) && s.student(c, str(d, "studentId")).size() > 0
                    && (str(d, "dutyType").equals("正常") || str(d, "dutyType").equals("迟到"))) present++;
        }
        return s.obj("uuid", c.get("uuid"), "className", c.get("className"), "chuqin", present, "stuTotal", total,
                "rate", total == 0 ? 0 : Math.round(present * 10000.0 / total) / 100.0);
    }

    private JsonObject schoolRate(JsonObject me, String day) {
        int present = 0, total = 0;
        for (JsonObject c : schoolClasses(me)) {
            JsonObject r = rateOf(c, day);
            present += r.get("chuqin").getAsInt();
            total += r.get("stuTotal").getAsInt();
        }
        JsonObject o = envelope(true, "");
        o.add("data", s.obj("chuqin", present, "stuTotal", total, "rate", total == 0 ? 0 : Math.round(present * 10000.0 / total) / 100.0));
        return o;
    }

    private JsonObject rank(JsonObject me, Map<String, String> p) {
        String day = p.getOrDefault("day", StandInServer.today());
        List<JsonObject> rows = schoolClasses(me).stream().map(c -> rateOf(c, day))
                .sorted((a, b) -> Double.compare(b.get("rate").getAsDouble(), a.get("rate").getAsDouble())).collect(Collectors.toList());
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rownum", i + 1);
        JsonArray list = new JsonArray();
        for (JsonObject r : StandInServer.page(rows, p.get("page"), p.get("pageSize"))) list.add(r);
        JsonObject o = envelope(true, "");
        o.add("data", s.obj("list", list, "totalCount", rows.size()));
        return o;
    }

    /** the safety messages of an account, of one type ("" all), newest first */
    private JsonObject safetyMessages(JsonObject me, Map<String, String> p) {
        String type = p.getOrDefault("msgType", "");
        List<JsonObject> rows = s.all("safetyMessages").stream().filter(m -> str(m, "to").equals(p.getOrDefault("userid", str(me, "userid")))
                && (type.isEmpty() || str(m, "msgtype").equals(type))).sorted(StandInServer.newest("createtime")).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (JsonObject m : StandInServer.page(rows, p.get("page"), p.get("pageSize"))) list.add(m);
        JsonObject o = envelope(true, "");
        o.addProperty("code", 100);
        o.addProperty("recordsTotal", rows.size());
        o.add("data", list);
        return o;
    }
}
