/*
 * Fills five view fields of the account screen from the given root view: an image, three text
 * views and a FrameLayout. No listeners are attached, so unbind only nulls the fields and rejects
 * a repeat call.
 */
package com.alreto.school.teacherClient.ui.Bside.mine.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
    private AccountSafeActivity target;

    public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
        // Uses the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AccountSafeActivity_ViewBinding(AccountSafeActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        // modify_pwd is bound as a FrameLayout, so the layout element with this id has to be a
        // FrameLayout or a subclass, or the type check throws.
        target.modify_pwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd, "field 'modify_pwd'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AccountSafeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.add = null;
        target.phone = null;
        target.modify_pwd = null;
    }
}
