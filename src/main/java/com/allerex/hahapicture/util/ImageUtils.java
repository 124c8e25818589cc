/*
 * Decodes, downsamples, rotates, re-encodes and saves Android Bitmaps. Most file-based helpers
 * first decode only the bounds to read the image width and turn it into an inSampleSize against a
 * pixel limit. They then decode the real bitmap and re-encode it at falling JPEG or PNG quality,
 * in steps of 10, until the output fits a KB limit. Several methods recycle the bitmap they were
 * given or decoded, so the flags and return values decide who still owns a live Bitmap.
 * loadScaledBitmap feeds compressFileToJpegFileRecycled, and compressBitmap is the last step of
 * decodeSampledBitmap.
 */
package com.allerex.hahapicture.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Pixel limit that loadScaledBitmap applies when it picks a target size.
     */
    public static final int MAX_SIZE = 960;
    /**
     * Orientation codes read by rotateBitmapByCode: LEFT maps to -90 degrees, RIGHT to 90 degrees
     * and 180 to 180 degrees.
     */
    public static final int ROTATE_NONE = 0;
    public static final int ROTATE_LEFT = 1;
    public static final int ROTATE_RIGHT = 2;
    public static final int ROTATE_180 = 3;

    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * x, y, width and height must lie inside the decor view's drawing cache, or
     * Bitmap.createBitmap throws IllegalArgumentException. The crop is taken before
     * destroyDrawingCache, so the pixels are read while the cache is still built.
     */
    public static Bitmap captureScreen(Activity activity, int x, int y, int width, int height) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bp = view.getDrawingCache();
        bp = Bitmap.createBitmap(bp, x, y, width, height);
        view.destroyDrawingCache();
        return bp;
    }

    // 角度为0时返回null
    private static Bitmap rotateBitmap(Bitmap srcBitmap, float angle) {


        if (null == srcBitmap || angle == 0)
            return null;

        int srcW = srcBitmap.getWidth();
        int srcH = srcBitmap.getHeight();

        Bitmap bitmap = null;
        Matrix matrix = new Matrix();
        // createBitmap with this matrix sizes the result to the rotated bounds, so turning a
        // 400x300 bitmap by 90 degrees yields 300x400. Filtering is on for smoother edges.
        matrix.postRotate(angle);
        bitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcW, srcH,
                matrix, true);

        return bitmap;
    }

    /**
     * On success the input image is recycled and a new bitmap, decoded from the compressed bytes,
     * is returned. When that decode fails, the input is returned untouched. A maxKbSize of 0 or
     * less skips the size loop and leaves a single encode at quality 100.
     */
    public static Bitmap compressBitmap(Bitmap image, float maxKbSize, boolean isJpgFormate) {
        if (image == null)
            return null;

        Bitmap resultImageFileBmp = null;
        {
            Bitmap bmp = image;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            bmp.compress(isJpgFormate ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, options, baos);
            // The size test counts whole kilobytes by integer division, so 1500 bytes counts as 1
            // KB and passes a limit of 1.
            while (!(maxKbSize <= 0) && !((baos.toByteArray().length / 1024) <= maxKbSize)) {
                baos.reset();
                bmp.compress(isJpgFormate ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, options, baos);
                options -= 10;
            }

            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
            resultImageFileBmp = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
            if (resultImageFileBmp != null)
                recycleBitmap(bmp);
        }
        if (resultImageFileBmp == null)
            return image;
        else
            return resultImageFileBmp;
    }

    /**
     * Works like compressBitmap, except the input is recycled only when canRecycleOrigin is true,
     * which lets the caller keep drawing it.
     */
    public static Bitmap compressBitmapWithOptions(Bitmap image, float maxKbSize, boolean canRecycleOrigin, boolean isJpgFormate) {
        if (image == null)
            return null;

        Bitmap resultImageFileBmp = null;
        {
            Bitmap bmp = image;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            bmp.compress(isJpgFormate ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, options, baos);
            while (!(maxKbSize <= 0) && !((baos.toByteArray().length / 1024) <= maxKbSize)) {
                baos.reset();
                bmp.compress(isJpgFormate ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, options, baos);
                options -= 10;
            }

            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
            resultImageFileBmp = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
            if (resultImageFileBmp != null) {
                if (canRecycleOrigin)
                    recycleBitmap(bmp);
            }
        }
        if (resultImageFileBmp == null) {
            return image;
        } else {
            return resultImageFileBmp;
        }
    }

    /**
     * 按方向码旋转图片，方向码为ROTATE_NONE或无效、或图片不可用时返回null
     *
     * @param resultImageFileBmp
     * @param orientationCode
     * @return
     */
    public static Bitmap rotateBitmapByCode(Bitmap resultImageFileBmp, int orientationCode) {
        // The source bitmap is not recycled here, so after a successful rotation the caller holds
        // both the original and the rotated bitmap and must release the one it no longer needs.
        Bitmap realBitmap = null;

        if(resultImageFileBmp==null||resultImageFileBmp.isRecycled()){
            return realBitmap;
        }
        float degree = 0;
        switch (orientationCode) {
            case ROTATE_180:
                degree = 180f;
                break;
            case ROTATE_LEFT:
                degree = -90f;
                break;
            case ROTATE_RIGHT:
                degree = 90f;
                break;
            case ROTATE_NONE:
            default:
                break;
        }
        realBitmap = rotateBitmap(resultImageFileBmp, degree);
        return realBitmap;
    }

    /**
     * 读取图片文件，并按 MAX_SIZE 计算出的目标尺寸缩放
     *
     * @param filePath 本地文件路径
     * @return
     */
    public static Bitmap loadScaledBitmap(String filePath) {
        Bitmap croppedImageBmp = null;
        File file = new File(filePath);
        if (file.exists() && file.length() != 0) {
            // 从文件类型判断图片宽高信息，不读取到内存当中
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, newOpts);
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            // Worked example: 4000x3000 is 4:3, so the landscape branch sets w to 960 and h to
            // (int)(0.24*3000)=720. A non-standard 1000x3000 takes the portrait branch and becomes
            // 960x2880. For 800x3000 neither inner branch fires because the short side is below
            // 960, so the size stays 800x3000.
            boolean isStandardRatio = isStandardRatio(w, h);
            if (w > MAX_SIZE || h > MAX_SIZE) {
                if (isStandardRatio) {//标准图片
                    if (w > h) {
                        int inWidth = MAX_SIZE;
                        double ratio = 1.0 * inWidth / w;
                        int heightOnScaled = (int) (ratio * h);
                        h = heightOnScaled;
                        w = inWidth;
                    } else {
                        int inHeight = MAX_SIZE;
                        double ratio = 1.0 * inHeight / h;
                        int widthOnScaled = (int) (ratio * w);
                        w = widthOnScaled;
                        h = inHeight;
                    }
                } else {
                    if (w < h) {
                        if (w >= MAX_SIZE) {
                            int inWidth = MAX_SIZE;
                            double ratio = 1.0 * inWidth / w;
                            int heightOnScaled = (int) (ratio * h);
                            h = heightOnScaled;
                            w = inWidth;
                        }
                    } else {
                        if (h >= MAX_SIZE) {
                            int inHeight = MAX_SIZE;
                            double ratio = 1.0 * inHeight / h;
                            int widthOnScaled = (int) (ratio * w);
                            w = widthOnScaled;
                            h = inHeight;
                        }
                    }
                }
            }
            // The reduced w and h are passed in as the requested size. inJustDecodeBounds must be
            // cleared before the second decode, or no pixels would come back.
            newOpts.inSampleSize = BitmapUtil.computeSampleSize(newOpts, w, h);
            newOpts.inJustDecodeBounds = false;
            //重新读入图片，注意这次要把newOpts 中的inJustDecodeBounds 设置为false
            croppedImageBmp = BitmapUtil.decodeFile(filePath, newOpts);

            if (croppedImageBmp != null) {
                // outHeight and outWidth are read from newOpts after the second decode, and their
                // ratio turns the width w into targetHeight, keeping the aspect ratio. If
                // outHeight is 0 the ratio is 0, and targetHeight stays equal to w.
                final int row = newOpts.outHeight;
                final int col = newOpts.outWidth;

                // 缩放大小
                int targetWidth = w;
                int targetHeight = targetWidth;
                float scaleRatio = 1.0f * row / col;
                if (scaleRatio != 0) {
                    targetHeight = Math.round(targetWidth * scaleRatio);
                }
                // 等比例缩放
                Matrix mat = new Matrix();
                croppedImageBmp = BitmapUtil.scaleBitmap(mat, croppedImageBmp, targetWidth, targetHeight, true, true);
            }
        }
        return croppedImageBmp;
    }

    /**
     * Downsamples by width only. For example, a 3000-pixel-wide image with a 960 limit gets
     * inSampleSize (int)(3000/960)=3, while an image no wider than the limit, or any image when
     * the limit is 0 or less, decodes at full size. The result is then compressed as JPEG toward
     * maxKbSize by compressBitmap, which recycles the decoded bitmap when it returns a new one.
     */
    public static Bitmap decodeSampledBitmap(String filePath, float baseCompressMaxWidthPX, float maxKbSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只读边,不读内容
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        final float realCompressMaxSizePX = baseCompressMaxWidthPX > 0 ? baseCompressMaxWidthPX : 0;
        final int width = options.outWidth;
        options.inSampleSize = realCompressMaxSizePX > 0 && width > (int) realCompressMaxSizePX ? (int) (width / realCompressMaxSizePX) : 1;

        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }
        // If decodeFile fails it returns null, and compressBitmap passes that null back to the
        // caller.
        return compressBitmap(BitmapFactory.decodeFile(filePath, options), maxKbSize, true);
    }

    public static final InputStream toInputStream(byte[] bfs) {
        return new ByteArrayInputStream(bfs);
    }

    /**
     * 如果有SDCard就用SDCard，没有就用cache。 并返回文件路径。
     *
     * @param context
     * @return
     */
    public static String saveIconToFile(Context context, int iconRid) {
        // Uses a hahapicture folder on external storage when it is mounted, and the app cache
        // directory otherwise. The file name is appIcon plus the resource id, so each icon is
        // written once, and later calls return the existing non-empty file without re-encoding.
        File filesDir = null;

        {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                filesDir = new File(Environment.getExternalStorageDirectory() + "/hahapicture");
            } else {
                filesDir = context.getCacheDir();
            }
            Bitmap image = BitmapFactory.decodeResource(context.getResources(), iconRid);
            filesDir.mkdirs();
            final File file = new File(filesDir, "/appIcon" + iconRid + ".png");

            if (file.exists() && file.length() > 0) {
                return file.getPath();
            } else {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // Write failures are only printed, and the path is still returned, so a caller
                    // may get the path of a missing or empty file. An empty file is rewritten on
                    // the next call because of the length check above.
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return file.getPath();
            }
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    // 4:3、16:10、16:9、5:4 视为标准比例
    public static boolean isStandardRatio(int w, int h) {
        // Ratios are checked by cross-multiplying the long side mx and the short side mn as
        // integers, which avoids division. For example, 1920x1080 passes because 1920*9 and
        // 16*1080 both equal 17280, and swapping width and height gives the same answer.
        int mx = w >= h ? w : h;
        int mn = w < h ? w : h;
        return ((mx * 3) == (4 * mn)) || ((mx * 10) == (16 * mn)) || ((mx * 9) == (16 * mn)) || ((mx * 4) == (5 * mn));
    }

    /**
     * Writes at quality 80 and truncates any existing file. If compress reports failure the file
     * is deleted, and any exception yields false. img must be non-null; a recycled bitmap returns
     * false without creating the file.
     */
    public static boolean saveBitmapToFile(Bitmap img, String filePath, CompressFormat format) {
        boolean result = false;
        final File realFile = new File(filePath);
        if (!img.isRecycled()) {
            try {
                FileOutputStream out = new FileOutputStream(realFile, false);
                boolean ok;
                try {
                    ok = img.compress(format, 80, out);
                } finally {
                    out.close();
                }
                if (!ok) {
                    realFile.delete();
                } else {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 先以maxPxSize做为一个baseSize, 然后缩放到参考尺寸，再压缩到maxSizeKB。
     *
     * @param orginalImagePath
     * @param targetJpegFilePath
     * @param maxPxSize
     * @param targetMaxKBSize
     * @return
     */
    public static boolean compressImageToJpegFile(String orginalImagePath, String targetJpegFilePath, float maxPxSize, float targetMaxKBSize) {
        {
            // The old target is deleted first, so a failed decode or write cannot leave an earlier
            // output that looks like a fresh result.
            final File realFilePath = new File(targetJpegFilePath);
            if (realFilePath.exists())
                realFilePath.delete();
        }

        Bitmap resultImageFileBmp = null;
        {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(orginalImagePath, newOpts);
            newOpts.inJustDecodeBounds = false;
            final float ww = maxPxSize > 0 ? maxPxSize : 0;
            final int w = newOpts.outWidth;
            int be = 1;//be=1表示不缩放
            // With a 2000-pixel-wide source and maxPxSize 960, be = (int)(2000/960) = 2, so the
            // decode halves each side. A source no wider than the limit decodes at full size.
            if (w > (int) ww) { // 如果宽度大的话根据宽度固定大小缩放
                be = (int) (newOpts.outWidth / ww);
            }
            if (be <= 0) be = 1;
            newOpts.inSampleSize = be;//设置缩放比例
            // 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false
            resultImageFileBmp = BitmapFactory.decodeFile(orginalImagePath, newOpts);

            if (resultImageFileBmp == null)
                return false;

            Bitmap bmp = resultImageFileBmp;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            bmp.compress(CompressFormat.JPEG, options, baos);
            // The options >= 0 guard ends the loop once quality drops below 0. The last attempt is
            // therefore at quality 0, and whatever it produced is written even if it is still over
            // the limit.
            while (!(targetMaxKBSize <= 0) && options >= 0 && !((baos.toByteArray().length / 1024) <= targetMaxKBSize)) {
                baos.reset();
                bmp.compress(CompressFormat.JPEG, options, baos);
                options -= 10;
            }

            FileOutputStream fos = null;
            boolean written = false;
            try {
                fos = new FileOutputStream(new File(targetJpegFilePath));
                fos.write(baos.toByteArray());
                fos.close();
                written = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The decoded bitmap belongs to this method and is recycled here. false is returned
            // when decoding or writing fails.
            recycleBitmap(resultImageFileBmp);
            return written;
        }
    }

    /**
     * Encodes at quality 100. Recycling right after compress leaves the result intact, because the
     * encoded bytes are already in the buffer.
     */
    public static byte[] toJpegBytes(Bitmap img, boolean needRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        img.compress(CompressFormat.JPEG, 100, baos);
        if (needRecycle)
            img.recycle();
        final byte[] fileBytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileBytes;
    }

    /**
     * Reads in 100-byte chunks until read returns 0 or -1. The stream is left open, and the caller
     * closes it.
     */
    public static final byte[] readStreamToBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int realCap = 0;
        while ((realCap = inputStream.read(buffer, 0, buffer.length)) > 0) {
            baos.write(buffer, 0, realCap);
        }
        return baos.toByteArray();
    }

    /**
     * Picks the same width-based inSampleSize as compressImageToJpegFile. It returns the stream
     * holding the final JPEG bytes, or null when decoding fails. The bytes are decoded back into a
     * bitmap, and the source bitmap is recycled when that decode succeeds.
     */
    public static ByteArrayOutputStream compressFileToStream(String filePath, float baseCompressMaxWidthPX, float maxKbSize) {
        float realCompressMaxSizePX = baseCompressMaxWidthPX > 0 ? baseCompressMaxWidthPX : 0;

        Bitmap resultImageFileBmp = null;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int be = 1;//be=1表示不缩放
        if (w > (int) realCompressMaxSizePX) { //如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / realCompressMaxSizePX);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意这次要把newOpts 中的inJustDecodeBounds 设置为false
        resultImageFileBmp = BitmapFactory.decodeFile(filePath, newOpts);

        ByteArrayOutputStream baos = null;
        if (resultImageFileBmp == null)
            return null;
        else {
            Bitmap bmp = resultImageFileBmp;
            // baos and baos0 refer to the same stream, and baos is the one returned.
            ByteArrayOutputStream baos0 = baos = new ByteArrayOutputStream();
            int options = 100;
            bmp.compress(CompressFormat.JPEG, options, baos0);
            while (!(maxKbSize <= 0) && !((baos0.toByteArray().length / 1024) <= maxKbSize)) {
                baos0.reset();
                bmp.compress(CompressFormat.JPEG, options, baos0);
                options -= 10;
            }

            ByteArrayInputStream isBm = new ByteArrayInputStream(baos0.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
            Bitmap recompress = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
            if (recompress != null)
                recycleBitmap(resultImageFileBmp);
        }
        return baos;
    }

    /**
     * Same flow as saveBitmapToFile, but the bitmap is encoded at quality 100.
     */
    public static boolean saveBitmapMaxQuality(Bitmap img, String filePath, CompressFormat format) {
        boolean result = false;
        final File realFile = new File(filePath);
        if (!img.isRecycled()) {
            try {
                FileOutputStream out = new FileOutputStream(realFile, false);
                boolean ok;
                try {
                    ok = img.compress(format, 100, out);
                } finally {
                    out.close();
                }
                if (!ok) {
                    realFile.delete();
                } else {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * The size comes from loadScaledBitmap and its MAX_SIZE rule. The bitmap is then encoded as
     * JPEG toward maxKbSize, written to the target and recycled. Returns false when decoding fails
     * or the write throws.
     */
    public static boolean compressFileToJpegFileRecycled(String orginalImagePath, String targetJpegFilePath, float baseCompressMaxWidthPX, float maxKbSize) {
        {
            final File realFilePath = new File(targetJpegFilePath);
            if (realFilePath.exists())
                realFilePath.delete();
        }

        Bitmap resultImageFileBmp = null;
        {
            resultImageFileBmp = loadScaledBitmap(orginalImagePath);

            if (resultImageFileBmp == null)
                return false;

            Bitmap bmp = resultImageFileBmp;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            bmp.compress(CompressFormat.JPEG, options, baos);
            while (!(maxKbSize <= 0) && !((baos.toByteArray().length / 1024) <= maxKbSize)) {
                baos.reset();
                bmp.compress(CompressFormat.JPEG, options, baos);
                options -= 10;
            }

            FileOutputStream fos = null;
            boolean written = false;
            try {
                fos = new FileOutputStream(new File(targetJpegFilePath));
                fos.write(baos.toByteArray());
                fos.close();
                written = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (resultImageFileBmp != null)
                recycleBitmap(resultImageFileBmp);
            return written;
        }
    }

    /**
     * Returns null for a null bitmap and otherwise the encoded bytes. The bitmap is recycled only
     * when needRecycle is true. picFileSize is a KB limit, and a value of 0 or less keeps the
     * single quality-100 encoding.
     */
    public static byte[] toCompressedBytes(Bitmap resultImageFileBmp, float picFileSize, boolean needRecycle, boolean isJpg) {
        byte[] resultBytes;
        if (resultImageFileBmp == null)
            resultBytes = null;
        else {
            Bitmap bmp = resultImageFileBmp;
            float maxPicFileSize = picFileSize;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            bmp.compress(isJpg ? CompressFormat.JPEG : CompressFormat.PNG, options, baos);
            while (!(maxPicFileSize <= 0) && !((baos.toByteArray().length / 1024) <= maxPicFileSize)) {
                baos.reset();
                bmp.compress(isJpg ? CompressFormat.JPEG : CompressFormat.PNG, options, baos);
                options -= 10;
            }

            resultBytes = baos.toByteArray();

            if (resultBytes != null) {
                if (needRecycle)
                    recycleBitmap(resultImageFileBmp);
            }
        }
        return resultBytes;
    }

    /**
     * 先以maxPxSize做为一个baseSize, 然后缩放到参考尺寸，再压缩到maxSizeKB。
     *
     * @param orginalImagePath
     * @param targetJpegFilePath
     * @param maxPxSize
     * @param targetMaxKBSize
     * @return
     */
    public static boolean compressImageToPngFile(String orginalImagePath, String targetJpegFilePath, float maxPxSize, float targetMaxKBSize) {
        {
            // Same flow as compressImageToJpegFile, except the bitmap is encoded as PNG, so the
            // file written to targetJpegFilePath holds PNG data.
            final File realFilePath = new File(targetJpegFilePath);
            if (realFilePath.exists())
                realFilePath.delete();
        }

        Bitmap resultImageFileBmp = null;
        {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(orginalImagePath, newOpts);
            newOpts.inJustDecodeBounds = false;
            final float ww = maxPxSize > 0 ? maxPxSize : 0;
            final int w = newOpts.outWidth;
            int be = 1;//be=1表示不缩放
            if (w > (int) ww) { // 如果宽度大的话根据宽度固定大小缩放
                be = (int) (newOpts.outWidth / ww);
            }
            if (be <= 0) be = 1;
            newOpts.inSampleSize = be;//设置缩放比例
            // 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false
            resultImageFileBmp = BitmapFactory.decodeFile(orginalImagePath, newOpts);

            if (resultImageFileBmp == null)
                return false;

            Bitmap bmp = resultImageFileBmp;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            bmp.compress(CompressFormat.PNG, options, baos);
            // PNG is lossless, and Android ignores the quality hint for it, so the size does not
            // drop between passes. When the first encoding is over the limit, the loop runs until
            // quality falls below 0, and that output is written anyway.
            while (!(targetMaxKBSize <= 0) && options >= 0 && !((baos.toByteArray().length / 1024) <= targetMaxKBSize)) {
                baos.reset();
                bmp.compress(CompressFormat.PNG, options, baos);
                options -= 10;
            }

            FileOutputStream fos = null;
            boolean written = false;
            try {
                fos = new FileOutputStream(new File(targetJpegFilePath));
                fos.write(baos.toByteArray());
                fos.close();
                written = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            recycleBitmap(resultImageFileBmp);
            return written;
        }
    }
}
