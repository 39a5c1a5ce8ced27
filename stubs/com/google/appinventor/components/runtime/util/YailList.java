// Stand-in for App Inventor's runtime, which no registry serves.
// A list of items, indexed from 0 by getString.
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.List;

public class YailList extends ArrayList<Object> {
    private YailList(List<?> items) {
        super(items);
    }

    public static YailList makeList(List<?> items) {
        return new YailList(items);
    }

    public String getString(int index) {
        return String.valueOf(get(index));
    }

    public String[] toStringArray() {
        String[] strings = new String[size()];
        for (int i = 0; i < size(); i++) {
            strings[i] = getString(i);
        }
        return strings;
    }
}
