/*
 * Declares an empty final class that has no fields, methods or state.
 */
package com.allerex.hahapicture;

public final class EmptyHolder {
};
