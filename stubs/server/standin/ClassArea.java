// Part of the stand-in server (see StandInServer): the endpoints of class space and the home-school tab (issue 13).
package standin;

public class ClassArea extends Area {

    public ClassArea(StandInServer s) {
        super(s);
    }
}
