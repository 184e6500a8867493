/*
 * Shows a privacy-policy page in a WebView, opened from the splash consent dialog. The page is
 * chosen by package-name prefix, with a fallback for any other package. Links tapped inside the
 * page load in the same WebView instead of leaving the app.
 */
package com.velsavex.ad.xm;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);

        WebView wv_show = findViewById(R.id.wv_webview);
        if (getPackageName().startsWith("com.ywhy")){
            wv_show.loadUrl("https://policy.example/html/policy_a_xm.html");
        }else if (getPackageName().startsWith("com.qhwl")){
            wv_show.loadUrl("https://policy.example/html/policy_b_xm.html");
        }else if (getPackageName().startsWith("com.jfwx")){
            wv_show.loadUrl("https://policy.example/html/policy_c_xm.html");
        }else {
            wv_show.loadUrl("https://policy.example/html/policy_d_xm.html");
        }
        //setWebClient
        wv_show.setWebViewClient(new WebViewClient() {
            //handling click to open in WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the tapped link in place. Returning true tells the WebView the load has
                // been handled.
                view.loadUrl(url);
                return true;
            }
        });

    }


}
