/* Stand-in for the USDK host's web page screen (web cashier): shows the extra "url" in a WebView. */
package net.welbedex.usdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
