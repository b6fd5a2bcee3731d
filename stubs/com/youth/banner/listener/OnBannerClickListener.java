// Stand-in for youth Banner 1.4.x (com.youth.banner.listener.OnBannerClickListener): told which image was tapped (1-based position).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
