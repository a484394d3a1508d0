// Part of the stand-in server (see StandInServer): the endpoints of account, the mine screens and photo picking (issue 6).
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.function.Function;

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
            default:
                return null;
        }
    }

    @Override
    public Function<JsonObject, Object> call(String name, Map<String, String> p) {
        return null;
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
