// Part of the stand-in server (see StandInServer): the endpoints of homework, students, report cards, live video.
// Homework keeps its read marks (reads: student -> 0/1) and replies; the class's students, the leaders and
// duties (classAdmins), and the exams with their scores live in the data, so each screen reads what another stored.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.StandInServer.envelope;
import static standin.StandInServer.str;

import static standin.StandInServer.now;

public class HomeworkArea extends Area {

    public HomeworkArea(StandInServer s) {
        super(s);
    }

    @Override
    public Function<JsonObject, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "getTaskList":
                return me -> homeworkList(p);
            case "releTask":
                return me -> publish(me, p);
            case "getSubPageList":
                return me -> list(s.all("subjects").stream().filter(x -> str(x, "unitId").equals(p.getOrDefault("unitId", ""))));
            case "getTaskRelation":
                return me -> readMarks(p.getOrDefault("taskId", ""));
            case "getPatrReply":
                return me -> replies(p.getOrDefault("taskId", ""));
            case "sendTaskReply":
                return me -> reply(me, p);
            case "deleteTaskReply":
                return me -> deleteReply(p.getOrDefault("replyId", ""));
            case "studentListData":
                return me -> roster(p);
            case "getStudentLists":
                return me -> students(p.getOrDefault("classId", ""));
            case "administrationAndUserList":
                return me -> admins(p.getOrDefault("classId", ""), p.getOrDefault("type", ""));
            case "updateStudentListByAdmin":
                return me -> setAdminStudents(p);
            case "addStudent":
                return me -> addStudent(p);
            case "quitClass":
                return me -> quitClass(me, p.getOrDefault("classId", ""));
            case "getInputDetails":
                return me -> exams(me, p);
            case "getClassExam":
                return me -> exam(p.getOrDefault("examId", ""));
            case "sendClassExam":
                return me -> sendExam(p.getOrDefault("examId", ""));
            default:
                return null;
        }
    }

    private JsonObject list(java.util.stream.Stream<JsonObject> rows) {
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        JsonObject o = envelope(true, "");
        o.addProperty("reqPath", s.files());
        o.add("data", data);
        return o;
    }

    private JsonObject classOf(String id) {
        return s.byField("classes", "uuid", id);
    }

    /** the class's homework, newest first, 10 a page (pageNum from 1) */
    private JsonObject homeworkList(Map<String, String> p) {
        String classId = p.getOrDefault("classId", "");
        List<JsonObject> rows = s.all("homework").stream().filter(h -> str(h, "classId").equals(classId))
                .sorted(StandInServer.newest("createtime")).collect(Collectors.toList());
        JsonArray data = new JsonArray();
        for (JsonObject h : StandInServer.page(rows, p.get("pageNum"), p.get("pageSize"))) {
            JsonObject r = h.deepCopy();
            r.remove("reads");
            r.remove("replies");
            r.add("senderName", s.byField("accounts", "userid", str(h, "senderId")).get("realname"));
            data.add(r);
        }
        JsonObject o = envelope(true, "");
        o.addProperty("reqPath", s.files());
        o.add("data", data);
        return o;
    }

    /** one homework for each class named in classId ("a,b"), each of its students unread */
    private JsonObject publish(JsonObject me, Map<String, String> p) {
        String title = p.getOrDefault("title", "").trim();
        if (title.isEmpty() || p.getOrDefault("content", "").trim().isEmpty()) return envelope(false, "作业名称和内容不能为空");
        List<String> classes = Arrays.stream(p.getOrDefault("classId", "").split(",")).filter(c -> !c.isEmpty()).collect(Collectors.toList());
        if (classes.isEmpty()) return envelope(false, "请选择班级");
        for (String c : classes) if (classOf(c) == null) return envelope(false, "班级不存在");
        for (String c : classes) {
            s.data.getAsJsonArray("homework").add(s.obj("uuid", "hw" + UUID.randomUUID().toString().substring(0, 8), "classId", c,
                    "senderId", str(me, "userid"), "title", title, "content", p.get("content"), "createtime", now(),
                    "toTaskTime", p.getOrDefault("toTaskTime", ""), "imgs", p.getOrDefault("imgs", ""), "reads", new JsonObject(), "replies", new JsonArray()));
        }
        return envelope(true, "发布成功");
    }

    private JsonObject homework(String id) {
        return s.byField("homework", "uuid", id);
    }

    /** each student of the homework's class: read or not, and the bound parent (null when none) */
    private JsonObject readMarks(String taskId) {
        JsonObject h = homework(taskId);
        if (h == null) return envelope(false, "作业不存在");
        JsonArray data = new JsonArray();
        JsonObject reads = h.getAsJsonObject("reads");
        for (JsonElement e : classOf(str(h, "classId")).getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            String parent = str(st, "parentId").isEmpty() ? null : str(st, "studentName") + str(st, "relationship");
            JsonObject r = s.obj("taskId", taskId, "uuid", str(st, "uuid"), "studentName", st.get("studentName"),
                    "isread", reads.has(str(st, "uuid")) ? reads.get(str(st, "uuid")).getAsInt() : 0);
            r.addProperty("patriarchName", parent);
            data.add(r);
        }
        JsonObject o = envelope(true, "");
        o.add("data", data);
        return o;
    }

    private JsonObject replies(String taskId) {
        JsonObject h = homework(taskId);
        if (h == null) return envelope(false, "作业不存在");
        JsonObject c = classOf(str(h, "classId"));
        JsonArray data = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("replies")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject st = str(r, "studentId").isEmpty() ? null : s.student(c, str(r, "studentId"));
            JsonObject teacher = s.byField("accounts", "userid", str(r, "userId"));
            data.add(s.obj("uuid", r.get("uuid"), "replyContent", r.get("replyContent"), "replyTime", r.get("replyTime"), "imgs", r.get("imgs"),
                    "studentName", st == null ? "" : str(st, "studentName"),
                    "realName", teacher != null ? str(teacher, "realname") : st == null ? "" : str(st, "studentName") + str(st, "relationship"),
                    "avatarUrl", teacher != null ? str(teacher, "avatarUrl") : st == null ? "" : str(st, "img")));
        }
        JsonObject o = envelope(true, "");
        o.addProperty("BASE_FILE_URL", s.files());
        o.add("data", data);
        return o;
    }

    private JsonObject reply(JsonObject me, Map<String, String> p) {
        JsonObject h = homework(p.getOrDefault("taskId", ""));
        if (h == null) return envelope(false, "作业不存在");
        if (p.getOrDefault("replyContent", "").trim().isEmpty()) return envelope(false, "回复内容不能为空");
        h.getAsJsonArray("replies").add(s.obj("uuid", "hr" + UUID.randomUUID().toString().substring(0, 8), "userId", str(me, "userid"),
                "studentId", "", "replyContent", p.get("replyContent"), "replyTime", now(), "imgs", p.getOrDefault("imgs", "")));
        return envelope(true, "回复成功");
    }

    private JsonObject deleteReply(String id) {
        for (JsonObject h : s.all("homework")) {
            JsonArray replies = h.getAsJsonArray("replies");
            for (int i = 0; i < replies.size(); i++) {
                if (str(replies.get(i).getAsJsonObject(), "uuid").equals(id)) {
                    replies.remove(i);
                    return envelope(true, "删除成功");
                }
            }
        }
        return envelope(false, "该回复已删除");
    }

    /** a student as the roster reads it: card, shop year card, bound parent, interests */
    private JsonObject studentRow(JsonObject st) {
        JsonObject card = s.byField("studentCards", "uuid", str(st, "uuid"));
        JsonArray ext = new JsonArray();
        if (card != null) for (JsonElement i : card.getAsJsonArray("interests")) ext.add(s.obj("propName", i));
        boolean bound = !str(st, "parentId").isEmpty();
        return s.obj("uuid", st.get("uuid"), "studentId", st.get("uuid"), "studentName", st.get("studentName"), "img", st.get("img"),
                "cardId", card == null ? "" : str(card, "cardId"), "idShop", card == null ? "" : str(card, "idShop"),
                "phStatus", bound ? "1" : "0", "isbind", bound ? "1" : "0", "phUuid", str(st, "parentId"), "parentPhone", str(st, "parentPhone"), "ext", ext);
    }

    /** the class's students, 20 a page (start is the page, from 1), with the class's counts */
    private JsonObject roster(Map<String, String> p) {
        JsonObject c = classOf(p.getOrDefault("classId", ""));
        if (c == null) return envelope(false, "班级不存在");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("students")) all.add(e.getAsJsonObject());
        JsonObject o = list(StandInServer.page(all, p.get("start"), p.get("length")).stream().map(this::studentRow));
        o.addProperty("count", all.size());
        o.addProperty("studentByParentsCount", all.stream().filter(st -> !str(st, "parentId").isEmpty()).count());
        return o;
    }

    private JsonObject students(String classId) {
        JsonObject c = classOf(classId);
        if (c == null) return envelope(false, "班级不存在");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("students")) all.add(studentRow(e.getAsJsonObject()));
        return list(all.stream());
    }

    /** the class's leaders (type 1) or duty days (type 2), each with its students' names */
    private JsonObject admins(String classId, String type) {
        JsonObject c = classOf(classId);
        if (c == null) return envelope(false, "班级不存在");
        return list(s.all("classAdmins").stream().filter(a -> str(a, "classId").equals(classId) && str(a, "type").equals(type)).map(a -> {
            JsonArray data = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement id : a.getAsJsonArray("students")) {
                data.add(s.obj("studentId", id));
                JsonObject st = s.student(c, id.getAsString());
                if (st != null) names.add(str(st, "studentName"));
            }
            return s.obj("uuid", a.get("uuid"), "tagName", a.get("tagName"), "dataStr", String.join("、", names), "data", data);
        }));
    }

    private JsonObject setAdminStudents(Map<String, String> p) {
        JsonObject a = s.byField("classAdmins", "uuid", p.getOrDefault("adminUuid", ""));
        if (a == null || !str(a, "classId").equals(p.getOrDefault("classId", ""))) return envelope(false, "该职务不存在");
        JsonArray ids = new JsonArray();
        for (String id : p.getOrDefault("students", "").split(",")) {
            if (id.isEmpty()) continue;
            if (s.student(classOf(str(a, "classId")), id) == null) return envelope(false, "学生不在本班");
            ids.add(id);
        }
        a.add("students", ids);
        return envelope(true, "保存成功");
    }

    private JsonObject addStudent(Map<String, String> p) {
        JsonObject c = classOf(p.getOrDefault("classId", ""));
        if (c == null) return envelope(false, "班级不存在");
        String name = p.getOrDefault("studentName", "").trim();
        if (name.isEmpty()) return envelope(false, "学生姓名不能为空");
        for (JsonElement e : c.getAsJsonArray("students")) {
            if (str(e.getAsJsonObject(), "studentName").equals(name)) return envelope(false, "本班已有学生" + name);
        }
        c.getAsJsonArray("students").add(s.obj("uuid", "s" + UUID.randomUUID().toString().substring(0, 8), "studentName", name,
                "sex", p.getOrDefault("sex", ""), "birthday", p.getOrDefault("birthday", ""), "img", "", "parentId", "", "relationship", "", "parentPhone", ""));
        return envelope(true, "添加成功");
    }

    /** a teacher leaves the class; its head teacher must hand the class over first */
    private JsonObject quitClass(JsonObject me, String classId) {
        JsonObject c = classOf(classId);
        String user = str(me, "userid");
        if (c == null || !s.classesOf(user).contains(c)) return envelope(false, "您不在该班级");
        if (str(c, "masterId").equals(user)) return envelope(false, "您是该班班主任，请先转让班主任");
        c.getAsJsonArray("teachers").remove(new JsonPrimitive(user));
        return envelope(true, "已退出" + str(c, "nickName"));
    }

    /** the exams of the class, newest first, 10 a page */
    private JsonObject exams(JsonObject me, Map<String, String> p) {
        JsonObject c = classOf(p.getOrDefault("classId", ""));
        if (c == null || !s.classesOf(str(me, "userid")).contains(c)) return envelope(false, "您不在该班级");
        List<JsonObject> rows = s.all("exams").stream().filter(e -> str(e, "classId").equals(str(c, "uuid")))
                .sorted(StandInServer.newest("createtime")).collect(Collectors.toList());
        return list(StandInServer.page(rows, p.get("pageNum"), p.get("pageSize")).stream()
                .map(e -> s.obj("uuid", e.get("uuid"), "cuid", e.get("classId"), "examName", e.get("examName"), "nickName", c.get("nickName"))));
    }

    /** each student's scores with the rank per subject and of the total */
    private JsonObject exam(String examId) {
        JsonObject e = s.byField("exams", "uuid", examId);
        if (e == null) return envelope(false, "考试不存在");
        JsonObject c = classOf(str(e, "classId"));
        List<JsonObject> scores = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray("scores")) scores.add(x.getAsJsonObject());
        JsonArray data = new JsonArray();
        for (JsonObject sc : scores) {
            JsonArray multi = new JsonArray();
            for (JsonElement sub : e.getAsJsonArray("subjects")) {
                if (!sc.getAsJsonObject("score").has(sub.getAsString())) continue;
                multi.add(s.obj("SUBJECT", sub, "score", sc.getAsJsonObject("score").get(sub.getAsString()),
                        "rank", String.valueOf(rank(scores, sc, x -> subjectScore(x, sub.getAsString())))));
            }
            JsonObject st = s.student(c, str(sc, "studentId"));
            data.add(s.obj("studentId", sc.get("studentId"), "studentName", st == null ? "" : str(st, "studentName"), "studentCode", sc.get("studentCode"),
                    "classId", e.get("classId"), "examId", examId, "totalPoints", fmt(total(sc)),
                    "gradeRanking", String.valueOf(rank(scores, sc, this::total)), "multiScore", s.obj("data", multi)));
        }
        JsonArray subList = new JsonArray();
        for (JsonElement sub : e.getAsJsonArray("subjects")) subList.add(s.obj("sublist", sub));
        JsonObject o = envelope(true, "");
        o.add("isSend", e.get("isSend"));
        o.add("subList", subList);
        o.add("data", data);
        return o;
    }

    private double subjectScore(JsonObject sc, String subject) {
        JsonObject score = sc.getAsJsonObject("score");
        return score.has(subject) ? Double.parseDouble(score.get(subject).getAsString()) : -1;
    }

    private double total(JsonObject sc) {
        return sc.getAsJsonObject("score").entrySet().stream().mapToDouble(x -> Double.parseDouble(x.getValue().getAsString())).sum();
    }

    /** 1 + how many scored higher */
    private static long rank(List<JsonObject> all, JsonObject one, java.util.function.ToDoubleFunction<JsonObject> score) {
        return 1 + all.stream().filter(x -> score.applyAsDouble(x) > score.applyAsDouble(one)).count();
    }

    private static String fmt(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private JsonObject sendExam(String examId) {
        JsonObject e = s.byField("exams", "uuid", examId);
        if (e == null) return envelope(false, "考试不存在");
        e.addProperty("isSend", 1);
        return envelope(true, "成绩单已发送给家长");
    }

}
