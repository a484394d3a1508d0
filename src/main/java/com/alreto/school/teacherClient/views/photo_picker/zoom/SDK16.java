/*
 * Posts a runnable to run on the view's next animation frame.
 */
package com.alreto.school.teacherClient.views.photo_picker.zoom;

import android.view.View;

public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
