/*
 * Shows a remote page in a JavaScript-enabled WebView with a banner and a native ad alongside. The
 * native template starts hidden. nativead's loader callback styles and fills it, records the ad in
 * shownAd and makes it visible, and onDestroy later destroys that ad. loadBanner1 sends one
 * request to the layout's banner view. A failed native load leaves the template hidden, since
 * onAdFailedToLoad does nothing.
 */
package com.fenvonor.vivahmatching;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class webporuthamvivah extends AppCompatActivity {

    WebView poruthamweb;
    private AdView mAdView1;
    private AdLoader poruthamwebnative;
    private TemplateView template;
    private NativeAd shownAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webporuthamvivak);

        poruthamweb=findViewById(R.id.webp);

        poruthamweb.getSettings().setJavaScriptEnabled(true);
        poruthamweb.setWebViewClient(new Callback());
        poruthamweb.loadUrl("https://matchpages.example/poruthamvivah.html");
        template = findViewById(R.id.native_webreport);
        // Hidden so no empty ad space shows before an ad arrives.
        template.setVisibility(View.GONE);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Must follow the template lookup above, because the loaded-ad callback writes to
        // template.
        nativead();
        mAdView1 = findViewById(R.id.baner_webreport);
        loadBanner1();
    }

    /**
     * Builds one AdRequest and loads it into mAdView1, the banner found in onCreate, so mAdView1
     * must be set before this call.
     */
    private void loadBanner1() {

        AdView mAdView = new AdView(this);

        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.ban));

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
    }

    /**
     * Destroys the native ad on display; an ad that arrives after this point is caught by the
     * isDestroyed check in nativead.
     */
    @Override
    protected void onDestroy() {
        if (shownAd != null) {
            shownAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns false from shouldOverrideKeyEvent so the WebView handles key events itself.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
            return(false);
        }


    }
    /**
     * Builds the loader with the ad unit from the nativ string resource and issues one request;
     * the result arrives later in onNativeAdLoaded.
     */
    private void nativead() {
        poruthamwebnative=new AdLoader.Builder(this, getString(R.string.nativ))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (poruthamwebnative.isLoading()){

                        }
                        // The ad can arrive after the screen is gone; it is then destroyed at once
                        // and the views are left alone.
                        if (isDestroyed()) {
                            nativeAd.destroy();
                            return;
                        }

                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.WHITE)).build();
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        // Kept so onDestroy can release it.
                        shownAd = nativeAd;
                        template.setVisibility(View.VISIBLE);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {

                    }
                })

                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        AdRequest nadRequest = new AdRequest.Builder().build();

        poruthamwebnative.loadAd(nadRequest);

    }

}
