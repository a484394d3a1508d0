/*
 * Assigns six required views of the about screen (an image and five text views) to the activity's
 * fields from the given root, without listeners; unbind nulls them and throws
 * IllegalStateException if called again.
 */
package com.alreto.school.teacherClient.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // The decor view root means setContentView must run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws with the quoted field description,
        // leaving earlier fields already set.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
        target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // Holding target locally then nulling the field marks the binding released before its
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.version = null;
        target.agreement = null;
        target.privacy = null;
        target.add = null;
    }
}
