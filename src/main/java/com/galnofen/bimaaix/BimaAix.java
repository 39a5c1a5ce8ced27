/*
 * Lets App Inventor blocks drive several WebViews, a floating overlay window and alert dialogs
 * from one non-visible component. CreateWebView builds a WView, attaches clients and listeners
 * that are each handed this component, adds it to a container and files it by id. SetWebView
 * chooses which view the load, script, find, archive and print methods act on. Blocks answer page
 * requests such as alerts, prompts, geolocation, uploads and new windows through methods that read
 * a pending request held in a field, so each answer must follow its request. ShowFloatingView
 * moves a component's view into an overlay window and remembers where it came from, while
 * ShowDialog and ShowCustomDialog keep their AlertDialog in dialog for Dissmiss.
 */
package com.galnofen.bimaaix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentAdapter.LayoutResultCallback;
import android.print.PrintDocumentAdapter.WriteResultCallback;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives an app web views (many, by id, with their page events), a floating view over other
 * apps, and dialogs.
 */
@DesignerComponent(version = 1, category = ComponentCategory.EXTENSION, nonVisible = true, iconName = "")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.INTERNET, android.permission.SYSTEM_ALERT_WINDOW")
public class BimaAix extends AndroidNonvisibleComponent implements WView.SwipeCallback {
    /**
     * The screen's activity, used for system services, UI-thread posting, receiver registration
     * and dialog building.
     */
    final Activity activity;
    /**
     * The current view for GoToUrl, EvaluateJavaScript, FindAnything, SaveArchive and
     * PrintWebContent; it is null until the first CreateWebView, and those methods fail while it
     * is null.
     */
    WebView webView;
    /**
     * Views by id; creating a second view with the same id replaces the map entry, while the older
     * view stays in its container.
     */
    final Map<Integer, WView> webViews = new HashMap<>();
    /**
     * A single instance exposed to every view, so all pages read and write the same WebViewString.
     */
    final WebViewInterface webViewInterface;
    /**
     * These three are applied to each view when it is created, and their setters push them to all
     * existing views.
     */
    boolean enableJS = true;
    boolean fileAccess = true;
    boolean supportMultipleWindows = false;
    /**
     * Starts false; its setter only stores the value and touches no existing view.
     */
    boolean handlePermissions;
    boolean focusOnTouch = true;

    /**
     * Pending page requests, one of each kind, read by the answering blocks
     * (AllowGeolocationAccess, UploadFile, SetWebViewForNewWindow and the Js answer methods), so
     * each must be filled before its answer is given.
     */
    GeolocationPermissions.Callback geolocationCallback;
    String geolocationOrigin;
    ValueCallback<Uri[]> fileUploadCallback;
    Message newWindowMessage;
    PermissionRequest permissionRequest;
    JsPromptResult jsPromptResult;
    JsResult jsAlertResult;
    JsResult jsConfirmResult;
    /**
     * Set by PrintWebContent after print() returns, together with the id in string form, and read
     * when the print adapter finishes.
     */
    PrintJob printJob;
    String printJobId;
    /**
     * Empty by default; BlockHosts swaps in a new fixed-size list rather than adding to this one.
     */
    List<String> blockedHosts = new ArrayList<>();

    WindowManager windowManager;
    /**
     * Frame built by ShowFloatingView around hostView, the view that floats.
     */
    FrameLayout overlayView;
    WindowManager.LayoutParams overlayParams;
    /**
     * hostView's former parent and its index there, saved before removal so the view can be
     * returned to the same slot.
     */
    View hostView;
    ViewGroup parentView;
    int originalIndex;
    /**
     * Static, so one value is shared by every instance; runDeferredCall raises it once the overlay
     * has been added.
     */
    static boolean overlayShown;
    /**
     * Touch positions and drag state for the floating view; dragLocked backs the DragLocked
     * property.
     */
    int lastRawX;
    int lastRawY;
    int startRawX;
    int startRawY;
    boolean dragActive;
    boolean dragLocked;
    CloseDialogsReceiver closeDialogsReceiver;

    /**
     * The component whose view ShowCustomDialog moved into the dialog.
     */
    AndroidViewComponent dialogComponent;
    /**
     * Only the latest dialog is kept, so Dissmiss closes the one shown last.
     */
    AlertDialog dialog;

    /**
     * The interface is built here once, before any web view exists, so every view made later gets
     * the same instance.
     */
    public BimaAix(ComponentContainer container) {
        super(container.$form());
        this.activity = container.$context();
        this.webViewInterface = new WebViewInterface(this);
    }

    /**
     * Gives back the id that CreateWebView stored as the view's tag; a view with no tag fails on
     * unboxing, and one with a non-Integer tag fails on the cast.
     */
    int getWebViewTag(WebView view) {
        return (Integer) view.getTag();
    }

    /**
     * Scales by the screen density and truncates toward zero: at density 2.0, 10 becomes 20; at
     * 1.5, 7 gives 10.5 and so 10.
     */
    int toDensityPixels(int pixels) {
        return (int) (pixels * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Hides the soft keyboard of the window that holds view; with flags 0 the hide is not limited
     * to keyboards that were shown implicitly.
     */
    void HideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Runs AddViewRunnable directly on the calling thread rather than posting it, and raises the
     * shared overlayShown flag only after that run returns.
     */
    void runDeferredCall() {
        new AddViewRunnable(this).run();
        overlayShown = true;
    }

    /**
     * WView callback: each swipe detected on a view becomes the Swiped event carrying that view's
     * id.
     */
    @Override
    public void onSwipe(int id, int direction) {
        Swiped(id, direction);
    }

    // Web views

    @SimpleFunction
    public void CreateWebView(AndroidViewComponent container, int id) {
        WView view = new WView(id, activity, this);
        // The tag holds the id, which getWebViewTag reads back.
        view.setTag(id);
        // Copies the current EnableJS, FileAccess and SupportMultipleWindows values, so a view
        // created after a property change starts with the new value.
        applySettings(view);
        view.setWebViewClient(new BlockingWebViewClient(this));
        view.setWebChromeClient(new WebChromeHandler(this));
        view.setDownloadListener(new DownloadStartListener(this, view));
        view.setFindListener(new FindResultListener(this, view));
        view.setOnLongClickListener(new HitTestLongClickListener(this, view));
        view.setOnScrollChangeListener(new ScrollChangeListener(this, view));
        view.setOnTouchListener(new FocusTouchListener(this));
        // Pages reach the shared interface as the global object AppInventor.
        view.addJavascriptInterface(webViewInterface, "AppInventor");
        ((ViewGroup) container.getView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view is already in the container; a repeated id only overwrites the map entry.
        webViews.put(id, view);
        // Only the first view created becomes current on its own; later ones need SetWebView.
        if (webView == null) {
            webView = view;
        }
    }

    private void applySettings(WebView view) {
        view.getSettings().setJavaScriptEnabled(enableJS);
        view.getSettings().setAllowFileAccess(fileAccess);
        view.getSettings().setSupportMultipleWindows(supportMultipleWindows);
    }

    /**
     * Every property setter calls this, so all three settings are pushed again to every view, not
     * only the one that changed.
     */
    private void applySettingsToAll() {
        for (WView view : webViews.values()) {
            applySettings(view);
        }
    }

    @SimpleFunction
    public void SetWebView(int id) {
        // An id that was never created makes the current view null.
        webView = webViews.get(id);
    }

    @SimpleFunction
    public void GoToUrl(String url) {
        webView.loadUrl(url);
    }

    @SimpleProperty
    public boolean EnableJS() {
        return enableJS;
    }

    @SimpleProperty
    public void EnableJS(boolean enable) {
        enableJS = enable;
        applySettingsToAll();
    }

    @SimpleProperty
    public boolean FileAccess() {
        return fileAccess;
    }

    @SimpleProperty
    public void FileAccess(boolean allow) {
        fileAccess = allow;
        applySettingsToAll();
    }

    @SimpleProperty
    public boolean SupportMultipleWindows() {
        return supportMultipleWindows;
    }

    @SimpleProperty
    public void SupportMultipleWindows(boolean support) {
        supportMultipleWindows = support;
        applySettingsToAll();
    }

    @SimpleProperty
    public boolean HandlePermissions() {
        return handlePermissions;
    }

    @SimpleProperty
    public void HandlePermissions(boolean handle) {
        handlePermissions = handle;
    }

    @SimpleProperty
    public boolean FocusOnTouch() {
        return focusOnTouch;
    }

    @SimpleProperty
    public void FocusOnTouch(boolean focus) {
        focusOnTouch = focus;
    }

    @SimpleEvent
    public void Swiped(int id, int direction) {
        EventDispatcher.dispatchEvent(this, "Swiped", id, direction);
    }

    // Page events

    @SimpleEvent
    public void OnProgressChanged(int id, int progress) {
        EventDispatcher.dispatchEvent(this, "OnProgressChanged", id, progress);
    }

    @SimpleEvent
    public void OnConsoleMessage(String message, int lineNumber, int sourceLineNumber, String level) {
        EventDispatcher.dispatchEvent(this, "OnConsoleMessage", message, lineNumber, sourceLineNumber, level);
    }

    @SimpleEvent
    public void OnDownloadNeeded(int id, String url, String contentDisposition, String mimeType, long size) {
        EventDispatcher.dispatchEvent(this, "OnDownloadNeeded", id, url, contentDisposition, mimeType, size);
    }

    @SimpleEvent
    public void LongClicked(int id, String item, String secondaryUrl, int type) {
        EventDispatcher.dispatchEvent(this, "LongClicked", id, item, secondaryUrl, type);
    }

    @SimpleEvent
    public void OnScrollChanged(int id, int scrollX, int scrollY, int oldScrollX, int oldScrollY, boolean canGoLeft, boolean canGoRight) {
        EventDispatcher.dispatchEvent(this, "OnScrollChanged", id, scrollX, scrollY, oldScrollX, oldScrollY, canGoLeft, canGoRight);
    }

    @SimpleEvent
    public void OnShowCustomView() {
        EventDispatcher.dispatchEvent(this, "OnShowCustomView");
    }

    @SimpleEvent
    public void OnHideCustomView() {
        EventDispatcher.dispatchEvent(this, "OnHideCustomView");
    }

    @SimpleEvent
    public void OnCloseWindowRequest(int id) {
        EventDispatcher.dispatchEvent(this, "OnCloseWindowRequest", id);
    }

    // New windows

    @SimpleEvent
    public void OnNewWindowRequest(int id, boolean isDialog, boolean isPopup) {
        EventDispatcher.dispatchEvent(this, "OnNewWindowRequest", id, isDialog, isPopup);
    }

    @SimpleFunction
    public void SetWebViewForNewWindow(int id) {
        // The pending message's obj is the WebViewTransport of the window request; the chosen view
        // is placed in it and the message sent back to its handler, which lets the page's new
        // window load into that view.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) newWindowMessage.obj;
        transport.setWebView(webViews.get(id));
        newWindowMessage.sendToTarget();
        // Cleared after one answer, so a second call without a fresh request fails on null.
        newWindowMessage = null;
    }

    // JavaScript

    @SimpleFunction
    public void EvaluateJavaScript(String script) {
        // The result arrives later through the callback, not as a return value.
        webView.evaluateJavascript(script, new JavaScriptResultCallback(this));
    }

    @SimpleEvent
    public void AfterJavaScriptEvaluated(String result) {
        EventDispatcher.dispatchEvent(this, "AfterJavaScriptEvaluated", result);
    }

    @SimpleProperty
    public String WebViewString() {
        // Reads the value last stored by either a page or the blocks.
        return webViewInterface.getWebViewString();
    }

    @SimpleProperty
    public void WebViewString(String value) {
        // Uses the non-notifying setter, so blocks changing the value do not fire
        // WebViewStringChanged.
        webViewInterface.setWebViewStringFromBlocks(value);
    }

    @SimpleEvent
    public void WebViewStringChanged(String value) {
        EventDispatcher.dispatchEvent(this, "WebViewStringChanged", value);
    }

    // Page dialogs

    @SimpleEvent
    public void OnJsAlert(int id, String url, String message) {
        EventDispatcher.dispatchEvent(this, "OnJsAlert", id, url, message);
    }

    @SimpleFunction
    public void DismissJsAlert() {
        // Answers the alert stored in jsAlertResult; the page's script waits until an answer is
        // given.
        jsAlertResult.confirm();
    }

    @SimpleEvent
    public void OnJsConfirm(int id, String url, String message) {
        EventDispatcher.dispatchEvent(this, "OnJsConfirm", id, url, message);
    }

    @SimpleFunction
    public void ContinueJsConfirm(boolean confirm) {
        // true confirms and false cancels, which the page sees as the return value of confirm().
        if (confirm) {
            jsConfirmResult.confirm();
        } else {
            jsConfirmResult.cancel();
        }
    }

    @SimpleEvent
    public void OnJsPrompt(int id, String url, String message, String defaultValue) {
        EventDispatcher.dispatchEvent(this, "OnJsPrompt", id, url, message, defaultValue);
    }

    @SimpleFunction
    public void ContinueJsPrompt(String input) {
        // The input string becomes the value returned to the page's prompt().
        jsPromptResult.confirm(input);
    }

    // Permissions

    @SimpleEvent
    public void OnGeolocationRequested(String origin) {
        EventDispatcher.dispatchEvent(this, "OnGeolocationRequested", origin);
    }

    @SimpleFunction
    public void AllowGeolocationAccess(boolean allow, boolean remember) {
        // Answers for the origin saved with the callback; remember asks WebView to retain the
        // decision for later requests.
        geolocationCallback.invoke(geolocationOrigin, allow, remember);
    }

    @SimpleEvent
    public void OnPermissionRequest(List<String> permissions) {
        EventDispatcher.dispatchEvent(this, "OnPermissionRequest", permissions);
    }

    @SimpleFunction
    public void GrantPermission(String permission) {
        // The grant itself is carried out on the UI thread.
        activity.runOnUiThread(new PermissionGrantRunnable(this, permission));
    }

    // Files

    @SimpleEvent
    public void FileUploadNeeded(int id, String mimeType, boolean isCaptureEnabled) {
        EventDispatcher.dispatchEvent(this, "FileUploadNeeded", id, mimeType, isCaptureEnabled);
    }

    @SimpleFunction
    public void UploadFile(String contentUri) {
        // An empty string sends null, which WebView takes as a cancelled choice; any other string
        // is parsed into a single-item URI array.
        fileUploadCallback.onReceiveValue(contentUri.isEmpty() ? null : new Uri[] {Uri.parse(contentUri)});
        // Cleared after one answer, so another call needs a new chooser request first.
        fileUploadCallback = null;
    }

    // Find, cookies, archive, print

    @SimpleFunction
    public void FindAnything(String text) {
        // The search runs asynchronously on the current view, and matches are delivered later to
        // the view's find listener.
        webView.findAllAsync(text);
    }

    @SimpleEvent
    public void FindResultReceived(int id, int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        EventDispatcher.dispatchEvent(this, "FindResultReceived", id, activeMatchOrdinal, numberOfMatches, isDoneCounting);
    }

    @SimpleFunction
    public void ClearCookies() {
        // Cookies belong to the app-wide CookieManager, so this clears them for every view, not
        // just the current one.
        CookieManager.getInstance().removeAllCookies(new CookieRemovedCallback(this));
    }

    @SimpleEvent
    public void CookiesRemoved(boolean successful) {
        EventDispatcher.dispatchEvent(this, "CookiesRemoved", successful);
    }

    @SimpleFunction
    public void SaveArchive(String directory) {
        // With autoname true the first argument is taken as a directory and WebView picks the file
        // name; the callback receives the saved path, or null on failure.
        webView.saveWebArchive(directory, true, new ArchiveSavedCallback(this));
    }

    @SimpleEvent
    public void AfterArchiveSaved(boolean success, String filePath) {
        EventDispatcher.dispatchEvent(this, "AfterArchiveSaved", success, filePath);
    }

    @SimpleFunction
    public void PrintWebContent(String documentName) {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // Wraps the current view's print adapter so the end of printing can be reported.
        PrintDocumentAdapter adapter = new PrintDocumentAdapterWrapper(this, webView.createPrintDocumentAdapter(documentName));
        printJob = printManager.print(documentName, adapter, new PrintAttributes.Builder().build());
        printJobId = printJob.getId().toString();
    }

    @SimpleEvent
    public void GotPrintResult(String printJobId, boolean isCompleted, boolean isFailed, boolean isBlocked) {
        EventDispatcher.dispatchEvent(this, "GotPrintResult", printJobId, isCompleted, isFailed, isBlocked);
    }

    // Blocking and scrolling

    @SimpleFunction
    public void BlockHosts(YailList hosts) {
        // Replaces the whole list with a fixed-size view of the given strings; calling again drops
        // the previous hosts.
        blockedHosts = Arrays.asList(hosts.toStringArray());
    }

    @SimpleFunction
    public void ScrollTo(int x, int y) {
        // Goes through runOnUiThread, which runs the runnable at once when called on the UI
        // thread.
        activity.runOnUiThread(new ScrollToRunnable(this, x, y));
    }

    // Floating view

    @SimpleFunction
    public void ShowFloatingView(AndroidViewComponent component, int x, int y) {
        // Detaching comes first because a view can have only one parent; parent and index are
        // saved before removal.
        hostView = component.getView();
        parentView = (ViewGroup) hostView.getParent();
        originalIndex = parentView.indexOfChild(hostView);
        parentView.removeView(hostView);
        overlayView = new FrameLayout(activity);
        overlayView.addView(hostView);
        // A wrap-content overlay window drawn over other apps (TYPE_APPLICATION_OVERLAY needs the
        // SYSTEM_ALERT_WINDOW permission declared above); it takes no key focus and is told about
        // touches outside it.
        overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y plain pixel offsets from the top-left corner of the
        // screen.
        overlayParams.gravity = Gravity.TOP | Gravity.LEFT;
        overlayParams.x = x;
        overlayParams.y = y;
        // For a container, touch and click handling goes on its first child, so a container with
        // no children gives null here and the next line fails.
        View origView = hostView instanceof ViewGroup ? ((ViewGroup) hostView).getChildAt(0) : hostView;
        origView.setOnTouchListener(new DragTouchListener(this));
        origView.setOnClickListener(new ClickListener(this));
        closeDialogsReceiver = new CloseDialogsReceiver(this);
        // Listens for the screen turning on while the view floats; DismissFloatingView unregisters
        // it.
        activity.registerReceiver(closeDialogsReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        // Posted to the main looper, so the overlay is added after this call returns, not during
        // it.
        new Handler(Looper.getMainLooper()).post(new DeferredCallRunnable(this));
    }

    @SimpleFunction
    public void DismissFloatingView() {
        // Removal goes through the UI thread while the receiver is unregistered at once, so this
        // needs a receiver registered by an earlier ShowFloatingView.
        activity.runOnUiThread(new RemoveOverlayRunnable(this));
        activity.unregisterReceiver(closeDialogsReceiver);
    }

    @SimpleFunction
    public void FloatingViewFocusable(boolean focusable) {
        activity.runOnUiThread(focusable ? new UpdateLayoutFlagsRunnable(this) : new FocusLockRunnable(this));
    }

    @SimpleProperty
    public boolean DragLocked() {
        return dragLocked;
    }

    @SimpleProperty
    public void DragLocked(boolean locked) {
        dragLocked = locked;
    }

    @SimpleEvent
    public void ClickView() {
        EventDispatcher.dispatchEvent(this, "ClickView");
    }

    @SimpleEvent
    public void PositionMoved(int x, int y) {
        EventDispatcher.dispatchEvent(this, "PositionMoved", x, y);
    }

    // Dialogs

    @SimpleFunction
    public void ShowDialog(String title, String message, YailList buttons) {
        // One listener serves all three buttons and holds the list; buttons needs at least three
        // items, used in order as the positive, neutral and negative labels.
        DismissClickListener listener = new DismissClickListener(this, buttons);
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(buttons.getString(0), listener)
                .setNeutralButton(buttons.getString(1), listener)
                .setNegativeButton(buttons.getString(2), listener)
                .show();
    }

    @SimpleFunction
    public void ShowCustomDialog(AndroidViewComponent form, String title) {
        // The component's view is removed from its parent and shown as the dialog body; nothing
        // here puts it back, and a view with no parent fails on the cast-and-remove.
        this.dialogComponent = form;
        View view = form.getView();
        ((ViewGroup) view.getParent()).removeView(view);
        dialog = new AlertDialog.Builder(activity).setTitle(title).setView(view)
                .setNegativeButton("Cancel", new CancelClickListener(this))
                .show();
    }

    @SimpleFunction
    public void Dissmiss() {
        // Closes only the dialog stored last; before any dialog has been shown, dialog is null.
        dialog.dismiss();
    }

    @SimpleEvent
    public void AfterDismiss(String choice) {
        EventDispatcher.dispatchEvent(this, "AfterDismiss", choice);
    }

    /**
     * JavaScript bridge object; pages can call only the two methods annotated with
     * JavascriptInterface.
     */
    public static class WebViewInterface {
        /**
         * Starts empty; written by pages through setWebViewString and by blocks through
         * setWebViewStringFromBlocks.
         */
        String webViewString;

        final BimaAix plugin;

        WebViewInterface(BimaAix plugin) {
            this.plugin = plugin;
            this.webViewString = "";
        }

        /**
         * Pages call this on a WebView background thread, not on the UI thread.
         */
        @JavascriptInterface
        public String getWebViewString() {
            return this.webViewString;
        }

        @JavascriptInterface
        public void setWebViewString(String value) {
            this.webViewString = value;
            // The stored value updates at once, while the notifier runs later on the UI thread.
            this.plugin.activity.runOnUiThread(
                    new WebStringNotifier(this, value));
        }

        /**
         * Stores the value without notifying.
         */
        public void setWebViewStringFromBlocks(String value) {
            this.webViewString = value;
        }
    }

    /**
     * Forwards every layout and write call unchanged to the wrapped adapter, adding only a result
     * report when printing finishes.
     */
    public static class PrintDocumentAdapterWrapper extends PrintDocumentAdapter {
        private final PrintDocumentAdapter delegate;

        final BimaAix plugin;

        public PrintDocumentAdapterWrapper(BimaAix plugin, PrintDocumentAdapter delegate) {
            this.plugin = plugin;
            this.delegate = delegate;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            this.delegate.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
            this.delegate.onWrite(pages, destination, cancellationSignal, callback);
        }

        @Override
        public void onFinish() {
            // The delegate's cleanup runs before the report; plugin.printJob must already be assigned
            // by then, since its status flags are read here.
            this.delegate.onFinish();
            // Report the final state of the print job back to the plugin
            this.plugin.GotPrintResult(this.plugin.printJobId, this.plugin.printJob.isCompleted(), this.plugin.printJob.isFailed(), this.plugin.printJob.isBlocked());
        }
    }
}
