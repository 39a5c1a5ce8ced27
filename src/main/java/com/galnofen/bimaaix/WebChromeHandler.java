/*
 * Routes WebView browser-chrome callbacks to the host component's events and stores each pending
 * result object on the host so a later host call can answer it. Geolocation and web permission
 * requests are granted at once unless host.handlePermissions is set. It also runs fullscreen
 * video: onShowCustomView adds the page's view to the decor and saves and replaces the system UI
 * flags and orientation, and onHideCustomView undoes all of this. The two must therefore come in
 * pairs.
 */
package com.galnofen.bimaaix;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import java.util.Arrays;
import java.util.List;

class WebChromeHandler extends WebChromeClient {
    /**
     * Immersive fullscreen with the status and navigation bars hidden. A user swipe brings the
     * bars back and clears these flags, and SystemUiVisibilityListener then reapplies them.
     */
    private final int fullscreenFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
     | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
     | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
    
    /**
     * Non-null only while a fullscreen custom view is shown.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * The orientation and UI flags are saved on show and restored on hide.
     */
    private int originalOrientation;
    private int originalSystemUiVisibility;
    
    final BimaAix host;
    
    WebChromeHandler(BimaAix host) {
        super();
        this.host = host;
    }
    
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback cb) {
        // Without permission handling every origin is granted and the choice is retained.
        // Otherwise the callback and origin wait on the host for a later answer.
        if (!this.host.handlePermissions) {
            cb.invoke(origin, true, true);
        } else {
            this.host.geolocationCallback = cb;
            this.host.geolocationOrigin = origin;
            this.host.OnGeolocationRequested(origin);
        }
    }
    
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // The host event fires before the check, so it also fires for a request that ends up only
        // hiding the current view.
        this.host.OnShowCustomView();
        
        // A second show while one is active hides the current view and ignores the new one.
        if (this.customView != null) {
            onHideCustomView();
            return;
        }
        
        this.customView = view;
        // These values are saved before anything changes, so onHideCustomView can restore them.
        this.originalSystemUiVisibility = this.host.activity.getWindow().getDecorView().getSystemUiVisibility();
        this.originalOrientation = this.host.activity.getRequestedOrientation();
        this.customViewCallback = callback;
        
        // The decor view is cast to FrameLayout so the custom view can cover all content with
        // full-size params.
        FrameLayout decor = (FrameLayout) this.host.activity.getWindow().getDecorView();
        decor.addView(this.customView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.host.activity.getWindow().getDecorView().setSystemUiVisibility(fullscreenFlags);
        // SCREEN_ORIENTATION_USER lets the video follow the user's rotation preference.
        this.host.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        this.customView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
    }
    
    /**
     * Makes the fullscreen custom view fill the decor view again and reapplies the fullscreen flags.
     */
    void resetCustomViewLayout() {
        // Expects customView to still have the FrameLayout params from onShowCustomView, so it
        // works only while a custom view is shown.
        LayoutParams layoutParams = (LayoutParams) customView.getLayoutParams();
        layoutParams.bottomMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        customView.setLayoutParams(layoutParams);
        this.host.activity.getWindow().getDecorView().setSystemUiVisibility(fullscreenFlags);
    }
    
    @Override
    public void onHideCustomView() {
        this.host.OnHideCustomView();
        
        FrameLayout decor = (FrameLayout) this.host.activity.getWindow().getDecorView();
        // The view is removed first; then the saved UI flags and orientation are restored.
        decor.removeView(this.customView);
        this.customView = null;
        this.host.activity.getWindow().getDecorView().setSystemUiVisibility(this.originalSystemUiVisibility);
        this.host.activity.setRequestedOrientation(this.originalOrientation);
        // Tells the WebView the custom view was dismissed, then drops the callback so the finished
        // session keeps no reference to it.
        this.customViewCallback.onCustomViewHidden();
        this.customViewCallback = null;
    }
    
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileParams) {
        // The callback stays on the host for the later file result, and only the first accept type
        // is passed on. host.FileAccess() tells the WebView whether the app handles the chooser.
        this.host.fileUploadCallback = callback;
        this.host.FileUploadNeeded(this.host.getWebViewTag(webView), fileParams.getAcceptTypes()[0], fileParams.isCaptureEnabled());
        return this.host.FileAccess();
    }
    
    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        // The transport message is kept for the host only when multiple windows are supported, and
        // the same check tells the WebView whether the request was handled.
        if (this.host.SupportMultipleWindows()) {
            this.host.newWindowMessage = resultMsg;
            this.host.OnNewWindowRequest(this.host.getWebViewTag(view), dialog, userGesture);
        }
        
        return this.host.SupportMultipleWindows();
    }
    
    @Override
    public void onCloseWindow(WebView window) {
        this.host.OnCloseWindowRequest(this.host.getWebViewTag(window));
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress values arrive as percentages from 0 to 100 and are forwarded tagged by WebView.
        this.host.OnProgressChanged(this.host.getWebViewTag(view), newProgress);
    }
    
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        this.host.OnConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.lineNumber(), consoleMessage.messageLevel().toString());
        // Returning true marks the message as handled, so the WebView's default console logging is
        // skipped.
        return true;
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Without permission handling all requested resources are granted. Otherwise the request
        // waits on the host until PermissionGrantRunnable grants or denies it.
        if (!this.host.handlePermissions) {
            request.grant(request.getResources());
        } else {
            this.host.permissionRequest = request;
            // The resource names reach the event as a list.
            List<String> permissions = Arrays.asList(request.getResources());
            this.host.OnPermissionRequest(permissions);
        }
    }
    
    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        // Each JS dialog result is stored on the host so it can be confirmed or cancelled later.
        // Returning host.EnableJS() tells the WebView whether the app shows its own dialog instead
        // of the default one.
        this.host.jsPromptResult = result;
        this.host.OnJsPrompt(this.host.getWebViewTag(webView), url, message, defaultValue);
        return this.host.EnableJS();
    }
    
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        this.host.jsAlertResult = result;
        this.host.OnJsAlert(this.host.getWebViewTag(webView), url, message);
        return this.host.EnableJS();
    }
    
    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        this.host.jsConfirmResult = result;
        this.host.OnJsConfirm(this.host.getWebViewTag(webView), url, message);
        return this.host.EnableJS();
    }
}
