// Stand-in for the launcher badge library (no launcher badge here): only the members this app calls; the number is kept in memory.
package com.ibeiliao.badgenumberlibrary;

import android.content.Context;

public class BadgeNumberManager {

    private static int badgeNumber;

    private BadgeNumberManager() {
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager();
    }

    public void setBadgeNumber(int number) {
        badgeNumber = number;
    }
}
