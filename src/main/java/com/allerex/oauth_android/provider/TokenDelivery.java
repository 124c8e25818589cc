package com.allerex.oauth_android.provider;

import com.allerex.oauth_android.token.AccessToken;

/**
 * 处理Token的Runnable
 * 此类在找到结果后处理Token并发出消息
 *
 */
class TokenDelivery implements Runnable {
	// 响应内容
   final String responseBody;
   final TokenFetcher fetcher;
   
   /**
    * 构造函数
    * @param tokenTask 获取Token内部类
    * @param response 请求的值
    */
   TokenDelivery(TokenFetcher tokenTask, String response) {
      this.fetcher = tokenTask;
      this.responseBody = response;
   }
   
   /**
    * Runs on the provider handler's thread. With no listener, the response is dropped unparsed. A
    * null response is a failed request, told to the listener as an error.
    */
   @Override
   public void run() {
      if (fetcher.listener != null && responseBody == null) {
         fetcher.listener.onError("获取Token失败");
      } else if (fetcher.listener != null) {
         AccessToken token = AccessToken.fromResponse(responseBody, fetcher.provider);
         
         // 通知listener
         fetcher.listener.onToken(token);
      }
   }
}
