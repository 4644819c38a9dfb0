/*
 * Maps recommendation items to cache files and writes downloaded image bytes to disk as PNG.
 * SaveRecommendTask checks getCacheFile for an existing file and calls saveImage with that same
 * file when it is missing.
 */
package cn.bd.magicbox.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.bd.magicbox.LoadingActivity;
import cn.bd.magicbox.crypto.PathUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RecommendImages
{
    public static File getCacheFile(Context context, RecommendItem item)
    {
        File cacheDir = PathUtil.getCacheDir(context);
        // The name comes from the image URL's hashCode, so the same URL always maps to the same
        // .dat file.
        return new File(cacheDir.getAbsolutePath() + File.separator + item.img.hashCode() + ".dat");
    }

    /**
     * Returns the absolute path written, or null if data or context is null or any step fails.
     * LoadingActivity.skipSplash is true only while writing.
     */
    public static String saveImage(Context context, byte[] data, File file)
    {
        String path = null;
        if ((data != null) && (context != null)) {
            BufferedOutputStream bos = null;
            try
            {
                LoadingActivity.skipSplash = true;
                if (file == null) {
                    File tempDir = PathUtil.getTempDir(context);
                    file = File.createTempFile("image", ".png", tempDir);
                }
                bos = new BufferedOutputStream(new FileOutputStream(file), 2048);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Decoding and then re-encoding stores every format as PNG. Undecodable data
                // yields a null bitmap, and the resulting NullPointerException is caught below.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
                path = file.getAbsolutePath();
            } catch (FileNotFoundException e) {
                // a failed write leaves path null
            } catch (IOException e) {
            } catch (NullPointerException e) {
            } finally {
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                    } finally {
                        LoadingActivity.skipSplash = false;
                    }
                }
                LoadingActivity.skipSplash = false;
            }
        }
        return path;
    }
}
