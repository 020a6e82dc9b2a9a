// Stand-in for com.luck.picture.lib.tools.FileSizeUtil of the customised PictureSelector 2.x the app
// was built with (the served v2.7.3-rc10 has no such class): the size of a file, or of everything
// in a folder, in B, KB, MB or GB.
package com.luck.picture.lib.tools;

import java.io.File;

public final class FileSizeUtil {
    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    private FileSizeUtil() {
    }

    /**
     * sizeType 1 B, 2 KB, 3 MB, 4 GB (1024-based); a missing path gives 0.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long bytes = filePath == null ? 0 : sizeOf(new File(filePath));
        switch (sizeType) {
            case SIZETYPE_KB:
                return bytes / 1024d;
            case SIZETYPE_MB:
                return bytes / (1024d * 1024d);
            case SIZETYPE_GB:
                return bytes / (1024d * 1024d * 1024d);
            default:
                return bytes;
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
