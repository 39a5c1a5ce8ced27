package com.galnofen.bimaaix;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An example: plays an App Inventor screen that uses the component. Robolectric's WebView has no
 * web engine, so the example plays the engine's progress report for each page it loads.
 * Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Form form = Robolectric.buildActivity(Form.class).setup().get();
        HorizontalArrangement arrangement = new HorizontalArrangement(form);
        BimaAix bima = new BimaAix(form);
        System.out.println("created BimaAix on " + form);

        bima.CreateWebView(arrangement, 1);
        bima.CreateWebView(arrangement, 2);
        for (int id = 1; id <= 2; id++) {
            bima.SetWebView(id);
            bima.GoToUrl("https://example.com/page" + id);
            WebView view = bima.webView;
            System.out.println("web view " + id + " loads " + shadowOf(view).getLastLoadedUrl());
            shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        }

        bima.ShowDialog("Hello", "Go on?", YailList.makeList(Arrays.asList("Yes", "Later", "No")));
        System.out.println("dialog shown; pressing its positive button");
        bima.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println(EventDispatcher.events.size() + " events came back");
    }
}
