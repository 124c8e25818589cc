/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.allerex.hahapicture.main.adapter;

class EmptyMarker {
	
}
