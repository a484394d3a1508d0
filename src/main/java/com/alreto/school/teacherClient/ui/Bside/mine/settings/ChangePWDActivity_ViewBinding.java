/*
 * Looks up seven required views of the password change form (three EditTexts, a Button, an image
 * and two text views) under the given root and stores them on the activity. Lookups run in order,
 * so a missing id throws after the earlier fields were already set. unbind nulls all seven and
 * throws IllegalStateException if it ran before.
 */
package com.alreto.school.teacherClient.ui.Bside.mine.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class ChangePWDActivity_ViewBinding implements Unbinder {
    private ChangePWDActivity target;

    public ChangePWDActivity_ViewBinding(ChangePWDActivity target) {
        // The decor view root requires setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePWDActivity_ViewBinding(ChangePWDActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.oldpwd = Utils.findRequiredViewAsType(source, R.id.oldpwd, "field 'oldpwd'", EditText.class);
        target.pwd1 = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'pwd1'", EditText.class);
        target.pwd2 = Utils.findRequiredViewAsType(source, R.id.pwd2, "field 'pwd2'", EditText.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling this.target first marks the binding released
        // before the fields are cleared.
        ChangePWDActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.oldpwd = null;
        target.pwd1 = null;
        target.pwd2 = null;
        target.ok = null;
        target.title = null;
        target.add = null;
    }
}
