// Part of the stand-in server (see StandInServer): the endpoints of work attendance, leave approval, in/out of school.
// A student's attendance on a day is an entry of the shared "duty" list (dutyType in words, inSchool; a handled exception
// keeps the handler's status code in "compare"); the gate's records are the "gates" list (studentId, time, accessType 1 in / 0 out,
// devicePos, comment); leaves are the shared "leaves" list, their status 0 waiting, 1 passed, 2 refused.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.StandInServer.envelope;
import static standin.StandInServer.str;

public class AttendanceArea extends Area {

    /** the status code of each kind of day, and the kind each handler's code gives */
    private static final Map<String, String> CODE = Map.of("正常", "1", "迟到", "2", "早退", "4", "旷课", "5", "异常", "6", "请假", "7");
    private static final Map<String, String> KIND = Map.of("8", "正常", "9", "迟到", "5", "旷课", "7", "请假");

    public AttendanceArea(StandInServer s) {
        super(s);
    }

    @Override
    public Function<JsonObject, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "getDutyNumOfClass":
                // no date means today (the screen asks once before its date is set)
                return me -> dutyNums(s.byField("classes", "uuid", p.getOrDefault("classUuid", "")), date(p));
            case "getDutyTimeInfo":
                return me -> s.obj("result", true, "msg", "", "data", s.data.getAsJsonObject("dutyTime"));
            case "getAllStudentDutyOfClass":
                return me -> classDuty(p);
            case "handleDutyException":
                return me -> handle(p);
            case "getAllDutyNumOfClass":
                return me -> summary(p);
            case "getDutyRecord":
                return me -> monthRecord(p.getOrDefault("studentUuid", ""), p.getOrDefault("month", ""));
            case "getDutyTotalListByRecord":
                return me -> rangeCounts(p);
            case "getDutyDetailByRecord":
                return me -> rangeDays(p);
            case "leaveApprove":
                return me -> approve(me, p);
            case "getInOutStatus":
                return me -> inOutOfClass(p);
            case "getInOutList4Cls":
                return me -> searchInOut(p);
            case "getInOut":
                return me -> gateDay(p.getOrDefault("studentUuid", ""), p.getOrDefault("theDate", StandInServer.today()));
            case "saveDutyByTeacher":
                return me -> saveByTeacher(p);
            default:
                return null;
        }
    }

    private static String date(Map<String, String> p) {
        String d = p.getOrDefault("theDate", "");
        return d.isEmpty() ? StandInServer.today() : d;
    }

    private JsonObject dutyNums(JsonObject c, String date) {
        if (c == null) return envelope(false, "班级不存在");
        JsonArray list = new JsonArray();
        s.duty(c, date).forEach((k, v) -> list.add(s.obj("dutyType", k, "cnt", v)));
        JsonObject o = envelope(true, "");
        o.add("data", list);
        return o;
    }

    /** the class of a student, or null */
    private JsonObject classOf(String studentId) {
        for (JsonObject c : s.all("classes")) if (!str(s.student(c, studentId), "uuid").isEmpty()) return c;
        return null;
    }

    private JsonObject dutyEntry(String studentId, String date) {
        for (JsonObject d : s.all("duty")) if (str(d, "studentId").equals(studentId) && str(d, "date").equals(date)) return d;
        return null;
    }

    private boolean onLeave(String studentId, String date) {
        return s.all("leaves").stream().anyMatch(l -> str(l, "studentId").equals(studentId) && l.get("status").getAsInt() == 1
                && StandInServer.day(str(l, "startTime")).compareTo(date) <= 0 && StandInServer.day(str(l, "endTime")).compareTo(date) >= 0);
    }

    /** the status code of a student's day, or null when nothing is recorded */
    private String code(String studentId, String date) {
        if (onLeave(studentId, date)) return "7";
        JsonObject d = dutyEntry(studentId, date);
        if (d == null) return null;
        return d.has("compare") ? str(d, "compare") : CODE.getOrDefault(str(d, "dutyType"), "0");
    }

    /** the gate's records of a student on a day, in the order they were recorded */
    private List<JsonObject> gates(String studentId, String date) {
        return s.all("gates").stream().filter(g -> str(g, "studentId").equals(studentId) && StandInServer.day(str(g, "time")).equals(date))
                .collect(Collectors.toList());
    }

    private String face(JsonObject gate) {
        return str(gate, "img").isEmpty() ? "" : s.files() + str(gate, "img");
    }

    /** the students of a class with their day, filtered by status codes and in (1) / out (0) of school */
    private JsonObject classDuty(Map<String, String> p) {
        JsonObject c = s.byField("classes", "uuid", p.getOrDefault("classUuid", ""));
        if (c == null) return envelope(false, "班级不存在");
        String date = date(p), access = p.getOrDefault("accessType", "");
        List<String> codes = p.getOrDefault("status", "").isEmpty() ? null : Arrays.asList(p.get("status").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            String id = str(st, "uuid"), code = code(id, date);
            if (code == null || codes != null && !codes.contains(code)) continue;
            boolean in = StandInServer.inSchool(dutyEntry(id, date));
            if (!access.isEmpty() && in != access.equals("1")) continue;
            List<JsonObject> g = gates(id, date);
            rows.add(s.obj("studentId", id, "studentName", st.get("studentName"), "compare", code, "parentPhone", st.get("parentPhone"),
                    "arriveTime", g.isEmpty() ? "" : str(g.get(0), "time"), "faceUrl", g.isEmpty() ? "" : face(g.get(0)), "img", st.get("img"),
                    "classId", c.get("uuid"), "className", c.get("className")));
        }
        JsonArray list = new JsonArray();
        StandInServer.page(rows, p.get("page"), p.get("pageSize")).forEach(list::add);
        JsonObject o = envelope(true, "");
        o.addProperty("baseFilePath", s.files());
        o.add("data", list);
        return o;
    }

    /** the teacher's status for a student's day (8 正常, 9 迟到, 5 旷课, 7 请假) */
    private JsonObject handle(Map<String, String> p) {
        String id = p.getOrDefault("studentUuid", ""), date = p.getOrDefault("theDate", ""), status = p.getOrDefault("status", "");
        if (classOf(id) == null) return envelope(false, "学生不存在");
        if (!KIND.containsKey(status) || date.isEmpty()) return envelope(false, "处理状态不正确");
        JsonObject d = dutyEntry(id, date);
        if (d == null) {
            d = s.obj("studentId", id, "date", date, "inSchool", false);
            s.data.getAsJsonArray("duty").add(d);
        }
        d.addProperty("dutyType", KIND.get(status));
        d.addProperty("compare", status);
        d.addProperty("handledBy", p.getOrDefault("type", ""));
        return envelope(true, "处理成功");
    }

    /** a class's counts per day that has records, up to theDate, newest first */
    private JsonObject summary(Map<String, String> p) {
        JsonObject c = s.byField("classes", "uuid", p.getOrDefault("classUuid", ""));
        if (c == null) return envelope(false, "班级不存在");
        String until = p.getOrDefault("theDate", StandInServer.today());
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (JsonElement e : c.getAsJsonArray("students")) ids.add(str(e.getAsJsonObject(), "uuid"));
        TreeSet<String> days = new TreeSet<>(java.util.Comparator.reverseOrder());
        for (JsonObject d : s.all("duty")) if (ids.contains(str(d, "studentId")) && str(d, "date").compareTo(until) <= 0) days.add(str(d, "date"));
        List<JsonObject> rows = new ArrayList<>();
        for (String day : days) {
            Map<String, Integer> n = s.duty(c, day);
            rows.add(s.obj("theDate", day, "classid", c.get("uuid"), "classname", c.get("className"), "total", n.get("全部"),
                    "normal", n.get("正常"), "late", n.get("迟到"), "leaveEarly", n.get("早退"), "askForLeave", n.get("请假"),
                    "absent", n.get("旷课"), "exception", n.get("异常"), "attend", n.get("正常") + n.get("迟到") + n.get("早退")));
        }
        JsonArray list = new JsonArray();
        StandInServer.page(rows, p.get("page"), p.get("pageSize")).forEach(list::add);
        JsonObject o = envelope(true, rows.isEmpty() ? "暂无考勤记录" : "");
        o.add("data", list);
        return o;
    }

    /** the rows of one day of a student: the gate's records with the day's status, or the status alone */
    private JsonArray dayRows(String id, String date) {
        String code = code(id, date);
        JsonArray rows = new JsonArray();
        for (JsonObject g : gates(id, date)) {
            rows.add(s.obj("compare", code == null ? "0" : code, "arriveTime", g.get("time"), "ruleDutyName", "1".equals(str(g, "accessType")) ? "入校" : "离校",
                    "accessTypeName", str(g, "devicePos") + ("1".equals(str(g, "accessType")) ? "进校" : "出校"), "ruleStartTime", str(s.data.getAsJsonObject("dutyTime"), "startTime"),
                    "faceUrl", face(g), "comment", str(g, "comment"), "studentId", id));
        }
        if (rows.size() == 0 && code != null) {
            rows.add(s.obj("compare", code, "arriveTime", "", "ruleDutyName", "入校", "accessTypeName", "无刷卡记录",
                    "ruleStartTime", str(s.data.getAsJsonObject("dutyTime"), "startTime"), "faceUrl", "", "comment", "", "studentId", id));
        }
        return rows;
    }

    /** the days of a month ("yyyy-MM") on which a student has a status or gate records */
    private TreeSet<String> days(String id, String from, String to) {
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject d : s.all("duty")) if (str(d, "studentId").equals(id)) days.add(str(d, "date"));
        for (JsonObject g : s.all("gates")) if (str(g, "studentId").equals(id)) days.add(StandInServer.day(str(g, "time")));
        for (JsonObject l : s.all("leaves")) {
            if (!str(l, "studentId").equals(id) || l.get("status").getAsInt() != 1) continue;
            for (LocalDate d = LocalDate.parse(StandInServer.day(str(l, "startTime"))); !d.isAfter(LocalDate.parse(StandInServer.day(str(l, "endTime")))); d = d.plusDays(1)) {
                days.add(d.toString());
            }
        }
        days.removeIf(d -> d.compareTo(from) < 0 || d.compareTo(to) > 0);
        return days;
    }

    /** a student's days of one month, each with its records */
    private JsonObject monthRecord(String id, String month) {
        if (classOf(id) == null) return envelope(false, "学生不存在");
        JsonArray list = new JsonArray();
        for (String day : days(id, month + "-01", month + "-31")) list.add(s.obj("date", day, "dutyList", dayRows(id, day)));
        JsonObject o = envelope(true, "");
        o.addProperty("BASE_FILE_URL", s.files());
        o.add("data", list);
        return o;
    }

    /** the count kind (dutyType1..7) of a status code */
    private static String kind(String code) {
        switch (code) {
            case "1": case "8": return "1";
            case "3": case "10": return "3";
            case "2": case "9": return "2";
            case "4": case "11": return "4";
            case "0": case "6": return "6";
            default: return code;
        }
    }

    /** a student's days between startDate and endDate counted by kind */
    private JsonObject rangeCounts(Map<String, String> p) {
        String id = p.getOrDefault("studentUuid", "");
        if (classOf(id) == null) return envelope(false, "学生不存在");
        JsonObject n = new JsonObject();
        for (int k = 1; k <= 7; k++) n.addProperty("dutyType" + k, 0);
        for (String day : days(id, p.getOrDefault("startDate", ""), p.getOrDefault("endDate", ""))) {
            String code = code(id, day);
            if (code != null) n.addProperty("dutyType" + kind(code), n.get("dutyType" + kind(code)).getAsInt() + 1);
        }
        JsonObject o = envelope(true, "");
        o.add("data", n);
        return o;
    }

    /** the days of one kind between startDate and endDate, with the first gate time (or the day) */
    private JsonObject rangeDays(Map<String, String> p) {
        String id = p.getOrDefault("studentUuid", ""), type = p.getOrDefault("dutyType", "");
        JsonArray list = new JsonArray();
        for (String day : days(id, p.getOrDefault("startDate", ""), p.getOrDefault("endDate", ""))) {
            String code = code(id, day);
            if (code == null || !kind(code).equals(type)) continue;
            List<JsonObject> g = gates(id, day);
            list.add(s.obj("studentId", id, "compare", code, "theDate", day, "arriveTime", g.isEmpty() ? day : str(g.get(0), "time")));
        }
        JsonObject o = envelope(true, "");
        o.add("data", list);
        return o;
    }

    /** approvalType 1 passes, 2 refuses a waiting leave of the teacher's classes */
    private JsonObject approve(JsonObject me, Map<String, String> p) {
        JsonObject l = s.byField("leaves", "uuid", p.getOrDefault("leaveId", ""));
        String type = p.getOrDefault("approvalType", "");
        if (l == null || s.classesOf(str(me, "userid")).stream().noneMatch(c -> s.leavesOf(c).contains(l))) return envelope(false, "请假记录不存在");
        if (l.get("status").getAsInt() != 0) return envelope(false, "该请假已审批，请勿重复操作");
        if (!type.equals("1") && !type.equals("2")) return envelope(false, "审批类型不正确");
        l.addProperty("status", Integer.parseInt(type));
        l.addProperty("opinion", p.getOrDefault("opinion", ""));
        l.add("approver", me.get("userid"));
        JsonObject o = envelope(true, type.equals("1") ? "审批通过" : "已拒绝该请假");
        o.addProperty("code", 1);
        return o;
    }

    /** a student's place on a day: 1 in school, 0 not yet in, 3 gone home after being in */
    private int inOut(String id, String date) {
        List<JsonObject> g = gates(id, date);
        if (g.isEmpty()) return 0;
        return "1".equals(str(g.get(g.size() - 1), "accessType")) ? 1 : 3;
    }

    private JsonObject inOutRow(JsonObject c, JsonObject st, String date) {
        String id = str(st, "uuid");
        List<JsonObject> g = gates(id, date);
        return s.obj("studentId", id, "studentName", st.get("studentName"), "img", st.get("img"), "cardId", "C" + id,
                "arriveTime", g.isEmpty() ? "" : str(g.get(g.size() - 1), "time"), "className", c.get("nickName"), "classId", c.get("uuid"),
                "inoutstatus", inOut(id, date), "parentPhone", st.get("parentPhone"));
    }

    /** the students of a class whose place on theDate is one of inoutstatus ("1" or "'0','2','3'") */
    private JsonObject inOutOfClass(Map<String, String> p) {
        JsonObject c = s.byField("classes", "uuid", p.getOrDefault("clsId", ""));
        if (c == null) return envelope(false, "班级不存在");
        String date = p.getOrDefault("theDate", StandInServer.today());
        List<String> wanted = Arrays.asList(p.getOrDefault("inoutstatus", "").replace("'", "").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("students")) {
            JsonObject row = inOutRow(c, e.getAsJsonObject(), date);
            if (wanted.contains(String.valueOf(row.get("inoutstatus").getAsInt()))) rows.add(row);
        }
        // nobody in the tab: the app reads "none" as a refusal (on page 1 it empties the tab)
        if (rows.isEmpty()) return envelope(false, "暂无记录");
        JsonArray list = new JsonArray();
        StandInServer.page(rows, p.get("pageNum"), p.get("pageSize")).forEach(list::add);
        JsonObject o = envelope(true, "");
        o.addProperty("BASE_FILE_URL", s.files());
        o.add("data", list);
        return o;
    }

    /** the students of a class whose name holds stuname */
    private JsonObject searchInOut(Map<String, String> p) {
        JsonObject c = s.byField("classes", "uuid", p.getOrDefault("clsId", ""));
        if (c == null) return envelope(false, "班级不存在");
        String name = p.getOrDefault("stuname", ""), date = p.getOrDefault("theDate", StandInServer.today());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("students")) {
            if (str(e.getAsJsonObject(), "studentName").contains(name)) rows.add(inOutRow(c, e.getAsJsonObject(), date));
        }
        JsonArray list = new JsonArray();
        StandInServer.page(rows, p.get("pageNum"), p.get("pageSize")).forEach(list::add);
        JsonObject o = envelope(true, "");
        o.addProperty("baseFilePath", s.files());
        o.add("data", list);
        return o;
    }

    /** the gate's records of a student on a day, newest first */
    private JsonObject gateDay(String id, String date) {
        if (classOf(id) == null) return envelope(false, "学生不存在");
        JsonArray list = new JsonArray();
        List<JsonObject> g = gates(id, date);
        for (int i = g.size() - 1; i >= 0; i--) {
            list.add(s.obj("studentId", id, "arriveTime", g.get(i).get("time"), "accessType", Integer.parseInt(str(g.get(i), "accessType")),
                    "img", g.get(i).get("img"), "comment", str(g.get(i), "comment").isEmpty() ? str(g.get(i), "devicePos") : g.get(i).get("comment")));
        }
        JsonObject o = envelope(true, "");
        o.addProperty("baseFilePath", s.files());
        o.add("data", list);
        return o;
    }

    /** a teacher records by hand that a student came in (accessType 1) or went out (0) now */
    private JsonObject saveByTeacher(Map<String, String> p) {
        String id = p.getOrDefault("studentId", ""), access = p.getOrDefault("accessType", "");
        if (classOf(id) == null) return envelope(false, "学生不存在");
        if (!access.equals("1") && !access.equals("0")) return envelope(false, "进出校类型不正确");
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        s.data.getAsJsonArray("gates").add(s.obj("studentId", id, "time", now, "accessType", access, "devicePos", "", "img", "",
                "comment", p.getOrDefault("teacherName", "") + "确认" + (access.equals("1") ? "进校" : "出校"), "teacherId", p.getOrDefault("teacherId", ""),
                "hasDevice", p.getOrDefault("hasDevice", "")));
        JsonObject d = dutyEntry(id, StandInServer.today());
        if (d != null) d.addProperty("inSchool", access.equals("1"));
        return envelope(true, access.equals("1") ? "已设为进校" : "已设为出校");
    }
}
