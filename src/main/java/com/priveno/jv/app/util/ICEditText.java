/*
 * Edit text that applies the Regular asset font only when built with an attribute set, as during
 * XML inflation; the one-argument constructor keeps the default typeface.
 */
package com.priveno.jv.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

@SuppressLint("AppCompatCustomView")
public class ICEditText extends AppCompatEditText {

    public ICEditText(Context context) {
        super(context);

        init(context, null);
    }

    public ICEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public ICEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            // The typeface is loaded from assets again for each instance; there is no caching
            // here.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/TTHovesProExpanded-Regular.ttf");

            setTypeface(typeface);
        }
    }
}
