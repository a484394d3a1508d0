// Stand-in for the school's backend (which can't be had here): a small HTTP server on 127.0.0.1,
// its data in memory, loaded from stubs/server-data.json. Only the endpoints the built jobs call;
// each answer is computed from the request and the stored data, in the shape the app's beans read.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

    private static final Pattern TODAY = Pattern.compile("today([+-][0-9]+)?((?: .*)?)");

    private final String dataFile;
    public JsonObject data;
    private final HttpServer http;
    /** token -> phone of the account that logged in */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** userid|rule id(|day for daily rules) -> how often the rule's points were given */
    private final Map<String, Integer> awarded = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    /** the endpoints of each area of the app, asked in this order before the ones here */
    private final List<Area> areas = List.of(new AccountArea(this), new MessageArea(this), new RollCallArea(this),
            new AttendanceArea(this), new PatrolArea(this), new DangerArea(this), new ClassArea(this), new HomeworkArea(this),
            new WebArea(this)); // last: it serves any other page
    /** stored path (up/...) -> the bytes uploaded */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** the address of each request, as a server's access log keeps it */
    public final List<String> requested = new java.util.concurrent.CopyOnWriteArrayList<>();

    public StandInServer(String dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private volatile java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(0);

    /** answers nothing until release(), as a slow network would (lets a test draw a screen before its answers) */
    public void hold() {
        gate = new java.util.concurrent.CountDownLatch(1);
    }

    public void release() {
        gate.countDown();
    }

    /** back to the data file's state: no sessions, no points given */
    public void reset() throws IOException {
        data = read(Paths.get(dataFile));
        // each area's data beside it (server-data-<area>.json): its lists are added to the same lists, its objects' keys joined
        String base = Paths.get(dataFile).getFileName().toString().replace(".json", "-");
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.list(Paths.get(dataFile).toAbsolutePath().getParent())) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files.filter(f -> f.getFileName().toString().startsWith(base)).sorted()::iterator) {
                read(f).entrySet().forEach(e -> {
                    JsonElement have = data.get(e.getKey());
                    if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                    else if (have != null && have.isJsonObject() && e.getValue().isJsonObject()) e.getValue().getAsJsonObject().entrySet().forEach(k -> have.getAsJsonObject().add(k.getKey(), k.getValue()));
                    else data.add(e.getKey(), e.getValue());
                });
            }
        }
        sessions.clear();
        awarded.clear();
        uploads.clear();
        requested.clear();
        for (Area a : areas) a.reset();
    }

    private static JsonObject read(java.nio.file.Path f) throws IOException {
        return resolveDays(JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8))).getAsJsonObject();
    }

    /** scheme://host:port/ of this server */
    public String url() {
        return "http://" + hostPort() + "/";
    }

    public String hostPort() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** logs the account in as the app would, and hands back its token */
    public String login(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, phone);
        return token;
    }

    public void expire(String token) {
        sessions.remove(token);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            gate.await();
            requested.add(ex.getRequestURI().toString());
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            if (type != null && type.startsWith("multipart/")) {
                p.putAll(multipart(body, type.replaceFirst(".*boundary=", "")));
            }
            if (path.startsWith("/files/")) {
                byte[] up = uploads.get(path.substring("/files/".length()));
                send(ex, 200, up != null ? "application/octet-stream" : "image/png", up != null ? up : png(path));
                return;
            }
            Object answer = route(path, p);
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                if (answer instanceof JsonObject) award((JsonObject) answer, path, p);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * the parts of a multipart body: text fields by name; each file is stored under up/&lt;uuid&gt;-&lt;its name&gt;
     * (served at files/up/...), and the stored paths are joined with "," under "files"
     */
    private Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> p = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        List<String> stored = new ArrayList<>();
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                String path = "up/" + UUID.randomUUID().toString().substring(0, 8) + "-" + file.group(1);
                uploads.put(path, content);
                stored.add(path);
            } else if (name.find()) {
                p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        if (!stored.isEmpty()) p.put("files", String.join(",", stored));
        return p;
    }

    /** the answer to one call: a JsonElement, a page (String), or null for an unknown path */
    private Object route(String path, Map<String, String> p) {
        String name = path.contains("/redirectUrl/") ? "redirectUrl" : path.substring(path.lastIndexOf('/') + 1);
        for (Area a : areas) {
            Object answer = a.open(name, p);
            if (answer != null) return answer;
        }
        switch (name) {
            case "getHostByPhone":
                return hostByPhone(p.getOrDefault("phone", ""));
            case "checkLogin":
                return checkLogin(p.getOrDefault("username", ""), p.getOrDefault("password", ""));
            case "checkToken": {
                JsonObject o = new JsonObject();
                boolean valid = sessions.containsKey(p.getOrDefault("token", ""));
                o.addProperty("code", valid ? 100 : 101);
                o.addProperty("msg", valid ? "token有效" : "token已失效，请重新登录");
                return o;
            }
            case "checkVersion":
                return checkVersion(p.getOrDefault("appVersion", ""));
            case "checkSkin": {
                JsonObject o = envelope(true, "");
                o.addProperty("code", 100);
                o.add("data", data.get("skin"));
                return o;
            }
            case "guidedImg": {
                JsonObject o = envelope(true, "");
                o.addProperty("BASE_FILE_URL", files());
                o.add("dataList", data.getAsJsonArray("guideImages"));
                return o;
            }
            case "getBannerListByFolderKey":
                return cmsPage(cmsItems("banners", p), p);
            case "getArticleListByFolderKey":
                return cmsPage(cmsItems("articles", p), p);
            case "getAdListByFolderKey":
                return cmsPage(cmsItems("ads", p), p);
            case "redirectUrl":
                return redirect(path.substring(path.lastIndexOf('/') + 1));
            case "info.html":
                return notice(p.getOrDefault("type", ""));
        }
        Function<JsonObject, Object> call = null;
        for (Area a : areas) if (call == null) call = a.call(name, p);
        if (call == null) call = userCall(name, p);
        if (call == null) return null;
        JsonObject me = account(p.get("token"));
        if (me != null) return call.apply(me);
        JsonObject o = envelope(false, "登录已失效，请重新登录");
        o.addProperty("isLogin", false);
        return o;
    }

    /** the endpoints that answer only a logged-in account (me) */
    private Function<JsonObject, Object> userCall(String name, Map<String, String> p) {
        switch (name) {
            case "doModifyPwd":
                return me -> modifyPwd(me, p);
            case "getTeachInfo":
                return me -> teachInfo(byField("accounts", "userid", p.getOrDefault("userid", str(me, "userid"))));
            case "getClassInfo":
                return this::classInfo;
            case "listUserPointTask":
                return me -> pointTasks(me, "daily");
            case "listNewUserPointTask":
                return me -> pointTasks(me, "new");
            case "moduleListDataNew":
            case "listModuleData":
                return me -> modules(me, p.getOrDefault("typeName", ""));
            case "msgNotReadCount":
                return me -> obj("result", true, "msg", "", "msgNotReadCount",
                        messagesOf(me).stream().filter(m -> m.get("isread").getAsInt() == 0).count());
            case "getIntegralsValue":
                return me -> obj("result", true, "msg", "", "data", obj("userType", 1, "integralsValue",
                        data.getAsJsonObject("points").has(str(me, "userid")) ? data.getAsJsonObject("points").get(str(me, "userid")).getAsInt() : 0));
            case "getIsExistIot":
                return me -> obj("result", true, "msg", "", "code", schoolOf(me).get("iot"));
            case "getCountNum":
                return me -> classCounts(byField("classes", "uuid", p.getOrDefault("classId", "")), p.getOrDefault("theDate", today()));
            case "getLeaveApproveList":
                return me -> leaveApprovals(me, p);
            case "getIndexTags":
                return me -> indexTags(byField("classes", "uuid", p.getOrDefault("classId", "")));
            case "classSpaceList":
                return me -> classSpace(me, p);
            case "uploadFiles":
            case "uploadFile":
                // the files stored by multipart(), as relative paths under files/
                return me -> p.containsKey("files")
                        ? obj("result", true, "code", 100, "title", "上传成功", "message", "上传成功", "path", gson.toJsonTree(p.get("files").split(",")))
                        : envelope(false, "没有收到文件");
            default:
                return null;
        }
    }

    private JsonObject hostByPhone(String phone) {
        if (byField("accounts", "phone", phone) == null) return envelope(false, "该手机号未注册");
        JsonObject o = envelope(true, "");
        o.addProperty("protocol", "http");
        o.addProperty("hosts", hostPort());
        return o;
    }

    private JsonObject checkLogin(String phone, String password) {
        JsonObject a = byField("accounts", "phone", phone);
        if (a == null || !str(a, "password").equals(password)) {
            return obj("result", false, "code", 101, "message", "用户名或密码错误");
        }
        JsonObject school = schoolOf(a);
        JsonObject content = obj("userid", a.get("userid"), "realname", a.get("realname"), "avatarUrl", a.get("avatarUrl"),
                "orgid", a.get("unitId"), "orgName", school.get("unitName"), "orgType", a.get("orgType"), "levelCode", school.get("levelCode"));
        JsonArray roles = new JsonArray();
        for (JsonElement r : a.getAsJsonArray("roles")) roles.add(obj("roles", r));
        return obj("result", true, "code", 100, "message", "登录成功", "token", login(phone), "reqPath", files(),
                "isWeakPwd", a.get("isWeakPwd"), "content", content, "userRole", roles);
    }

    private JsonObject modifyPwd(JsonObject me, Map<String, String> p) {
        String pwd = p.getOrDefault("newPassword1", "");
        if (!str(me, "password").equals(p.get("oldPassword"))) return envelope(false, "原密码错误");
        if (pwd.isEmpty() || !pwd.equals(p.get("newPassword2"))) return envelope(false, "两次输入的新密码不一致");
        me.addProperty("password", pwd);
        me.addProperty("isWeakPwd", weak(pwd) ? 1 : 0);
        return envelope(true, "密码修改成功，请重新登录");
    }

    /** shorter than 8, or made of only one kind of digits, letters and other signs */
    static boolean weak(String pwd) {
        int kinds = (pwd.matches(".*[0-9].*") ? 1 : 0) + (pwd.matches(".*[a-zA-Z].*") ? 1 : 0) + (pwd.matches(".*[^0-9a-zA-Z].*") ? 1 : 0);
        return pwd.length() < 8 || kinds < 2;
    }

    private JsonObject teachInfo(JsonObject a) {
        if (a == null || !a.has("info")) return envelope(false, "未找到该教师的信息");
        JsonObject info = a.getAsJsonObject("info").deepCopy();
        info.add("name", a.get("realname"));
        JsonObject o = envelope(true, "");
        o.add("data", info);
        return o;
    }

    private JsonObject classInfo(JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonObject c : classesOf(str(me, "userid"))) {
            list.add(obj("uuid", c.get("uuid"), "className", c.get("className"), "nickName", c.get("nickName"),
                    "classMasterName", byField("accounts", "userid", str(c, "masterId")).get("realname"),
                    "classSpaceImage", c.get("classSpaceImage"), "ifbzr", str(c, "masterId").equals(str(me, "userid")) ? "1" : "0"));
        }
        JsonObject o = envelope(true, "");
        o.addProperty("BASE_FILE_URL", files());
        o.add("classList", list);
        return o;
    }

    /** the point rules of one list ("daily" or "new") with what the account has left of each */
    private JsonObject pointTasks(JsonObject me, String list) {
        JsonArray tasks = new JsonArray();
        for (JsonObject r : all("pointRules")) {
            if (!str(r, "list").equals(list)) continue;
            int left = r.get("num").getAsInt() - awarded.getOrDefault(awardKey(str(me, "userid"), r), 0);
            JsonObject t = r.deepCopy();
            t.remove("list");
            t.addProperty("num", left);
            t.addProperty("finishFlag", left > 0 ? 1 : 2);
            tasks.add(t);
        }
        return obj("result", true, "code", 100, "msg", "", "data", tasks);
    }

    /** a successful call whose path ends with a rule's url earns its caller the rule's points, at most num times (a day for daily rules) */
    private void award(JsonObject answer, String path, Map<String, String> p) {
        String phone = sessions.get(answer.has("token") ? answer.get("token").getAsString() : p.getOrDefault("token", ""));
        if (phone == null || !answer.has("result") || !answer.get("result").getAsBoolean()) return;
        String user = str(byField("accounts", "phone", phone), "userid");
        for (JsonObject r : all("pointRules")) {
            if (!path.endsWith(str(r, "url"))) continue;
            if (awarded.getOrDefault(awardKey(user, r), 0) < r.get("num").getAsInt()) {
                awarded.merge(awardKey(user, r), 1, Integer::sum);
                JsonObject points = data.getAsJsonObject("points");
                points.addProperty(user, (points.has(user) ? points.get(user).getAsInt() : 0) + r.get("point").getAsInt());
            }
            return;
        }
    }

    private static String awardKey(String user, JsonObject rule) {
        return user + "|" + str(rule, "id") + ("daily".equals(str(rule, "list")) ? "|" + today() : "");
    }

    /** the modules of a kind (安全 home grid, 任务 my tasks, 教务 home-school) that the account's roles may use; hot ones also in mainModuleList */
    private JsonObject modules(JsonObject me, String typeName) {
        JsonArray list = new JsonArray(), hot = new JsonArray();
        for (JsonObject m : all("modules")) {
            if (!str(m, "typeName").equals(typeName)) continue;
            if (m.has("roles") && !hasRole(me, m.getAsJsonArray("roles"))) continue;
            if (m.get("is_h5").getAsInt() == 1 && !str(m, "link_url").startsWith("http")) {
                m = m.deepCopy();
                m.addProperty("link_url", url() + str(m, "link_url"));
            }
            list.add(m);
            if (m.has("hot") && m.get("hot").getAsBoolean()) hot.add(m);
        }
        JsonObject o = envelope(true, "");
        o.addProperty("BASE_FILE_URL", files());
        o.addProperty("reqPath", files());
        o.add("moduleList", list);
        o.add("mainModuleList", hot);
        return o;
    }

    private static boolean hasRole(JsonObject account, JsonArray roles) {
        for (JsonElement r : account.getAsJsonArray("roles")) if (roles.contains(r)) return true;
        return false;
    }

    private List<JsonObject> messagesOf(JsonObject me) {
        return all("messages").stream().filter(m -> str(m, "to").equals(str(me, "userid")))
                .sorted(newest("createtime")).collect(Collectors.toList());
    }

    /** today's counts of a class: attendance exceptions, leaves waiting for approval, safety files not read */
    private JsonObject classCounts(JsonObject c, String date) {
        if (c == null) return envelope(false, "班级不存在");
        JsonObject o = envelope(true, "");
        o.addProperty("exceptionCnt", duty(c, date).get("异常"));
        o.addProperty("leaves", leavesOf(c).stream().filter(l -> l.get("status").getAsInt() == 0).count());
        o.addProperty("safetyNotRead", all("safetyFiles").stream().filter(f -> str(f, "classId").equals(str(c, "uuid")) && f.get("read").getAsInt() == 0).count());
        return o;
    }

    /** the leaves of the account's classes, pending (approvalType 0) or decided (1), newest first; className is the class's nickName */
    private JsonObject leaveApprovals(JsonObject me, Map<String, String> p) {
        boolean decided = "1".equals(p.get("approvalType"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : classesOf(str(me, "userid"))) {
            for (JsonObject l : leavesOf(c)) {
                if ((l.get("status").getAsInt() != 0) != decided) continue;
                JsonObject s = student(c, str(l, "studentId"));
                JsonObject r = l.deepCopy();
                r.add("studentName", s.get("studentName"));
                r.add("className", c.get("nickName"));
                r.add("img", s.get("img"));
                rows.add(r);
            }
        }
        rows.sort(newest("createTime"));
        JsonArray list = new JsonArray();
        page(rows, p.get("start"), p.get("pageSize")).forEach(list::add);
        JsonObject o = envelope(true, "");
        o.addProperty("reqPath", files());
        o.add("data", list);
        return o;
    }

    /** the roll-call summary of a class for today (schools without attendance devices) */
    private JsonObject indexTags(JsonObject c) {
        if (c == null) return envelope(false, "班级不存在");
        Map<String, Integer> n = duty(c, today());
        int came = n.get("正常") + n.get("迟到") + n.get("早退");
        boolean any = came + n.get("请假") + n.get("旷课") + n.get("异常") > 0;
        String msg = any ? String.format("今日应到%d人，实到%d人，请假%d人，迟到%d人，旷课%d人，异常%d人",
                n.get("全部"), came, n.get("请假"), n.get("迟到"), n.get("旷课"), n.get("异常")) : "今日暂无考勤记录";
        JsonObject o = envelope(true, "");
        o.add("data", obj("msg", msg, "type", any ? 1 : 0));
        return o;
    }

    /** a class's attendance on a day by kind; students on an approved leave that day count as 请假 */
    Map<String, Integer> duty(JsonObject c, String date) {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (String k : new String[]{"全部", "在校", "离校", "正常", "请假", "异常", "旷课", "迟到", "早退"}) n.put(k, 0);
        Set<String> ids = studentIds(c), away = new HashSet<>();
        for (JsonObject l : leavesOf(c)) {
            if (l.get("status").getAsInt() == 1 && day(str(l, "startTime")).compareTo(date) <= 0 && day(str(l, "endTime")).compareTo(date) >= 0) {
                away.add(str(l, "studentId"));
            }
        }
        n.put("全部", ids.size());
        n.put("请假", away.size());
        // 离校 leaves out the 异常 ones, whom the app adds to it, so that the column equals its list
        Set<String> recorded = new HashSet<>();
        for (JsonObject d : all("duty")) {
            String kind = str(d, "dutyType"), id = str(d, "studentId");
            if (!ids.contains(id) || !str(d, "date").equals(date) || !recorded.add(id)) continue;
            if (!away.contains(id)) n.merge(kind, 1, Integer::sum);
            if (inSchool(d)) n.merge("在校", 1, Integer::sum);
            else if (away.contains(id) || !kind.equals("异常")) n.merge("离校", 1, Integer::sum);
        }
        for (String id : away) if (!recorded.contains(id)) n.merge("离校", 1, Integer::sum);
        return n;
    }

    /** who is in school on a day's record: one rule for the counts and the lists; 异常 is out, as the app counts it with 离校 */
    static boolean inSchool(JsonObject duty) {
        return duty != null && duty.get("inSchool").getAsBoolean() && !str(duty, "dutyType").equals("异常");
    }

    /** a class's space (scope 1) or the account's own posts in it (scope 2), newest first, with likes and replies counted for the account */
    private JsonObject classSpace(JsonObject me, Map<String, String> p) {
        String user = str(me, "userid"), type = p.getOrDefault("type", ""), classId = p.getOrDefault("classId", "");
        JsonObject c = byField("classes", "uuid", classId);
        List<JsonObject> posts = all("classSpace").stream().filter(s -> str(s, "classId").equals(classId)
                && (type.isEmpty() || str(s, "type").equals(type)) && (!"2".equals(p.get("scope")) || str(s, "createrId").equals(user)))
                .sorted(newest("createtime")).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (JsonObject s : page(posts, p.get("pageNum"), p.get("pageSize"))) {
            JsonArray replies = new JsonArray();
            int likes = 0;
            boolean liked = false;
            for (JsonElement e : s.getAsJsonArray("replies")) {
                JsonObject r = reply(e.getAsJsonObject());
                if (r.get("type").getAsInt() == 2) {
                    likes++;
                    liked |= str(r, "userId").equals(user);
                }
                replies.add(r);
            }
            JsonObject who = person(str(s, "createrId")), d = s.deepCopy();
            d.remove("replies");
            d.addProperty("className", c == null ? "" : str(c, "className"));
            d.add("createrName", who.get("name"));
            d.add("createrAvatarUrl", who.get("avatarUrl"));
            d.addProperty("isLike", liked ? "1" : "0");
            d.addProperty("likeNum", likes);
            d.addProperty("replayNum", replies.size() - likes);
            d.add("repList", replies);
            list.add(d);
        }
        JsonObject o = envelope(true, "");
        o.addProperty("baseFilePath", files());
        o.add("data", list);
        return o;
    }

    /** a stored like (type 2) or comment (type 1) with the names of its writer and of whom it answers */
    JsonObject reply(JsonObject stored) {
        JsonObject r = stored.deepCopy(), who = person(str(r, "userId"));
        boolean teacher = who.get("teacher").getAsBoolean();
        r.addProperty("replayType", teacher ? 1 : 2);
        r.add(teacher ? "name" : "studentName", who.get(teacher ? "name" : "studentName"));
        r.add(teacher ? "userName" : "relationship", who.get(teacher ? "name" : "relationship"));
        if (!str(r, "toReplyUserid").isEmpty()) {
            JsonObject to = person(str(r, "toReplyUserid"));
            boolean toTeacher = to.get("teacher").getAsBoolean();
            r.addProperty("toReplyType", toTeacher ? "1" : "2");
            if (toTeacher) {
                r.add("toReplyTeacherName", to.get("name"));
            } else {
                r.add("toReplyStuendtName", to.get("studentName"));
                r.add("toRelationship", to.get("relationship"));
            }
        }
        return r;
    }

    /** who writes in class space: a teacher account, or the parent of a student */
    private JsonObject person(String userId) {
        JsonObject a = byField("accounts", "userid", userId);
        if (a != null) return obj("teacher", true, "name", a.get("realname"), "avatarUrl", a.get("avatarUrl"));
        for (JsonObject c : all("classes")) {
            for (JsonElement e : c.getAsJsonArray("students")) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "parentId").equals(userId)) {
                    return obj("teacher", false, "name", str(s, "studentName") + str(s, "relationship"), "avatarUrl", "",
                            "studentName", s.get("studentName"), "relationship", s.get("relationship"));
                }
            }
        }
        return obj("teacher", false, "name", "", "avatarUrl", "", "studentName", "", "relationship", "");
    }

    /** the items of a CMS list at the request's position (and folder_type, if sent) for its unit, newest first; an item without unitId is for all units */
    private List<JsonObject> cmsItems(String key, Map<String, String> p) {
        return all(key).stream().filter(i -> str(i, "position").equals(p.getOrDefault("position", ""))
                && (!p.containsKey("folder_type") || str(i, "folder_type").equals(p.get("folder_type")))
                && (str(i, "unitId").isEmpty() || str(i, "unitId").equals(p.get("unitId"))))
                .sorted(newest("create_time")).collect(Collectors.toList());
    }

    /** a CmsBean / AdListBean reply: one page of the items, their links made absolute */
    private JsonObject cmsPage(List<JsonObject> items, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject i : page(items, p.get("page"), p.get("pageSize"))) list.add(cms(i));
        JsonObject o = envelope(true, "");
        o.addProperty("BASE_FILE_URL", files());
        o.add("articlePage", obj("list", list, "totalCount", items.size()));
        return o;
    }

    private JsonObject cms(JsonObject item) {
        JsonObject c = item.deepCopy();
        String link = str(c, "link");
        if (!link.isEmpty() && !link.startsWith("http")) c.addProperty("link", url() + link);
        return c;
    }

    /** rule = position-uuid: the address of that banner, article or ad; counts the click */
    private JsonObject redirect(String rule) {
        String uuid = rule.substring(rule.indexOf('-') + 1);
        for (String key : new String[]{"banners", "articles", "ads"}) {
            JsonObject i = byField(key, "uuid", uuid);
            if (i != null) {
                i.addProperty("click_num", i.has("click_num") ? i.get("click_num").getAsInt() + 1 : 1);
                JsonObject o = envelope(true, "");
                o.add("redirectUrl", cms(i).get("link"));
                return o;
            }
        }
        return envelope(false, "内容不存在或已下架");
    }

    /** the notice page of a type; no notice text gives an empty body */
    private String notice(String type) {
        JsonObject n = data.getAsJsonObject("notice");
        String text = n != null && n.has(type) ? n.get(type).getAsString() : "";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>通知</title></head><body>"
                + (text.isEmpty() ? "" : "<p>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</p>")
                + "</body></html>";
    }

    /** the account of a token, or null */
    JsonObject account(String token) {
        String phone = token == null ? null : sessions.get(token);
        return phone == null ? null : byField("accounts", "phone", phone);
    }

    /** the account's school: the one of its unitId in "schools", else "school" */
    JsonObject schoolOf(JsonObject account) {
        JsonObject school = byField("schools", "unitId", str(account, "unitId"));
        return school != null ? school : data.getAsJsonObject("school");
    }

    /** the classes a teacher leads or teaches */
    List<JsonObject> classesOf(String userid) {
        return all("classes").stream().filter(c -> str(c, "masterId").equals(userid)
                || c.getAsJsonArray("teachers").contains(new JsonPrimitive(userid))).collect(Collectors.toList());
    }

    private Set<String> studentIds(JsonObject c) {
        Set<String> ids = new HashSet<>();
        for (JsonElement s : c.getAsJsonArray("students")) ids.add(str(s.getAsJsonObject(), "uuid"));
        return ids;
    }

    JsonObject student(JsonObject c, String id) {
        for (JsonElement s : c.getAsJsonArray("students")) {
            if (str(s.getAsJsonObject(), "uuid").equals(id)) return s.getAsJsonObject();
        }
        return new JsonObject();
    }

    List<JsonObject> leavesOf(JsonObject c) {
        Set<String> ids = studentIds(c);
        return all("leaves").stream().filter(l -> ids.contains(str(l, "studentId"))).collect(Collectors.toList());
    }

    List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<>();
        if (data.has(key)) for (JsonElement e : data.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject byField(String key, String field, String value) {
        for (JsonObject o : all(key)) if (str(o, field).equals(value)) return o;
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Comparator<JsonObject> newest(String field) {
        return Comparator.comparing((JsonObject o) -> str(o, field)).reversed();
    }

    /** one page (numbered from 1; 0 counts as 1) of size items; no size means all */
    static <T> List<T> page(List<T> list, String page, String size) {
        int s = size == null || !size.matches("[1-9][0-9]*") ? Math.max(1, list.size()) : Integer.parseInt(size);
        int n = page == null || !page.matches("[0-9]+") ? 1 : Math.max(1, Integer.parseInt(page));
        long from = (long) (n - 1) * s;
        return from >= list.size() ? new ArrayList<>() : list.subList((int) from, (int) Math.min(list.size(), from + s));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** the time now as the data writes it: yyyy-MM-dd HH:mm:ss */
    static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String day(String dateTime) {
        return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
    }

    /** files base of the stored pictures */
    String files() {
        return url() + "files/";
    }

    /** dates in the data may be written from the day the server starts: "today", "today-1 08:30:00", "today+2" */
    private static JsonElement resolveDays(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(resolveDays(m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDays(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))) + m.group(2));
            }
        }
        return e;
    }

    /** an object of the given keys and values (JsonElements as they are, others through Gson) */
    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private JsonObject checkVersion(String appVersion) {
        JsonObject app = data.getAsJsonObject("app");
        boolean newer = compareVersions(app.get("version").getAsString(), appVersion) > 0;
        JsonObject o = envelope(newer, newer ? "发现新版本 " + app.get("version").getAsString() : app.get("msg").getAsString());
        if (newer) {
            JsonObject a = app.deepCopy();
            a.addProperty("downUrl", url() + app.get("downUrl").getAsString());
            o.add("app", a);
        }
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    static JsonObject envelope(boolean result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // the app builds a new client per call: kept-alive sockets would pile up over a test run
        ex.getResponseHeaders().set("Connection", "close");
        // answers change with every save, and each of those clients opens its own cache on one folder
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** a stored picture: a small solid image whose colour comes from its path */
    private static byte[] png(String path) {
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040, w = 64;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0, i = 0; y < w; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zn = d.deflate(z);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0}, 13);
        chunk(out, "IDAT", z, zn);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d, int n) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(n >>> 24); out.write(n >>> 16); out.write(n >>> 8); out.write(n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d, 0, n);
        out.write(t, 0, 4);
        out.write(d, 0, n);
        long c = crc.getValue();
        out.write((int) (c >>> 24)); out.write((int) (c >>> 16)); out.write((int) (c >>> 8)); out.write((int) c);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? args[0] : "stubs/server-data.json");
        System.out.println("stand-in server at " + server.url());
        Thread.currentThread().join();
    }
}
