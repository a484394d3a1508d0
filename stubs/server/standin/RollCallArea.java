// Part of the stand-in server (see StandInServer): the endpoints of roll call, for schools
// without attendance devices. Each class has the school's attendNum roll calls a day (slot index 0,
// 2, ... to school; 1, 3, ... leaving school). A roll call is kept as a sheet in "rollCalls":
// classId, date, index, time, teacher, and marks (studentId -> status, or {status, delay, memo, faceTime}).
// Status: 1 正常, 2 请假, 3 迟到, 4 旷课, 5 未处置 (异常), 7 推迟放学.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Maps each endpoint name to a handler over shared JSON data, or to null for an unknown name and
 * for getIndexTags when the class's school is missing, has no iot field or has iot 1. Most
 * handlers first pass through mine, which answers only for a class listed for the account's
 * userid. Roll calls are stored as one sheet per class, date and slot. save appends a sheet only
 * for the slot that currentNum reports as due, and only when that slot's parity matches to-school
 * or leave-school. change and confirmApply rewrite one student's mark in place and append an entry
 * to rollCallLogs, which dayLog merges with that day's sheets and sorts by time. mark turns a bare
 * status into an object inside the stored sheet the first time that mark is read.
 */
public class RollCallArea extends Area {

    public RollCallArea(StandInServer s) {
        super(s);
    }

    @Override
    public Function<JsonObject, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "getIndexTags": {
                // the home-school tab's summary, for a class of a school that rolls call (no devices)
                JsonObject c = s.byField("classes", "uuid", p.getOrDefault("classId", ""));
                JsonObject school = c == null || !c.has("unitId") ? null : s.byField("schools", "unitId", StandInServer.str(c, "unitId"));
                if (school == null || !school.has("iot") || school.get("iot").getAsInt() == 1) return null;
                return me -> indexTags(c);
            }
            case "getAttendClassStatus":
                return me -> mine(me, p.get("classId"), c -> {
                    JsonObject o = StandInServer.envelope(true, "");
                    o.add("data", s.obj("attendNum", slots(c), "currentNum", currentNum(c)));
                    return o;
                });
            case "getAttendInfo":
                return me -> mine(me, p.get("classId"), c -> data(counts(c, sheet(c, StandInServer.today(), index(p)))));
            case "getAttendNameList":
                return me -> mine(me, p.get("classId"), c -> nameList(c, index(p)));
            case "saveAttendInfo":
                return me -> mine(me, p.get("classId"), c -> save(me, c, p, true));
            case "listLeaveSchoolNameList":
                return me -> mine(me, p.get("classId"), c -> data(leaveList(c, index(p))));
            case "saveLeaveSchool":
                return me -> mine(me, p.get("classId"), c -> save(me, c, p, false));
            case "listAttendInfo":
                return me -> mine(me, p.get("classId"), c -> records(c, index(p), p.getOrDefault("status", "")));
            case "listAttendInfoCountByClassId":
                return me -> mine(me, p.get("classId"), c -> sums(c, p));
            case "getPatriarchComfirm":
                return me -> mine(me, p.get("classId"), c -> confirms(c, p.getOrDefault("type", "1")));
            case "oneKeyAskToPatriarch":
                return me -> mine(me, p.get("classId"), this::ask);
            case "listAbnormalStudent":
                return me -> mine(me, p.get("classId"), c -> data(abnormal(c, index(p))));
            case "updateAbnormalStudent":
                return me -> change(me, p.getOrDefault("uuid", ""), p.getOrDefault("type", ""));
            case "attendMonth":
                return me -> data(month(p.getOrDefault("studentId", ""), p.getOrDefault("month", "")));
            case "attendDayLog":
                return me -> data(dayLog(p.getOrDefault("studentId", ""), p.getOrDefault("day", "")));
            case "getLastAttendInfo":
                return me -> mine(me, p.get("classId"), c -> last(c, p.getOrDefault("studentId", ""), p.getOrDefault("day", "")));
            case "getAttendApplyInfo":
                return me -> applyInfo(p.getOrDefault("uuid", ""));
            case "read":
                return me -> read(me, p.getOrDefault("id", ""));
            case "updateLeaveInfo":
                return me -> confirmApply(me, p);
            default:
                return null;
        }
    }

    // ---- classes, slots, sheets

    /** the answer for one of the account's classes, or a refusal */
    private Object mine(JsonObject me, String classId, Function<JsonObject, Object> answer) {
        for (JsonObject c : s.classesOf(StandInServer.str(me, "userid"))) {
            if (StandInServer.str(c, "uuid").equals(classId)) return answer.apply(c);
        }
        return StandInServer.envelope(false, "班级不存在或您不是该班老师");
    }

    /** roll calls a day at the class's school */
    private int slots(JsonObject c) {
        JsonObject school = s.byField("schools", "unitId", StandInServer.str(c, "unitId"));
        return school != null && school.has("attendNum") ? school.get("attendNum").getAsInt() : 4;
    }

    /** the slot (from 1) to roll-call now: the first not done today, or attendNum + 1 when all are */
    private int currentNum(JsonObject c) {
        for (int i = 0; i < slots(c); i++) if (sheet(c, StandInServer.today(), i) == null) return i + 1;
        return slots(c) + 1;
    }

    private static int index(Map<String, String> p) {
        String i = p.getOrDefault("index", "");
        return i.matches("[0-9]+") ? Integer.parseInt(i) : -1;
    }

    private JsonObject sheet(JsonObject c, String date, int index) {
        for (JsonObject r : s.all("rollCalls")) {
            if (StandInServer.str(r, "classId").equals(StandInServer.str(c, "uuid")) && StandInServer.str(r, "date").equals(date)
                    && r.get("index").getAsInt() == index) return r;
        }
        return null;
    }

    /** a student's mark on a sheet as an object (seeded marks may be a bare status), or null */
    private static JsonObject mark(JsonObject sheet, String studentId) {
        JsonElement m = sheet == null ? null : sheet.getAsJsonObject("marks").get(studentId);
        if (m == null) return null;
        if (m.isJsonPrimitive()) {
            JsonObject o = new JsonObject();
            o.add("status", m);
            sheet.getAsJsonObject("marks").add(studentId, o);
            return o;
        }
        return m.getAsJsonObject();
    }

    private static int status(JsonObject mark) {
        return mark.get("status").getAsInt();
    }

    /** record id of one student's mark: classId_date_index_studentId */
    private static String uuid(JsonObject sheet, String studentId) {
        return StandInServer.str(sheet, "classId") + "_" + StandInServer.str(sheet, "date") + "_" + sheet.get("index").getAsInt() + "_" + studentId;
    }

    private List<JsonObject> students(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("students")) list.add(e.getAsJsonObject());
        return list;
    }

    private String face(JsonObject student) {
        String img = StandInServer.str(student, "img");
        return img.isEmpty() ? "" : s.files() + img;
    }

    static String statusName(int status, boolean toSchool) {
        switch (status) {
            case 1:
                return toSchool ? "正常" : "正常放学";
            case 2:
                return "请假";
            case 3:
                return "迟到";
            case 4:
                return "旷课";
            case 5:
                return "未处置";
            case 7:
                return "推迟放学";
            default:
                return "";
        }
    }

    private static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    private JsonObject data(JsonElement d) {
        JsonObject o = StandInServer.envelope(true, "");
        o.addProperty("BASE_FILE_URL", s.files());
        o.add("data", d);
        return o;
    }

    // ---- counts and lists

    /** a slot's counts (RollCallFolderBean / AttendInfoCountBean); no sheet counts the class with nobody marked */
    private JsonObject counts(JsonObject c, JsonObject sheet) {
        int[] n = new int[8];
        int all = sheet == null ? students(c).size() : sheet.getAsJsonObject("marks").size();
        if (sheet != null) for (String sid : sheet.getAsJsonObject("marks").keySet()) n[status(mark(sheet, sid))]++;
        return s.obj("allcount", all, "arrivedcount", n[1] + n[3], "status1", n[1], "status2", n[2], "status3", n[3],
                "status4", n[4], "status5", n[5], "status7", n[7]);
    }

    /** students on an approved leave today, or whose parent's leave reply was confirmed for today */
    private boolean onLeave(JsonObject c, String studentId) {
        for (JsonObject l : s.leavesOf(c)) {
            if (StandInServer.str(l, "studentId").equals(studentId) && l.get("status").getAsInt() == 1
                    && StandInServer.day(StandInServer.str(l, "startTime")).compareTo(StandInServer.today()) <= 0
                    && StandInServer.day(StandInServer.str(l, "endTime")).compareTo(StandInServer.today()) >= 0) return true;
        }
        for (JsonObject a : s.all("attendApplies")) {
            if (StandInServer.str(a, "studentId").equals(studentId) && a.get("type").getAsInt() == 2 && a.has("confirmed")
                    && StandInServer.str(a, "date").equals(StandInServer.today())) return true;
        }
        return false;
    }

    private JsonObject studentBean(JsonObject c, JsonObject student, int status, JsonObject sheet) {
        String sid = StandInServer.str(student, "uuid");
        JsonObject m = mark(sheet, sid);
        return s.obj("studentId", sid, "studentName", student.get("studentName"), "faceUrl", face(student),
                "faceTime", m == null ? "" : StandInServer.str(m, "faceTime"), "memo", m == null ? "" : StandInServer.str(m, "memo"),
                "status", status, "delay", m != null && m.has("delay") ? m.get("delay").getAsInt() : 0,
                "uuid", sheet == null ? "" : uuid(sheet, sid), "parentPhone", student.get("parentPhone"));
    }

    /** the to-school names: expected (status 1, or as marked) and on leave (status 2) */
    private JsonObject nameList(JsonObject c, int index) {
        if (index < 0 || index >= slots(c) || index % 2 != 0) return StandInServer.envelope(false, "该节次不是到校点名");
        JsonObject sheet = sheet(c, StandInServer.today(), index);
        JsonArray normal = new JsonArray(), leave = new JsonArray();
        for (JsonObject st : students(c)) {
            JsonObject m = mark(sheet, StandInServer.str(st, "uuid"));
            int status = m != null ? status(m) : onLeave(c, StandInServer.str(st, "uuid")) ? 2 : 1;
            if (status == 2) leave.add(studentBean(c, st, 2, sheet));
            else normal.add(studentBean(c, st, status == 5 ? 5 : 1, sheet));
        }
        return data(s.obj("normalStudentList", normal, "leaveStudentList", leave));
    }

    /** the leave-school names: the students at school at the to-school roll call before (all but leave and absent) */
    private JsonArray leaveList(JsonObject c, int index) {
        JsonObject before = sheet(c, StandInServer.today(), index - 1), sheet = sheet(c, StandInServer.today(), index);
        JsonArray list = new JsonArray();
        for (JsonObject st : students(c)) {
            String sid = StandInServer.str(st, "uuid");
            JsonObject b = mark(before, sid), m = mark(sheet, sid);
            boolean there = b != null ? status(b) == 1 || status(b) == 3 : !onLeave(c, sid);
            if (there) list.add(studentBean(c, st, m != null ? status(m) : 1, sheet));
        }
        return list;
    }

    /** stores a to-school or leave-school roll call of the current slot */
    private JsonObject save(JsonObject me, JsonObject c, Map<String, String> p, boolean toSchool) {
        int index = index(p);
        if (index < 0 || index >= slots(c) || (index % 2 == 0) != toSchool) {
            return StandInServer.envelope(false, toSchool ? "该节次不是到校点名" : "该节次不是放学点名");
        }
        if (index != currentNum(c) - 1) return StandInServer.envelope(false, "该时段的点名已提交，不能重复提交");
        JsonArray list;
        try {
            list = JsonParser.parseString(p.getOrDefault("studentListJson", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StandInServer.envelope(false, "点名名单有误");
        }
        if (list.size() == 0) return StandInServer.envelope(false, "点名名单为空");
        JsonObject marks = new JsonObject();
        String time = now("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            String sid = StandInServer.str(in, "studentId");
            if (s.student(c, sid).size() == 0) return StandInServer.envelope(false, "学生不在该班级：" + StandInServer.str(in, "studentName"));
            int status = in.get("status").getAsInt();
            int delay = status == 7 && in.has("delay") && !StandInServer.str(in, "delay").isEmpty() ? in.get("delay").getAsInt() : 0;
            if (status == 7 && delay <= 0) return StandInServer.envelope(false, "请选择" + StandInServer.str(in, "studentName") + "的推迟时长");
            marks.add(sid, s.obj("status", status, "delay", delay, "memo", StandInServer.str(in, "memo"),
                    "faceTime", status == 1 || status == 3 || status == 7 ? time : ""));
        }
        s.data.getAsJsonArray("rollCalls").add(s.obj("classId", c.get("uuid"), "date", StandInServer.today(), "index", index,
                "time", time, "teacher", me.get("realname"), "marks", marks));
        return StandInServer.envelope(true, toSchool ? "点名信息提交成功" : "放学信息提交成功");
    }

    /** a slot's records of today, filtered by status if given */
    private JsonObject records(JsonObject c, int index, String status) {
        JsonObject sheet = sheet(c, StandInServer.today(), index);
        JsonArray list = new JsonArray();
        if (sheet != null) {
            for (JsonObject st : students(c)) {
                JsonObject m = mark(sheet, StandInServer.str(st, "uuid"));
                if (m == null || (!status.isEmpty() && !String.valueOf(status(m)).equals(status))) continue;
                String memo = StandInServer.str(m, "memo");
                if (status(m) == 7) memo = "推迟" + m.get("delay").getAsInt() + "分钟" + (memo.isEmpty() ? "" : "，" + memo);
                list.add(s.obj("studentId", st.get("uuid"), "studentName", st.get("studentName"), "classId", c.get("uuid"),
                        "faceUrl", face(st), "faceTime", StandInServer.str(m, "faceTime"), "memo", memo, "status", status(m)));
            }
        }
        return data(s.obj("attendInfoCount", counts(c, sheet), "recordList", list));
    }

    /** every roll call of the class, newest first, one page */
    private JsonObject sums(JsonObject c, Map<String, String> p) {
        List<JsonObject> sheets = s.all("rollCalls").stream().filter(r -> StandInServer.str(r, "classId").equals(StandInServer.str(c, "uuid")))
                .sorted(Comparator.comparing((JsonObject r) -> StandInServer.str(r, "date")).thenComparing(r -> r.get("index").getAsInt()).reversed())
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (JsonObject r : StandInServer.page(sheets, p.get("page"), p.get("pageSize"))) {
            JsonObject n = counts(c, r);
            int index = r.get("index").getAsInt();
            n.addProperty("date", StandInServer.str(r, "date"));
            n.addProperty("num", String.valueOf(index + 1));
            n.addProperty("stutotal", String.valueOf(n.get("allcount").getAsInt()));
            n.addProperty("type", index % 2 == 0 ? 1 : 2);
            list.add(n);
        }
        return data(s.obj("list", list));
    }

    /** today's last to-school roll call of a class, in words */
    private JsonObject indexTags(JsonObject c) {
        JsonObject last = null;
        for (int i = 0; i < slots(c); i += 2) if (sheet(c, StandInServer.today(), i) != null) last = sheet(c, StandInServer.today(), i);
        JsonObject n = counts(c, last);
        String msg = last == null ? "今日暂无点名记录" : String.format("第%d次到校点名：应到%d人，实到%d人，请假%d人，迟到%d人，旷课%d人，异常%d人",
                last.get("index").getAsInt() / 2 + 1, n.get("allcount").getAsInt(), n.get("arrivedcount").getAsInt(), n.get("status2").getAsInt(),
                n.get("status3").getAsInt(), n.get("status4").getAsInt(), n.get("status5").getAsInt());
        return data(s.obj("msg", msg, "type", last == null ? 0 : 1));
    }

    // ---- parents' confirmations

    private boolean confirmed(JsonObject c, String studentId, String type) {
        for (JsonObject f : s.all("parentConfirms")) {
            if (StandInServer.str(f, "studentId").equals(studentId) && StandInServer.str(f, "type").equals(type)
                    && StandInServer.str(f, "date").equals(StandInServer.today())) return true;
        }
        return false;
    }

    private boolean asked(JsonObject c) {
        return s.all("parentAsks").stream().anyMatch(a -> StandInServer.str(a, "classId").equals(StandInServer.str(c, "uuid"))
                && StandInServer.str(a, "date").equals(StandInServer.today()));
    }

    /** type 1: parents who confirmed their child left for school today; 2: arrived home safely */
    private JsonObject confirms(JsonObject c, String type) {
        JsonArray yes = new JsonArray(), no = new JsonArray();
        for (JsonObject st : students(c)) {
            (confirmed(c, StandInServer.str(st, "uuid"), type) ? yes : no).add(s.obj("studentName", st.get("studentName")));
        }
        int current = currentNum(c);
        // to school: the roll call can be started while a to-school slot is due; home: parents can be asked once a day
        boolean status = "1".equals(type) ? current <= slots(c) && current % 2 == 1 : no.size() > 0 && !asked(c);
        return data(s.obj("status", status, "comfirmList", yes, "notComfirmList", no));
    }

    private JsonObject ask(JsonObject c) {
        long left = students(c).stream().filter(st -> !confirmed(c, StandInServer.str(st, "uuid"), "2")).count();
        if (left == 0) return StandInServer.envelope(false, "家长已全部确认孩子安全到家");
        if (asked(c)) return StandInServer.envelope(false, "今天已经询问过家长了");
        s.data.getAsJsonArray("parentAsks").add(s.obj("classId", c.get("uuid"), "date", StandInServer.today(), "time", now("HH:mm:ss")));
        return StandInServer.envelope(true, "已向" + left + "位家长发送询问");
    }

    // ---- abnormal students, status changes, one student's record

    private JsonArray abnormal(JsonObject c, int index) {
        JsonObject sheet = sheet(c, StandInServer.today(), index);
        JsonArray list = new JsonArray();
        for (JsonObject st : students(c)) {
            JsonObject m = mark(sheet, StandInServer.str(st, "uuid"));
            if (m != null && status(m) == 5) list.add(studentBean(c, st, 5, sheet));
        }
        return list;
    }

    /** the sheet and student of a record id, for one of the account's classes, or null */
    private JsonObject[] record(JsonObject me, String uuid) {
        String[] part = uuid.split("_");
        if (part.length != 4 || !part[2].matches("[0-9]+")) return null;
        for (JsonObject c : s.classesOf(StandInServer.str(me, "userid"))) {
            if (!StandInServer.str(c, "uuid").equals(part[0])) continue;
            JsonObject sheet = sheet(c, part[1], Integer.parseInt(part[2]));
            if (mark(sheet, part[3]) != null) return new JsonObject[]{c, sheet, s.student(c, part[3])};
        }
        return null;
    }

    private JsonObject change(JsonObject me, String uuid, String type) {
        JsonObject[] r = record(me, uuid);
        if (r == null) return StandInServer.envelope(false, "点名记录不存在");
        if (!type.matches("[1-4]")) return StandInServer.envelope(false, "请选择正常、请假、迟到或旷课");
        JsonObject m = mark(r[1], StandInServer.str(r[2], "uuid"));
        int from = status(m), to = Integer.parseInt(type);
        m.addProperty("status", to);
        if ((to == 1 || to == 3) && StandInServer.str(m, "faceTime").isEmpty()) m.addProperty("faceTime", now("yyyy-MM-dd HH:mm:ss"));
        s.data.getAsJsonArray("rollCallLogs").add(s.obj("studentId", r[2].get("uuid"), "attendId", uuid, "day", StandInServer.str(r[1], "date"),
                "logtime", now("yyyy-MM-dd HH:mm:ss"), "optmsg", "考勤状态由" + statusName(from, true) + "修改为" + statusName(to, true),
                "optname", me.get("realname")));
        return StandInServer.envelope(true, "修改成功");
    }

    /** the sheets of a student (any class), by date and slot */
    private List<JsonObject> sheetsOf(String studentId) {
        return s.all("rollCalls").stream().filter(r -> r.getAsJsonObject("marks").has(studentId))
                .sorted(Comparator.comparing((JsonObject r) -> StandInServer.str(r, "date")).thenComparing(r -> r.get("index").getAsInt()))
                .collect(Collectors.toList());
    }

    /** each day of the month with a to-school roll call, with its most serious status (未处置, 旷课, 迟到, 请假, 正常) */
    private JsonArray month(String studentId, String month) {
        Map<String, Integer> days = new java.util.TreeMap<>();
        for (JsonObject r : sheetsOf(studentId)) {
            if (!StandInServer.str(r, "date").startsWith(month + "-") || r.get("index").getAsInt() % 2 != 0) continue;
            int st = status(mark(r, studentId));
            days.merge(StandInServer.str(r, "date"), st, Math::max);
        }
        JsonArray list = new JsonArray();
        days.forEach((d, st) -> list.add(s.obj("day", d, "status", st)));
        return list;
    }

    /** the day's roll calls of a student and the changes made to them, in time order */
    private JsonArray dayLog(String studentId, String day) {
        List<JsonObject> log = new ArrayList<>();
        for (JsonObject r : sheetsOf(studentId)) {
            if (!StandInServer.str(r, "date").equals(day)) continue;
            boolean toSchool = r.get("index").getAsInt() % 2 == 0;
            JsonObject m = mark(r, studentId);
            log.add(s.obj("studentId", studentId, "attendId", uuid(r, studentId), "logtime", StandInServer.str(r, "time"),
                    "optmsg", (toSchool ? "到校点名：" : "放学点名：") + statusName(status(m), toSchool)
                            + (status(m) == 7 ? m.get("delay").getAsInt() + "分钟" : ""),
                    "optname", r.get("teacher")));
        }
        for (JsonObject l : s.all("rollCallLogs")) {
            if (StandInServer.str(l, "studentId").equals(studentId) && StandInServer.str(l, "day").equals(day)) log.add(l);
        }
        log.sort(Comparator.comparing(l -> StandInServer.str(l, "logtime")));
        JsonArray list = new JsonArray();
        log.forEach(list::add);
        return list;
    }

    /** the student's last to-school record of the day, or no data */
    private JsonObject last(JsonObject c, String studentId, String day) {
        JsonObject found = null;
        for (JsonObject r : sheetsOf(studentId)) {
            if (StandInServer.str(r, "date").equals(day) && r.get("index").getAsInt() % 2 == 0
                    && StandInServer.str(r, "classId").equals(StandInServer.str(c, "uuid"))) found = r;
        }
        if (found == null) return StandInServer.envelope(true, "当天暂无点名记录");
        JsonObject m = mark(found, studentId);
        return data(s.obj("uuid", uuid(found, studentId), "status", status(m), "faceTime", StandInServer.str(m, "faceTime"),
                "parentPhone", s.student(c, studentId).get("parentPhone")));
    }

    // ---- a parent's late / leave reply to a roll call

    private JsonObject applyInfo(String uuid) {
        JsonObject a = s.byField("attendApplies", "uuid", uuid);
        if (a == null) return StandInServer.envelope(false, "该点名回复不存在");
        return data(s.obj("studentId", a.get("studentId"), "reason", a.get("reason"), "type", a.get("type"),
                "delay", StandInServer.str(a, "delay"), "leaveStartDate", StandInServer.str(a, "leaveStartDate"),
                "leaveEndDate", StandInServer.str(a, "leaveEndDate")));
    }

    /** marks one of the account's messages read */
    private JsonObject read(JsonObject me, String id) {
        for (JsonObject m : s.all("messages")) {
            if (StandInServer.str(m, "to").equals(StandInServer.str(me, "userid"))
                    && (StandInServer.str(m, "uuida").equals(id) || StandInServer.str(m, "uuid").equals(id))) {
                m.addProperty("isread", 1);
                m.addProperty("status", 1);
                return StandInServer.envelope(true, "");
            }
        }
        return StandInServer.envelope(false, "消息不存在");
    }

    /** the teacher confirms a parent's reply: the student's roll call of that slot becomes late (type 1) or on leave (2) */
    private JsonObject confirmApply(JsonObject me, Map<String, String> p) {
        JsonObject a = s.byField("attendApplies", "uuid", p.getOrDefault("attendId", ""));
        if (a == null || !StandInServer.str(a, "studentId").equals(p.getOrDefault("studentId", ""))) return StandInServer.envelope(false, "该点名回复不存在");
        if (a.has("confirmed")) return StandInServer.envelope(false, "该信息已确认，请勿重复提交");
        a.addProperty("confirmed", now("yyyy-MM-dd HH:mm:ss"));
        JsonObject msg = s.byField("messages", "uuid", p.getOrDefault("msgUuid", ""));
        if (msg != null) msg.addProperty("extra", "{\"attendId\":\"" + StandInServer.str(a, "uuid") + "\",\"isMakeSure\":\"1\"}");
        JsonObject c = s.byField("classes", "uuid", StandInServer.str(a, "classId"));
        JsonObject sheet = c == null ? null : sheet(c, StandInServer.str(a, "date"), a.get("index").getAsInt());
        String sid = StandInServer.str(a, "studentId");
        if (mark(sheet, sid) != null) {
            int to = a.get("type").getAsInt() == 1 ? 3 : 2, from = status(mark(sheet, sid));
            mark(sheet, sid).addProperty("status", to);
            s.data.getAsJsonArray("rollCallLogs").add(s.obj("studentId", sid, "attendId", uuid(sheet, sid), "day", StandInServer.str(sheet, "date"),
                    "logtime", now("yyyy-MM-dd HH:mm:ss"), "optmsg", "家长回复确认：" + statusName(from, true) + "修改为" + statusName(to, true),
                    "optname", me.get("realname")));
        }
        return StandInServer.envelope(true, "确认成功");
    }
}
