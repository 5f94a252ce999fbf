/*
 * Shows the same page that webporuthamvivah loads, with JavaScript enabled but no ads; the
 * Callback client keeps navigation inside the WebView.
 */
package com.fenvonor.vivahmatching;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class webporuthamvivahpre extends AppCompatActivity {
WebView poruthamweb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webporuthamvivak_pre);

        poruthamweb=findViewById(R.id.webp);
        poruthamweb.getSettings().setJavaScriptEnabled(true);
        poruthamweb.setWebViewClient(new Callback());
        poruthamweb.loadUrl("https://matchpages.example/poruthamvivah.html");

    }
    /**
     * Returning false from shouldOverrideKeyEvent leaves key handling to the WebView.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
            return(false);
        }


    }
}
