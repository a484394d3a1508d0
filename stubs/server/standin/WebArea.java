// Part of the stand-in server (see StandInServer): the endpoints of home actions, web pages, push and sharing (issue 7).
package standin;

public class WebArea extends Area {

    public WebArea(StandInServer s) {
        super(s);
    }
}
