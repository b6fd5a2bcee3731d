// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner.holder.Holder): a page holder that finds its views once and binds one item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
