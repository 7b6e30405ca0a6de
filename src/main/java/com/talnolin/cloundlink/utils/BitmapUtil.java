/*
 * Turns a Bitmap into a packed byte array with 3 bytes per pixel, in blue, green, red order, for
 * the SDK. It keeps static pixel and byte buffers and reuses them while the size stays the same.
 * All methods lock on the class because these buffers are shared. The returned array is the shared
 * buffer itself, so the next call overwrites it; clearData releases both buffers.
 */
package com.talnolin.cloundlink.utils;

import android.graphics.Bitmap;

/**
 * Android的Bitmap类与SDK之间的interface
 */
public class BitmapUtil {
    private static int[] bmpPixels;
    private static byte[] bmpBuffer;
    private static int lastWidth;
    private static int lastHeight;

    public static synchronized byte[] getBmpBytes(Bitmap bitmap) {
        if(bitmap == null) {
            return null;
        }
    	int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (bmpPixels == null || width != lastWidth || height != lastHeight) {
        	bmpPixels = new int[width * height]; 
        	lastWidth = width;
            lastHeight = height;
        }
        bitmap.getPixels(bmpPixels, 0, width, 0, 0, width, height);
        return bmp2ARGB8888(bmpPixels, width, height);
    }
    
    public static synchronized byte[] bmp2ARGB8888(int[] bmpPixels, int bmpWidth, int bmpHeight) {
    	// getBmpBytes has already updated lastWidth and lastHeight before this runs, so a size
    	// change from that path is caught by the length check; e.g. 640x480 needs 921600 bytes.
    	if (bmpBuffer == null || bmpBuffer.length != bmpWidth * bmpHeight * 3 || bmpWidth != lastWidth || bmpHeight != lastHeight) {
    		bmpBuffer = new byte[bmpWidth * bmpHeight * 3]; 
        	lastWidth = bmpWidth;
            lastHeight = bmpHeight;
        }
        // Rows are walked width pixels at a time. Alpha is dropped, and each pixel goes out lowest
        // byte first: 0xFF112233 becomes 0x33, 0x22, 0x11.
        for (int i = 0, j = 0; i < bmpPixels.length; i += bmpWidth) {
            for (int k = i; k < i + bmpWidth; k++, j += 3) {
                bmpBuffer[j] = (byte)(bmpPixels[k] >> 0);// b
                bmpBuffer[j + 1] = (byte)(bmpPixels[k] >> 8);// g
                bmpBuffer[j + 2] = (byte)(bmpPixels[k] >> 16);// r
            }
        }
        return bmpBuffer;
    }
    
    public static synchronized  void clearData() {
    	bmpPixels = null;
    	bmpBuffer = null;
    	lastWidth = 0;
        lastHeight = 0;
    }
}
