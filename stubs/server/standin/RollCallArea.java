// Part of the stand-in server (see StandInServer): the endpoints of roll call (issue 9).
package standin;

public class RollCallArea extends Area {

    public RollCallArea(StandInServer s) {
        super(s);
    }
}
