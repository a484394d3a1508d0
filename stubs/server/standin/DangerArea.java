// Part of the stand-in server (see StandInServer): the endpoints of hidden dangers and school surroundings (issue 12).
package standin;

public class DangerArea extends Area {

    public DangerArea(StandInServer s) {
        super(s);
    }
}
