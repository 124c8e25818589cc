/*
 * Declares the same launcher action constant, int constants and Object fields as a_2, with three
 * overloads of a whose bodies are all empty.
 */
package com.sina.weibo.sdk.a;

public class b {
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

    protected void a() {}

    public void a(int i, float f, String s) {}
}
