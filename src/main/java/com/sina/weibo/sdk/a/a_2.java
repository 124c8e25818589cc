/*
 * Declares a constant holding the launcher intent action string, three int constants and five
 * Object fields. Every method body is empty except c, which returns at once through its switch
 * default, and d.
 */
package com.sina.weibo.sdk.a;

public class a_2 {
    public static final String a = "android.intent.action.MAIN";
    private static final int c = 0;
    private static final int d = 1;
    private static final int e = 2;
    protected Object b;
    private Object f;
    private Object g;
    private Object h;
    private Object i;

    private void a(int i, float f) {}

    private void b() {}

    private void c() {
        switch (1) {
            default:
                return;
        }
    }

    /**
     * d walks the five-element array twice, once by for-each and once by index, both with empty
     * bodies, before the loop below.
     */
    private void d() {
        int i = 0;
        int[] is = {1, 2, 3, 4, 5};
        for (int i1 : is) {}
        int length = is.length;
        for (; i < length; i++) {}
        // never returns
        while (true) {}
    }

    private void e() {}

    private void f() {}

    @Deprecated
    protected void a() {}

    public void a(int i, float f, String s) {}
}
