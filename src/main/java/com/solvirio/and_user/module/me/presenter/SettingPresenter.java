package com.solvirio.and_user.module.me.presenter;

import com.bumptech.glide.Glide;
import com.solvirio.and_user.module.me.activity.UserSettingActivity;
import com.allavex.common.base.BasePresenter;

import java.io.File;

import io.reactivex.Flowable;

/**
 * Settings: the size of Glide's image cache and clearing it.
 */
public class SettingPresenter extends BasePresenter<UserSettingActivity> {

    /**
     * Bytes in KB up to 1 MB, then MB, then GB, with one decimal.
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return String.format("%.1fKB", kiloByte);
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return String.format("%.1fMB", megaByte);
        }
        return String.format("%.1fGB", megaByte / 1024);
    }

    /**
     * Bytes of all files under the folder; a missing folder is 0.
     */
    public static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Clears Glide's memory cache here and its disk cache (image_manager_disk_cache under cacheDir)
     * on an IO thread, then shows the size as 0.
     */
    public void clearCache(File cacheDir) {
        Glide glide = Glide.get(getV());
        glide.clearMemory();
        put(Flowable.fromCallable(() -> {
                    glide.clearDiskCache();
                    return true;
                })
                .compose(threadTransformer())
                .subscribe(cleared -> getV().resetCacheSize(), Throwable::printStackTrace));
    }
}
