/*
 * When the token request returns, it starts a new WeiboTokenTask with the result string and every
 * share detail stored on the owning WeiboAuthHandler.
 */
package com.allerex.hahapicture.oauth;

class WeiboTokenCallback implements ResultCallback {
   final WeiboAuthHandler owner;

   WeiboTokenCallback(WeiboAuthHandler owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(String result) {
      new WeiboTokenTask(this.owner.host, result, this.owner.shareText, this.owner.shareImage, this.owner.shareTitle, this.owner.note, this.owner.isGif, this.owner.tabIndex)
         .execute();
   }
}
