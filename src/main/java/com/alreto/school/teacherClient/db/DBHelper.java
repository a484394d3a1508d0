package com.alreto.school.teacherClient.db;

import android.content.Context;

/**
 * Opens the app's greenDAO database once per application and hands out its DaoMaster.
 */
public class DBHelper {
    private static final String DB_NAME = "teacher_client.db";
    private static DaoMaster daoMaster;
    private static Context opened;

    public static synchronized DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null || opened != context.getApplicationContext()) {
            opened = context.getApplicationContext();
            // The table only caches the points rules fetched from the server, so the dev helper's
            // drop-and-recreate on a schema change loses nothing that is not fetched again.
            DaoMaster.OpenHelper helper =
                    new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }
}
