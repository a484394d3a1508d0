/*
 * Thin ItemTouchHelper subclass that passes the given callback straight to the superclass and adds
 * no behaviour of its own.
 */
package com.alreto.school.teacherClient.ui.Bside.home.moremoudle;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper{

    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
    }

}
