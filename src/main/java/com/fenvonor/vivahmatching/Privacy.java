/*
 * Opens the privacy policy page in a WebView inside the terms layout; the plain WebViewClient
 * keeps followed links inside that view rather than a browser.
 */
package com.fenvonor.vivahmatching;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Privacy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        WebView privacyweb = findViewById(R.id.webview1);
        privacyweb.setWebViewClient(new WebViewClient());
        privacyweb.loadUrl("http://matchpages.example/privacypolicy.html");
    }
}
