// Stand-in for an obfuscated SDK class (com.a.a.a.a), written from its one caller (AppContext.init2, which calls
// b(context) during start-up). The SDK itself is not here, so starting it does nothing.
package com.a.a.a;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    public static void b(Context context) {
    }
}
