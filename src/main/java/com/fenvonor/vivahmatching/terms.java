/*
 * Shows the terms page in a WebView; a plain WebViewClient keeps the links the page follows inside
 * this view rather than in a browser.
 */
package com.fenvonor.vivahmatching;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class terms extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_terms);

        WebView webViewbgvarum = findViewById(R.id.webview1);
        webViewbgvarum.setWebViewClient(new WebViewClient());
        webViewbgvarum.loadUrl("http://matchpages.example/termscondeng.html");

    }
}
