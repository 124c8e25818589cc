/*
 * Package-private class with no fields, constructors declared or methods.
 */
package com.allerex.hahapicture.main.ui;

class ErrorTypeSwitchMap {

}
