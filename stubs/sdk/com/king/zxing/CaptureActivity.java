// Stand-in for the ZXingLite scan screen (scanning needs a camera, which can't be had here): finishes at once with RESULT_CANCELED.
package com.king.zxing;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
