// Part of the stand-in server (see StandInServer): the endpoints of patrol, tasks and statistics.
// Data (server-data-patrol.json): grids (with their users and risk points), goods, events, person labels,
// handling ways, patrol records with their process, check and training tasks; more safety archives (safetyFiles). Patrol status:
// 0 未处置, 3 已处置, 1 已确认, 4 已指派. Process opt_type: 1 上报, 3 指派, 4 整改, 5 确认.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.StandInServer.str;

import static standin.StandInServer.now;

public class PatrolArea extends Area {

    static final int PAGE = 10;

    public PatrolArea(StandInServer s) {
        super(s);
    }

    @Override
    public Function<JsonObject, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "getGridListByUserId":
                return me -> s.obj("result", true, "msg", "", "areaList", list(grids(me)));
            case "showLableOfPerson":
                return me -> s.obj("result", true, "data", s.data.get("personLabels"));
            case "getGoodsListByIds":
                return me -> s.obj("flag", true, "msg", "", "goodsList", list(s.all("goods").stream()
                        .filter(g -> g.getAsJsonArray("gridTypes").contains(new JsonPrimitive(p.getOrDefault("gridTypeId", "")))).collect(Collectors.toList())));
            case "getEventListByIds":
                return me -> s.obj("result", true, "msg", "", "eventList", list(s.all("events").stream()
                        .filter(e -> str(e, "goodsType").equals(p.getOrDefault("goodsType", ""))).collect(Collectors.toList())));
            case "listRiskControlByGridId":
                return me -> s.obj("result", true, "dataList", list(risks(p.getOrDefault("gridId", ""))));
            case "getDealWay":
                return me -> s.obj("result", true, "msg", "", "data", s.data.get("dealWays"));
            case "save":
            case "saveAndDeal":
                return me -> save(me, p, name.equals("saveAndDeal"));
            case "getGridForNoRisk":
                return me -> s.obj("result", true, "msg", "", "data", list(grids(me).stream()
                        .filter(g -> !patrolled(str(g, "uuid"), StandInServer.today())).collect(Collectors.toList())));
            case "getAppPatrolList":
                return me -> patrolList(me, p, false);
            case "getAppNotDoPatrolList":
                return me -> patrolList(me, p, true);
            case "loadPatrolInfo":
                return me -> info(p.getOrDefault("patrolId", ""));
            case "noNeedDeal":
            case "conformPatrolOver":
            case "conformPatrolOverApp":
                return me -> confirm(me, p.getOrDefault("patrolId", ""), name.equals("noNeedDeal"));
            case "assignDealMan":
                return me -> assign(me, p);
            case "dealPatrol":
                return me -> deal(me, p);
            case "getAppCalender":
                return me -> calendar(me, p.getOrDefault("month", ""));
            case "fillCheck":
                return me -> fill(me, p.getOrDefault("date", ""));
            case "getAppPatrolRank":
                return this::rank;
            case "myGridTask":
                return me -> s.obj("result", true, "data", list(grids(me).stream()
                        .map(g -> s.obj("uuid", g.get("uuid"), "gridName", g.get("gridName"), "isPatrol", patrolled(str(g, "uuid"), StandInServer.today()) ? 1 : 0))
                        .collect(Collectors.toList())));
            case "appManagerDatas":
            case "appGridDatas":
            case "appPatrolDatas":
            case "appRiskDatas":
                return me -> statistics(me, name);
            case "getZRSStudentLists":
                return me -> dutyStudents(p.getOrDefault("classId", ""), p.getOrDefault("nowDate", ""));
            case "getMyTaskNumAppNew":
                return this::taskNums;
            case "getMyTaskApp":
                return me -> tasks(me, p);
            case "getTeamInfoByIdse":
                return me -> {
                    JsonObject t = task(p.get("uuid"));
                    return t == null ? StandInServer.envelope(false, "任务不存在") : s.obj("result", true, "msg", "", "teamInfo", t.get("info"));
                };
            case "updateTeamInfo":
                return me -> check(p);
            case "loadTranningExecInfo":
                return me -> {
                    JsonObject t = task(p.get("uuid"));
                    if (t == null) return StandInServer.envelope(false, "任务不存在");
                    JsonObject d = t.getAsJsonObject("info").deepCopy();
                    d.addProperty("filePath", s.files());
                    return s.obj("result", true, "data", d);
                };
            case "addTranningExec":
                return me -> train(p);
            case "SafetyArchivesList":
                return me -> archives(me, p);
            case "getIsRead":
                return me -> read(p.getOrDefault("ids", ""));
            default:
                return null;
        }
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** the grids the account patrols, with their risk points' state for today */
    private List<JsonObject> grids(JsonObject me) {
        List<JsonObject> a = new ArrayList<>();
        for (JsonObject g : s.all("grids")) {
            if (!g.getAsJsonArray("users").contains(me.get("userid"))) continue;
            JsonObject c = g.deepCopy();
            c.remove("users");
            List<JsonObject> risks = risks(str(g, "uuid"));
            c.addProperty("hasRiskControl", risks.size());
            c.addProperty("isdone", risks.stream().allMatch(r -> r.getAsJsonArray("safeDays").contains(new JsonPrimitive(StandInServer.today()))) ? 1 : 0);
            a.add(c);
        }
        return a;
    }

    private List<JsonObject> risks(String gridId) {
        return s.all("riskPoints").stream().filter(r -> str(r, "gridId").equals(gridId)).collect(Collectors.toList());
    }

    private boolean patrolled(String gridId, String day) {
        return s.all("patrols").stream().anyMatch(r -> str(r, "gridId").equals(gridId) && str(r, "addDay").equals(day));
    }


    private JsonObject step(JsonObject me, int type, String remark) {
        return s.obj("uuid", UUID.randomUUID().toString(), "opt_type", type, "opt_user_id", me.get("userid"), "opt_user_name", me.get("realname"),
                "opt_time", now(), "opt_remark", remark, "next_user_id", "", "next_user_name", "");
    }

    /** one record a grid (several grids and "今日无情况" with noRisk 1; the risk points named in riskControlId are marked safe today) */
    private JsonObject save(JsonObject me, Map<String, String> p, boolean dealt) {
        String[] ids = p.getOrDefault("gridId", "").split(","), names = p.getOrDefault("gridName", "").split(",");
        if (p.getOrDefault("gridId", "").isEmpty()) return StandInServer.envelope(false, "请选择网格");
        boolean noRisk = "1".equals(p.get("noRisk"));
        for (int i = 0; i < ids.length; i++) {
            if (s.byField("grids", "uuid", ids[i]) == null) return StandInServer.envelope(false, "网格不存在");
        }
        for (String r : p.getOrDefault("riskControlId", "").split(",")) {
            JsonObject risk = s.byField("riskPoints", "uuid", r);
            if (risk != null) risk.getAsJsonArray("safeDays").add(StandInServer.today());
        }
        String time = now();
        for (int i = 0; i < ids.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("patrolId", UUID.randomUUID().toString().substring(0, 12));
            r.addProperty("gridId", ids[i]);
            r.addProperty("gridName", i < names.length ? names[i] : "");
            r.add("userId", me.get("userid"));
            r.add("userName", me.get("realname"));
            r.addProperty("addDay", time.substring(0, 10));
            r.addProperty("addTime", time.substring(11));
            r.addProperty("resultType", noRisk ? "0" : "1");
            r.addProperty("problemName", p.getOrDefault("problemName", ""));
            String lable = p.getOrDefault("lables", "");
            r.addProperty("lableName", lable.contains("_") ? lable.substring(lable.indexOf('_') + 1) : lable);
            r.addProperty("events", Arrays.stream(p.getOrDefault("events", "").split(",")).filter(e -> e.contains("_"))
                    .map(e -> e.substring(e.indexOf('_') + 1)).collect(Collectors.joining(" ")));
            r.addProperty("levelName", p.getOrDefault("levelName", ""));
            r.addProperty("picUrl", p.getOrDefault("picture", ""));
            r.addProperty("remarkText", p.getOrDefault("remarkText", ""));
            r.addProperty("remarkLable", p.getOrDefault("remarkLable", ""));
            r.addProperty("bluetooth", p.getOrDefault("bluetoolth", "").split(",")[Math.min(i, p.getOrDefault("bluetoolth", "").split(",").length - 1)]);
            r.addProperty("status", noRisk ? "1" : dealt ? "3" : "0");
            JsonArray process = new JsonArray();
            process.add(step(me, 1, p.getOrDefault("remarkText", "")));
            if (dealt) {
                process.add(step(me, 4, p.getOrDefault("dealContent", "")));
                r.addProperty("dealContent", p.getOrDefault("dealContent", ""));
                r.addProperty("dealPic", p.getOrDefault("dealPic", ""));
                r.addProperty("dealWay", p.getOrDefault("dealWayName", ""));
                r.addProperty("dealMoney", p.getOrDefault("dealMoney", ""));
            }
            r.add("process", process);
            s.data.getAsJsonArray("patrols").add(r);
        }
        return StandInServer.envelope(true, noRisk ? "上报成功!" : "巡查上报成功!");
    }

    private static final Map<String, String> STATUS = new LinkedHashMap<>();

    static {
        STATUS.put("0", "未处置");
        STATUS.put("3", "已处置");
        STATUS.put("1", "已确认");
        STATUS.put("4", "已指派");
    }

    /** the records of the account's grids (or those waiting for its handling), newest first, by status, grid and page */
    private JsonObject patrolList(JsonObject me, Map<String, String> p, boolean mine) {
        String status = p.getOrDefault("status", "-1"), grid = p.getOrDefault("gridId", "");
        List<String> gridIds = new ArrayList<>();
        grids(me).forEach(g -> gridIds.add(str(g, "uuid")));
        String user = str(me, "userid");
        List<JsonObject> rows = s.all("patrols").stream()
                .filter(r -> mine ? "4".equals(str(r, "status")) && user.equals(nextUser(r)) : gridIds.contains(str(r, "gridId")) || str(r, "userId").equals(user))
                .filter(r -> status.equals("-1") || status.isEmpty() || str(r, "status").equals(status))
                .filter(r -> grid.isEmpty() || str(r, "gridId").equals(grid))
                .sorted((a, b) -> (str(b, "addDay") + str(b, "addTime")).compareTo(str(a, "addDay") + str(a, "addTime")))
                .collect(Collectors.toList());
        JsonArray data = new JsonArray();
        for (JsonObject r : StandInServer.page(rows, p.get("start"), String.valueOf(PAGE))) {
            JsonObject d = s.obj("patrolId", r.get("patrolId"), "gridName", r.get("gridName"), "problemName", r.get("problemName"),
                    "lableName", r.get("lableName"), "levelName", r.get("levelName"), "userName", r.get("userName"), "addDay", r.get("addDay"),
                    "addTime", r.get("addTime"), "status", r.get("status"), "statusName", STATUS.get(str(r, "status")),
                    "next_user_name", nextName(r), "picUrl", r.get("picUrl"), "is_upgrade", 0);
            if ("0".equals(str(r, "resultType"))) d.remove("levelName");
            data.add(d);
        }
        return s.obj("result", true, "msg", "", "filePath", s.files(), "data", data);
    }

    private static String nextUser(JsonObject r) {
        String id = "";
        for (JsonElement e : r.getAsJsonArray("process")) if (e.getAsJsonObject().get("opt_type").getAsInt() == 3) id = str(e.getAsJsonObject(), "next_user_id");
        return id;
    }

    private static String nextName(JsonObject r) {
        String n = "";
        for (JsonElement e : r.getAsJsonArray("process")) if (e.getAsJsonObject().get("opt_type").getAsInt() == 3) n = str(e.getAsJsonObject(), "next_user_name");
        return n;
    }

    private JsonObject info(String id) {
        JsonObject r = s.byField("patrols", "patrolId", id);
        if (r == null) return StandInServer.envelope(false, "巡查记录不存在");
        JsonObject g = s.byField("grids", "uuid", str(r, "gridId"));
        JsonObject d = s.obj("patrolId", r.get("patrolId"), "gridName", r.get("gridName"), "levelName", r.get("levelName"),
                "status", r.get("status"), "resultType", r.get("resultType"), "gridType", g == null ? "" : str(g, "typeName"),
                "gridEvent", r.get("events"), "addUserName", r.get("userName"), "addTime", str(r, "addDay") + " " + str(r, "addTime"),
                "addPicture", r.get("picUrl"), "addRemark", r.get("remarkText"), "addRemarkLable", r.get("remarkLable"),
                "filePath", s.files(), "dealWay", str(r, "dealWay"), "dealMoney", str(r, "dealMoney"), "dealPic", str(r, "dealPic"),
                "processList", r.get("process"));
        return s.obj("result", true, "data", d);
    }

    /** no handling needed (a step of type 5) or the handling confirmed, for one record or several (ids joined with ",") */
    private JsonObject confirm(JsonObject me, String ids, boolean noNeed) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject r = s.byField("patrols", "patrolId", id.trim());
            if (r == null) return s.obj("result", false, "message", "巡查记录不存在");
            if (!noNeed && !"3".equals(str(r, "status"))) return s.obj("result", false, "message", "该巡查尚未处置");
            rows.add(r);
        }
        for (JsonObject r : rows) {
            r.addProperty("status", "1");
            r.getAsJsonArray("process").add(step(me, 5, noNeed ? "无需处理" : "确认整改"));
        }
        return s.obj("result", true, "message", "确认成功");
    }

    /** the accounts of the unit that have one of the roles (a bare array) */
    private JsonObject assign(JsonObject me, Map<String, String> p) {
        JsonObject r = s.byField("patrols", "patrolId", p.getOrDefault("patrolId", ""));
        if (r == null) return StandInServer.envelope(false, "巡查记录不存在");
        if (s.byField("accounts", "userid", p.getOrDefault("nextUserId", "")) == null) return StandInServer.envelope(false, "请选择整改人");
        JsonObject st = step(me, 3, p.getOrDefault("nextContent", ""));
        st.addProperty("next_user_id", p.get("nextUserId"));
        st.addProperty("next_user_name", p.getOrDefault("nextUserName", ""));
        r.getAsJsonArray("process").add(st);
        r.addProperty("status", "4");
        if (!p.getOrDefault("problem_level_name", "").isEmpty()) r.addProperty("levelName", p.get("problem_level_name"));
        return StandInServer.envelope(true, "巡查指派成功!");
    }

    private JsonObject deal(JsonObject me, Map<String, String> p) {
        JsonObject r = s.byField("patrols", "patrolId", p.getOrDefault("patrolId", ""));
        if (r == null) return StandInServer.envelope(false, "巡查记录不存在");
        if (!"4".equals(str(r, "status")) || !str(me, "userid").equals(nextUser(r))) return StandInServer.envelope(false, "您不是该巡查的整改人");
        r.getAsJsonArray("process").add(step(me, 4, p.getOrDefault("dealContent", "")));
        r.addProperty("status", "3");
        r.addProperty("dealContent", p.getOrDefault("dealContent", ""));
        r.addProperty("dealPic", p.getOrDefault("dealPic", ""));
        r.addProperty("dealWay", p.getOrDefault("dealWayName", ""));
        r.addProperty("dealMoney", p.getOrDefault("dealMoney", ""));
        return StandInServer.envelope(true, "整改成功");
    }

    /** each day of the month up to today: 1 patrolled, -1 back-filled, 0 nothing */
    private JsonObject calendar(JsonObject me, String month) {
        JsonArray days = new JsonArray();
        if (month.matches("\\d{4}-\\d{2}")) {
            LocalDate d = LocalDate.parse(month + "-01"), today = LocalDate.now();
            String user = str(me, "userid");
            for (; d.getMonthValue() == Integer.parseInt(month.substring(5)) && !d.isAfter(today); d = d.plusDays(1)) {
                String day = d.toString();
                boolean filled = s.all("patrolFills").stream().anyMatch(f -> str(f, "userId").equals(user) && str(f, "date").equals(day));
                boolean done = s.all("patrols").stream().anyMatch(r -> str(r, "userId").equals(user) && str(r, "addDay").equals(day));
                days.add(s.obj("date", day, "status", done ? 1 : filled ? -1 : 0));
            }
        }
        return s.obj("result", true, "msg", "", "data", s.obj("today", StandInServer.today(), "dataList", days));
    }

    private JsonObject fill(JsonObject me, String date) {
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) return StandInServer.envelope(false, "日期有误");
        LocalDate d = LocalDate.parse(date);
        if (!d.isBefore(LocalDate.now()) || d.isBefore(LocalDate.now().minusDays(7))) return StandInServer.envelope(false, "您只能补录前七天的哦！");
        s.data.getAsJsonArray("patrolFills").add(s.obj("userId", me.get("userid"), "date", date));
        return StandInServer.envelope(true, "补录成功");
    }

    /** the unit's accounts by their patrol count */
    private JsonObject rank(JsonObject me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : s.all("accounts")) {
            if (!str(u, "unitId").equals(str(me, "unitId"))) continue;
            long n = s.all("patrols").stream().filter(r -> str(r, "userId").equals(str(u, "userid"))).count();
            if (n > 0) rows.add(s.obj("userid", u.get("userid"), "realname", u.get("realname"), "patrolnum", n, "userPhoto", u.get("avatarUrl")));
        }
        rows.sort((a, b) -> b.get("patrolnum").getAsInt() - a.get("patrolnum").getAsInt());
        int mine = 0, num = 0;
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            if (str(rows.get(i), "userid").equals(str(me, "userid"))) {
                mine = i + 1;
                num = rows.get(i).get("patrolnum").getAsInt();
            }
            rows.get(i).remove("userid");
            list.add(rows.get(i));
        }
        return s.obj("result", true, "msg", "", "data", s.obj("rankList", list, "myRank", mine == 0 ? "未上榜" : String.valueOf(mine),
                "myPatrolNum", num, "filePath", s.files()));
    }

    /** the open work of each task module (its link_url ends in grid, check or train): grids not patrolled today, unfinished tasks */
    private JsonObject taskNums(JsonObject me) {
        JsonArray nums = new JsonArray();
        for (JsonObject m : s.all("modules")) {
            if (!str(m, "typeName").equals("任务")) continue;
            String kind = str(m, "link_url").replaceFirst(".*,", "");
            long n = kind.equals("grid") ? s.all("grids").stream().filter(g -> g.getAsJsonArray("users").contains(me.get("userid"))
                    && !patrolled(str(g, "uuid"), StandInServer.today())).count()
                    : s.all("patrolTasks").stream().filter(t -> str(t, "userId").equals(str(me, "userid")) && t.get("taskStatus").getAsInt() == 0
                    && str(t, "taskType").equals(kind.equals("check") ? "1" : "2")).count();
            nums.add(s.obj("key", m.get("goods_uuid"), "num", n));
        }
        return s.obj("result", true, "msg", "", "data", nums);
    }

    private JsonObject task(String uuid) {
        return uuid == null ? null : s.byField("patrolTasks", "taskId", uuid);
    }

    /** the account's check (taskType 1) or training (2) tasks: all (taskStatus 1) or unfinished (0), by page of limit */
    private JsonObject tasks(JsonObject me, Map<String, String> p) {
        String type = p.getOrDefault("taskType", ""), user = str(me, "userid");
        boolean open = "0".equals(p.get("taskStatus"));
        List<JsonObject> rows = s.all("patrolTasks").stream().filter(t -> str(t, "taskType").equals(type) && str(t, "userId").equals(user)
                && (!open || t.get("taskStatus").getAsInt() == 0)).sorted(StandInServer.newest("planDay")).collect(Collectors.toList());
        JsonArray data = new JsonArray();
        for (JsonObject t : StandInServer.page(rows, p.get("start"), p.get("limit"))) {
            data.add(s.obj("taskId", t.get("taskId"), "taskTitle", t.get("taskTitle"), "planDay", t.get("planDay"), "taskStatus", t.get("taskStatus")));
        }
        return s.obj("result", true, "msg", "", "data", data);
    }

    private JsonObject check(Map<String, String> p) {
        JsonObject t = task(p.get("uuid"));
        if (t == null) return StandInServer.envelope(false, "任务不存在");
        if (t.get("taskStatus").getAsInt() != 0) return StandInServer.envelope(false, "该任务已完成");
        JsonObject info = t.getAsJsonObject("info");
        info.addProperty("rectifyDescription", p.getOrDefault("rectifyDescription", ""));
        info.addProperty("rectifyDetail", p.getOrDefault("rectifyDetail", ""));
        info.addProperty("result", p.getOrDefault("result", ""));
        info.addProperty("status", 1);
        info.addProperty("finishDate", StandInServer.today());
        t.addProperty("taskStatus", 1);
        return StandInServer.envelope(true, "提交成功");
    }

    private JsonObject train(Map<String, String> p) {
        JsonObject t = task(p.get("uuid"));
        if (t == null) return StandInServer.envelope(false, "任务不存在");
        if (t.get("taskStatus").getAsInt() != 0) return StandInServer.envelope(false, "该任务已完成");
        JsonObject info = t.getAsJsonObject("info");
        for (String k : new String[]{"exec_date", "training_summary", "training_photos", "other_accessories"}) info.addProperty(k, p.getOrDefault(k, ""));
        t.addProperty("taskStatus", 1);
        return StandInServer.envelope(true, "提交成功");
    }

    /** the safety archives (safetyFiles) of one of the account's classes, of a student and a type (upType) when asked, newest first, by page */
    private JsonObject archives(JsonObject me, Map<String, String> p) {
        String classId = p.getOrDefault("classId", ""), student = p.getOrDefault("studentUuid", ""), type = p.getOrDefault("upType", "");
        JsonObject c = s.classesOf(str(me, "userid")).stream().filter(k -> str(k, "uuid").equals(classId)).findFirst().orElse(null);
        if (c == null) return StandInServer.envelope(false, "班级不存在");
        List<JsonObject> rows = s.all("safetyFiles").stream().filter(f -> str(f, "classId").equals(classId))
                .filter(f -> student.isEmpty() || str(f, "studentId").equals(student))
                .filter(f -> type.isEmpty() || str(f, "upType").equals(type))
                .sorted(StandInServer.newest("upTime")).collect(Collectors.toList());
        JsonArray data = new JsonArray();
        for (JsonObject f : StandInServer.page(rows, p.get("page"), p.get("pageSize"))) {
            data.add(s.obj("ids", f.get("ids"), "title", f.get("title"), "studentName", s.student(c, str(f, "studentId")).get("studentName"),
                    "upType", str(f, "upType"), "upTime", f.get("upTime"), "upContext", f.get("upContext"), "imgUrl", f.get("imgUrl"), "isread", f.get("read")));
        }
        // the app joins this base and each picture with "/"
        return s.obj("result", true, "code", 100, "msg", "", "BASE_FILE_URL", s.files().replaceFirst("/$", ""), "data", data);
    }

    /** the archives (ids joined with ",") read: the class's unread count drops */
    private JsonObject read(String ids) {
        List<JsonObject> files = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject f = s.all("safetyFiles").stream().filter(x -> str(x, "ids").equals(id.trim())).findFirst().orElse(null);
            if (f == null) return StandInServer.envelope(false, "档案不存在");
            files.add(f);
        }
        files.forEach(f -> f.addProperty("read", 1));
        return StandInServer.envelope(true, "");
    }

    /** the statistics pages (web views of DataCountActivity): tables counted from the account's grids and their records */
    private String statistics(JsonObject me, String page) {
        List<JsonObject> grids = grids(me);
        List<String> ids = grids.stream().map(g -> str(g, "uuid")).collect(Collectors.toList());
        List<JsonObject> records = s.all("patrols").stream().filter(r -> ids.contains(str(r, "gridId"))).collect(Collectors.toList());
        Map<String, Object> rows = new LinkedHashMap<>();
        String title;
        switch (page) {
            case "appManagerDatas":
                title = "管理统计";
                rows.put("网格数", grids.size());
                rows.put("风险点数", grids.stream().mapToInt(g -> g.get("hasRiskControl").getAsInt()).sum());
                rows.put("巡查记录数", records.size());
                rows.put("待处置数", records.stream().filter(r -> !str(r, "status").equals("1")).count());
                break;
            case "appGridDatas":
                title = "网格统计";
                for (JsonObject g : grids) {
                    rows.put(str(g, "gridName"), records.stream().filter(r -> str(r, "gridId").equals(str(g, "uuid"))).count()
                            + (patrolled(str(g, "uuid"), StandInServer.today()) ? "（今日已巡查）" : "（今日未巡查）"));
                }
                break;
            case "appPatrolDatas":
                title = "巡查统计";
                STATUS.forEach((code, label) -> rows.put(label, records.stream().filter(r -> str(r, "status").equals(code)).count()));
                break;
            default:
                title = "隐患统计";
                for (String level : new String[]{"一般", "较大", "重大"}) {
                    rows.put(level, records.stream().filter(r -> str(r, "levelName").equals(level) && "1".equals(str(r, "resultType"))).count());
                }
                break;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3><table>");
        rows.forEach((k, v) -> html.append("<tr><td>").append(k).append("</td><td>").append(v).append("</td></tr>"));
        return html.append("</table></body></html>").toString();
    }

    /** a class's duty students of a day (no date: today), for the home-school tab */
    private JsonObject dutyStudents(String classId, String date) {
        JsonObject c = s.byField("classes", "uuid", classId);
        if (c == null) return StandInServer.envelope(false, "班级不存在");
        String day = date.isEmpty() ? StandInServer.today() : date;
        JsonArray list = new JsonArray();
        for (JsonObject z : s.all("zrsStudents")) {
            if (!str(z, "classId").equals(classId) || !str(z, "date").equals(day)) continue;
            JsonObject st = s.student(c, str(z, "studentId"));
            list.add(s.obj("studentId", z.get("studentId"), "studentName", st.get("studentName"), "img", str(st, "img")));
        }
        return s.obj("result", true, "code", 100, "msg", "", "reqPath", s.files(), "data", list);
    }
}
