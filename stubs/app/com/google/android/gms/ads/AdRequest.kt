// Stand-in for the ad service's request (not the real SDK): the app builds one and hands it to
// AdView.loadAd, which loads nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
