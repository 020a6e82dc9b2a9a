/*
 * Turns raw frame bytes into Android bitmaps, JPEG bytes and Base64 text. An I420 frame goes
 * through I420ToRGB, then convertByteToColor, which packs every pixel into an opaque ARGB int,
 * then rgb2Bitmap, which can also turn the image by 180 degrees, and finally bitmap2Byte. Each
 * step returns null on empty input, and the later steps then pass that null along instead of
 * throwing. Every method is static and there is no shared state.
 */
package com.netease.nim.nertc.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class YuvCodeUtil {

    /**
     * Returns null when rgb is empty, because convertByteToColor returns null and both later steps
     * pass it through.
     */
    public static byte[] rgbToJpg(byte[] rgb,int w ,int h,boolean reverse) {
        Bitmap bitmap = rgb2Bitmap(rgb,w,h,reverse);
        return bitmap2Byte(bitmap);
    }

    public static byte[] bitmap2Byte(Bitmap bitmap){
        if(bitmap == null ){
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 gives the largest and least lossy JPEG; the stream lives in memory, so
        // nothing has to be closed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static String byte2Base64(byte[] bytes){
        if (bytes == null){
            return null;
        }
        // DEFAULT does not set NO_WRAP, so the result contains line breaks.
        return Base64.encodeToString(bytes,Base64.DEFAULT);
    }

    /**
     * 将RGB或RGBA数据转换为bitmap
     *
     * @param reverse 图像是否需要旋转180度
     */
    public static Bitmap rgb2Bitmap(byte[] rgbData, int w, int h,boolean reverse){
        int[] colorValue = convertByteToColor(rgbData,w,h);
        if (colorValue == null){
            return null;
        }
        // Offset 0 and stride w read the pixels row by row, so colorValue must hold at least w * h
        // entries.
        Bitmap bitmap = Bitmap.createBitmap(colorValue, 0, w, w, h, Bitmap.Config.ARGB_8888);
        if (reverse) {
            Matrix matrix = new Matrix();
            matrix.setRotate(180);
            // Rotating by 180 degrees keeps width and height the same; the true flag applies
            // filtering while the pixels are copied.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }


    public static int[] convertByteToColor(byte[] data,int w, int h) {
        int size = data.length;
        if (size == 0) {
            return null;
        }

        // 判断是否有alpha通道
        boolean hasAlpha = false;
        // The format is guessed from bytes per pixel. For 640x480, RGBA is 1228800 bytes, 1228800
        // / 307200 = 4, and 4 % 3 = 1, so alpha is present. RGB gives 3, and 3 % 3 = 0.
        if (data.length / (w * h) % 3 != 0) {
            hasAlpha = true;
        }
        // One int per pixel, e.g. 1228800 RGBA bytes / 4 = 307200 colors.
        int[] color = new int[data.length / (hasAlpha ? 4 : 3)];
        int red, green, blue, alpha;
        if (hasAlpha) {
            for (int i = 0; i < color.length; i++) {
                red = convertByteToInt(data[i * 4]);
                green = convertByteToInt(data[i * 4 + 1]);
                blue = convertByteToInt(data[i * 4 + 2]);
                // The source alpha byte at i * 4 + 3 is never read; every pixel comes out fully
                // opaque.
                alpha = 0xFF;
                color[i] = (alpha << 24) | (red << 16) | (green << 8) | blue;
            }
        } else {
            for (int i = 0; i < color.length; i++) {
                red = convertByteToInt(data[i * 3]);
                green = convertByteToInt(data[i * 3 + 1]);
                blue = convertByteToInt(data[i * 3 + 2]);
                alpha = 0xFF;
                color[i] = (alpha << 24) | (red << 16) | (green << 8) | blue;
            }
        }
        return color;
    }


    //把负数转换为正数
    public static int convertByteToInt(byte data) {
        // Rebuilds the unsigned value 0..255 from the two nibbles, e.g. byte -1: high (−1 >> 4) &
        // 0x0F = 15, low 15, so 15 * 16 + 15 = 255.
        int heightBit = (int) ((data >> 4) & 0x0F);
        int lowBit = (int) (0x0F & data);
        return heightBit * 16 + lowBit;
    }

    public static byte[] RGBAtoRGB(byte[] RGBA) {
        int size = RGBA.length;
        if (size == 0) {
            return null;
        }
        // Drops every fourth byte; trailing bytes beyond a multiple of 4 are ignored, e.g. 10
        // bytes give 2 pixels and 6 bytes.
        byte[] RGB = new byte[size / 4 * 3];
        for (int i = 0; i < size / 4; i++) {
            RGB[i * 3] = RGBA[i * 4];
            RGB[i * 3 + 1] = RGBA[i * 4 + 1];
            RGB[i * 3 + 2] = RGBA[i * 4 + 2];
        }
        return RGB;
    }

    // I420 to RGB
    public static byte[] I420ToRGB(byte[] yuv,int w, int h) {
        // In I420 the Y plane has w * h bytes and each chroma plane has a quarter of that, so U
        // starts at frameSize and V at frameSize + qFrameSize.
        int frameSize = w * h;
        int qFrameSize = frameSize / 4;

        int tmp = 0;
        int r, g, b, y1, u, v;

        int i, j;
        // Output is 3 bytes per pixel in R, G, B order, as convertByteToColor reads it. yuv must
        // hold at least w * h * 3 / 2 bytes: Y, then the U plane, then the V plane.
        byte[] rgb = new byte[frameSize * 3];
        for (i = 0; i < h; i++) {
            // Start of the chroma row. Two luma rows share one chroma row, e.g. with w = 4, rows 2
            // and 3 both give tmp = 1 * 2 = 2.
            tmp = (i / 2) * (w / 2);
            for (j = 0; j < w; j++) {
                int Y = i * w + j;
                // j / 2 makes two neighbouring pixels share one U and one V sample.
                int U = tmp + frameSize + j / 2;
                int V = tmp + frameSize + qFrameSize + j / 2;
                y1 = yuv[Y] & 0xff;
                // Chroma is stored around 128, so subtracting it centres u and v on zero.
                u = (yuv[U] & 0xff) - 128;
                v = (yuv[V] & 0xff) - 128;

                r = (int) (y1 + (1.4075 * v));
                g = (int) (y1 - (0.3455 * u) - (0.7169 * v));
                b = (int) (y1 + (1.779 * u));

                rgb[Y * 3] = (byte) r;
                rgb[Y * 3 + 1] = (byte) g;
                rgb[Y * 3 + 2] = (byte) b;
            }
        }
        return rgb;
    }


    /**
     * i420 to JPG byte
     *
     * */
    public static byte[] i420ToJPG(byte[] i420Data,int w ,int h,boolean reverse) {
        // I420 to RGB
        byte[] rgb = YuvCodeUtil.I420ToRGB(i420Data,w,h);
        // Same path as rgbToJpg, fed with the RGB bytes decoded from I420.
        Bitmap bitmap = rgb2Bitmap(rgb,w,h,reverse);
        return bitmap2Byte(bitmap);
    }
}
