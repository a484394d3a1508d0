/*
 * Binds the eight view fields of PersonalAttendStatusChangeActivity by id, and clears them again
 * in unbind. The one-argument constructor searches the activity's decor view. A lookup fails with
 * a message naming the field when the id is missing or the view has another type. unbind nulls
 * every field and may be called only once.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class PersonalAttendStatusChangeActivity_ViewBinding implements Unbinder {
    private PersonalAttendStatusChangeActivity target;

    public PersonalAttendStatusChangeActivity_ViewBinding(PersonalAttendStatusChangeActivity target) {
        // The decor view is the window's root, so every id from setContentView can be found under
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalAttendStatusChangeActivity_ViewBinding(PersonalAttendStatusChangeActivity target, View source) {
        this.target = target;

        target.statusDealHint = Utils.findRequiredViewAsType(source, R.id.status_deal_hint, "field 'statusDealHint'", TextView.class);
        target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", RadioButton.class);
        target.kk = Utils.findRequiredViewAsType(source, R.id.kk, "field 'kk'", RadioButton.class);
        target.qj = Utils.findRequiredViewAsType(source, R.id.qj, "field 'qj'", RadioButton.class);
        target.zc = Utils.findRequiredViewAsType(source, R.id.zc, "field 'zc'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.lxjz = Utils.findRequiredViewAsType(source, R.id.lxjz, "field 'lxjz'", TextView.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalAttendStatusChangeActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusDealHint = null;
        target.cd = null;
        target.kk = null;
        target.qj = null;
        target.zc = null;
        target.rg = null;
        target.lxjz = null;
        target.ok = null;
    }
}
