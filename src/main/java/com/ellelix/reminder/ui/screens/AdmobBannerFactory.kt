/*
 * Builds a banner-sized AdView for the given Context and starts loading an ad before returning it.
 */
package com.ellelix.reminder.ui.screens

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

private object AdmobBannerFactory : (Context) -> AdView {
    /**
     * Size and unit id are set first because loadAd requests an ad using them.
     */
    override fun invoke(context: Context): AdView = AdView(context).apply {
        setAdSize(AdSize.BANNER)
        adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        loadAd(AdRequest.Builder().build())
    }
}
