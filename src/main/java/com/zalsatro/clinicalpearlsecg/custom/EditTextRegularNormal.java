/*
 * An EditText built from layout XML that swaps its typeface for a regular-weight font file loaded
 * from the app's assets.
 */
package com.zalsatro.clinicalpearlsecg.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextRegularNormal extends EditText {
    public EditTextRegularNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    private void applyTypeface() {
        // In the layout editor's preview, isInEditMode is true, so the asset load is skipped and
        // the default typeface stays.
        if (!isInEditMode()) {
            Typeface fontRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/CrimsonText-Regular.ttf");
            setTypeface(fontRegular);
        }
    }
}
