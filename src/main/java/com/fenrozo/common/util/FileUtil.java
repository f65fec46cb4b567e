/*
 * Resolves named folders in the app-specific external files area, creating them when missing. It
 * also deletes files or whole folder trees recursively, and turns a File into a content Uri
 * through FileProvider. The path getters hang off a lazily created singleton, while the delete and
 * Uri helpers are static.
 */
package com.fenrozo.common.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.fenrozo.common.base.BaseApplication;

import java.io.File;

/**
 * description : 只存储在App的私有目录
 */
public class FileUtil {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private volatile static FileUtil mFU;

    private FileUtil(){
    }

    public static FileUtil getInstance(){
        if(mFU==null){
            synchronized (FileUtil.class) {
                if(mFU==null){
                    mFU = new FileUtil();
                }
            }
        }
        return mFU;
    }

    private String getPath(String dir){
        File f = BaseApplication.getInstance().getExternalFilesDir(dir);
        if (!f.exists() || !f.isDirectory()) {
            // The mkdirs result is not checked; the absolute path is returned either way.
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    public String getDownloadPath(){
        return getPath("DOWNLOAD");
    }

    public String getXMLPath(){
        return getPath("XML");
    }

    public String getImagePath(){
        return getPath("Pictures");
    }

    public String getThumbnailDir(){
        return getPath("Thumbnail");
    }

    /**
     * 删除 目录或文件 如果删除的是目录，则会先删除目录下的子文件(夹)，再删除父目录
     * @param filePath  文件路径
     * @return 非空并且成功删除，返回 true
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            // An empty path counts as nothing to delete and reports success.
            return true;
        }
        File file = new File(filePath);
        return deleteFile(file);
    }

    /**
     *
     * 删除 目录或文件 如果删除的是目录，则会先删除目录下的子文件(夹)，再删除父目录
     * @param file, 文件或目录
     * @return 非空并且成功删除，返回 true
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            throw new NullPointerException("file is null");
        }
        if (!file.exists()) { // 不存在
            return true;
        }

        if (file.isFile()) { // 是文件
            return file.delete();
        } else { // 为目录时
            if (file.isDirectory()) {
                File[] files = file.listFiles(); // 删除文件夹下的所有文件(包括子目录)
                // A null listing ends with true without removing the directory itself.
                if (files == null) {
                    return true;
                }
                for (File file1 : files) {
                    if (file1.isFile()) {
                        // Child results are ignored here; if any child survives, the final delete
                        // of the non-empty directory returns false.
                        file1.delete();
                    } else if (file1.isDirectory()) { // 如果是文件夹，递归调用
                        deleteFile(file1.getAbsolutePath());
                    }
                }
            } else {
                return false;
            }
        }
        return file.delete();
    }

    public static Uri fileToUri(File file){
        // The authority is the package name plus ".fileProvider" and must match a declared
        // FileProvider, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(BaseApplication.instance, BaseApplication.instance.getPackageName()+".fileProvider", file);
    }
}
