/*
 * Loads an image from a URL into an ImageView. The loading drawable is shown at once, the download
 * and decode run on a shared two-thread pool, and the result is posted back to the main thread.
 * The view's tag remembers the last requested URL, so a late result for an older request is
 * dropped.
 */
package com.tallerel.sdk.common.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 加载网络图片到ImageView
 */
public class ImageLoader {
    /**
     * These are static, so every ImageLoader instance shares the same two workers and one HTTP
     * client.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(2);
    private static OkHttpClient client = new OkHttpClient();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void displayImage(final ImageView imageView, int loadingRes, final int errorRes, final String url) {
        imageView.setImageResource(loadingRes);
        // The tag is set before the empty check, so even an empty URL replaces it and stops any
        // earlier pending load from drawing into this view.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorRes);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (response.isSuccessful()) {
                            bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        }
                    } finally {
                        // Closed in finally so the connection is released whether decoding
                        // succeeds or throws.
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 列表复用时只显示最后一次请求的图片
                        if (!url.equals(imageView.getTag())) {
                            return;
                        }
                        // A null bitmap covers network errors, non-success status codes and
                        // undecodable data, and each of these shows the error drawable.
                        if (result != null) {
                            imageView.setImageBitmap(result);
                        } else {
                            imageView.setImageResource(errorRes);
                        }
                    }
                });
            }
        });
    }

    public void loadImage(ImageView imageView, int loadingRes, int errorRes, String url) {
        displayImage(imageView, loadingRes, errorRes, url);
    }
}
