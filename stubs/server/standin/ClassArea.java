// Part of the stand-in server (see StandInServer): the endpoints of class space and the home-school tab.
// Posts (classSpace: type 1 space, 2 certificate, 3 blackboard) keep their likes (type 2) and comments (type 1) as replies.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static standin.StandInServer.envelope;
import static standin.StandInServer.str;

import static standin.StandInServer.now;

public class ClassArea extends Area {

    public ClassArea(StandInServer s) {
        super(s);
    }

    @Override
    public Function<JsonObject, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "replayOrLike":
                return me -> replyOrLike(me, p);
            case "classSpaceReplyList":
                return me -> replies(p.getOrDefault("classSpaceId", ""));
            case "deleReplay":
                return me -> deleteReply(me, p.getOrDefault("id", ""));
            case "deleClassspaceInfo":
                return me -> deletePost(me, p.getOrDefault("classSpaceId", ""));
            case "addClassSpace":
                return me -> addPost(me, p);
            case "updateClassSpaceImage":
                return me -> banner(me, p);
            case "classPhoto":
                return me -> photos(p);
            case "shareClick":
                return me -> shareClick(p.getOrDefault("uuid", ""));
            default:
                return null;
        }
    }


    private static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** a like (type 2, once per account) or a comment (type 1, maybe answering someone) on a post */
    private JsonObject replyOrLike(JsonObject me, Map<String, String> p) {
        JsonObject post = s.byField("classSpace", "uuid", p.getOrDefault("classSpaceId", ""));
        if (post == null) return envelope(false, "该内容已被删除");
        String user = str(me, "userid"), type = p.getOrDefault("type", "");
        JsonArray replies = post.getAsJsonArray("replies");
        JsonObject r = s.obj("id", newId("r"), "type", Integer.parseInt(type.matches("[12]") ? type : "0"), "userId", user,
                "content", p.getOrDefault("content", ""), "createtime", now());
        if ("2".equals(type)) {
            for (JsonElement e : replies) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("type").getAsInt() == 2 && str(o, "userId").equals(user)) return envelope(false, "您已点过赞啦");
            }
        } else if ("1".equals(type)) {
            String content = p.getOrDefault("content", "");
            if (content.trim().isEmpty()) return envelope(false, "内容不能为空");
            if (content.length() > 300) return envelope(false, "最大字符不能超过300个字符");
            if (!p.getOrDefault("toReplyUserid", "").isEmpty()) r.addProperty("toReplyUserid", p.get("toReplyUserid"));
        } else {
            return envelope(false, "类型错误");
        }
        replies.add(r);
        return envelope(true, "1".equals(type) ? "评论成功" : "点赞成功");
    }

    private JsonObject replies(String postId) {
        JsonObject post = s.byField("classSpace", "uuid", postId);
        if (post == null) return envelope(false, "该内容已被删除");
        JsonArray list = new JsonArray();
        for (JsonElement e : post.getAsJsonArray("replies")) list.add(s.reply(e.getAsJsonObject()));
        JsonObject o = envelope(true, "");
        o.add("data", list);
        return o;
    }

    /** one's own comment only */
    private JsonObject deleteReply(JsonObject me, String id) {
        for (JsonObject post : s.all("classSpace")) {
            JsonArray replies = post.getAsJsonArray("replies");
            for (int i = 0; i < replies.size(); i++) {
                JsonObject r = replies.get(i).getAsJsonObject();
                if (!str(r, "id").equals(id)) continue;
                if (!str(r, "userId").equals(str(me, "userid"))) return envelope(false, "只能删除自己的评论");
                replies.remove(i);
                return envelope(true, "删除成功");
            }
        }
        return envelope(false, "该评论已被删除");
    }

    /** one's own post only */
    private JsonObject deletePost(JsonObject me, String id) {
        JsonArray posts = s.data.getAsJsonArray("classSpace");
        for (int i = 0; i < posts.size(); i++) {
            JsonObject post = posts.get(i).getAsJsonObject();
            if (!str(post, "uuid").equals(id)) continue;
            if (!str(post, "createrId").equals(str(me, "userid"))) return envelope(false, "只能删除自己发布的内容");
            posts.remove(i);
            return envelope(true, "删除成功");
        }
        return envelope(false, "该内容已被删除");
    }

    /** a post (type 1 space, 2 certificate, 3 blackboard) to a class the account teaches; imgPath holds the uploaded files */
    private JsonObject addPost(JsonObject me, Map<String, String> p) {
        String classId = p.getOrDefault("classId", "");
        if (s.classesOf(str(me, "userid")).stream().noneMatch(c -> str(c, "uuid").equals(classId))) return envelope(false, "您不是该班级的老师");
        if (p.getOrDefault("content", "").trim().isEmpty()) return envelope(false, "内容不能为空");
        JsonObject post = s.obj("uuid", newId("cs"), "classId", classId, "type", p.getOrDefault("type", "1"), "createrId", str(me, "userid"),
                "content", p.get("content"), "imgPaths", p.getOrDefault("imgPath", ""), "ownerType", p.getOrDefault("ownerType", "1"),
                "createtime", now(), "replies", new JsonArray());
        s.data.getAsJsonArray("classSpace").add(post);
        return envelope(true, "发布成功");
    }

    private JsonObject banner(JsonObject me, Map<String, String> p) {
        JsonObject c = s.byField("classes", "uuid", p.getOrDefault("classId", ""));
        if (c == null || !s.classesOf(str(me, "userid")).contains(c)) return envelope(false, "您不是该班级的老师");
        if (p.getOrDefault("classSpaceImage", "").isEmpty()) return envelope(false, "请选择图片");
        c.addProperty("classSpaceImage", p.get("classSpaceImage"));
        return envelope(true, "更换成功");
    }

    /** the class's pictures and videos from its posts, newest first, one row each */
    private JsonObject photos(Map<String, String> p) {
        String classId = p.getOrDefault("classId", "");
        List<JsonObject> rows = new ArrayList<>();
        s.all("classSpace").stream().filter(x -> str(x, "classId").equals(classId)).sorted(StandInServer.newest("createtime")).forEach(post -> {
            for (String path : str(post, "imgPaths").split(",")) {
                if (path.isEmpty() || str(post, "imgPaths").contains(".mp4") && !path.endsWith(".mp4")) continue;
                rows.add(s.obj("uuid", str(post, "uuid"), "classId", classId, "imgPath", path, "createtime", str(post, "createtime"),
                        "createrId", post.get("createrId")));
            }
        });
        JsonArray list = new JsonArray();
        StandInServer.page(rows, p.get("page"), p.get("pageSize")).forEach(list::add);
        JsonObject o = envelope(true, "");
        o.addProperty("BASE_FILE_URL", s.files());
        o.add("data", s.obj("list", list, "total", rows.size()));
        return o;
    }

    /** a shared post (or CMS item) counts one more share */
    private JsonObject shareClick(String uuid) {
        for (String key : new String[]{"classSpace", "banners", "articles"}) {
            JsonObject o = s.byField(key, "uuid", uuid);
            if (o != null) {
                o.addProperty("shareNum", o.has("shareNum") ? o.get("shareNum").getAsInt() + 1 : 1);
                return envelope(true, "");
            }
        }
        return envelope(false, "内容不存在");
    }
}
