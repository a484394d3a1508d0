/*
 * Binds the back image, the title text and the RecyclerView with id R.id.recycle to the activity's
 * fields from the given root view; unbind nulls them again so the activity no longer holds the
 * views. No listeners are attached here.
 */
package com.alreto.school.teacherClient.ui.Bside.mine.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class HelpListActivity_ViewBinding implements Unbinder {
    private HelpListActivity target;

    public HelpListActivity_ViewBinding(HelpListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpListActivity_ViewBinding(HelpListActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so the second call throws instead of silently
        // doing nothing.
        HelpListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.recycle = null;
    }
}
