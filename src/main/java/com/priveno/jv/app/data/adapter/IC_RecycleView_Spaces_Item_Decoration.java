/*
 * Adds a left gap of `leftSpace` pixels before every item except the first, spacing items in a
 * horizontal list.
 */
package com.priveno.jv.app.data.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class IC_RecycleView_Spaces_Item_Decoration extends RecyclerView.ItemDecoration {
    private int leftSpace;
     public IC_RecycleView_Spaces_Item_Decoration(int leftSpace) {
        this.leftSpace = leftSpace;
     }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first item gets a left offset of 0, so no gap appears before the start of the row.
        if (parent.getChildLayoutPosition(view) == 0){
           outRect.left =  0;
        }else {
           outRect.left = leftSpace;
        }
    }

}
