package com.allerex.hahapicture.util;

import android.graphics.Bitmap;

/**
 * Cache contract keyed by image id together with its remote URL. ExtendedCallback adds a
 * requestType to each operation.
 */
public interface BitmapCacheListener {

    /**
     * 检查是否包含指定ID的图片
     *
     * @param id    图片ID
     * @param width 图片大小
     * @param url   远程图片网址
     * @return {@code true} 如果包含图片； {@code false} 如果不包含。
     */
    public Boolean containsImage(int id, int width, String url);

    /**
     * 更新指定ID的图片
     *
     * @param id  图片的ID
     * @param url 图片URL
     */
    public void updateImage(int id, String url);

    /**
     * 移除指定的图片。
     *
     * @param id  指定图片的ID
     * @param url 图片URL
     */
    public void removeImage(int id, String url);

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
