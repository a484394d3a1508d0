// Part of the stand-in server (see StandInServer): the endpoints of hidden dangers and school surroundings.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.StandInServer.envelope;
import static standin.StandInServer.str;

public class DangerArea extends Area {

    /** list pages of the hidden dangers */
    private static final String PAGE = "10";

    public DangerArea(StandInServer s) {
        super(s);
    }

    /** the rule page that the report form links to: how a danger's level is judged */
    @Override
    public Object open(String name, Map<String, String> p) {
        if (!name.equals("HiddenDangerRule.html")) return null;
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>隐患定级要求</title></head><body><h3>隐患定级要求</h3>");
        for (JsonObject rule : s.all("riskRules")) page.append("<p><b>").append(str(rule, "level")).append("</b>：").append(str(rule, "text")).append("</p>");
        return page.append("</body></html>").toString();
    }

    @Override
    public Function<JsonObject, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "getRiskType":
                return me -> s.obj("result", true, "msg", "", "dataList", s.data.get("riskTypes"));
            case "getAppRiskList":
                return me -> riskList(me, p);
            case "loadRiskInfo":
                return me -> riskInfo(me, p.getOrDefault("riskId", ""));
            case "saveFinishRisk":
                return me -> finishRisk(me, p);
            case "saveRisk":
                return me -> saveRisk(me, p);
            case "getRiskMeasure":
                return me -> s.obj("result", true, "msg", "", "data", s.data.get("riskMeasures"));
            case "queryUserByOrgAndRole":
                return me -> people(p.getOrDefault("orgid", ""), Arrays.asList(p.getOrDefault("roleid", "").split(",")));
            case "getSchoolNearaylist":
                return me -> nearList(me, p);
            case "deleteInfo":
                return me -> nearDelete(me, p.getOrDefault("id", ""));
            case "getKeyValue":
                return me -> s.obj("result", true, "msg", "", "BASE_FILE_URL", s.files(), "data", s.data.get("schoolNearTypes"));
            case "getAreaStreets":
                return me -> s.obj("result", true, "msg", "", "data", s.all("areaStreets").stream()
                        .filter(a -> str(a, "parentid").equals(p.getOrDefault("pid", ""))).collect(Collectors.toList()));
            case "upReport":
                return me -> nearAdd(me, p);
            default:
                return null;
        }
    }

    private List<JsonObject> risksOf(JsonObject me) {
        return s.all("risks").stream().filter(r -> str(r, "unitId").equals(str(me, "unitId")))
                .sorted(StandInServer.newest("riskAddDay").thenComparing(StandInServer.newest("riskAddTime"))).collect(Collectors.toList());
    }

    /** the unit's dangers, newest first, filtered by keyword, level, first-level type and status; one page of 10 */
    private JsonObject riskList(JsonObject me, Map<String, String> p) {
        String query = p.getOrDefault("query", ""), level = p.getOrDefault("riskLevel", ""),
                type = p.getOrDefault("riskType", ""), status = p.getOrDefault("status", "");
        List<JsonObject> found = risksOf(me).stream().filter(r -> (query.isEmpty() || str(r, "riskTitle").contains(query) || str(r, "riskDetail").contains(query))
                && (level.isEmpty() || str(r, "riskLevel").equals(level)) && (type.isEmpty() || str(r, "typeFirsk").equals(type))
                && (status.isEmpty() || str(r, "riskStatus").equals(status))).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (JsonObject r : StandInServer.page(found, p.get("start"), PAGE)) {
            list.add(s.obj("riskId", r.get("riskId"), "title", r.get("riskTitle"), "addDay", r.get("riskAddDay"), "addTime", r.get("riskAddTime"),
                    "riskStatus", Integer.parseInt(str(r, "riskStatus")), "level", Integer.parseInt(str(r, "riskLevel")),
                    "typeName", str(r, "firstType") + "-" + str(r, "secondType"), "schoolName", s.data.getAsJsonObject("school").get("unitName")));
        }
        return s.obj("result", true, "msg", "", "dataList", list);
    }

    private JsonObject riskOf(JsonObject me, String riskId) {
        return risksOf(me).stream().filter(r -> str(r, "riskId").equals(riskId)).findFirst().orElse(null);
    }

    private JsonObject riskInfo(JsonObject me, String riskId) {
        JsonObject r = riskOf(me, riskId);
        if (r == null) return envelope(false, "隐患不存在");
        JsonObject d = r.deepCopy();
        d.addProperty("filePath", s.files());
        d.add("schoolName", s.data.getAsJsonObject("school").get("unitName"));
        JsonObject o = envelope(true, "");
        o.add("data", d);
        return o;
    }

    /** closes a danger: only its reporter, a role-3 account or an inspector ("pcr") may; the note is required */
    private JsonObject finishRisk(JsonObject me, Map<String, String> p) {
        JsonObject r = riskOf(me, p.getOrDefault("riskId", ""));
        if (r == null) return envelope(false, "隐患不存在");
        if ("1".equals(str(r, "riskStatus"))) return envelope(false, "该隐患已销号");
        boolean may = me.getAsJsonArray("roles").toString().contains("3") || str(me, "phone").toLowerCase().contains("pcr")
                || str(me, "userid").equals(str(r, "addUserId"));
        if (!may) return envelope(false, "您没有该隐患的销号权限");
        if (p.getOrDefault("finishDetail", "").trim().isEmpty()) return envelope(false, "销号说明不能为空");
        r.addProperty("riskStatus", "1");
        r.addProperty("finishTime", p.getOrDefault("finishDay", StandInServer.today()));
        r.addProperty("finishDetail", p.get("finishDetail"));
        r.addProperty("finishPic", p.getOrDefault("finishPic", ""));
        return envelope(true, "销号成功");
    }

    private JsonObject saveRisk(JsonObject me, Map<String, String> p) {
        if (p.getOrDefault("riskTitle", "").trim().isEmpty()) return envelope(false, "隐患标题不能为空");
        boolean typeKnown = s.all("riskTypes").stream().anyMatch(t -> str(t, "id").equals(p.getOrDefault("typeFirsk", ""))
                && t.getAsJsonArray("child").contains(s.obj("id", p.getOrDefault("typeSecond", ""), "text", p.getOrDefault("typeSecondName", ""))));
        if (!typeKnown) return envelope(false, "请选择隐患类型");
        boolean leaderKnown = false;
        for (JsonElement l : people(str(me, "unitId"), List.of("8"))) leaderKnown |= str(l.getAsJsonObject(), "realname").equals(p.get("leaderUser"));
        if (!leaderKnown) return envelope(false, "主管领导不存在，请重新填写");
        if (p.getOrDefault("limitTime", "").compareTo(p.getOrDefault("addTime", "")) < 0) return envelope(false, "处理时限不能早于今天");
        JsonObject r = s.obj("riskId", "r" + UUID.randomUUID().toString().substring(0, 8), "unitId", str(me, "unitId"),
                "riskTitle", p.get("riskTitle"), "typeFirsk", p.get("typeFirsk"), "firstType", p.get("typeFirskName"),
                "typeSecond", p.get("typeSecond"), "secondType", p.get("typeSecondName"), "riskLevel", p.getOrDefault("riskLevel", "1"),
                "riskStatus", p.getOrDefault("riskStatus", "0"), "riskAddDay", p.get("addTime"),
                "riskAddTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), "riskDetail", p.get("riskDetail"),
                "addUserId", str(me, "userid"), "addUser", str(me, "realname"), "pcUser", p.get("xcUserName"), "xcUserId", p.get("xcUserId"),
                "dealUser", p.get("managerUser"), "leadUser", p.get("leaderUser"), "dealLimitTime", p.get("limitTime"),
                "dealWay", p.get("dealWay"), "dealDetail", p.get("dealDetail"), "riskPic", p.getOrDefault("addPic", ""),
                "measure", p.getOrDefault("measure", ""), "othermeasure", p.getOrDefault("othermeasure", ""),
                "patrolUuid", p.getOrDefault("patrolUuid", ""), "latitude", p.get("latitude"), "longitude", p.get("longitude"));
        s.data.getAsJsonArray("risks").add(r);
        return envelope(true, "隐患上报成功");
    }

    /** the accounts of a unit that hold one of the roles, as a bare array */
    private JsonArray people(String orgid, List<String> roles) {
        JsonArray list = new JsonArray();
        for (JsonObject a : s.all("accounts")) {
            if (!str(a, "unitId").equals(orgid)) continue;
            for (JsonElement r : a.getAsJsonArray("roles")) {
                if (roles.contains(r.getAsString())) {
                    list.add(s.obj("uuid", a.get("userid"), "realname", a.get("realname")));
                    break;
                }
            }
        }
        return list;
    }

    private List<JsonObject> nearOf(JsonObject me) {
        return s.all("schoolNear").stream().filter(n -> str(n, "userId").equals(str(me, "userid")))
                .sorted(StandInServer.newest("createTime")).collect(Collectors.toList());
    }

    private JsonObject nearList(JsonObject me, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject n : StandInServer.page(nearOf(me), p.get("page"), p.get("pageSize"))) list.add(n);
        return s.obj("result", true, "msg", "", "BASE_FILE_URL", s.files(), "data", list);
    }

    private JsonObject nearDelete(JsonObject me, String id) {
        JsonObject n = nearOf(me).stream().filter(x -> str(x, "id").equals(id)).findFirst().orElse(null);
        if (n == null) return envelope(false, "该信息不存在或已删除");
        s.data.getAsJsonArray("schoolNear").remove(n);
        return envelope(true, "删除成功");
    }

    private JsonObject nearAdd(JsonObject me, Map<String, String> p) {
        if (p.getOrDefault("context", "").isEmpty() && p.getOrDefault("imgUrl", "").isEmpty()) return envelope(false, "内容不能为空");
        if (p.getOrDefault("context", "").length() > 100) return envelope(false, "内容不能超过100字");
        JsonObject street = s.byField("areaStreets", "id", p.getOrDefault("streetId", ""));
        if (street == null) return envelope(false, "请选择区域街道");
        int id = s.all("schoolNear").stream().mapToInt(n -> n.get("id").getAsInt()).max().orElse(0) + 1;
        s.data.getAsJsonArray("schoolNear").add(s.obj("id", id, "userId", str(me, "userid"), "unitId", str(me, "unitId"), "status", 0,
                "location", p.getOrDefault("location", ""), "context", p.get("context"),
                "createTime", StandInServer.today() + " " + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")),
                "imgUrl", p.getOrDefault("imgUrl", ""), "upType", p.getOrDefault("upType", ""), "streetId", street.get("id"),
                "orgCode", p.getOrDefault("orgCode", ""), "sourcePeople", p.getOrDefault("sourcePeople", ""),
                "latitude", p.getOrDefault("latitude", ""), "longitude", p.getOrDefault("longitude", "")));
        return envelope(true, "上报成功");
    }
}
