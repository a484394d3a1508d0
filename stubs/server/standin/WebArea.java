// Part of the stand-in server (see StandInServer): the endpoints of home actions, web pages, push and sharing.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

public class WebArea extends Area {

    public WebArea(StandInServer s) {
        super(s);
    }

    /**
     * The server's web pages (bweb/..., appschool/, the shop's sign-in): a small page titled from the CMS item whose
     * link it is, or from the "pages" data; a token that names no session gets the sign-in-expired page.
     */
    @Override
    public Object open(String name, Map<String, String> p) {
        if (name.equals("autologin")) {
            JsonObject a = s.byField("accounts", "userid", p.getOrDefault("userId", ""));
            return a == null ? page("积分商城", "用户不存在") : page("积分商城", StandInServer.str(a, "realname") + "，欢迎来到积分商城 " + p.getOrDefault("redirect", ""));
        }
        if (!name.isEmpty() && !name.endsWith(".html") || name.equals("info.html")) return null;
        String title = name.isEmpty() ? "校园安全" : title(name);
        if (p.containsKey("token")) {
            JsonObject me = s.account(p.get("token"));
            return me == null ? page(title, "登录已失效，请重新登录") : page(title, StandInServer.str(me, "realname"));
        }
        return page(title, "");
    }

    @Override
    public Function<JsonObject, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "login":
                // the course shop's sign-in for the account: a shop token made from its userid
                return me -> p.getOrDefault("userName", "").isEmpty()
                        ? s.obj("result", true, "msg", "", "data", s.obj("code", 1, "msg", "用户名不能为空"))
                        : s.obj("result", true, "msg", "", "data", s.obj("code", 0, "msg", "", "data",
                        s.obj("token_key", "xe_token", "token_value", "xe-" + StandInServer.str(me, "userid"))));
            case "getSignCard":
                // make-up sign-in cards of the shop: "add" gives the account amount cards
                return me -> {
                    int amount = p.getOrDefault("amount", "").matches("[1-9][0-9]{0,2}") ? Integer.parseInt(p.get("amount")) : 0;
                    if (!StandInServer.str(me, "userid").equals(p.get("uid"))) return s.obj("success", false, "errorMessage", "用户不匹配");
                    if (!"add".equals(p.get("action")) || amount == 0) return s.obj("success", false, "errorMessage", "补签卡领取失败");
                    if (!s.data.has("signCards")) s.data.add("signCards", new JsonObject());
                    JsonObject cards = s.data.getAsJsonObject("signCards");
                    String uid = p.get("uid");
                    cards.addProperty(uid, (cards.has(uid) ? cards.get(uid).getAsInt() : 0) + amount);
                    return s.obj("success", true, "errorMessage", "", "cards", cards.get(uid));
                };
            default:
                return null;
        }
    }

    /** the title of a page: the name of the CMS item linking to it, else its entry in "pages", else its name */
    private String title(String name) {
        for (String key : new String[]{"banners", "articles", "ads"}) {
            for (JsonObject i : s.all(key)) if (StandInServer.str(i, "link").endsWith("/" + name)) return StandInServer.str(i, "name");
        }
        JsonObject pages = s.data.getAsJsonObject("pages");
        return pages != null && pages.has(name) ? pages.get(name).getAsString() : name;
    }

    static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1><p>" + esc(text) + "</p></body></html>";
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
