/*
 * Sets the typeface of text views, either from font files in the app's assets (DemiBold or
 * Regular) or from the platform's default bold and normal styles.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class TypefaceHelper {

    public static void setTypefaceBolder(Context context,View v,int viewId){
        TextView text=(TextView)v.findViewById(viewId);

        // createFromAsset loads the font again on every call; nothing is cached. The asset must
        // exist at this path.
        Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"fonts/TTHovesProExpanded-DemiBold.ttf");
        text.setTypeface(typeFace);


    }



    public static void setTypefaceBolder(Context context,TextView text){

        Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"fonts/TTHovesProExpanded-DemiBold.ttf");
        text.setTypeface(typeFace);





    }


    public static void setTypefaceNormal(Context context,TextView text){

        Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"fonts/TTHovesProExpanded-Regular.ttf");
        text.setTypeface(typeFace);





    }


    public static void setTypefaceBolder_Button(Button text){
        text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }


    /**
     * The context is not used; the view is simply reset to the default normal typeface.
     */
    public static void setTypefaceBolder_Normal(Context context, TextView text){
        text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }

}
