/*
 * Measures and deletes this app's stored data. getTotalCacheSize walks the internal cache tree
 * through getFolderSize, and the external one too when external storage is mounted. clearAll runs
 * the cache, external cache, database, shared preference and files cleaners in that order, then
 * clears any extra paths given. Directories whose name starts with webviewCacheChromium are left
 * out of both the size count and recursive deletion.
 */
package com.daldemex.iov.usersettings;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 缓存操作类
 **/
public class CacheUtils {

	/**
	 * Log tag, set to the class's simple name.
	 */
	private static final String TAG = CacheUtils.class.getSimpleName();

	/** 
     * 获取当前缓存大小
     * 
     * @param context 
     * @return The size of Cache, in bytes. 
     */  
    public static long getTotalCacheSize(Context context) {  
        long cacheSize = 0;  
        try {  
            // The internal size is stored before the external call. If the external walk throws,
            // the internal total is still returned; if this first call throws, 0 is returned.
            cacheSize = getFolderSize(context.getCacheDir());  
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
                cacheSize += getFolderSize(context.getExternalCacheDir());  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return cacheSize;  
    }  
  
    /** 
     * 获取指定文件夹内所有文件大小的和
     * 
     * @param file
     * @return The size of file, in bytes. 
     * @throws Exception 
     */  
    public static long getFolderSize(File file) throws Exception {  
        long size = 0;
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {  
            // 检查是否异常目录，忽略
            if (fileList[i].exists() && fileList[i].isDirectory()) {
                if (fileList[i].getName().startsWith("webviewCacheChromium")) {
                    Log.i(TAG, "getFolderSize:  skip dir: " + fileList[i].getName());
                    continue;
                }
            }

            // 如果下面还有文件
            if (fileList[i].isDirectory()) {
                // Recursion sums nested trees depth first. For example, a 3 KB file plus a
                // subfolder holding 2 KB gives 5 KB.
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }  
  
    /**
     * 删除指定目录下文件及目录，包括当前目录
     * <p>跳过异常目录：webviewCacheChromium</p>
     *
     * @param dir       待删除的目录
     * @return          是否成功
     **/  
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {

            // Returning true lets the parent's loop carry on past this folder.
            if (dir.getName().startsWith("webviewCacheChromium")) {
                Log.i(TAG, "deleteDir:  skip dir: " + dir.getPath());
                return true;
            }

            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {  
                boolean success = deleteDir(new File(dir, children[i]));  
                // Stops at the first failed child, leaving later siblings and this directory in
                // place.
                if (!success) {
                    return false;  
                }
            }
        }
        // 目录此时为空，可以删除  
        return dir.delete();  
    }
  
    /**
     * 清除缓存目录
     * @param context
     **/
    public static void clearCache(Context context) {
        // Deletes the cache directory itself along with its contents, not only its children.
        deleteDir(context.getCacheDir());
    }

    /**
     * 清除/data/data/com.xxx.xxx/databases下的所有数据库文件
     * @param context
     * 可以删除db，也可以删除db-jounal等
     **/
	public static void clearDatabases(Context context) {
		// Builds the databases path under /data/data from the package name instead of asking the
		// Context for it.
		clearDirContents(new File("/data/data/" + context.getPackageName()
				+ "/databases"));
	}

    /**
     * 清除/data/data/com.xxx.xxx/shared_prefs下的所有xml文件
     * @param context
     */
	public static void clearSharedPrefs(Context context) {
		clearDirContents(new File("/data/data/" + context.getPackageName()
				+ "/shared_prefs"));
	}
 
    /**
     * 按名字清除本应用数据库
     * @param context
     * @param dbName
     */
	public static void removeDatabase(Context context, String dbName) {
		// Delegates to Context.deleteDatabase, which removes the named database together with its
		// companion files.
		context.deleteDatabase(dbName);
	}

    /**
     * 清除/data/data/com.xxx.xxx/files下的所有文件
     * @param context
     */
	public static void clearFiles(Context context) {
        clearDirContents(context.getFilesDir());
	}

    /**
     * 清除外部cache下的所有文件
     * @param context
     */
	public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && context.getExternalCacheDir() != null) {
            // Unlike the internal cache, this step is skipped when storage is not mounted or the
            // directory is null.
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 清除目录下的所有文件
     * @param dirPath
     */
	public static void clearDirectory(String dirPath) {
        clearDirContents(new File(dirPath));
	}

    /**
     * 清除本应用所有的数据
     */
    public static void clearAll(Context context, String... extraCacheDir) {
        clearCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFiles(context);

        // With no extra paths the varargs array is empty and this loop does nothing.
        for (String dir : extraCacheDir) {
            clearDirectory(dir);
        }
    }

    /**
     * Deletes only the direct children of an existing directory, without recursing. A null,
     * missing or non-directory path is ignored.
     */
    private static void clearDirContents(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children) {
                child.delete();
            }
        }
    }
}
