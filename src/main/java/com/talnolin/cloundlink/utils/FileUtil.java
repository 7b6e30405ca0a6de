/*
 * Static file operations on java.io paths: copying streams and asset files, copying or deleting
 * folder trees, writing text, zipping a folder and measuring sizes. The recursive helpers delete,
 * zip and size walk trees depth-first, and take a null from listFiles to mean a plain file.
 * copyFolder instead returns false when its source can't be listed. copyFile is the shared writer:
 * copyAssetToFiles and copyFolder pass it a stream they opened, and it closes that stream.
 */
package com.talnolin.cloundlink.utils;

import android.os.Environment;

import com.talnolin.cloundlink.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers: asset copies, log collection and zipping for feedback.
 */
public class FileUtil {
    /** Size units of getFileOrFilesSize; any other value means bytes. */
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /** Copies assets/dir/fileName to filesDir/dir/fileName. */
    public static void copyAssetToFiles(String dir, String fileName) throws IOException {
        // The target uses the platform separator, while the asset path always joins with '/' as
        // AssetManager names are written.
        File target = new File(App.getContext().getFilesDir(), dir + File.separator + fileName);
        copyFile(App.getContext().getAssets().open(dir + "/" + fileName), target.getAbsolutePath());
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Writes the stream to destPath, creating parent folders, and closes the stream. */
    public static void copyFile(InputStream in, String destPath) throws IOException {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // Declaring the passed stream in the try closes it even when opening the output fails, so
        // the caller hands over ownership of in.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    /**
     * -1 when the text fits in maxCount (counted as UIUtil.getStringCharCount); otherwise the
     * number of characters that fit.
     */
    public static int chineseLength(String text, int maxCount) {
        // For example, with maxCount 10, text counting 10 gives -1, and text counting 12 gives the
        // length of the prefix UIUtil keeps for 10.
        if (UIUtil.getStringCharCount(text) <= maxCount) {
            return -1;
        }
        return UIUtil.subStringForCharCount(maxCount, text).length();
    }

    /** Deletes the folder and everything in it. */
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty folder; listFiles is
     * null for a plain file, which ends the recursion. Failed deletes are not reported.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void writeData(String dir, String fileName, String content) {
        File folder = new File(dir);
        folder.mkdirs();
        // An existing file of that name is replaced, not appended to.
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e("FileUtil", "writeData " + e.getMessage());
        }
    }

    /**
     * Copies the tree under from into to. A file is taken when days has no non-empty entry, or when
     * its name or its modification day (yyyyMMdd) matches one of them. False on any I/O failure.
     */
    public static boolean copyFolder(String from, String to, List<String> days) {
        File src = new File(from);
        File[] children = src.listFiles();
        if (children == null) {
            return false;
        }
        new File(to).mkdirs();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // anyDay stays true only when every entry is null or empty, so an empty list, or a list
        // holding just "", copies all files.
        boolean anyDay = true;
        for (String d : days) {
            anyDay &= d == null || d.isEmpty();
        }
        try {
            for (File child : children) {
                File dest = new File(to, child.getName());
                if (child.isDirectory()) {
                    // The first failing subfolder stops the copy and returns false, and what was
                    // copied so far stays in place.
                    if (!copyFolder(child.getAbsolutePath(), dest.getAbsolutePath(), days)) {
                        return false;
                    }
                } else if (anyDay || matchesDay(child, day.format(new Date(child.lastModified())), days)) {
                    // copyFile closes the FileInputStream opened here.
                    copyFile(new FileInputStream(child), dest.getAbsolutePath());
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil.e("FileUtil", "copyFolder " + e.getMessage());
            return false;
        }
    }

    private static boolean matchesDay(File file, String modified, List<String> days) {
        for (String d : days) {
            // An entry matches either the file's modification day exactly or any part of its name,
            // so entries need not be days.
            if (d != null && !d.isEmpty() && (d.equals(modified) || file.getName().contains(d))) {
                return true;
            }
        }
        return false;
    }

    /** Deletes every entry of dir whose name is not one of keep (empty names are ignored). */
    public static void deleteFolderFile(String dir, String... keep) {
        File[] children = new File(dir).listFiles();
        if (children == null) {
            return;
        }
        // With no keep names, every entry is deleted, and folders go with their contents.
        List<String> names = Arrays.asList(keep);
        for (File child : children) {
            if (!names.contains(child.getName())) {
                delete(child);
            }
        }
    }

    /** Zips the contents of the folder src into the file zip. */
    public static void ZipFolder(String src, String zip) throws Exception {
        File root = new File(src);
        File zipFile = new File(zip);
        if (zipFile.getParentFile() != null) {
            zipFile.getParentFile().mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            File[] children = root.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Entry names are relative to src, so the archive holds the folder's contents
                    // without the folder itself.
                    zip(out, child, child.getName());
                }
            }
        }
    }

    private static void zip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // A separate entry ending in '/' keeps empty folders in the archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zip(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        out.closeEntry();
    }

    /** Size of a file or of a folder tree in the given unit (SIZETYPE_*). */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long bytes = size(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                // For example, 1536 bytes gives 1.5 with SIZETYPE_KB and about 0.0015 with
                // SIZETYPE_MB.
                return bytes / 1024.0;
            case SIZETYPE_MB:
                return bytes / 1048576.0;
            case SIZETYPE_GB:
                return bytes / 1073741824.0;
            default:
                return bytes;
        }
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // Null means a plain file or a path that can't be listed; File.length gives 0 for a
        // missing path.
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
