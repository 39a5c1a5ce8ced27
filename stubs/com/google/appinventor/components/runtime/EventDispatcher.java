// Stand-in for App Inventor's runtime, which no registry serves.
// Plays the blocks runtime: keeps each event fired, with its arguments, and prints it.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EventDispatcher {
    public static final List<Object[]> events = new ArrayList<>();

    private EventDispatcher() {
    }

    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        Object[] event = new Object[args.length + 1];
        event[0] = eventName;
        System.arraycopy(args, 0, event, 1, args.length);
        events.add(event);
        System.out.println("event " + eventName + Arrays.toString(args));
        return true;
    }
}
