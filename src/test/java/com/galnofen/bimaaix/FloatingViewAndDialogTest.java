/*
 * Checks the floating view and dialog blocks on a Robolectric screen. Showing moves an arrangement
 * holding a button into an overlay window, touches on the button drag or click it, and focus
 * changes rewrite the window flags. A screen-on broadcast is expected to close system dialogs, and
 * dialog buttons report their item through AfterDismiss. Events are read from the log that
 * ScreenTest clears before each test.
 */
package com.galnofen.bimaaix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class FloatingViewAndDialogTest extends ScreenTest {
    HorizontalArrangement floating;
    Button button;

    /**
     * The button is the arrangement's first child, so ShowFloatingView puts its touch and click
     * listeners on the button.
     */
    @Before
    public void placeFloatingComponent() {
        floating = new HorizontalArrangement(form);
        button = new Button(form);
        ((ViewGroup) floating.getView()).addView(button);
    }

    private void show() {
        // idle() runs the posted add, which does not happen inside ShowFloatingView itself.
        bima.ShowFloatingView(floating, 30, 40);
        idle();
    }

    private void touch(int action, int x, int y) {
        // Down time and event time are both 0, and x and y are given in the button's coordinates.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    @Test
    public void showThenDismissPutsTheViewBackAtItsIndex() {
        View view = floating.getView();
        ViewGroup screen = (ViewGroup) view.getParent();
        show();
        assertTrue(BimaAix.overlayShown);
        assertSame(bima.overlayView, view.getParent());
        assertTrue(bima.overlayView.isAttachedToWindow());
        assertEquals(30, bima.overlayParams.x);

        View overlay = bima.overlayView;
        bima.DismissFloatingView();
        idle();
        assertFalse(BimaAix.overlayShown);
        assertFalse(overlay.isAttachedToWindow());
        assertSame(screen, view.getParent());
        // Index 1 because ScreenTest's arrangement was added to the screen before floating.
        assertEquals(1, screen.indexOfChild(view));
    }

    @Test
    public void dragMovesTheViewAndFiresPositionMoved() {
        show();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 110, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 125);
        touch(MotionEvent.ACTION_UP, 130, 125);
        // 50,65 equals the start 30,40 plus 20,25, the offset from the first move point 110,100 to
        // 130,125; measured from the down point, x would come out as 60. Only one PositionMoved
        // event is expected for the whole drag.
        assertEquals(List.of(List.of(50, 65)), events("PositionMoved"));
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) bima.overlayView.getLayoutParams();
        assertEquals(50, window.x);
        assertEquals(65, window.y);
        // A drag must not count as a click.
        assertEquals(List.of(), events("ClickView"));
    }

    @Test
    public void tapWhileDragLockedFiresClickView() {
        show();
        bima.DragLocked(true);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // With dragging locked, a down and an up at the same point count as a click.
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertEquals(List.of(List.of()), events("ClickView"));
    }

    @Test
    public void focusableSetsTheWindowFlags() {
        show();
        // No idle is needed, since runOnUiThread on the test's main thread runs the runnable at
        // once.
        bima.FloatingViewFocusable(true);
        assertEquals(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                ((WindowManager.LayoutParams) bima.overlayView.getLayoutParams()).flags);
        bima.FloatingViewFocusable(false);
        assertEquals(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                ((WindowManager.LayoutParams) bima.overlayView.getLayoutParams()).flags);
    }

    @Test
    public void screenOnWhileShownClosesSystemDialogs() {
        show();
        // The receiver registered by ShowFloatingView is expected to answer by sending
        // ACTION_CLOSE_SYSTEM_DIALOGS.
        form.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(shadowOf(form.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())));
    }

    @Test
    public void eachDialogButtonGivesItsOwnItem() {
        YailList items = YailList.makeList(List.of("Yes", "Later", "No"));
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            // A new dialog is shown for each button, because every press dismisses the current
            // one.
            bima.ShowDialog("Title", "Message", items);
            bima.dialog.getButton(which).performClick();
            idle();
            assertFalse(bima.dialog.isShowing());
        }
        assertEquals(List.of(List.of("Yes"), List.of("Later"), List.of("No")), events("AfterDismiss"));
    }

    @Test
    public void customDialogShowsTheComponentAndCancelGivesCancel() {
        bima.ShowCustomDialog(floating, "Custom");
        // The component's view now sits inside the dialog's window, so its root is the dialog's
        // decor view.
        assertSame(bima.dialog.getWindow().getDecorView(), floating.getView().getRootView());
        bima.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(bima.dialog.isShowing());
        assertEquals(List.of("Cancel"), event("AfterDismiss"));
    }
}
