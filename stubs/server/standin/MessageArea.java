// Part of the stand-in server (see StandInServer): the endpoints of messages and notices (issue 8).
package standin;

public class MessageArea extends Area {

    public MessageArea(StandInServer s) {
        super(s);
    }
}
