/*
 * Downloads an image URL on a shared background pool, decodes it, and sets it on the ImageView
 * from the main thread.
 */
package com.raldatro.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

// 在后台线程加载图片地址，在主线程显示
public class ImageLoader {
    /**
     * Shared by all instances. A cached pool starts a new thread whenever no idle one is free.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler;

    private ImageLoader(Context context) {
        // Uses the context's main looper, so the bitmap is set on the UI thread whichever thread
        // called with().
        this.mainHandler = new Handler(context.getMainLooper());
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void load(ImageView imageView, String url) {
        EXECUTOR.execute(() -> {
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode. In that case, and on any
                // exception, the view is left unchanged.
                if (bitmap != null) {
                    mainHandler.post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (Exception ignored) {
            }
        });
    }
}
