/*
 * Static helpers around the system WebView. One reads the loaded WebView package through
 * reflection. The other wraps a WebView in a WebViewWrapper that delegates to a provider from the
 * shared factory.
 */
package webview;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import webviewglue.WebViewProviderFactory;
import webviewglue.WebViewWrapper;

import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewHelper {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        Uri.parse("*");
        Uri.parse("");
    }

    @SuppressLint({"PrivateApi"})
    public static PackageInfo getWebViewPackageInfo() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // WebViewFactory and getLoadedPackageInfo are not public SDK API, so they are reached by
        // reflection. The static method is invoked with a null target, and lookup or call failures
        // reach the caller as the declared exceptions.
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo", new Class[0]).invoke(null, new Object[0]);
    }

    public static WebViewWrapper wrapWebView(WebView webView) {
        WebViewProviderBoundaryInterface provider = WebViewProviderFactory.Holder.factory.createWebView(webView);
        WebViewWrapper wrapper = new WebViewWrapper();
        wrapper.delegate = provider;
        return wrapper;
    }

    public interface WebViewMarker {
    }
}
