/*
 * Converts between files and Base64 text using Android's Base64 with DEFAULT flags, which wrap the
 * output into lines. Encoding buffers the whole file in memory first, and decoding turns the whole
 * string into bytes before copying them into a file under the app's external Pictures directory.
 * Failures are logged and reported as a null return rather than thrown.
 */
package com.dalretec.modellib.util;

import android.os.Environment;
import android.util.Base64;

import com.pingan.baselibs.AppContextHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Base64FileConverter {
    /*
     * 文件转换为Base64字符串
     * @param file
     * @return
     */
    public static String file2Base64Str(File file) {
        // Stays null if opening, reading or encoding throws, so callers must check for null.
        String result = null;
        FileInputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            in = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int len = -1;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }

            result = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip closing
            // the other.
            try {
                if (in != null)  in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (bos != null)  bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String byteArry2Base64Str(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String file2Base64Str(String filepath) {
        File file = new File(filepath);
        return file2Base64Str(file);
    }

    /**
     * base64字符串转化成文件
     *
     * @param base64
     * @param fileName
     * @return 存储成功的文件路径
     */
    public static String base64Str2File(String base64, String fileName) {
        // The file is resolved against getExternalFilesDir(DIRECTORY_PICTURES), and fileName is
        // used as given; an existing file with that name is overwritten.
        File file = new File(AppContextHolder.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        String path = null;
        int len = 0;
        ByteArrayInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT));
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            while (-1 != (len = in.read(buf))) {
                out.write(buf, 0, len);
            }
            // The path is set only after every byte is written, so a failure to decode, open or
            // write returns null.
            path = file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)  out.close();
            } catch (IOException e) {
            }
            try {
                if (in != null)  in.close();
            } catch (IOException e) {
            }
        }
        return path;
    }
}
