/*
 * Base for the component tests: before each test it clears the shared event log, then builds a
 * Form activity with an arrangement and a BimaAix. It also offers helpers that drain the main
 * looper and read fired events by name.
 */
package com.galnofen.bimaaix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HorizontalArrangement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen with an arrangement and the component, as App Inventor joins them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    Form form;
    HorizontalArrangement arrangement;
    BimaAix bima;

    @Before
    public void buildScreen() {
        // The log is static, so without clearing it the events of earlier tests would be counted.
        EventDispatcher.events.clear();
        form = Robolectric.buildActivity(Form.class).setup().get();
        arrangement = new HorizontalArrangement(form);
        bima = new BimaAix(form);
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so posted work is done before the asserts.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** The arguments of each event fired under that name, in order. */
    static List<List<Object>> events(String name) {
        List<List<Object>> found = new ArrayList<>();
        for (Object[] event : EventDispatcher.events) {
            if (event[0].equals(name)) {
                // Entry 0 is the event name, and the rest are its arguments.
                found.add(Arrays.asList(event).subList(1, event.length));
            }
        }
        return found;
    }

    static List<Object> event(String name) {
        List<List<Object>> found = events(name);
        // Only the last event with that name, or null when none fired.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }
}
