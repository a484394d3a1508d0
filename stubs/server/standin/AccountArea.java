// Part of the stand-in server (see StandInServer): the endpoints of account, the mine screens and photo picking (issue 6).
package standin;

public class AccountArea extends Area {

    public AccountArea(StandInServer s) {
        super(s);
    }
}
