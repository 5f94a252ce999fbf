/*
 * Shows a remote page in a WebView with JavaScript enabled, and the Callback client keeps
 * navigation inside the view.
 */
package com.fenvonor.vivahmatching;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class webfpagevivah extends AppCompatActivity {
WebView fpageweb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webfpagevivah);
        fpageweb=findViewById(R.id.webf);

        fpageweb.getSettings().setJavaScriptEnabled(true);
        fpageweb.setWebViewClient(new Callback());
        fpageweb.loadUrl("https://matchpages.example/fpagevivah.html");
    }
    /**
     * Returning false from shouldOverrideKeyEvent lets the WebView handle each key event itself
     * rather than passing it to the app.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
            return(false);
        }


    }
}
