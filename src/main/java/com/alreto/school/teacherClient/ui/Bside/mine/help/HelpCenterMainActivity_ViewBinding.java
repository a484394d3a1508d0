/*
 * Looks up five required views under the given root and assigns them to the activity's fields,
 * with no click handling. unbind sets those fields back to null and throws if called twice. The
 * field recyclerView is filled from the view with id R.id.recycle, so a search by field name will
 * not find the layout id.
 */
package com.alreto.school.teacherClient.ui.Bside.mine.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class HelpCenterMainActivity_ViewBinding implements Unbinder {
    private HelpCenterMainActivity target;

    public HelpCenterMainActivity_ViewBinding(HelpCenterMainActivity target) {
        // Using the decor view as root means the activity's content must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public HelpCenterMainActivity_ViewBinding(HelpCenterMainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException with the quoted description if the
        // id is missing or the view is of another class; fields assigned before the failing one
        // stay set.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
        target.dail_phone = Utils.findRequiredViewAsType(source, R.id.dail_phone, "field 'dail_phone'", TextView.class);
    }

    @Override
    public void unbind() {
        HelpCenterMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.add = null;
        target.recyclerView = null;
        target.dail_phone = null;
    }
}
