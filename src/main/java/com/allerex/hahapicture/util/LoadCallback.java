package com.allerex.hahapicture.util;

import android.graphics.drawable.Drawable;

/**
 * onError also carries completion. ProgressHandler passes the total length for code 4 and 100 for
 * code 5.
 */
public interface LoadCallback {
	/**
	 * 获取到图片的时候调用这个方法
	 * @param drawable 返回的drawable
	 * @param urlString 传入过来的图片链接，标识某张图片
	 */
	public void onLoaded(Drawable drawable,String urlString);
	/**
	 * 表示获取到当前下载大小
	 * @param result
	 */
	public void onProgress(int result,String urlString) ;
	/**
	 * 表示获取到总共的下载大小
	 * @param result
	 */
	public void onTotal(int result,String urlString) ;
	/**
	 * 下载完成
	 * @param result
	 */
	public void onError(int result,String urlString) ;
	

}
