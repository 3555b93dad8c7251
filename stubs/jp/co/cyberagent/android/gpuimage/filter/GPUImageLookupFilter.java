/*
 * Stand-in for GPUImage's lookup filter (the served library needs OpenGL ES 2, which the host
 * lacks). It applies a 512x512 lookup table of 8x8 tiles of 64x64 on the CPU: blue picks the tile,
 * red the column within it and green the row.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageLookupFilter {
    private Bitmap lookup;

    public void setBitmap(Bitmap lookup) {
        this.lookup = lookup;
    }

    public Bitmap apply(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] table = new int[512 * 512];
        lookup.getPixels(table, 0, 512, 0, 0, 512, 512);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int tile = step((p) & 0xFF);
            int x = (tile % 8) * 64 + step((p >> 16) & 0xFF);
            int y = (tile / 8) * 64 + step((p >> 8) & 0xFF);
            pixels[i] = (p & 0xFF000000) | (table[y * 512 + x] & 0x00FFFFFF);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Maps a channel of 0..255 to the nearest of the table's 64 steps. */
    private static int step(int channel) {
        return (channel * 63 + 127) / 255;
    }
}
