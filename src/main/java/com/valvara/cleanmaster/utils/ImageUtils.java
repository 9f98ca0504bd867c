/*
 * Shows local image files and Drawables in ImageViews through Glide, and copies one bundled asset
 * into external storage. Every load method uses the application context and the same placeholder
 * and error drawable. The rounded variants first center-crop, then round the corners with a radius
 * converted from dp to pixels. copyAssetToStorage works on its own: it copies the asset, then
 * triggers a media scan and posts a toast.
 */
package com.valvara.cleanmaster.utils;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.hjq.toast.ToastUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import java.io.File;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import ads.wrapper.DensityUtils;
import ads.wrapper.FileCleanTask;
import ads.wrapper.FileUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageUtils {
    /**
     * The destination is a file in the external storage root, named by a decrypted string. The
     * scan and the toast run only if the file exists after the copy, so a copy that never created
     * the file produces neither.
     */
    public static void copyAssetToStorage() {
        String fileName = StringDecryptor.decrypt("");
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        FileUtils.copyAssetToFile(App.getContext(), StringDecryptor.decrypt(""), file);

        if (file.exists()) {
            FileCleanTask.scanMedia(file.getAbsolutePath());
            // Post the toast through the app handler
            App.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(StringDecryptor.decrypt(""));
                }
            });
        }
    }

    /**
     * A null view or a missing file makes the method return without starting a Glide request, so
     * the view keeps whatever it showed before and never gets the placeholder.
     */
    public static void loadImage(ImageView imageView, String path) {
        if (imageView == null) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        // No transformation is set here, so the image is not cropped or rounded.
        RequestOptions options = new RequestOptions();

        com.bumptech.glide.Glide.with(App.getContext())
                .load(new File(path))
                .apply(options)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(imageView);
    }


    public static void loadRoundedImage(ImageView imageView, String path, float radiusDp) {
        if (imageView == null) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        RequestOptions options = new RequestOptions();
        // CenterCrop is listed before RoundedCorners so the corners are cut from the cropped
        // bitmap that fills the view; the radius in dp is converted to pixels by DensityUtils.
        options.transform(new Transformation[]{
                new CenterCrop(),
                new RoundedCorners(DensityUtils.dp2px(radiusDp))
        });

        com.bumptech.glide.Glide.with(App.getContext())
                .load(new File(path))
                .apply(options)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(imageView);
    }

    /**
     * 使用Glide加载Drawable并显示为圆角（10dp）
     */
    public static void loadRoundedDrawable(ImageView imageView, Drawable drawable) {
        // The Drawable is loaded directly, so there is no file check, and the corner radius is
        // fixed at 10 dp.
        if (imageView == null) {
            return;
        }

        RequestOptions options = new RequestOptions();
        options.transform(new Transformation[]{
                new CenterCrop(),
                new RoundedCorners(DensityUtils.dp2px(10.0f))
        });

        com.bumptech.glide.Glide.with(App.getContext())
                .load(drawable)
                .apply(options)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(imageView);
    }

    /**
     * 使用Glide加载Drawable并显示为自定义圆角半径（dp）
     */
    public static void loadDrawableWithRadius(ImageView imageView, Drawable drawable, int radiusDp) {
        if (imageView == null) {
            return;
        }

        RequestOptions options = new RequestOptions();
        options.transform(new Transformation[]{
                new CenterCrop(),
                new RoundedCorners(DensityUtils.dp2px(radiusDp))
        });

        com.bumptech.glide.Glide.with(App.getContext())
                .load(drawable)
                .apply(options)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(imageView);
    }

}
