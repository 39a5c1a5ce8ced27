// Stand-in for App Inventor's runtime, which no registry serves.
// An arrangement: a horizontal LinearLayout placed in its screen's layout.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.LinearLayout;

public class HorizontalArrangement extends AndroidViewComponent {
    private final LinearLayout view;

    public HorizontalArrangement(ComponentContainer container) {
        super(container);
        view = new LinearLayout(container.$context());
        container.$form().layout.addView(view);
    }

    @Override
    public View getView() {
        return view;
    }
}
