// Stand-in for the image-loading library's image view (no served version runs under this host).
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;

import java.io.InputStream;
import java.net.URL;

/** An ImageView that shows res://package/id resources at once and fetches http(s) images in the background. */
public class SimpleDraweeView extends ImageView {
    private Uri current;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(final Uri uri) {
        current = uri;
        String scheme = uri == null ? null : uri.getScheme();
        if ("res".equals(scheme)) {
            String id = uri.getLastPathSegment();
            if (id != null && id.matches("\\d+")) {
                setImageResource(Integer.parseInt(id));
            }
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            // Fetches each time with a plain URL stream and no cache, unlike Fresco, whose
            // pipeline caches images in memory and on disk.
            Fresco.loader().execute(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(uri.toString()).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (uri.equals(current) && bitmap != null) {
                                    setImageBitmap(bitmap);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // a missing image leaves the view as it is
                    }
                }
            });
        } else {
            super.setImageURI(uri);
        }
    }

    public void setController(AbstractDraweeController controller) {
        // Only the address is used, so builder options such as autoplay have no effect here.
        setImageURI(Uri.parse(controller.getUri()));
    }
}
