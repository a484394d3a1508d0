/*
 * Binds four views of the value-editing screen to the activity's fields from the given root, with
 * no listeners; unbind nulls them again and throws if called twice.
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

public class SetValueActivity_ViewBinding implements Unbinder {
    private SetValueActivity target;

    public SetValueActivity_ViewBinding(SetValueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetValueActivity_ViewBinding(SetValueActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Field names and ids differ here: clearEditText comes from R.id.neckname and btn_save
        // from R.id.save, so a search by field name will not find the layout id.
        target.clearEditText = Utils.findRequiredViewAsType(source, R.id.neckname, "field 'clearEditText'", EditText.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.save, "field 'btn_save'", Button.class);
    }

    @Override
    public void unbind() {
        SetValueActivity target = this.target;
        // Throws once the binding is released, so unbind may be called only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.clearEditText = null;
        target.btn_save = null;
    }
}
