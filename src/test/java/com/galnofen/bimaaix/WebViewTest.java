/*
 * Drives two web views through their real clients and listeners under Robolectric, whose WebView
 * has no engine. Each test calls the chrome client, view client or listeners directly, as a page
 * would, and checks the events and answers. Setup creates views 1 and 2 in the screen's
 * arrangement; view 1, created first, is current, and chrome is its chrome client.
 */
package com.galnofen.bimaaix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.appinventor.components.runtime.util.YailList;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

public class WebViewTest extends ScreenTest {
    /**
     * Also the host of the page loaded in the blocking test.
     */
    static final String PAGE = "https://site.example/";
    WView one;
    WView two;
    WebChromeClient chrome;

    @Before
    public void createWebViews() {
        bima.CreateWebView(arrangement, 1);
        bima.CreateWebView(arrangement, 2);
        one = bima.webViews.get(1);
        two = bima.webViews.get(2);
        chrome = shadowOf(one).getWebChromeClient();
    }

    @Test
    public void webViewsAreMadeByIdAndLoadInTheCurrentOne() {
        ViewGroup layout = (ViewGroup) arrangement.getView();
        assertSame(one, layout.getChildAt(0));
        assertSame(two, layout.getChildAt(1));
        // Before any SetWebView, loads go to view 1, the first created.
        bima.GoToUrl(PAGE);
        bima.SetWebView(2);
        bima.GoToUrl("https://other.example/");
        assertEquals(PAGE, shadowOf(one).getLastLoadedUrl());
        assertEquals("https://other.example/", shadowOf(two).getLastLoadedUrl());

        // Each setter reaches both views, not only the current one.
        bima.EnableJS(false);
        bima.FileAccess(false);
        bima.SupportMultipleWindows(true);
        for (WView view : List.of(one, two)) {
            assertFalse(view.getSettings().getJavaScriptEnabled());
            assertFalse(view.getSettings().getAllowFileAccess());
            assertTrue(view.getSettings().supportMultipleWindows());
        }
    }

    @Test
    public void swipeLeftAndRightFireSwiped() {
        swipe(600, 100);
        swipe(100, 600);
        // Swipes are on view 2: right to left (600 to 100) gives direction 2, and left to right
        // gives 1.
        assertEquals(List.of(List.of(2, 2), List.of(2, 1)), events("Swiped"));
    }

    private void swipe(int fromX, int toX) {
        // A down, a midway move and an up 20 ms apart at a fixed height of 300, so the gesture is
        // a quick horizontal move of 500 pixels.
        two.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        two.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        two.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void pageEventsCarryTheWebViewId() {
        WebChromeClient chromeTwo = shadowOf(two).getWebChromeClient();
        chromeTwo.onProgressChanged(two, 40);
        chromeTwo.onCloseWindow(two);
        chromeTwo.onConsoleMessage(new ConsoleMessage("hi", "page.js", 7, ConsoleMessage.MessageLevel.LOG));
        shadowOf(two).getDownloadListener().onDownloadStart(PAGE + "f.zip", "agent", "attachment", "application/zip", 9L);
        // An anchor hit with no second URL is expected to give an empty secondaryUrl.
        shadowOf(two).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, PAGE));
        shadowOf(two).getOnLongClickListener().onLongClick(two);
        // Set before the custom view is shown and checked after it is hidden, so the pair must
        // leave the orientation as it was.
        form.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        chromeTwo.onShowCustomView(new View(form), () -> { });
        chromeTwo.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, form.getRequestedOrientation());

        assertEquals(List.of(2, 40), event("OnProgressChanged"));
        assertEquals(List.of(2), event("OnCloseWindowRequest"));
        assertEquals(List.of("hi", 7, 7, "LOG"), event("OnConsoleMessage"));
        assertEquals(List.of(2, PAGE + "f.zip", "attachment", "application/zip", 9L), event("OnDownloadNeeded"));
        assertEquals(List.of(2, PAGE, "", WebView.HitTestResult.SRC_ANCHOR_TYPE), event("LongClicked"));
        assertEquals(List.of(), event("OnShowCustomView"));
        assertEquals(List.of(), event("OnHideCustomView"));
    }

    @Test
    public void newWindowGetsTheChosenWebView() {
        WebView.WebViewTransport transport = one.new WebViewTransport();
        List<Message> sent = new ArrayList<>();
        Message message = Message.obtain(new Handler(Looper.getMainLooper(), sent::add), 0, transport);
        // With multiple windows off, the request is refused and no event fires.
        assertFalse(chrome.onCreateWindow(one, false, true, message));
        assertNull(event("OnNewWindowRequest"));

        bima.SupportMultipleWindows(true);
        assertTrue(chrome.onCreateWindow(one, false, true, message));
        bima.SetWebViewForNewWindow(2);
        // The transport's message is delivered through a Handler, so the looper must run before
        // sent is checked.
        idle();
        assertEquals(List.of(1, false, true), event("OnNewWindowRequest"));
        assertSame(two, transport.getWebView());
        // Exactly one message, so the request was answered once.
        assertEquals(1, sent.size());
    }

    @Test
    public void javaScriptResultsAndWebViewString() throws Exception {
        bima.EvaluateJavaScript("1 + 1");
        // Robolectric records the script and keeps the callback, which the test calls with "2" in
        // place of an engine.
        assertEquals("1 + 1", shadowOf(one).getLastEvaluatedJavascript());
        shadowOf(one).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        assertEquals(List.of("2"), event("AfterJavaScriptEvaluated"));

        BimaAix.WebViewInterface page = (BimaAix.WebViewInterface) shadowOf(two).getJavascriptInterface("AppInventor");
        // Both methods need the annotation, or pages could not call them on current Android
        // versions.
        assertTrue(page.getClass().getMethod("getWebViewString").isAnnotationPresent(JavascriptInterface.class));
        assertTrue(page.getClass().getMethod("setWebViewString", String.class).isAnnotationPresent(JavascriptInterface.class));
        page.setWebViewString("from page");
        // The page's setter notifies through the UI thread, so the event appears only after idle.
        idle();
        assertEquals(List.of("from page"), event("WebViewStringChanged"));
        bima.WebViewString("from blocks");
        assertEquals("from blocks", page.getWebViewString());
        // Still one event, because the blocks' setter stores without notifying.
        assertEquals(1, events("WebViewStringChanged").size());
    }

    @Test
    public void pageDialogsGetTheBlocksAnswers() {
        List<Object> answers = new ArrayList<>();
        JsResult.ResultReceiver receiver = result -> answers.add(
                result instanceof JsPromptResult ? ((JsPromptResult) result).getStringResult() : result.getResult());
        // true means the alert is held for the blocks to answer.
        assertTrue(chrome.onJsAlert(one, PAGE, "alert!", new JsResult(receiver)));
        bima.DismissJsAlert();
        JsResult confirm = new JsResult(receiver);
        chrome.onJsConfirm(one, PAGE, "sure?", confirm);
        bima.ContinueJsConfirm(false);
        chrome.onJsPrompt(one, PAGE, "name?", "anon", new JsPromptResult(receiver));
        bima.ContinueJsPrompt("Ann");

        assertTrue(shadowOf(confirm).wasCancelled());
        // answers holds the alert's confirm (true) and the prompt's text, while the confirm's
        // refusal is checked through wasCancelled.
        assertEquals(List.of(true, "Ann"), answers);
        assertEquals(List.of(1, PAGE, "alert!"), event("OnJsAlert"));
        assertEquals(List.of(1, PAGE, "sure?"), event("OnJsConfirm"));
        assertEquals(List.of(1, PAGE, "name?", "anon"), event("OnJsPrompt"));
    }

    @Test
    public void permissionsAreAskedOnlyWhenHandled() {
        List<String> answers = new ArrayList<>();
        PermissionRequest request = new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse(PAGE);
            }

            public String[] getResources() {
                return new String[] {RESOURCE_VIDEO_CAPTURE};
            }

            public void grant(String[] resources) {
                answers.add("grant " + resources[0]);
            }

            public void deny() {
                answers.add("deny");
            }
        };
        // HandlePermissions is still off, so the request is expected to be granted at once with no
        // event.
        chrome.onPermissionRequest(request);
        assertNull(event("OnPermissionRequest"));
        bima.HandlePermissions(true);
        chrome.onPermissionRequest(request);
        // An empty permission string denies the request.
        bima.GrantPermission("");
        chrome.onPermissionRequest(request);
        bima.GrantPermission(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> answers.add(origin + allow + retain));
        bima.AllowGeolocationAccess(true, false);

        String grant = "grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE;
        // Order: the automatic grant while unhandled, the deny for the empty string, the grant for
        // the named resource, then the geolocation answer as origin, allow and retain joined
        // together.
        assertEquals(List.of(grant, "deny", grant, PAGE + "truefalse"), answers);
        // Only the last permission event is checked; it lists the resource the page asked for.
        assertEquals(List.of(List.of(PermissionRequest.RESOURCE_VIDEO_CAPTURE)), event("OnPermissionRequest"));
        assertEquals(List.of(PAGE), event("OnGeolocationRequested"));
    }

    @Test
    public void fileUploadGetsTheChosenUriOrNone() {
        List<Uri[]> chosen = new ArrayList<>();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[] {"image/*"};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return null;
            }
        };
        // true tells WebView the chooser is handled and the callback will be answered.
        assertTrue(chrome.onShowFileChooser(one, chosen::add, params));
        bima.UploadFile("content://media/1");
        chrome.onShowFileChooser(one, chosen::add, params);
        bima.UploadFile("");

        // The event carries the first accept type and the capture flag.
        assertEquals(List.of(1, "image/*", false), event("FileUploadNeeded"));
        assertEquals(Uri.parse("content://media/1"), chosen.get(0)[0]);
        // The empty string produced a null answer.
        assertNull(chosen.get(1));
    }

    @Test
    public void clearCookiesReportsRemoval() {
        CookieManager.getInstance().setCookie(PAGE, "k=v");
        bima.ClearCookies();
        assertNull(CookieManager.getInstance().getCookie(PAGE));
        // Removal is expected to be reported without running the looper.
        assertEquals(List.of(true), event("CookiesRemoved"));
    }

    @Test
    public void blockedHostsGetAnEmptyResponseButNotThePageItself() throws Exception {
        bima.GoToUrl(PAGE);
        bima.BlockHosts(YailList.makeList(List.of("ads.example", "site.example")));
        WebViewClient client = shadowOf(one).getWebViewClient();
        // A blocked host gets a response whose stream is already empty, so read returns -1.
        assertEquals(-1, client.shouldInterceptRequest(one, request("https://ads.example/a.js")).getData().read());
        // null means the view loads the resource normally.
        assertNull(client.shouldInterceptRequest(one, request("https://cdn.example/b.js")));
        // site.example is in the list, yet a request to the loaded page's own host is expected to
        // pass.
        assertNull(client.shouldInterceptRequest(one, request(PAGE + "c.js")));
    }

    private static WebResourceRequest request(String url) {
        // Every method of the proxy returns the Uri, so only getUrl gives a meaningful value.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void scrollToMovesTheCurrentWebViewInDensityPixels() {
        // xhdpi has density 2.0, so 10,20 becomes 20,40; the old position is 0,0, and only the
        // first five event arguments are checked.
        bima.ScrollTo(10, 20);
        assertEquals(20, one.getScrollX());
        assertEquals(40, one.getScrollY());
        assertEquals(List.of(1, 20, 40, 0, 0), event("OnScrollChanged").subList(0, 5));
    }
}
