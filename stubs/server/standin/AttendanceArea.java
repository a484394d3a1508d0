// Part of the stand-in server (see StandInServer): the endpoints of work attendance, leave approval, in/out of school (issue 10).
package standin;

public class AttendanceArea extends Area {

    public AttendanceArea(StandInServer s) {
        super(s);
    }
}
