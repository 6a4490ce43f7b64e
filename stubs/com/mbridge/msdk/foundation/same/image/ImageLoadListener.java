// Stand-in for the Mintegral SDK: callback of ImageLoader.load, called on the main looper.
package com.mbridge.msdk.foundation.same.image;

import android.graphics.Bitmap;

public interface ImageLoadListener {

    void onLoaded(Bitmap bitmap);

    void onFailed();
}
