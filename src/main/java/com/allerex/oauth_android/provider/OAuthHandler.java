/*
 * Gives each provider a Handler bound to the constructing thread's looper; handleMessage does
 * nothing, since token results arrive as posted Runnables.
 */
package com.allerex.oauth_android.provider;

import android.os.Handler;
import android.os.Message;

/**
 * 用于投递Token结果的Handler对象
 *
 */
class OAuthHandler extends Handler {
    final OAuthBase owner;

    OAuthHandler(OAuthBase provider) {
        	this.owner = provider;
        }
    @Override
    public void handleMessage(Message message) {
    }
}
