/*
 * Loads a picture over HTTP into memory on a new thread and posts each UI change to the main
 * thread. The wheel and the percent text appear at once, are updated per chunk while the size is
 * known, and are hidden when loading ends, whether or not it worked. Only when bytes arrived does
 * show pick a GIF or bitmap drawable and size the view to the given width.
 */
package net.dalrinia.wcdb.common.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 显示网络GIF图片. Downloads the picture on a background thread while the wheel and the text show
 * how much has come, then shows it in the GifImageView at the given width, its height in the
 * picture's proportion. A picture that no GifDrawable can play is shown as a still bitmap.
 */
public class AlxGifHelper {

    public static void displayImage(final String url, final GifImageView gifView, final ProgressWheel progressWheel,
                                    final TextView tvProgress, final int width) {
        // Views may only be touched on the main thread, so every change from the worker goes
        // through this handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        tvProgress.setVisibility(View.VISIBLE);
        tvProgress.setText("0%");
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                HttpURLConnection conn = null;
                InputStream in = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength gives -1 when the server sends no length; then no progress
                    // is posted and the text stays at 0%.
                    final int length = conn.getContentLength();
                    in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        // A fresh final copy per chunk, since the posted Runnable may run after
                        // out has grown further.
                        final int loaded = out.size();
                        if (length > 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressWheel.setProgress((float) loaded / length);
                                    // Example: 4096 of 16384 bytes sets the wheel to 0.25 and the
                                    // text to "25%".
                                    tvProgress.setText(loaded * 100 / length + "%");
                                }
                            });
                        }
                    }
                    data = out.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // data is reassigned above, so the Runnable needs this final copy.
                final byte[] result = data;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        tvProgress.setVisibility(View.GONE);
                        if (result != null) {
                            show(result, gifView, width);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * GifDrawable decodes natively; where that fails (no native library, not a GIF) the bytes
     * are decoded as a bitmap instead, and nothing is shown if that fails too.
     */
    private static void show(byte[] data, GifImageView gifView, int width) {
        Drawable drawable;
        try {
            drawable = new GifDrawable(data);
        } catch (Throwable t) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                return;
            }
            drawable = new BitmapDrawable(gifView.getResources(), bitmap);
        }
        gifView.setImageDrawable(drawable);
        ViewGroup.LayoutParams params = gifView.getLayoutParams();
        // Without layout params, or for a drawable reporting no width, the view keeps its own
        // size, which also avoids dividing by zero.
        if (params != null && drawable.getIntrinsicWidth() > 0) {
            params.width = width;
            // Example: width 600 and a 300x200 picture give height 600 * 200 / 300 = 400.
            params.height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            gifView.setLayoutParams(params);
        }
    }
}
