/*
 * Stand-in for the QQ SDK (com.tencent.connect.auth): the app's QQ credentials, passed from QQAuth to QQShare.
 * Opaque; the app only hands it on.
 */
package com.tencent.connect.auth;

public class QQToken {
}
