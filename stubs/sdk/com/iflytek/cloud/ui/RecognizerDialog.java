// Stand-in for the iFlytek dictation dialog (the speech component can't be had here): show() recognises nothing and reports the SDK's "component not installed" error (21001) to the listener.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {

    private static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private final Context context;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        this.context = context;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                l.onError(new SpeechError(ERROR_COMPONENT_NOT_INSTALLED, "没有安装语音组件")));
    }
}
