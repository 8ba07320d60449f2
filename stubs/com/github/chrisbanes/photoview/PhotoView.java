/*
 * Subclasses ImageView under the library's class name so layouts naming it inflate. Unlike the
 * library's view, it attaches no touch handling, so pinch, double-tap and drag do nothing.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library's zoomable image view, which no registry here serves.
 * It shows its image like a plain ImageView (fit to the view); pinch-zoom is not rebuilt.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
