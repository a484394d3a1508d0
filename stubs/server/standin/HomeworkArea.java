// Part of the stand-in server (see StandInServer): the endpoints of homework, students, report cards, live video (issue 14).
package standin;

public class HomeworkArea extends Area {

    public HomeworkArea(StandInServer s) {
        super(s);
    }
}
