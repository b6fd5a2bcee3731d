/*
 * Shows a photo decoded from the intent's "path" extra. The user can turn it 90 degrees per tap or
 * revert to the file as decoded, and on confirm the chosen bitmap is saved to external storage.
 * Saving runs on a worker thread, and a file of 4,900,000 bytes or more is compressed and
 * rewritten under the same name. The worker then messages handler_compress, which closes the
 * progress dialog on the main thread, returns result code 3 with extra result=1, and finishes.
 */
package com.priveno.jv.app.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ImageHelper;
import com.priveno.jv.app.frame.util.StatusBarUtils;
import com.priveno.jv.app.frame.util.TitleBarHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Compress_Pic_Load;
import com.priveno.jv.app.util.LogUtil;

import java.io.File;

/**
 * 照片旋转
 */

@ContentView(R.layout.activity_paper_rotate)
public class Activity_Paper_Rotate extends Activity {


    /*******************
     * 控件声明
     ********************/
    @ContentWidget(id = R.id.image)
    ImageView image;
    @ContentWidget(click = "onClick")
    ImageView click_rotate;
    @ContentWidget(click = "onClick")
    TextView click_reduction;
    @ContentWidget(click = "onClick")
    ImageView click_cancle;
    @ContentWidget(click = "onClick")
    ImageView click_ok;

    /*******************
     * 变量声明
     ********************/
    private boolean isNew = false;
    private Bitmap oldBitmap;
    /**
     * Each rotation replaces this with the previous result turned another 90 degrees, so the turns
     * add up.
     */
    private Bitmap newBitmap;
    /**
     * Time of the last rotate or revert tap, used by clickTime's delayed log.
     */
    private long currenttime = 0;
    private long currenttime_return = 0;

    private Handler handler = new Handler();
    /**
     * Created in onCreate on the main thread, so handleMessage runs there even though the worker
     * thread sends the message.
     */
    private Handler handler_compress;


    /*******************
     * 生命周期
     ********************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true, R.color.app_page_bg_f4);

        // Views must be injected before initImage writes into image.
        AnnotationViewUtils.injectObject(this, this);

        TitleBarHelper.Back(this, "照片预览", 0);


        // This is set up before any tap can reach compress, which sends to this handler.
        initHandlerCompress();
        initImage();

    }

    /**
     * The file is decoded again from the intent path and both bitmaps point at the result, so the
     * revert button reuses this method.
     */
    private void initImage() {
        Bitmap bitmap = ImageHelper.get_Bitmap_From_File(getIntent().getStringExtra("path"));
        oldBitmap=bitmap;
        newBitmap = bitmap;
        image.setImageBitmap(bitmap);
    }

    /*******************
     * 功能区
     ********************/
    private int circle = 0;
    /**
     * circle counts quarter turns since the last revert, and the revert button shows only when the
     * count is not a multiple of 4. For example, 5 taps give 5 % 4 = 1, so it shows; 4 taps give
     * 0, the starting orientation, so it hides.
     */
    public void onClick(View view) {
        int viid = view.getId();

        switch (viid) {
            case R.id.click_rotate:
                if (newBitmap == null) break;
                newBitmap = ImageHelper.rotateBitmapByDegree(newBitmap, 90);
                image.setImageBitmap(newBitmap);
                isNew = true;
                currenttime = System.currentTimeMillis();
                circle = circle + 1;
                if (circle % 4 != 0) {
                    click_reduction.setVisibility(View.VISIBLE);
                } else {
                    click_reduction.setVisibility(View.GONE);
                }
                break;

            case R.id.click_reduction:
                initImage();
                isNew = false;
                currenttime = System.currentTimeMillis();

                circle = 0;
                click_reduction.setVisibility(View.GONE);
                break;
            case R.id.click_cancle:
                finish();
                break;

            case R.id.click_ok:
                //压缩
                Dialog_Compress_Pic_Load.showSubmitDialog(this);
                // The dialog stays up until handler_compress closes it after the worker finishes.
                compress();
                break;
        }
    }

    private void clickTime() {
        /**
         *
         * 旋转打印日志，进行时间计算旋转时间
         */
        final long delaytime = 3 * 1000;//延迟 3秒

        // This logs elapsed seconds since currenttime, three seconds after the call; 3000 ms
        // prints 3.0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.Log("旋转-时间" + (double)(System.currentTimeMillis() - currenttime) / 1000 + "秒");
            }
        }, delaytime);
    }


    //提交数据
    private void compress() {
        LogUtil.Log("开始压缩-压缩开始了------：");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file1 = null;
                String picName = null;
                // Type 17, which is also the default when the extra is absent, picks the first
                // name; any other value picks the second.
                int type = getIntent().getIntExtra("type", 17);
                if (type == 17) {
                    picName="F_fgcam.png";
                } else {
                    picName="F_bgcama.png";
                }

                if (isNew) {
                    //有旋转文件

                    file1 = ImageHelper.saveFile(newBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + picName);
                } else {
                    //原始文件
                    file1 = ImageHelper.saveFile(oldBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + picName);
                }
                LogUtil.Log("开始压缩-压缩结束-文件路径-临时-file1：" + file1.getAbsolutePath()+"大小"+file1.length()/1024+"kb");

                // 4900 * 1000 = 4,900,000 bytes, about 4785 KB by the /1024 used in the logs.
                // Smaller files stay as first saved.
                if (file1.length() >= 4900 * 1000) {
                    //旋转文件或者原始文件-再压缩
                    File file = ImageHelper.compress_File_From_File_5M(file1);
                    LogUtil.Log("开始压缩-压缩结束-文件路径-临时-：" + file.getAbsolutePath()+"大小"+file.length()/1024+"kb");
                    //删除原文件
                    file1.delete();

                    //转化图片字节到本地
                    Bitmap bitmap = ImageHelper.get_Bitmap_From_File(file.getAbsolutePath());
                    // The compressed file is decoded and written again under the same picName, and
                    // then that compressed file is deleted.
                    File file2 = ImageHelper.getFileFromBitmap_Paper(bitmap, "/" + picName);
                    LogUtil.Log("开始压缩-压缩结束-文件路径："+ file2.getAbsolutePath()+"大小"+file2.length()/1024+"kb");
                    //删除临时文件
                    file.delete();

                }
                // This is sent after both size branches, and handleMessage does not read the
                // message code.
                handler_compress.sendEmptyMessage(1);
            }
        }).start();
    }


    //初始化Handler，进行回显
    private void initHandlerCompress() {
        handler_compress = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Dialog_Compress_Pic_Load.closeSubmitDialog();
                Intent intent=new Intent();
                intent.putExtra("result",1);
                setResult(3,intent);
                finish();
            }
        };
    }

}
