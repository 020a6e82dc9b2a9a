// Stands in for the vcloud video effect library's VideoEffect (com.netease.vcloud; not served here; no beauty filter).
package com.netease.vcloud.video.effect;

import android.content.Context;

/**
 * The beauty filter, without its GPU filters: it converts frames between YUV and RGBA (BT.601)
 * and applies no beauty, filter level or filter type, so a frame comes back as it went in, up to
 * rounding. Rotation, scaling and mirroring are not applied: the output has the input's size.
 */
public class VideoEffect {

    public enum DataFormat {
        YUV420,
        NV21,
        RGBA
    }

    public enum FilterType {
        nature
    }

    /** One converted frame. */
    public static class YUVData {
        public byte[] data;
        public int width;
        public int height;

        public YUVData(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }

    private boolean initialized;
    private int beautyLevel;
    private float filterLevel;
    private FilterType filterType;

    public void init(Context context, boolean useFilter, boolean isLowEnd) {
        initialized = true;
    }

    public void unInit() {
        initialized = false;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void setFilterType(FilterType type) {
        filterType = type;
    }

    /** Converts a YUV420 (I420) or NV21 frame to RGBA; null before init or for a short buffer. */
    public byte[] filterBufferToRGBA(DataFormat format, byte[] data, int width, int height) {
        int frame = width * height;
        if (!initialized || data == null || width <= 0 || height <= 0 || data.length < frame * 3 / 2) {
            return null;
        }
        byte[] rgba = new byte[frame * 4];
        int uvWidth = (width + 1) / 2;
        int vOffset = frame + uvWidth * ((height + 1) / 2);
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = data[j * width + i] & 0xff;
                int u;
                int v;
                if (format == DataFormat.NV21) {
                    int uv = frame + (j / 2) * width + (i & ~1);
                    v = data[uv] & 0xff;
                    u = data[uv + 1] & 0xff;
                } else {
                    int uv = (j / 2) * uvWidth + i / 2;
                    u = data[frame + uv] & 0xff;
                    v = data[vOffset + uv] & 0xff;
                }
                int c = y - 16;
                int d = u - 128;
                int e = v - 128;
                int p = (j * width + i) * 4;
                rgba[p] = clamp((298 * c + 409 * e + 128) >> 8);
                rgba[p + 1] = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                rgba[p + 2] = clamp((298 * c + 516 * d + 128) >> 8);
                rgba[p + 3] = (byte) 0xff;
            }
        }
        return rgba;
    }

    /**
     * Converts an RGBA frame to YUV420 (I420). The first element is the frame; with dualInput a
     * second, equal copy is made for the mirrored output.
     */
    public YUVData[] TOYUV420(byte[] data, DataFormat format, int width, int height, int rotation,
                             int outRotation, int outWidth, int outHeight, boolean dualInput, boolean mirror) {
        int frame = width * height;
        if (data == null || format != DataFormat.RGBA || width <= 0 || height <= 0 || data.length < frame * 4) {
            return null;
        }
        int uvWidth = (width + 1) / 2;
        int uvSize = uvWidth * ((height + 1) / 2);
        byte[] yuv = new byte[frame + 2 * uvSize];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int p = (j * width + i) * 4;
                int r = data[p] & 0xff;
                int g = data[p + 1] & 0xff;
                int b = data[p + 2] & 0xff;
                yuv[j * width + i] = clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int uv = (j / 2) * uvWidth + i / 2;
                    yuv[frame + uv] = clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[frame + uvSize + uv] = clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        YUVData main = new YUVData(yuv, width, height);
        if (!dualInput) {
            return new YUVData[]{main};
        }
        return new YUVData[]{main, new YUVData(yuv.clone(), width, height)};
    }

    private static byte clamp(int value) {
        return (byte) (value < 0 ? 0 : (value > 255 ? 255 : value));
    }
}
