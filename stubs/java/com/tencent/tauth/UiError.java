/*
 * Stand-in for the QQ SDK (com.tencent.tauth): the error a QQ call reports to its listener.
 */
package com.tencent.tauth;

public class UiError {

	public String errorMessage;
}
