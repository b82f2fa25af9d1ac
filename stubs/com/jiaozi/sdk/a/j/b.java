// Stand-in for an internal of the Jiaozi union SDK (outside code, not rebuilt): the end of its
// set-up, which has nothing left to do here.
package com.jiaozi.sdk.a.j;

public class b {
    public static void f() {
    }
}
