// Stand-in for the Kumulos SDK: there is no push service here, so push registration does nothing.
package com.kumulos.android;

import android.content.Context;

public final class Kumulos {

    private Kumulos() {
    }

    /**
     * Registers with nothing.
     */
    public static void pushRegister(Context context) {
    }
}
