// Stand-in for the sticky-headers grid (com.trustyapp.gridheaders, not served by any registry): only the members this app calls.
package com.trustyapp.gridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The app gives it plain adapters without headers, so it is a GridView. */
public class TrustyGridGridView extends GridView {

    public TrustyGridGridView(Context context) {
        super(context);
    }

    public TrustyGridGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
