/*
 * Loads an image URL into an ImageView with Glide, tied to the application context. One method
 * loads it plainly and the other rounds its corners. Both return without loading when the view is
 * null or the URL is null or empty.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galnelor.run.base.MyApplication;

public class ImageLoader {


    public static void loadImage(String url, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        RequestBuilder<Drawable> drawableRequest = Glide.with(MyApplication.getInstance()).load(url);
        drawableRequest.thumbnail(0.5f);
        drawableRequest.into(imageView);
    }

    public static void loadImageWithTransform(String url, ImageView imageView, int radiusPx) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The options carry only the rounded-corner transformation, with radiusPx given in pixels.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radiusPx));
        Glide.with(MyApplication.getInstance())
                .load(url)
                .apply(options)
                .into(imageView);
    }

}
