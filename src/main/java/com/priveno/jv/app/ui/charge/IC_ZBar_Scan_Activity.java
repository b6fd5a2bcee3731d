/*
 * Asks for camera permission on start and decodes each frame given to decodeFrame with zxing's QR
 * reader. On the first non-empty result it opens the unlock screen with the text and finishes.
 * Failed frames only change the tip text, and isHandled makes later frames return at once. Back,
 * manual input and help are wired through onClick, and the menu-item callback opens manual input.
 */
package com.priveno.jv.app.ui.charge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.zxing.linstener.ScanQRcodeLinstener;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码充电：扫描充电枪二维码，识别后进入 Activity_Unlock_Scan（extra "qrcode"）；
 * 也可手动输入枪号（Activity_Unlock_Input）或查看帮助（Activity_Help）。
 *
 * The camera is a device: its host hands each preview frame to {@link #decodeFrame(Bitmap)}
 * (a test does the same with a bitmap holding a QR code). Frames are decoded with zxing only
 * while the camera permission is granted. Views are bound by hand (no field injection) so that
 * the older name Activity_QRcode_Scan can simply extend this class.
 */
public class IC_ZBar_Scan_Activity extends BaseActivity implements ScanQRcodeLinstener, View.OnClickListener {

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_CAMERA = 31;

    TextView title;
    TextView scan_tip;
    ImageView back;
    TextView input;
    TextView help;

    /** Set once a code was taken, so later frames are ignored. */
    private boolean isHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        title = (TextView) findViewById(R.id.title);
        scan_tip = (TextView) findViewById(R.id.scan_tip);
        back = (ImageView) findViewById(R.id.back);
        input = (TextView) findViewById(R.id.input);
        help = (TextView) findViewById(R.id.help);
        back.setOnClickListener(this);
        input.setOnClickListener(this);
        help.setOnClickListener(this);
        TypefaceHelper.setTypefaceBolder(this, title);

        // Only asks for the permission. The screen stays usable without it, since manual input and
        // help do not need the camera.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_CAMERA) {
            // An empty grantResults array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scan_tip.setText("将二维码放入框内，即可自动扫描");
            } else {
                scan_tip.setText("未开启相机权限，可手动输入枪号");
                ToastHelper.showCenterToast(this, "请开启相机权限后扫码");
            }
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.input:
                onClickMenuItem();
                break;
            case R.id.help:
                IntentHelper.startActivity(this, Activity_Help.class);
                break;
            default:
                break;
        }
    }

    /**
     * One camera frame: looks for a QR code in it and reports to the ScanQRcodeLinstener methods.
     */
    public void decodeFrame(Bitmap frame) {
        // Permission is checked on every frame, so revoking it stops decoding without any other
        // state change.
        if (isHandled || !hasCameraPermission()) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        // Holds one ARGB int per pixel, row by row with a stride of width. A 640x480 frame takes
        // 307200 ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        // The RGB pixels are turned into luminance and then binarized into black and white before
        // the reader searches the image.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // The hints restrict decoding to QR codes, read text as UTF-8, and let the reader spend
        // more effort per frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(binaryBitmap, hints);
            onQrAnalyzeSuccess(result.getText(), frame);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            // Reached for any of the three decode exceptions, which are treated alike: the tip
            // changes and the next frame is tried.
            onQrAnalyzeFailed();
        }
    }

    @Override
    public void onQrAnalyzeSuccess(String result, Bitmap barcode) {
        LogUtil.Log("扫码结果：" + result);
        // An empty text counts as a failed frame, so isHandled stays false and scanning continues.
        if (StringHelper.isStringNull(result)) {
            onQrAnalyzeFailed();
            return;
        }
        // Set before the unlock screen starts, so frames arriving before finish takes effect are
        // ignored.
        isHandled = true;
        // The decoded text is passed on unchanged as the "qrcode" extra.
        Intent intent = new Intent(this, Activity_Unlock_Scan.class);
        intent.putExtra("qrcode", result);
        startActivity(intent);
        finish();
    }

    @Override
    public void onQrAnalyzeFailed() {
        // Scanning goes on with the next frame.
        scan_tip.setText("未识别到二维码，请对准充电枪上的二维码");
    }

    /** 手动输入枪号 */
    @Override
    public void onClickMenuItem() {
        IntentHelper.startActivity(this, Activity_Unlock_Input.class);
    }
}
