// Stand-in for an internal of the Jiaozi union SDK (outside code, not rebuilt): its start-up
// preparation, which has nothing to prepare here.
package com.jiaozi.sdk.a.j;

import android.content.Context;

public class m {
    public static void a(Context context) {
    }
}
