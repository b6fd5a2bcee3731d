package com.priveno.jv.app.frame.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.priveno.jv.app.util.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera preview (no camera device here): a SurfaceView whose takePicture
 * writes a plain JPEG of the preview's size to the given path and hands the path back to the
 * hosting screen as its result (RESULT_OK, extra "path"), then closes it. A touch asks the host to
 * focus (IAutoFocus.autoFocus), which calls back setAutoFocus.
 */
public class ClipCamera extends SurfaceView {

    public interface IAutoFocus {
        void autoFocus();
    }

    private IAutoFocus iAutoFocus;

    public ClipCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIAutoFocus(IAutoFocus iAutoFocus) {
        this.iAutoFocus = iAutoFocus;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && iAutoFocus != null) {
            iAutoFocus.autoFocus();
        }
        return super.onTouchEvent(event);
    }

    /** The stand-in has a fixed focus; a focus request is only logged. */
    public void setAutoFocus() {
        LogUtil.Log("拍照-对焦");
    }

    public void takePicture(String fileName) {
        int width = getWidth() > 0 ? getWidth() : 480;
        int height = getHeight() > 0 ? getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.Log("拍照-保存失败：" + e.getMessage());
            return;
        } finally {
            bitmap.recycle();
        }
        LogUtil.Log("拍照-保存：" + fileName);
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", fileName));
            activity.finish();
        }
    }
}
