package com.allerex.hahapicture.util;

import android.graphics.Bitmap;

/**
 * Download progress of an image, reported with its remote URL. ExtendedCallback adds an
 * index to each call.
 */
public interface BitmapCacheListener {

    /**
     * 报告下载进度
     *
     * @param current 已下载的大小
     * @param total   图片大小
     * @param url     远程图片网址
     * @return 调用方不使用返回值
     */
    public Boolean onProgress(int current, int total, String url);

    /**
     * 下载结束
     *
     * @param total 图片大小
     * @param url   图片URL
     */
    public void onFinish(int total, String url);

    /**
     * 开始下载
     *
     * @param total 图片大小
     * @param url   图片URL
     */
    public void onStart(int total, String url);

    /**
     * 保存指定的图片。
     *
     * @param file 图片文件
     * @param path 远程图片URL
     */
    public void saveBitmap(Bitmap file, String path);

    /**
     * 检查 SD 卡剩余空间容量
     *
     * @return {@code true} 如果存在大量剩余空间；如果空间紧张，返回 {@code false}
     */
    public Boolean checkStorage();
}
