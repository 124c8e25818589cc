/*
 * Weibo authorization listener that holds a share request's text, image, title, note, GIF flag and
 * tab index. Cancel and error are ignored. A completed authorization requests an access token
 * through the host's accountService and passes all the stored data on via WeiboTokenCallback.
 */
package com.allerex.hahapicture.oauth;

import android.os.Bundle;

import com.allerex.hahapicture.main.data.NoteBean;
import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.c.c;

class WeiboAuthHandler implements WeiboAuthListener {
   final WeiboShareManager host;
   final String shareText;
   final String shareImage;
   final String shareTitle;
   final NoteBean note;
   final boolean isGif;
   final int tabIndex;

   WeiboAuthHandler(
      WeiboShareManager host,
      String shareText,
      String shareImage,
      String shareTitle,
      NoteBean note,
      boolean isGif,
      int tabIndex
   ) {
      this.host = host;
      this.shareText = shareText;
      this.shareImage = shareImage;
      this.shareTitle = shareTitle;
      this.note = note;
      this.isGif = isGif;
      this.tabIndex = tabIndex;
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onError(c error) {
   }

   @Override
   public void onComplete(Bundle values) {
      a_2 authInfo = a_2.a(this.host.context);
      // The values bundle is not read. The token request instead uses d() and c() of
      // a_2.a(host.context), together with a fixed redirect string and the host's context.
      this.host.accountService.requestAccessToken(this.host.context, "http://www.funpics.example/csna/weibo/callback/", authInfo.d(), authInfo.c(), new WeiboTokenCallback(this));
   }
}
