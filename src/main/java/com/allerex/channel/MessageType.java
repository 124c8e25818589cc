/*
 * Four constants naming kinds of channel message, with no behavior.
 */
package com.allerex.channel;

public enum MessageType
{
	ME_STRING,
	ME_NUMBER,
	ME_EMPTY,
	ME_TALKMESSAGE;
}
