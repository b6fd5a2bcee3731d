/*
 * Text view that, when built with attributes, picks one of two asset fonts from the first
 * attribute in its ICTextView styleable. Without attributes, as in the one-argument constructor,
 * it keeps the default typeface.
 */
package com.priveno.jv.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.priveno.jv.app.R;

@SuppressLint("AppCompatCustomView")
public class ICTextView extends AppCompatTextView {

    public ICTextView(Context context) {
        super(context);

        init(context, null);
    }

    public ICTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public ICTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Code-only construction passes null, so no styled attributes are read.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ICTextView);
            // Reads index 0 of the styleable; if the attribute is absent, the default 0 selects
            // the Regular font.
            int index = a.getInt(0, 0);

            Typeface typeface = null;
            // Indexes 0, 2 and 4 pick Regular and 1, 3 and 5 pick DemiBold, for example 3 gives
            // DemiBold; any other value leaves the default typeface.
            switch (index) {
                case 0:
                    typeface = Typeface.createFromAsset(context.getAssets(),
                            "fonts/TTHovesProExpanded-Regular.ttf");
                    // The TypedArray is recycled once its value has been read, before the typeface
                    // is applied, and is not used after that.
                    a.recycle();
                    setTypeface(typeface);
                    break;
                case 1:
                    typeface = Typeface.createFromAsset(context.getAssets(),
                            "fonts/TTHovesProExpanded-DemiBold.ttf");
                    a.recycle();
                    setTypeface(typeface);
                    break;
                case 2:
                    typeface = Typeface.createFromAsset(context.getAssets(),
                            "fonts/TTHovesProExpanded-Regular.ttf");
                    a.recycle();
                    setTypeface(typeface);
                    break;
                case 3:
                    typeface = Typeface.createFromAsset(context.getAssets(),
                            "fonts/TTHovesProExpanded-DemiBold.ttf");
                    a.recycle();
                    setTypeface(typeface);
                    break;
                case 4:
                    typeface = Typeface.createFromAsset(context.getAssets(),
                            "fonts/TTHovesProExpanded-Regular.ttf");
                    a.recycle();
                    setTypeface(typeface);
                    break;
                case 5:
                    typeface = Typeface.createFromAsset(context.getAssets(),
                            "fonts/TTHovesProExpanded-DemiBold.ttf");
                    a.recycle();
                    setTypeface(typeface);
                    break;
                default:
                    break;
            }
        }
    }
}
