/*
 * Drives a WebView that treats pages whose path contains "/business/" specially. On page start it
 * may clear the cache, and it injects a fixed viewport plus a device-info object. Once any page
 * has finished, main-frame navigations to business URLs are cancelled and reloaded through a
 * posted LoadUrlTask. On page finish it stores the route, runs the page hook and injects a style
 * and media reset script; business pages also get a script that reports the main video's position
 * to a page-side bridge. Main-frame errors schedule an ErrorRetryTask two seconds later, and the
 * volatile pageFinished flag, set by the first finished page and never cleared here, links these
 * callbacks.
 */
package app.webview;

import common.DeviceInfoProvider;

import tasks.ErrorRetryTask;

import util.LoadUrlTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import callbacks.ClearCallback;
import callbacks.RouteCallback;
import callbacks.UrlCallback;

import device.DeviceInfo;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import functions.CacheCleaner;
import functions.PageHook;
import functions.SessionStore;

import kotlin.jvm.internal.Intrinsics;


public final class AppWebViewClient extends WebViewClient {
    public final CacheCleaner cacheCleaner;
    public final PageHook pageLoadHook;
    public final SessionStore sessionStore;
    /**
     * Becomes true at the first onPageFinished and is read by onPageStarted and
     * shouldOverrideUrlLoading.
     */
    public volatile boolean pageFinished;
    public final PageHook beforeLoadHook;

    public AppWebViewClient(UrlCallback beforeLoadHook, UrlCallback pageLoadHook, ClearCallback cacheCleaner, RouteCallback sessionStore) {
        this.beforeLoadHook = beforeLoadHook;
        this.pageLoadHook = pageLoadHook;
        this.cacheCleaner = cacheCleaner;
        this.sessionStore = sessionStore;
    }

    @Override
    public final void onPageStarted(WebView webView, String urlStr, Bitmap favicon) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(urlStr, "url");
        // Clears on every load until a page has finished, then only for business URLs; e.g. a
        // later "/home" load keeps the cache but "/x/business/1" clears it.
        if (!this.pageFinished || isBusinessUrl(urlStr)) {
            this.cacheCleaner.clear();
        }
        // Replaces any viewport meta tag with one that fixes the scale at 1.0 and disables user
        // zoom; script errors are caught inside the page.
        webView.evaluateJavascript("\n(function(){\n  try {\n    var existing = document.querySelector('meta[name=\"viewport\"]');\n    if (existing) existing.remove();\n    var meta = document.createElement('meta');\n    meta.name = 'viewport';\n    meta.content = 'width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no';\n    if (document.head) document.head.appendChild(meta);\n  } catch(_) {}\n})();\n", null);
        Object injectResult;
        try {
            DeviceInfoProvider deviceInfoProvider = DeviceInfo.provider;
            Context context = webView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The device info JSON is assigned as a global on the page's window so page scripts
            // can read it.
            webView.evaluateJavascript("window.TelvonixDevice = " + deviceInfoProvider.getInfo(context).toJson() + ";", null);
            injectResult = Unit.INSTANCE;
        } catch (Throwable t) {
            // Any failure from the provider or the script call is wrapped as a Kotlin Result
            // failure and only logged below, so page loading carries on.
            injectResult = ResultKt.createFailure(t);
        }
        Throwable errInject = injectResult instanceof Result.Failure ? ((Result.Failure) injectResult).exception : null;
        if (errInject != null) {
            Log.w("AppWebView", "device inject failed: " + errInject.getMessage());
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        // Subframe navigations are always left to the WebView.
        if (!request.isForMainFrame()) {
            return false;
        }
        Uri uri = request.getUrl();
        boolean intercepted = false;
        if (uri != null) {
            String urlStr = uri.toString();
            if (urlStr != null) {
                // Before any page has finished, even business URLs load normally inside the
                // WebView.
                if (!isBusinessUrl(urlStr) || !this.pageFinished) {
                    return false;
                }
                Log.i("AppWebView", "intercepting business redirect \u2192 native loadUrl: " + urlStr);
                this.cacheCleaner.clear();
                // Posting runs the load after this callback has returned true, which cancels the
                // WebView's own navigation.
                view.post(new LoadUrlTask(view, urlStr, 12));
                intercepted = true;
            }
        }
        return intercepted;
    }

    @Override
    public final void onPageFinished(WebView webView, String urlStr) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(urlStr, "url");
        this.pageFinished = true;
        try {
            Uri uri = Uri.parse(urlStr);
            Collection allSegments = uri.getPathSegments();
            Intrinsics.checkNotNullExpressionValue(allSegments, "getPathSegments(...)");
            if (!allSegments.isEmpty()) {
                String path = uri.getPath();
                String query = uri.getQuery();
                String route = path + (query != null ? "?" + query : "");
                List<String> pathSegments = uri.getPathSegments();
                Intrinsics.checkNotNullExpressionValue(pathSegments, "getPathSegments(...)");
                if (pathSegments.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                Object first = pathSegments.get(0);
                Intrinsics.checkNotNullExpressionValue(first, "first(...)");
                this.sessionStore.save(route, first);
            }
        } catch (Throwable t) {
            // Parse or store failures are swallowed, so the hook and scripts below still run.
            ResultKt.createFailure(t);
        }
        if (isBusinessUrl(urlStr)) {
            this.pageLoadHook.run(urlStr);
            // Resets transform and zoom on the root and body, resumes a suspended AudioContext and
            // starts every video, ignoring rejected play promises.
            webView.evaluateJavascript("\n(function(){\n  try {\n    document.documentElement.style.transform = 'none';\n    document.documentElement.style.zoom = '1';\n    document.body.style.transform = 'none';\n    document.body.style.zoom = '1';\n    document.body.style.minHeight = '100vh';\n    document.body.style.width = '100%';\n  } catch(_) {}\n  try {\n    if (typeof AudioContext !== 'undefined') {\n      var ctx = new (window.AudioContext || window.webkitAudioContext)();\n      if (ctx.state === 'suspended') ctx.resume();\n    }\n  } catch(_) {}\n  try {\n    document.querySelectorAll('video').forEach(function(v){ v.play().catch(function(){}); });\n  } catch(_) {}\n})();\n", null);
            // A window flag makes this install once per document, and only when the bridge exposes
            // update. Every 200 ms it picks the largest video with an http source that is at least
            // 32x32, displayed and inside the viewport. It hides and mutes that video after saving
            // its muted state and volume, then sends its box, viewport, state and rotation as
            // JSON. Rotation sums transform angles over up to 14 ancestors and wraps, so -90
            // becomes 270. A message goes out only when source, box, paused or rotation change, so
            // time or volume changes alone send nothing.
            webView.evaluateJavascript("\n(function(){\n  if (window.__moonVideoShim) return;\n  var B = window.TelvonixVideo;\n  if (!B || typeof B.update !== 'function') return;\n  window.__moonVideoShim = true;\n\n  function httpSrc(v){\n    var s = v.currentSrc || v.src || '';\n    if (s.indexOf('http') === 0){ v.__moonHttp = s; return s; }\n    var d = (v.getAttribute && v.getAttribute('data-moon-src')) || '';\n    if (d.indexOf('http') === 0){ v.__moonHttp = d; return d; }\n    return v.__moonHttp || '';\n  }\n\n  function area(v){\n    var r = v.getBoundingClientRect();\n    if (r.width < 32 || r.height < 32) return 0;\n    var cs = getComputedStyle(v);\n    if (cs.display === 'none' || cs.visibility === 'hidden') return 0;\n    if (r.bottom <= 0 || r.right <= 0 || r.top >= innerHeight || r.left >= innerWidth) return 0;\n    return r.width * r.height;\n  }\n\n  function pickActive(){\n    var vids = document.getElementsByTagName('video');\n    var best = null, bestArea = 0;\n    for (var i=0;i<vids.length;i++){\n      var v = vids[i], a = area(v);\n      if (a > bestArea && httpSrc(v)){ best = v; bestArea = a; }\n    }\n    return best;\n  }\n\n  function hideDom(v){\n    if (v.__moonHidden) return;\n    try {\n      v.__moonMuted = !!v.muted;\n      v.__moonVol = v.muted ? 0 : (v.volume == null ? 1 : v.volume);\n      v.style.opacity = '0';\n      v.muted = true;\n      v.__moonHidden = true;\n    } catch(_){}\n  }\n\n  function domRotation(v){\n    var el = v, total = 0;\n    for (var k=0; k<14 && el; k++){\n      try {\n        var t = getComputedStyle(el).transform;\n        if (t && t.indexOf('(') > 0){\n          var nums = t.slice(t.indexOf('(')+1, t.lastIndexOf(')')).split(',');\n          var a = parseFloat(nums[0]), b = parseFloat(nums[1]);\n          if (!isNaN(a) && !isNaN(b) && (a !== 0 || b !== 0)){\n            total += Math.round(Math.atan2(b, a) * 180 / Math.PI);\n          }\n        }\n      } catch(_){}\n      el = el.parentElement;\n    }\n    return ((total % 360) + 360) % 360;\n  }\n\n  var last = '';\n  function tick(){\n    try {\n      var v = pickActive();\n      if (!v){\n        if (last !== 'none'){ B.update(JSON.stringify({active:false})); last = 'none'; }\n        return;\n      }\n      hideDom(v);\n      var src = httpSrc(v);\n      if (!src) return;\n      var r = v.getBoundingClientRect();\n      var rot = domRotation(v);\n      var p = {\n        active:true, src:src,\n        x:Math.round(r.left), y:Math.round(r.top),\n        w:Math.round(r.width), h:Math.round(r.height),\n        iw:window.innerWidth, ih:window.innerHeight,\n        paused:!!v.paused, muted:!!v.__moonMuted,\n        volume:(v.__moonVol == null ? 1 : v.__moonVol),\n        t:v.currentTime || 0, rot:rot\n      };\n      var key = src+'|'+p.x+'|'+p.y+'|'+p.w+'|'+p.h+'|'+p.paused+'|'+rot;\n      if (key !== last){ B.update(JSON.stringify(p)); last = key; }\n    } catch(_){}\n  }\n\n  setInterval(tick, 200);\n  tick();\n})();\n", null);
        } else {
            // Non-business pages get the same hook and reset script but no video bridge.
            this.pageLoadHook.run(urlStr);
            webView.evaluateJavascript("\n(function(){\n  try {\n    document.documentElement.style.transform = 'none';\n    document.documentElement.style.zoom = '1';\n    document.body.style.transform = 'none';\n    document.body.style.zoom = '1';\n    document.body.style.minHeight = '100vh';\n    document.body.style.width = '100%';\n  } catch(_) {}\n  try {\n    if (typeof AudioContext !== 'undefined') {\n      var ctx = new (window.AudioContext || window.webkitAudioContext)();\n      if (ctx.state === 'suspended') ctx.resume();\n    }\n  } catch(_) {}\n  try {\n    document.querySelectorAll('video').forEach(function(v){ v.play().catch(function(){}); });\n  } catch(_) {}\n})();\n", null);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        String text;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(error, "error");
        if (!request.isForMainFrame()) {
            return;
        }
        CharSequence description = error.getDescription();
        // A missing description falls back to "Connection error".
        String message = (description == null || (text = description.toString()) == null) ? "Connection error" : text;
        Log.w("AppWebView", "main-frame error: " + message + " (" + request.getUrl() + ")");
        // The retry runs two seconds later on the view's queue and receives this client and the
        // message.
        view.postDelayed(new ErrorRetryTask(view, this, message, 7), 2000L);
    }

    /**
     * True only when the parsed path contains "/business/" with both slashes: "/a/business/1"
     * matches, while "/business" and "/businessx/" do not.
     */
    public static boolean isBusinessUrl(String urlStr) {
        Object result;
        try {
            String path = Uri.parse(urlStr).getPath();
            result = path != null && path.contains("/business/");
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        // A URL that cannot be parsed counts as not a business URL.
        Boolean fallback = Boolean.FALSE;
        return (Boolean) (result instanceof Result.Failure ? fallback : result);
    }
}
