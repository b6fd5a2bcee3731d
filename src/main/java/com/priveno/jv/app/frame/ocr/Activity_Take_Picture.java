/*
 * Full-screen camera screen that inflates the capture layout once camera permission is available,
 * sizes the preview frame and wires its buttons. On Android 6.0 and later the layout waits for the
 * permission result, while earlier versions inflate it directly in onCreate. The shutter button
 * passes a fixed file path to the ClipCamera view, cancel closes the activity, and the view's
 * autofocus callback is routed back to the same camera.
 */
package com.priveno.jv.app.frame.ocr;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.util.LogUtil;

public class Activity_Take_Picture extends AppCompatActivity implements View.OnClickListener, ClipCamera.IAutoFocus {
    private ClipCamera camera;
    private LinearLayout take_picture;
    private LinearLayout lin_cancle;
    private LinearLayout carmera_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.Log("拍照-开始");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //去除顶部状态栏
        // On API 23+ nothing is inflated here, so initView runs only later from
        // onRequestPermissionsResult, using the same request code 22.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            LogUtil.Log("拍照-权限选择1");
            this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    22);
        } else {
            LogUtil.Log("拍照-已有权限");
            setContentView(R.layout.activity_take_picture);
            initView();
        }
    }

    private void initView() {
        camera = findViewById(R.id.surface_view);
        take_picture = findViewById(R.id.take_picture);
        lin_cancle = findViewById(R.id.lin_cancle);
        carmera_bg = findViewById(R.id.carmera_bg);
        take_picture.setOnClickListener(this);
        lin_cancle.setOnClickListener(this);
        camera.setIAutoFocus(this);
        // The frame is 80% of screen width and 1.45 times that tall plus 3dp, so a 1080px-wide
        // screen gives w = 864 and h = 1252 plus 3dp in pixels.
        int w = (int) (ScreenSizeUtil.getWidth(this) * 0.8);
        int h = (int) (w * 1.45) + ScreenSizeUtil.dip2px(this, 3);
        ScreenSizeUtil.setLinearLayoutSize_Re(carmera_bg, w, h);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_picture:
                takePhoto();
                break;
            case R.id.lin_cancle:
                finish();
                break;
        }
    }

    public void takePhoto() {
        // Every capture uses the same test.jpg path, so a new photo replaces the previous one.
        String name = Environment.getExternalStorageDirectory().getPath() + "/test.jpg";
        camera.takePicture(name);
    }

    /**
     * ClipCamera calls this back and the activity asks it to focus again.
     */
    @Override
    public void autoFocus() {
        camera.setAutoFocus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 22:
                // Only a granted CAMERA entry inflates the layout, and the storage result is not
                // checked. If the camera is denied, the activity has no content.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA) &&
                            grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        setContentView(R.layout.activity_take_picture);
                        initView();
                    }

                }
                break;
        }
    }
}
