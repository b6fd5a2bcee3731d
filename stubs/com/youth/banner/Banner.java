// Stand-in for youth Banner 1.4.x (com.youth.banner.Banner): a FrameLayout with one ImageView that, once started, shows
// the given images in turn (every delayTime ms) through the app's ImageLoader and reports a tap on the shown image to
// OnBannerClickListener with its 1-based position.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private ImageView imageView;
    private Transformer transformer = Transformer.Default;
    private OnBannerClickListener listener;
    private int delayTime = 2000;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                show((current + 1) % images.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setImages(List<?> list) {
        images.clear();
        images.addAll(list);
        return this;
    }

    /**
     * The transformer is only stored, so images change without animation here, while the library
     * applies it to its pager as the page transformer.
     */
    public Banner setBannerAnimation(Transformer transformer) {
        this.transformer = transformer;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Here one ImageView is added and only its image is swapped, while the library builds a
     * ViewPager with a view per image and an indicator.
     */
    public Banner start() {
        handler.removeCallbacks(next);
        if (imageView == null) {
            imageView = imageLoader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !images.isEmpty()) {
                        listener.OnBannerClick(current + 1);
                    }
                }
            });
        }
        if (!images.isEmpty()) {
            show(0);
            handler.postDelayed(next, delayTime);
        }
        return this;
    }

    private void show(int index) {
        current = index;
        imageLoader.displayImage(getContext(), images.get(index), imageView);
    }

    /** 0-based index of the image shown now. */
    public int getCurrentItem() {
        return current;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
