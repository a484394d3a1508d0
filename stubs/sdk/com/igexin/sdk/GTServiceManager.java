// Stand-in for the Getui push SDK's service host (no push engine here): only the members this app's push service calls; there is nothing to run, bind or keep alive.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class GTServiceManager {

    private static GTServiceManager instance;

    public static synchronized GTServiceManager getInstance() {
        if (instance == null) {
            instance = new GTServiceManager();
        }
        return instance;
    }

    public void onCreate(Context context) {
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
