// Stand-in for App Inventor's runtime, which no registry serves.
package com.google.appinventor.components.runtime;

public abstract class AndroidViewComponent implements Component {
    protected final ComponentContainer container;

    protected AndroidViewComponent(ComponentContainer container) {
        this.container = container;
    }

    public abstract android.view.View getView();
}
