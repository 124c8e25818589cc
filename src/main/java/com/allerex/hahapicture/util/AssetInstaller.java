/*
 * Copies files bundled in the APK's assets into subdirectories of the app's private data
 * directory, choosing the directory by file extension. The static dataDirPath and assets fields
 * are shared state. initAssets always sets them from the Context, while initAssetsWithForceCopy
 * and initSoLibraries fill them only while they are still null. The copy routines read both
 * fields, so one of these entry points must run first. All copying goes through writeStreamToFile,
 * which streams data in 8 KB chunks.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetInstaller {

    private static final String TAG = AssetInstaller.class.getSimpleName();

    private static final int BUFFER_SIZE = 8192;
    private static final String ROOT_SEPARATOR = "/";
    private static final String FILES_DIR = ROOT_SEPARATOR + "files" + ROOT_SEPARATOR;
    private static final String CACHE_DIR = ROOT_SEPARATOR + "cache" + ROOT_SEPARATOR;
    private static final String DATABASES_DIR = ROOT_SEPARATOR + "databases" + ROOT_SEPARATOR;
    private static final String BIN_DIR = ROOT_SEPARATOR + "bin" + ROOT_SEPARATOR;
    private static final String SO_DIR = ROOT_SEPARATOR + "so" + ROOT_SEPARATOR;
    /**
     * Null until one of the init methods runs, so getDataDir returns null before then.
     */
    private static String dataDirPath = null;
    private static AssetManager assets = null;

    public static String getDataDir() {
        return dataDirPath;
    }

    /**
     * write stream file
     *
     * @param path 文件路径
     * @param input 输入流
     * @throws IOException
     */
    public static void writeStreamToFile(String path, InputStream input) throws IOException {
        // The nested try blocks close the output in the inner finally and the input in the outer
        // one. The input is therefore closed even when opening the target path throws, and both
        // streams are closed when a read or write fails.
        try {
            FileOutputStream output = new FileOutputStream(path);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int length;
                while ((length = input.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    output.write(buffer, 0, length);
                }
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    /**
     * Copy file content to a new file
     *
     * @param sourcePath
     * @param targetPath
     * @throws IOException
     */
    public static void copyFileToPath(String targetPath, String sourcePath) throws IOException {
        // The target path comes first. The opened source stream is handed over and closed by
        // writeStreamToFile.
        InputStream input = new FileInputStream(sourcePath);
        writeStreamToFile(targetPath, input);
    }

    /**
     * Copy Assets Files to the correct directory of Application Private Directory
     *
     * @param forceCopy overwrite files that already exist
     * @throws IOException
     */
    private static void copyAssetsToDirs(boolean forceCopy) throws IOException {
        String databasesDir = dataDirPath + DATABASES_DIR;
        String filesDir = dataDirPath + FILES_DIR;
        String binDir = dataDirPath + BIN_DIR;
        String soDir = dataDirPath + SO_DIR;
        String cacheDir = dataDirPath + CACHE_DIR;

        new File(filesDir).mkdirs();
        new File(databasesDir).mkdirs();
        new File(binDir).mkdirs();
        new File(soDir).mkdirs();
        new File(cacheDir).mkdirs();

        // list("") returns only the top-level entries of the assets root, so files inside asset
        // subfolders are not visited.
        String[] names = assets.list("");
        for (String name : names) {
            // A null dirPath means the extension matched no rule and the asset is skipped. Both
            // .txt and .key go to files, and .jpg and .png go to cache.
            String dirPath = null;
            if (name.endsWith(".db")) {
                Log.i("update", "initAssetsFile 2");
                dirPath = databasesDir;
            } else if (name.endsWith(".txt")) {
                dirPath = filesDir;
            } else if (name.endsWith(".bin")) {
                dirPath = binDir;
            } else if (name.endsWith(".so")) {
                dirPath = soDir;
            } else if (name.endsWith(".key")) {
                dirPath = filesDir;
            }else if (name.endsWith(".jpg")||name.endsWith(".png")) {
                dirPath = cacheDir;
            }

            if (dirPath != null) {
                String newPath = dirPath + name;
                File dest = new File(newPath);
                // Existing files are kept unless forceCopy is set. A zero-length file is always
                // rewritten, so a copy that left an empty file is retried.
                if (!dest.exists() || forceCopy || dest.length() == 0) {
                    writeStreamToFile(newPath, assets.open(name));
                }
            }
        }
    }

    public static boolean initAssets(Context context) {
        // Unlike the other two init methods, this one overwrites both fields on every call.
        dataDirPath = context.getApplicationInfo().dataDir;
        assets = context.getResources().getAssets();
        // An IOException from any asset stops the loop. Assets after the failing one are not
        // copied, those before it stay on disk, the stack trace is printed and false is returned.
        try {
            copyAssetsWithoutForce();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static AssetManager getAssets2() {
        return assets;
    }

    public static boolean initAssetsWithForceCopy(Context context) {
        if (dataDirPath == null)
            dataDirPath = context.getApplicationInfo().dataDir;
        if (assets == null)
            assets = context.getResources().getAssets();
        try {
            copyAssetsToDirs(true);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static boolean shouldForceCopy() {
        return false;
    }

    public static boolean initSoLibraries(Context context) {
        if (dataDirPath == null)
            dataDirPath = context.getApplicationInfo().dataDir;
        if (assets == null)
            assets = context.getResources().getAssets();
        try {
            copySoFiles();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static void copyAssetsWithoutForce() throws IOException {
        copyAssetsToDirs(false);
    }

    /**
     * Only .so assets are copied here, and each one is rewritten on every call, whether or not the
     * file already exists.
     */
    private static void copySoFiles() throws IOException {
        String soDir = dataDirPath + SO_DIR;

        new File(soDir).mkdirs();

        String[] names = assets.list("");
        for (String name : names) {
            String dirPath = null;
            if (name.endsWith(".so")) {
                dirPath = soDir;
            }
            if (dirPath != null) {
                String newPath = dirPath + name;
                File dest = new File(newPath);
                writeStreamToFile(newPath, assets.open(name));
            }
        }
    }
}
