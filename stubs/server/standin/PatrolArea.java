// Part of the stand-in server (see StandInServer): the endpoints of patrol, tasks and statistics (issue 11).
package standin;

public class PatrolArea extends Area {

    public PatrolArea(StandInServer s) {
        super(s);
    }
}
