/*
 * Loads an image file at reduced resolution, re-encodes it as JPEG until the encoded data is about
 * 100 KB or less, and can write the result to another path as PNG. getimage reads only the bounds
 * first, picks an integer sample size, decodes, and passes the bitmap to compressImage;
 * saveMyBitmap runs that chain and writes the returned bitmap to disk.
 */
package com.talnolin.cloundlink.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    public static Bitmap getimage(String srcPath){
        BitmapFactory.Options newOpts=new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; the flag
        // must be cleared again before the real decode.
        newOpts.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(srcPath,newOpts);
        newOpts.inJustDecodeBounds=false;
        int w=newOpts.outWidth;
        int h=newOpts.outHeight;
        float hh=1280f;
        float ww=720f;
        int be=1;
        // Example: 4000x3000 is landscape, so be = (int)(4000/720) = 5; 3000x4000 gives
        // (int)(4000/1280) = 3. Square images match neither branch and keep be = 1.
        if(w>h&&w>ww){
            be=(int)(newOpts.outWidth/ww);
        }else if(w<h&&h>hh){
            be=(int)(newOpts.outHeight/hh);
        }
        if(be<=0)be=1;
        newOpts.inSampleSize=be;
        Bitmap bitmap=BitmapFactory.decodeFile(srcPath,newOpts);

        // decodeFile returns null for a missing or undecodable file, and that null is passed back
        // to the caller.
        if (bitmap == null){
            return null;
        }
        return compressImage(bitmap);
    }

    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // First pass at quality 50. While the output is over 100 KB (integer KB, so up to 103423
        // bytes passes), the loop re-encodes at 100, 90, and so on down to 0.
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            // 清空baos
            baos.reset();
            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The result is decoded from the JPEG bytes, so it keeps the input's dimensions but
        // carries the lossy encoding.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);

        return bitmap;
    }

    public static void saveMyBitmap(String oldPath,String newPath) {
        // Nothing is written when the source cannot be decoded.
        if(getimage(oldPath)!=null){
            Bitmap mBitmap=getimage(oldPath);
            File f=new File(newPath);
            try {
                f.createNewFile();
            } catch (IOException e) {
            }
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            // PNG is lossless, so the quality argument has no effect here.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
