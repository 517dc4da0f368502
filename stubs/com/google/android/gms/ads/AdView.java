// Stand-in for Google Mobile Ads' AdView (play-services-ads, which no registry here serves).
// It fetches no ad: loadAd shows a plain grey banner where the ad would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(0xFFBDBDBD);
    }
}
