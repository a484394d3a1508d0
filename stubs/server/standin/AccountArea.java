// Part of the stand-in server (see StandInServer): the endpoints of account, the mine screens and photo picking.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.StandInServer.str;

public class AccountArea extends Area {

    private final Random random = new Random();

    public AccountArea(StandInServer s) {
        super(s);
    }

    @Override
    public Object open(String name, Map<String, String> p) {
        switch (name) {
            case "sendYzmMsg":
                return sendCode(p.getOrDefault("mobile", ""), true);
            case "resetPwd":
                return resetPwd(p);
            case "sendMsgApply":
                return sendCode(p.getOrDefault("mobile", ""), false);
            case "addApplyInfo":
                return apply(p);
            case "getMangerUnitList": {
                JsonObject o = StandInServer.envelope(true, "");
                o.add("unitList", s.data.getAsJsonArray("areas"));
                return o;
            }
            case "getUnitListByCityId": {
                JsonArray list = new JsonArray();
                for (JsonObject u : s.all("schools")) if (str(u, "cityId").equals(p.get("cityId"))) list.add(u);
                JsonObject o = StandInServer.envelope(true, "");
                o.add("userApplyList", list);
                return o;
            }
            case "getUserApplyInfo": {
                JsonObject a = s.byField("applications", "authUserName", p.getOrDefault("userName", ""));
                return a == null ? StandInServer.envelope(false, "暂无申请信息") : s.obj("result", true, "msg", "", "applyId", a.get("uuid"));
            }
            case "editApplyInfo":
                return applyToSchool(p);
            case "wx.html":
                return xrPortal(p);
            case "AppPortalAuth":
                return hwPortal(p);
            case "privacyStatement.html":
            case "registrationAgreement.html":
            case "intro.html":
            case "use.html":
                return page(s.data.getAsJsonObject("pages").getAsJsonObject(name));
            default:
                return null;
        }
    }

    @Override
    public Function<JsonObject, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "getUserApplyPage":
                return me -> applications(p);
            case "approveApplyInfo":
                return me -> approve(p);
            case "updateTeacherInfo":
                return me -> updateInfo(me, p);
            case "contactList":
                return this::contacts;
            case "getResps":
                return this::dutyPositions;
            case "saveRespFiles":
                return me -> saveDuty(me, p);
            case "setSaftyPosition":
                return me -> {
                    StringBuilder rows = new StringBuilder();
                    for (JsonObject d : myPositions(me)) rows.append("<li>").append(str(d, "position_name")).append("</li>");
                    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>安全岗位</title></head><body><h3>"
                            + str(me, "realname") + "的安全岗位</h3><ul>" + rows + "</ul></body></html>";
                };
            case "aqzdFrame":
            case "yjyaFrame":
            case "yjzzFrame":
                return me -> page(s.data.getAsJsonObject("pages").getAsJsonObject(name));
            case "getTagByType": {
                JsonArray tags = new JsonArray();
                for (JsonObject t : s.all("helpTags")) {
                    if (str(t, "type").equals(p.get("type"))) tags.add(s.obj("keyId", t.get("keyId"), "keyname", t.get("keyname"), "remarks", t.get("remarks")));
                }
                return me -> s.obj("result", true, "msg", "", "BASE_FILE_URL", s.files(), "listTag", tags);
            }
            default:
                return null;
        }
    }

    /** the campus Wi-Fi portal of one kind (XR): href is the hex of "n=<userid>&u=openid&t=<time>&l=<length of what precedes>" */
    private Object xrPortal(Map<String, String> p) {
        String href;
        try {
            href = new String(new java.math.BigInteger(p.getOrDefault("href", "0"), 16).toByteArray(), java.nio.charset.StandardCharsets.UTF_8).trim();
        } catch (NumberFormatException e) {
            return null;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(n=([^&]*)&u=openid&t=[^&]*)&l=([0-9]+)").matcher(href);
        if (!m.matches() || m.group(1).length() != Integer.parseInt(m.group(3)) || s.byField("accounts", "userid", m.group(2)) == null) return null;
        portal().addProperty("xr:" + m.group(2), java.time.LocalDateTime.now().withNano(0).toString());
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>认证成功</title></head><body>认证成功</body></html>";
    }

    /** the other kind (HW): log-in by account, then the session's sync and heartbeats */
    private JsonObject hwPortal(Map<String, String> p) {
        String type = p.getOrDefault("messageType", "");
        if (type.equals("authRequest")) {
            JsonObject a = s.byField("accounts", "userid", p.getOrDefault("userName", ""));
            if (a == null) return s.obj("resultCode", 1, "statusCode", 1001, "message", "用户不存在");
            String session = java.util.UUID.randomUUID().toString().replace("-", "");
            portal().add(session, s.obj("userName", a.get("userid"), "ip", p.getOrDefault("clientIp", ""), "synced", false, "heartbeats", 0));
            return s.obj("resultCode", 0, "statusCode", 1000, "sessionId", session, "userName", a.get("userid"), "ip", p.getOrDefault("clientIp", ""),
                    "loginDate", java.time.LocalDateTime.now().withNano(0).toString(), "isPortalAuth", "1",
                    "webPortalOvertimePeriod", 60000, "webHeartbeatPeriod", 30000, "message", "认证成功");
        }
        JsonObject session = portal().getAsJsonObject(p.getOrDefault("sessionId", ""));
        if (session == null || (!type.equals("syncPortalAuthResultRequest") && !type.equals("heartBeatRequest"))) {
            return s.obj("resultCode", 1, "portalAuthStatus", 0, "portalErrorCode", 1);
        }
        if (type.equals("syncPortalAuthResultRequest")) session.addProperty("synced", true);
        else session.addProperty("heartbeats", session.get("heartbeats").getAsInt() + 1);
        return s.obj("resultCode", 0, "portalAuthStatus", 1, "portalErrorCode", 0);
    }

    /** what the portals keep: their sessions and log-ins (in s.data, so a reset forgets them) */
    private JsonObject portal() {
        if (!s.data.has("portal")) s.data.add("portal", new JsonObject());
        return s.data.getAsJsonObject("portal");
    }

    /** the other accounts of the teacher's school, with their phone (auth_username) and avatar */
    private JsonObject contacts(JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonObject a : s.all("accounts")) {
            if (a == me || !str(a, "unitId").equals(str(me, "unitId"))) continue;
            list.add(s.obj("realname", a.get("realname"), "auth_username", a.get("phone"),
                    "avatar_url", str(a, "avatarUrl").isEmpty() ? "" : s.files() + str(a, "avatarUrl")));
        }
        return s.obj("result", true, "msg", "", "data", list);
    }

    /** the safety posts of the school that the teacher holds */
    private List<JsonObject> myPositions(JsonObject me) {
        return s.all("safetyPositions").stream().filter(d -> str(d, "unitId").equals(str(me, "unitId"))
                && d.getAsJsonArray("userIds").contains(me.get("userid"))).collect(Collectors.toList());
    }

    /** the teacher's posts, each with the duty letter pictures the teacher saved for it */
    private JsonObject dutyPositions(JsonObject me) {
        List<JsonObject> posts = myPositions(me);
        JsonObject o = s.obj("result", true, "msg", "", "BASE_FILE_URL", s.files());
        if (posts.isEmpty()) return o;
        JsonArray data = new JsonArray();
        for (JsonObject d : posts) {
            JsonObject saved = dutyOf(me, str(d, "position_uuid"));
            data.add(s.obj("position_uuid", d.get("position_uuid"), "position_name", d.get("position_name"),
                    "profileUuid", saved == null ? "" : str(saved, "profileUuid"), "pics", saved == null ? "" : str(saved, "pics")));
        }
        o.add("data", data);
        return o;
    }

    private JsonObject dutyOf(JsonObject me, String posid) {
        for (JsonObject f : s.all("dutyLetters")) {
            if (str(f, "posid").equals(posid) && str(f, "userid").equals(str(me, "userid"))) return f;
        }
        return null;
    }

    /** the pictures (stored paths, comma separated) of the teacher's letter for one post */
    private JsonObject saveDuty(JsonObject me, Map<String, String> p) {
        String posid = p.getOrDefault("posid", "");
        if (myPositions(me).stream().noneMatch(d -> str(d, "position_uuid").equals(posid))) return s.obj("code", 101, "msg", "您不在该岗位");
        JsonObject saved = dutyOf(me, posid);
        if (saved == null) {
            saved = s.obj("profileUuid", "sp" + (s.all("dutyLetters").size() + 1), "posid", posid, "userid", me.get("userid"));
            s.data.getAsJsonArray("dutyLetters").add(saved);
        }
        List<String> pics = new java.util.ArrayList<>();
        for (String pic : p.getOrDefault("pics", "").split(",")) if (!pic.isEmpty()) pics.add(pic);
        saved.addProperty("pics", String.join(",", pics));
        return s.obj("code", 100, "msg", "保存成功");
    }

    /** one of the server's own pages: its title and paragraphs */
    private static String page(JsonObject page) {
        StringBuilder body = new StringBuilder();
        for (com.google.gson.JsonElement e : page.getAsJsonArray("paragraphs")) {
            body.append("<p>").append(e.getAsString().replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(page, "title") + "</title></head><body><h3>"
                + str(page, "title") + "</h3>" + body + "</body></html>";
    }

    /** the SMS codes "sent", by phone (in s.data, so a reset forgets them) */
    private JsonObject codes() {
        if (!s.data.has("smsCodes")) s.data.add("smsCodes", new JsonObject());
        return s.data.getAsJsonObject("smsCodes");
    }

    /** "sends" a 6-digit code to the phone; registered says whether the phone must (true) or must not (false) have an account */
    private JsonObject sendCode(String phone, boolean registered) {
        if (!phone.matches("1[0-9]{10}")) return s.obj("code", 101, "msg", "手机号格式不正确");
        if ((s.byField("accounts", "phone", phone) != null) != registered) {
            return s.obj("code", 101, "msg", registered ? "该手机号未注册" : "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes().addProperty(phone, code);
        return s.obj("code", 100, "msg", "验证码已发送");
    }

    /** whether the code is the one last sent to the phone; a right code is used up */
    private boolean takeCode(String phone, String code) {
        if (code == null || !code.equals(str(codes(), phone))) return false;
        codes().remove(phone);
        return true;
    }

    /** a registration: the phone, password and SMS code make an application that has no school yet */
    private JsonObject apply(Map<String, String> p) {
        String phone = p.getOrDefault("authUserName", "");
        if (!takeCode(phone, p.get("applyYzm"))) return StandInServer.envelope(false, "短信验证码错误");
        if (p.getOrDefault("pwd", "").isEmpty()) return StandInServer.envelope(false, "请输入密码");
        JsonObject a = s.byField("applications", "authUserName", phone);
        if (a == null) {
            a = s.obj("uuid", "ap" + (s.all("applications").size() + 1), "authUserName", phone, "realName", "", "unitId", "", "unitName", "");
            s.data.getAsJsonArray("applications").add(a);
        }
        a.addProperty("pwd", p.get("pwd"));
        a.addProperty("status", 2);
        a.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return s.obj("result", true, "msg", "注册成功", "applyId", a.get("uuid"));
    }

    /** the application (uuid) asks to join a school under a real name; it waits for the school's review */
    private JsonObject applyToSchool(Map<String, String> p) {
        JsonObject a = s.byField("applications", "uuid", p.getOrDefault("uuid", ""));
        if (a == null) return StandInServer.envelope(false, "申请信息不存在");
        if (s.byField("schools", "uuid", p.getOrDefault("unitId", "")) == null) return StandInServer.envelope(false, "学校不存在");
        for (String k : new String[]{"realName", "unitId", "unitName"}) a.addProperty(k, p.getOrDefault(k, ""));
        a.addProperty("status", 2);
        return StandInServer.envelope(true, "提交成功，请等待学校审核");
    }

    /** the applications to the unit, newest first, from start, length of them */
    private JsonObject applications(Map<String, String> p) {
        List<JsonObject> list = s.all("applications").stream().filter(a -> str(a, "unitId").equals(p.getOrDefault("unitId", "")))
                .sorted(StandInServer.newest("createTime")).collect(Collectors.toList());
        int start = p.getOrDefault("start", "0").matches("[0-9]+") ? Integer.parseInt(p.get("start")) : 0;
        int length = p.getOrDefault("length", "10").matches("[1-9][0-9]*") ? Integer.parseInt(p.get("length")) : 10;
        JsonArray data = new JsonArray();
        for (JsonObject a : list.subList(Math.min(start, list.size()), Math.min(start + length, list.size()))) {
            data.add(s.obj("uuid", a.get("uuid"), "sysUserId", a.get("uuid"), "authUserName", a.get("authUserName"),
                    "realName", a.get("realName"), "unitName", a.get("unitName"), "status", a.get("status")));
        }
        return s.obj("result", true, "msg", "", "data", data);
    }

    /** agrees (status 1: the applicant gets a teacher account of the school) or refuses (0) a pending application */
    private JsonObject approve(Map<String, String> p) {
        JsonObject a = s.byField("applications", "uuid", p.getOrDefault("id", ""));
        if (a == null) return StandInServer.envelope(false, "申请信息不存在");
        if (a.get("status").getAsInt() != 2) return StandInServer.envelope(false, "该申请已审核");
        String status = p.getOrDefault("status", "");
        if (!status.equals("1") && !status.equals("0")) return StandInServer.envelope(false, "审核状态错误");
        a.addProperty("status", Integer.parseInt(status));
        if (status.equals("1") && s.byField("accounts", "phone", str(a, "authUserName")) == null) {
            JsonArray roles = new JsonArray();
            roles.add("3");
            s.data.getAsJsonArray("accounts").add(s.obj("phone", a.get("authUserName"), "password", a.get("pwd"), "userid", "t" + str(a, "uuid"),
                    "realname", a.get("realName"), "roles", roles, "orgType", "1", "unitId", a.get("unitId"), "isWeakPwd",
                    StandInServer.weak(str(a, "pwd")) ? 1 : 0, "avatarUrl", "", "info", s.obj("id", 2000 + s.all("accounts").size(),
                            "uuid", "tu" + str(a, "uuid"), "sex", "", "birthday", "", "educationBackground", "")));
        }
        return StandInServer.envelope(true, status.equals("1") ? "已同意" : "已拒绝");
    }

    /** the teacher's own profile (id and uuid of its info): name, sex, birthday, education, and the avatar when one is sent */
    private JsonObject updateInfo(JsonObject me, Map<String, String> p) {
        JsonObject info = me.getAsJsonObject("info");
        if (info == null || !str(info, "id").equals(p.get("id")) || !str(info, "uuid").equals(p.get("uuid"))) {
            return StandInServer.envelope(false, "只能修改本人的信息");
        }
        if (p.getOrDefault("name", "").trim().isEmpty()) return StandInServer.envelope(false, "姓名不能为空");
        me.addProperty("realname", p.get("name").trim());
        info.addProperty("sex", p.getOrDefault("sex", ""));
        info.addProperty("birthday", p.getOrDefault("birthday", ""));
        info.addProperty("educationBackground", p.getOrDefault("educationBackground", ""));
        if (!p.getOrDefault("avatarUrl", "").isEmpty()) me.addProperty("avatarUrl", p.get("avatarUrl"));
        JsonObject o = StandInServer.envelope(true, "修改成功");
        o.addProperty("BASE_FILE_URL", s.files());
        return o;
    }

    private JsonObject resetPwd(Map<String, String> p) {
        String phone = p.getOrDefault("username", ""), pwd = p.getOrDefault("password", "");
        JsonObject a = s.byField("accounts", "phone", phone);
        if (a == null) return s.obj("code", 101, "msg", "该手机号未注册");
        if (!takeCode(phone, p.get("msgyzm"))) return s.obj("code", 101, "msg", "短信验证码错误");
        if (pwd.isEmpty() || !pwd.equals(p.get("confirmpwd"))) return s.obj("code", 101, "msg", "两次输入的密码不一致");
        a.addProperty("password", pwd);
        a.addProperty("isWeakPwd", StandInServer.weak(pwd) ? 1 : 0);
        return s.obj("code", 100, "msg", "密码重置成功");
    }
}
