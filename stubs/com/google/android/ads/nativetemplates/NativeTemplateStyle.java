// Stand-in for Google's native ad templates (part of an ad service that cannot be had here): no ad ever loads.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    public static class Builder {
        public Builder withMainBackgroundColor(ColorDrawable background) {
            // The colour is dropped, where the real builder keeps it for the template.
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
