/*
 * Shows an image and recovers when its bitmap has been recycled. setImageBitmap records the bitmap
 * it is given. On a later draw, if that bitmap is found recycled, the frame is skipped and the
 * image is reloaded from the stored url. A successful load sets the new bitmap and requests a
 * redraw. A failed load leaves the view without an image.
 */
package com.mbridge.msdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mbridge.msdk.foundation.same.image.ImageLoadListener;
import com.mbridge.msdk.foundation.same.image.ImageLoader;

public class MBImageView extends ImageView {
    /**
     * The last bitmap passed to setImageBitmap. It is cleared to null when that bitmap was already
     * recycled.
     */
    private Bitmap bitmap = null;
    /**
     * Read only by onDraw, as the source for a reload.
     */
    private String imageUrl;

    public MBImageView(Context context) {
        super(context);
    }

    public MBImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MBImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap bitmap = this.bitmap;
        // A recycled bitmap cannot be drawn, so reload it from the image url instead.
        if (bitmap != null && bitmap.isRecycled()) {
            if (getContext() != null) {
                ImageLoader.getInstance(getContext()).load(this.imageUrl, new ImageLoadListener() {
                    @Override
                    public final void onLoaded(Bitmap loadedBitmap) {
                        // Setting the loaded bitmap replaces the recycled reference, so the next
                        // onDraw takes the normal path. invalidate schedules that redraw.
                        MBImageView.this.setImageBitmap(loadedBitmap);
                        MBImageView.this.invalidate();
                    }

                    @Override
                    public final void onFailed() {
                        // keep the view empty when the reload fails
                    }
                });
                return;
            }
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null or live bitmap goes straight to the superclass. A recycled one clears both the
        // field and the view, so onDraw then finds no recycled bitmap to reload.
        if (bitmap == null || !bitmap.isRecycled()) {
            super.setImageBitmap(bitmap);
            return;
        }
        this.bitmap = null;
        super.setImageBitmap(null);
    }
}
