/*
 * Stand-in for the Weibo SDK's exception type, under the obfuscated name the app uses (com.sina.weibo.sdk.c.c);
 * the Weibo SDK can't be had. The app only receives it in its auth listeners' error callbacks.
 */
package com.sina.weibo.sdk.c;

public class c extends RuntimeException {
}
