// Stand-in for the Getui push SDK (a push service that can't be had here): only the members this app calls; the push switch, alias and intent service are kept in memory.
// deliver() plays the push server: it hands a pass-through payload to the registered intent service while push is on.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static PushManager instance;

    private boolean pushOn = true;
    private String alias;
    private Class<? extends GTIntentService> intentService;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.intentService = service;
    }

    /** hands a pass-through message to the registered intent service, as the push channel would; false when push is off or nothing is registered */
    public boolean deliver(Context context, String messageId, byte[] payload) {
        if (!pushOn || intentService == null) return false;
        context.startService(new android.content.Intent(context, intentService).putExtra("taskId", "task-" + messageId)
                .putExtra("messageId", messageId).putExtra("payloadId", "payload-" + messageId).putExtra("payload", payload));
        return true;
    }
}
