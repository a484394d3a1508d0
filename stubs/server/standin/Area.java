// Part of the stand-in server (see StandInServer): the endpoints of one area of the app, in their own file.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

public abstract class Area {

    protected final StandInServer s;

    protected Area(StandInServer s) {
        this.s = s;
    }

    /** the answer to an endpoint that needs no login (name is the path's last segment), or null when it is not this area's */
    public Object open(String name, Map<String, String> p) {
        return null;
    }

    /** the answer to an endpoint for a logged-in account (me), or null when it is not this area's */
    public Function<JsonObject, Object> call(String name, Map<String, String> p) {
        return null;
    }

    /** forgets what the area keeps outside s.data (s.data itself is reloaded) */
    public void reset() {
    }
}
