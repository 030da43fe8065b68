// Stand-in for the Audience Network banner: a blank view of the banner's height. No network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final int height;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        height = (int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * This loads nothing, unlike the real banner.
     */
    public void loadAd() {
    }
}
