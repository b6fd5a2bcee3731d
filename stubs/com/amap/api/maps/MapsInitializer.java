// Stand-in for AMap 3D Map SDK (com.amap.api.maps.MapsInitializer): records the privacy-compliance answers the app gives.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean privacyShown, privacyContains, privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    /**
     * Only stored; nothing here checks these answers.
     */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
