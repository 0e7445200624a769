/*
 * Static file helpers: formatting a byte count with a unit, deleting a directory's entries with or
 * without recursion, deleting a single path, listing a directory, and summing sizes or counting
 * files through subdirectories by recursion.
 */
package com.evdevex.community.utils;

import cn.albeza.platform.logging.CollectionUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * In delDirFiles, _R and _RF both descend into subdirectories, while _N passes a subdirectory
     * to File.delete, which works only on an empty directory.
     */
    public enum FileFlag {
        _R,
        _RF,
        _N
    }

    /**
     * Picks the unit from thresholds that are powers of 1024; for example, 1536 is not under 1024
     * but is under 1048576, so it gives 1536/1024 = "1.50K".
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        }
        if (fileS < 1048576) {
            return df.format(((double) fileS) / 1024.0d) + "K";
        }
        if (fileS < 1073741824L) {
            return df.format(((double) fileS) / 1048576.0d) + "M";
        }
        return df.format(((double) fileS) / 1.073741824E9d) + "G";
    }

    /**
     * Subdirectories that are searched this way are emptied of matching entries but are not
     * deleted themselves.
     */
    public static void delDirFiles(File dir, FileFlag flag, FileFilter filter) {
        File[] files = dir.listFiles(filter);
        if (!CollectionUtils.isNEmpty(files)) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                // Directories are descended into only for the recursive flags
                if (f.isDirectory() && (flag == FileFlag._R || flag == FileFlag._RF)) {
                    delDirFiles(f, flag, filter);
                } else {
                    f.delete();
                }
            }
        }
    }

    public static void fileDelete(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns null both when the path is not a directory and when the directory is empty.
     */
    public static File[] getFileList(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] lens = file.listFiles();
            if (((long) lens.length) > 0) {
                return lens;
            }
        }
        return null;
    }

    /**
     * A subdirectory is searched only if the filter accepts it; a null filter counts every entry.
     */
    public static long getFileSize(File p, FileFilter filter) {
        long size = 0;
        File[] list;
        if (filter != null) {
            list = p.listFiles(filter);
        } else {
            list = p.listFiles();
        }
        for (int i = 0; i < list.length; i++) {
            if (list[i].isDirectory()) {
                size += getFileSize(list[i], filter);
            } else {
                size += list[i].length();
            }
        }
        return size;
    }

    // Counts the files below f; each subdirectory is replaced by its own count
    public static long getlist(File f) {
        File[] flist = f.listFiles();
        long num = (long) flist.length;
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                // The subdirectory was already counted once in flist.length, so one is subtracted;
                // for example, 2 files plus a subfolder holding 3 files gives 3 + 3 - 1 = 5.
                num = (num + getlist(flist[i])) - 1;
            }
        }
        return num;
    }
}
