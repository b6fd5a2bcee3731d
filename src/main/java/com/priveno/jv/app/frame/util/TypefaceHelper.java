package com.priveno.jv.app.frame.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class TypefaceHelper {

    public static void setTypefaceBolder(Context context,View v,int viewId){
        // viewId must name a TextView inside v, or the cast fails.
        TextView text=(TextView)v.findViewById(viewId);

        // createFromAsset reads the font file again on every call, and it throws if the asset path
        // is absent from assets.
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


    public static void setTypefaceBolder_Normal(Context context, TextView text){
        // context is not used; this resets to the platform's default normal typeface.
        text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }

    public static void setTypefaceBolder(TextView text){
        setTypefaceBolder(text.getContext(), text);
    }

    public static void setTypefaceNormal(TextView text){
        setTypefaceNormal(text.getContext(), text);
    }

    public static void setTypefaceBolder_Normal(TextView text){
        setTypefaceBolder_Normal(text.getContext(), text);
    }

    /**
     * The bold app font with a Typeface style on top (Typeface.NORMAL 0, ITALIC 2, ...).
     */
    public static void setTypefaceBolder_ByUi(TextView text, Activity activity, int style){
        Typeface typeFace =Typeface.createFromAsset(activity.getAssets(),"fonts/TTHovesProExpanded-DemiBold.ttf");
        text.setTypeface(typeFace, style);
    }

}
