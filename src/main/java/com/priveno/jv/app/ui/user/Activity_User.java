/*
 * Edits the signed-in user's profile: nickname, gender, birthday, resident city and avatar, then
 * posts the result through ApiHelper. onCreate prefills the form from the shared Public_Data.user
 * and the stored account, and fetches the avatar over HTTP from a stored path. An avatar change is
 * a chain of callbacks. The upload dialog posts CLICK_UPDIALOG to handler, which opens the camera
 * or the gallery, asking for permissions first. onActivityResult then passes the image to the Crop
 * library, and handleCrop compresses and uploads it. The HTTP_POST_UP_PHOTO reply keeps the new
 * path in logo_url for the later save. The fields sex, logo_url, file_logo, file1, file4 and
 * isFromPic carry state between these steps.
 */
package com.priveno.jv.app.ui.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.User;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.data.data.Public_SP;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.soundcloud.android.crop.Crop;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.ImageHelper;
import com.priveno.jv.app.frame.util.ImageLoaderHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.DateTimePickerHelper_Birthday;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Power;
import com.priveno.jv.app.frame.view.dialog.Dialog_UpLoad_Photo;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.ImageView_Round;
import com.priveno.jv.app.ui.main.Activity_User_City_List;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

import top.zibin.luban.Luban;

/***
 * 个人信息
 */

@ContentView(R.layout.activity_user)
public class Activity_User extends BaseActivity
{
    /**
     * Fields marked ContentWidget are assigned by AnnotationViewUtils.injectObject in onCreate, so
     * they are null before that call. The click attribute names onClick, which dispatches on each
     * view's id.
     */
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(click = "onClick")
    LinearLayout lin_logo;
    @ContentWidget(click = "onClick")
    LinearLayout lin_city;
    @ContentWidget(click = "onClick")
    LinearLayout lin_birthday;

    @ContentWidget(id = R.id.logo)
    ImageView_Round logo;
    @ContentWidget(id = R.id.phone)
    TextView phone;
    @ContentWidget(id = R.id.city)
    TextView city;
    @ContentWidget(id = R.id.birthday)
    TextView birthday;
    @ContentWidget(id = R.id.nick_name)
    EditText nick_name;
    /**
     * Labels beside the two gender icons. Their colors swap with the selection: #10275B marks the
     * chosen side and #8793AD the other, as onClick sets them.
     */
    @ContentWidget(id = R.id.boy_static)
    TextView boy_static;
    @ContentWidget(id = R.id.girl_static)
    TextView girl_static;
    @ContentWidget(click = "onClick")
    ImageView boy;
    @ContentWidget(click = "onClick")
    ImageView girl;
    @ContentWidget(click = "onClick")
    TextView save;


    /**
     * Request codes for startActivityForResult, which onActivityResult uses to tell the flows
     * apart. They must stay distinct from each other, from the literal 9162 used for the gallery
     * pick, and from Crop.REQUEST_CROP.
     */
    private final static int REQCODE_LOC = 22;//选择图片
    private final static int REQCODE_CITY = 24;//选择城市
    private static final int REQCODE_CAMERA = 21;
    private final static int HTTP_GET_USER = 1;
    /**
     * The what value that Dialog_UpLoad_Photo posts back to handler. Its flag picks the camera (2)
     * or the gallery (any other value).
     */
    private final static int CLICK_UPDIALOG = 2;
    /**
     * The what value given to HttpHelper for the avatar upload reply; handler reads the new image
     * path from it.
     */
    private final static int HTTP_POST_UP_PHOTO = 3;
    /**
     * The compress worker threads send the literal 100, so this constant must keep that value for
     * handler_compress to match it.
     */
    private final static int Compress_Loc_Front = 100;
    /**
     * Request codes for requestPermissions. onRequestPermissionsResult maps the first to launching
     * the camera and the second to opening the gallery.
     */
    private static final int PERMISSIONS_CARMS = 5;//6.0以上的权限
    private static final int PERMISSIONS_FILE_WRITE = 6;//6.0以上的内存读取权限

    /**
     * Built in onCreate, so it runs on the main thread. compress's worker threads post to it so
     * that the view update and the upload start happen on the UI thread.
     */
    private Handler handler_compress;
    /**
     * Main-thread handler shared with Dialog_UpLoad_Photo, ApiHelper and HttpHelper. initHandler
     * creates it in onCreate, before any of them can be given it.
     */
    private Handler handler;
    private final static int REQCODE_CUTIMAGE = 23;

    /**
     * Compressed avatar file sent by Http_Post_Up_Photo. handleCrop sets it, or a compress worker
     * thread sets it before posting to handler_compress.
     */
    private File file_logo;//上传图片的文件
    private final static String File_Name = "person_logo.png";//相册的图片名字

    private boolean isLoadImageOk = false;

    /**
     * Set true for gallery picks and false for camera shots. handleCrop reads it to decide whether
     * one device model gets the 90 degree turn meant for camera photos.
     */
    private boolean isFromPic = false;//是否从相册选择

    /**
     * Server path of the avatar. It starts from the cached user, a successful upload replaces it,
     * and update_user sends it only when it is not empty.
     */
    private String logo_url = "";

    /**
     * Gender code that update_user sends. 1 means the boy icon is selected and 0 the girl icon,
     * matching the array indexing in onCreate and handler.
     */
    private Integer sex = 0;

    private boolean isFirstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it assigns the annotated view fields that every following line uses.
        AnnotationViewUtils.injectObject(this,this);

        InputFilter[] inputFilter = new InputFilter[1];
        inputFilter[0] = new InputFilter()
        {
            // Matches any character in the two surrogate-pair blocks or in U+2600 to U+27FF. The
            // pattern has no letters, so its case flags change nothing.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            // Returning an empty string discards the whole inserted chunk, so pasting text with
            // one matching character drops all of it. Returning null keeps the input as typed. The
            // matcher scans all of source, not only start to end.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find())
                {
                    ToastHelper.showCenterToast(Activity_User.this, "不支持输入表情");
                    return "";
                }
                return null;
            }
        };

        nick_name.setFilters(inputFilter);

        // Both handlers must exist before the dialogs, the worker threads or the HTTP helpers can
        // post to them.
        initHandler();
        initHandlerCompress();
        // logo stays hidden until initLogo's fallback or getImage's success has a picture to show.
        logo.setVisibility(View.GONE);
        initLogo();


        // Without a cached user, the nickname and phone both fall back to the stored account.
        // Otherwise every field is prefilled from Public_Data.user.
        if(Public_Data.user == null)
        {
            nick_name.setText(SharedPreferenceHelper.getAccount(this));
            this.phone.setText(StringHelper.getStringNull(SharedPreferenceHelper.getAccount(this)));
        }
        else
        {
            if(StringHelper.isStringNull(Public_Data.user.getNickName()))
            {
                nick_name.setText(SharedPreferenceHelper.getAccount(this));
            }
            else
            {
                nick_name.setText(StringHelper.getStringNullDefaultValue(Public_Data.user.getNickName(), "请填写昵称"));
            }

            // The gender goes through StringHelper.getIntegerNull and indexes two-element arrays,
            // so only 0 and 1 are valid. 1 gives boy l_yes and the selected label color, and 0
            // gives the same to girl.
            boy.setImageResource(new int[]{R.mipmap.l_no, R.mipmap.l_yes}[StringHelper.getIntegerNull(Public_Data.user.getGender())]);
            girl.setImageResource(new int[]{R.mipmap.l_yes, R.mipmap.l_no}[StringHelper.getIntegerNull(Public_Data.user.getGender())]);

            boy_static.setTextColor(new int[]{Color.parseColor("#8793AD"), Color.parseColor("#10275B")}[StringHelper.getIntegerNull(Public_Data.user.getGender())]);
            girl_static.setTextColor(new int[]{Color.parseColor("#10275B"), Color.parseColor("#8793AD")}[StringHelper.getIntegerNull(Public_Data.user.getGender())]);

            this.birthday.setText(TimeHelper.getBirthday(Public_Data.user.getBirthday()));
            // This placeholder text must match the string update_user compares against, or the
            // placeholder itself would be saved as the city.
            this.city.setText(StringHelper.getStringNullDefaultValue(Public_Data.user.getCity(), "请选择常驻城市"));

            // Seeds the state update_user sends, so saving without touching gender or avatar keeps
            // the cached values.
            sex = Public_Data.user.getGender();
            logo_url = Public_Data.user.getUrl();

            this.phone.setText(StringHelper.getStringNull(SharedPreferenceHelper.getAccount(this)));
        }






    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        LogUtil.Log("user-a-onDestroy");

        super.onDestroy();
    }




    private void initLogo()
    {
        // Image loader set up before the avatar is requested.
        ImageLoaderHelper.initImageLoader(this);

        // Reads the avatar path stored under the account/avatar key, which the 1013 reply in
        // handler writes. A non-empty path starts the download; otherwise the default picture is
        // shown at once.
        String ulr = SharedPreferenceHelper.getString(this, "account", "avatar");

        LogUtil.Log("图片x2-ulr-"+ulr);

        if(ulr != null && !ulr.equals(""))
        {
            getImage(ulr);
        }
        else
        {
            logo.setVisibility(View.VISIBLE);
            logo.setImageResource(R.mipmap.my_tx);
        }


    }




    /**
     * Handles answers to getCameraPermission, getAlbumPermission, select_from_carmera and
     * select_from_pic. Only grantResults[0] is checked, so when a request lists several
     * permissions, only the first listed one decides.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSIONS_CARMS:
            {


                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // A non-empty leftover photo at this path is deleted first. That way the size
                    // check in onActivityResult passes only if the camera wrote a new picture.
                    File file = new File(Environment.getExternalStorageDirectory(), File_Name);

                    LogUtil.Log("拍照已有权限-2");

                    if(file != null)
                    {
                        if(file.exists())
                        {

                            if(file.length() > 0)
                            {
                                LogUtil.Log("拍照已有权限-3");
                                file.delete();
                            }
                        }
                    }

                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");


                    Uri mPicUri;


                    // From API 24 a file URI may not be handed to another app, so the output
                    // location is shared through FileProvider. This authority must match the app's
                    // FileProvider authority.
                    if (Build.VERSION.SDK_INT >= 24)
                    {
                        mPicUri = FileProvider.getUriForFile(this.getApplicationContext(), "com.priveno.jv.app.fileProvider", file);

                        LogUtil.Log("更新升级-22com.incar.jv.app.fileprovider");
                    }
                    else
                    {
                        mPicUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), File_Name));
                    }


                    // With EXTRA_OUTPUT the camera writes the full image to this URI rather than
                    // returning it in the result. That is why the REQCODE_CAMERA branch reads the
                    // file back from disk.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mPicUri);

                    LogUtil.Log("拍照3-1");
                    startActivityForResult(intent, REQCODE_CAMERA);
                    LogUtil.Log("拍照4");
                }
                break;
            }
            case PERMISSIONS_FILE_WRITE:
            {
                LogUtil.Log("拍照xxxxxxxxa");
                if(grantResults.length > 0 && permissions != null && grantResults != null)
                {
                    // A storage grant opens the gallery with code 9162, which onActivityResult
                    // treats the same as REQCODE_LOC.
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        final int REQUEST_IMAGE = 9162;
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_IMAGE);
                    }
                    }
                }
            default:
            {
                break;
            }
        }
    }


    /**
     * 设置之后返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.Log("开始选择图片-回来requestCode--------------" + requestCode);
        LogUtil.Log("开始选择图片-回来resultCode--------------" + resultCode);

        LogUtil.Log("图片选择-回来333");


        // The city picker returns province and city names separately. They are joined with no
        // separator, so province P and city C show as PC, and that text is what update_user saves.
        if(requestCode == REQCODE_CITY)
        {
            if(data == null)
                return;

            if(data.hasExtra("Select_CityName"))
            {
                String province = data.getStringExtra("provinceName");

                String city = data.getStringExtra("cityName");

                this.city.setText(province + city);
            }


        }


        if (requestCode == 9162 || requestCode == REQCODE_LOC)
        {
            // isFromPic is set before the null check so that handleCrop knows the image source. A
            // cancelled pick returns with no data and stops here.
            isFromPic = true;


            if (data == null || data.getData() == null)
            {
                return;
            }

            beginCrop(data.getData());

            LogUtil.Log("图片选择-回来1");
        }
        else if (requestCode == Crop.REQUEST_CROP)
        {

            // Crop.REQUEST_CROP is the code Crop's start uses. handleCrop checks the result code
            // itself, including cancel and error.
            handleCrop(resultCode, data);

            LogUtil.Log("图片选择-回来2");
        }
        else if (requestCode == REQCODE_CAMERA)
        {
            android.hardware.Camera.CameraInfo info=new android.hardware.Camera.CameraInfo();
            LogUtil.Log("拍照-摄像头-"+info.facing);
            if(info.facing==android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT)
            {
                LogUtil.Log("拍照-摄像头-前置1");
            }
            else
            {
                LogUtil.Log("拍照-摄像头-后置0");
            }


            // Camera shots clear isFromPic. The photo is read from the same path the capture
            // intent was given, and only a non-empty file goes on to cropping.
            isFromPic = false;
            /**在这里进行拍照后的运行步骤**/
            file1 = new File(Environment.getExternalStorageDirectory(), File_Name);



            LogUtil.Log("file1");
            LogUtil.Log(file1);
            LogUtil.Log(file1.exists());
            LogUtil.Log(file1.length());
            LogUtil.Log("file1");


            if((file1 != null) && file1.exists() && (file1.length() > 0))
            {
                LogUtil.Log("daye4");

                beginCrop(Uri.fromFile(file1));
            }
            else
            {
                LogUtil.Log("daye3");

            }


        }

        }

    //裁剪图片
    protected void startPhotoZoom(Uri uri)
    {

        // Starts the system crop action for a square 150 by 150 result returned inline as data,
        // under code 23 (the value of REQCODE_CUTIMAGE). A null uri only shows a toast asking for
        // another pick.
        if (uri == null)
        {

            ToastHelper.showCenterToast(this, "请重新选择图片");

            return;
        }



        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        // 设置裁剪


        intent.putExtra("crop", "true");



        // aspectX aspectY 是宽高的比例

        intent.putExtra("aspectX", 1);

        intent.putExtra("aspectY", 1);



        // outputX outputY 是裁剪图片宽高

        intent.putExtra("outputX", 150);

        intent.putExtra("outputY", 150);

        intent.putExtra("return-data", true);

        startActivityForResult(intent, 23);


        LogUtil.Log("image");

    }


    public void onClick(View v)
    {

        // Gender clicks change sex and swap the icons and label colors; nothing reaches the server
        // until save calls update_user.
        switch (v.getId())
        {
            case R.id.boy:
            {
                sex = 1;
                boy.setImageResource(R.mipmap.l_yes);
                girl.setImageResource(R.mipmap.l_no);

                boy_static.setTextColor(Color.parseColor("#10275B"));
                girl_static.setTextColor(Color.parseColor("#8793AD"));

                break;
            }
            case R.id.girl:
            {
                sex = 0;
                boy.setImageResource(R.mipmap.l_no);
                girl.setImageResource(R.mipmap.l_yes);

                boy_static.setTextColor(Color.parseColor("#8793AD"));
                girl_static.setTextColor(Color.parseColor("#10275B"));
                break;
            }
            case R.id.back:
                finish();
                break;
            case R.id.lin_city:
            {
                Intent intent = new Intent(Activity_User.this, Activity_User_City_List.class);
                startActivityForResult(intent, REQCODE_CITY);
                break;
            }
            case R.id.lin_birthday:
            {
                // The birthday view is handed to the picker, and update_user later reads whatever
                // text that view holds.
                DateTimePickerHelper_Birthday dTPH = new DateTimePickerHelper_Birthday();
                dTPH.pickTime(this, birthday, TimeHelper.getNowTime_YMD(), "选择出生日期");
                break;
            }
            case R.id.save:
            {
                update_user();

                break;
            }
            case R.id.lin_logo:
            {
                try
                {
                    // On API 30 and later with all-files access, the upload dialog opens.
                    // Otherwise this app's all-files access settings page opens and the click
                    // ends, so the user taps again after granting. If any step throws, the catch
                    // shows the dialog anyway.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())
                    {
                        new Dialog_UpLoad_Photo().ShowDialog(this, handler, CLICK_UPDIALOG);
                    }
                    else
                    {
                        //跳转到设置页申请所有文件访问权限
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);

                        return;
                    }
                }
                catch (Exception e)
                {
                    new Dialog_UpLoad_Photo().ShowDialog(this, handler, CLICK_UPDIALOG);

                }

                break;
            }
            default:


        }
    }


    /***
     * 更新用户信息
     */
    private void update_user()
    {

        ValidateHelper validateHelper = new ValidateHelper();

        // The nickname must be non-empty and the network available before the submit dialog opens,
        // so a failed check leaves no dialog open.
        if(!validateHelper.Validate(this, new boolean[]{ValidateHelper.isNull(nick_name)}, new String[]{"请填写昵称"}))
            return;

        if(!NetworkHelper.isNetworkAvailable(this))
        {
            ToastHelper.showNoNetworkToast(this);
            return;
        }

        SubmitDialog.showSubmitDialog(this);

        User user = new User();

        // The User is built from the current screen state: phone is the stored account and gender
        // is sex. Birthday, city and avatar are set only when they hold real values.
        user.setPhone(SharedPreferenceHelper.getAccount(this));
        user.setNickName(nick_name.getText().toString());
        user.setGender(sex);
        LogUtil.Log("ax1");
        // Placeholder text means no date was picked. Otherwise date text T is sent as T followed
        // by " 00:00:00".
        if(!this.birthday.getText().toString().equals("请选择出生日期"))
        {
            LogUtil.Log("ax2"+birthday.getText().toString());
            user.setBirthday(this.birthday.getText().toString() + " 00:00:00");
            LogUtil.Log("ax3");
        }
        LogUtil.Log("ax4");
        // Compares against the same placeholder that onCreate and the 1013 reply put in the city
        // view.
        if(!this.city.getText().toString().equals("请选择常驻城市"))
        {
            LogUtil.Log("ax5");
            user.setCity(this.city.getText().toString());
            LogUtil.Log("ax6"+this.city.getText().toString());
            LogUtil.Log("请选择常驻城市");
            LogUtil.Log("ax7");
        }
        if(!StringHelper.isStringNull(logo_url))
        {
            user.setUrl(logo_url);
        }


        // The reply to this request arrives on handler.
        new ApiHelper().Http_Post_User_Update(this, handler, user);

    }

    private void takeUp_Phone()
    {
        // Opens the upload dialog only with a network and mounted external storage. With no
        // network it returns without any message; with no storage it shows a toast.
        if (!NetworkHelper.isNetworkAvailable(this))
        {
            return;
        }
        String ext = Environment.getExternalStorageState();

        if (!ext.equals(Environment.MEDIA_MOUNTED))
        {
            ToastHelper.showCenterToast(this, "请确认已经插入SD卡");
            return;
        }

        new Dialog_UpLoad_Photo().ShowDialog(this, handler, CLICK_UPDIALOG);
    }

    /***
     * 获取拍照权限
     */
    void getCameraPermission()
    {
        // Collects only the permissions not yet granted, then requests them under
        // PERMISSIONS_CARMS, whose grant path launches the camera.
        List<String> mPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            LogUtil.Log("拍照权限-CAMERA");
            mPermissionList.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            LogUtil.Log("拍照权限-WRITE_EXTERNAL_STORAGE");
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        String[] permissions = new String[mPermissionList.size()];

        for(int i=0; i < mPermissionList.size(); i++)
        {
            permissions[i] = mPermissionList.get(i);
        }





        ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_CARMS);
    }

    /**
     * The final request always names WRITE_EXTERNAL_STORAGE and MOUNT_UNMOUNT_FILESYSTEMS together
     * under PERMISSIONS_FILE_WRITE. A grant of the first one opens the gallery picker.
     */
    void getAlbumPermission()
    {
        List<String> mPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            mPermissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED)
        {
            mPermissionList.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        }

        String[] permissions = new String[mPermissionList.size()];

        for(int i=0; i < mPermissionList.size(); i++)
        {
            permissions[i] = mPermissionList.get(i);
        }


        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, PERMISSIONS_FILE_WRITE);


    }

    @SuppressLint("HandlerLeak")
    private void initHandler()
    {
        handler = new Handler()
        {
            public void handleMessage(Message msg)
            {

                super.handleMessage(msg);
                // msg.what selects the case and HandlerHelper.getFlag reads the result flag. In
                // each case below, flag 1 takes the success path.
                switch (msg.what)
                {
                    // With flag 1 and a User in msg.obj, the user becomes the shared
                    // Public_Data.user, its avatar path is stored, and the form, sex and logo_url
                    // are refreshed. The phone view ends up showing the stored account, because
                    // the last line overwrites the nickname set first.
                    case 1013:
                    {
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            LogUtil.Log("获取个人信息：z");

                            User data = (User) msg.obj;
                            if (data == null)
                            {
                                return;
                            }

                            phone.setText(StringHelper.getStringNull(data.getNickName()));
                            Public_Data.user = data;

                            // Stored under the same account/avatar key that initLogo reads on the
                            // next visit.
                            SharedPreferenceHelper.putString(Activity_User.this, "account", "avatar", data.getUrl());

                            boy.setImageResource(new int[]{R.mipmap.l_no, R.mipmap.l_yes}[StringHelper.getIntegerNull(Public_Data.user.getGender())]);
                            girl.setImageResource(new int[]{R.mipmap.l_yes, R.mipmap.l_no}[StringHelper.getIntegerNull(Public_Data.user.getGender())]);

                            Activity_User.this.birthday.setText(TimeHelper.getBirthday(Public_Data.user.getBirthday()));
                            Activity_User.this.city.setText(StringHelper.getStringNullDefaultValue(Public_Data.user.getCity(), "请选择常驻城市"));

                            Activity_User.this.sex = Public_Data.user.getGender();
                            Activity_User.this.logo_url = Public_Data.user.getUrl();

                            Activity_User.this.phone.setText(StringHelper.getStringNull(SharedPreferenceHelper.getAccount(Activity_User.this)));
                        }
                        else
                        {
                            LogUtil.Log("获取个人信息：t");
                        }



                        break;

                    }
                    case CLICK_UPDIALOG:
                    {
                        int flag = HandlerHelper.getFlag(msg);
                        // A flag of 2 takes the photo branch; any other flag picks from the
                        // gallery.
                        if (flag == 2)
                        {
                            //拍照上传


                            if (ContextCompat.checkSelfPermission(Activity_User.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Activity_User.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            {
                                // Camera and storage write must both already be granted here; the
                                // steps match the grant path in onRequestPermissionsResult.
                                LogUtil.Log("拍照已有权限-1");
                                File file = new File(Environment.getExternalStorageDirectory(), File_Name);

                                LogUtil.Log("拍照已有权限-2");

                                if(file != null)
                                {
                                    if(file.exists())
                                    {

                                        if(file.length() > 0)
                                        {
                                            LogUtil.Log("拍照已有权限-3");
                                            file.delete();
                                        }
                                    }
                                }

                                LogUtil.Log("拍照已有权限-4");

                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");


                                Uri mPicUri;


                                if (Build.VERSION.SDK_INT >= 24)
                                {
                                    mPicUri = FileProvider.getUriForFile(Activity_User.this.getApplicationContext(), "com.priveno.jv.app.fileProvider", file);

                                    LogUtil.Log("更新升级-22com.incar.jv.app.fileprovider");
                                }
                                else
                                {
                                    mPicUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), File_Name));
                                }


                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mPicUri);

                                LogUtil.Log("拍照3-1");
                                startActivityForResult(intent, REQCODE_CAMERA);
                            }
                            else
                            {
                                // Without both grants, an explanation dialog comes first. The
                                // request is made only when the user agrees, through the static
                                // power_listener, which each such click replaces.
                                LogUtil.Log("拍照申请权限-1");

                                new Dialog_Message_Power();
                                Dialog_Message_Power.ShowMsgDialog(Activity_User.this, "当您使用扫码功能（摄像相关）时，或上传图片功能，需要调用您的相机权限");

                                Dialog_Message_Power.power_listener = new Dialog_Message_Power.ICDialog_Power_Listener() {
                                    @Override
                                    public void ICPowerAgreeBtnClick() {
                                        getCameraPermission();
                                    }
                                };
                            }


                        }
                        else
                        //手机中选择
                        {
                            // Before API 23 permissions are granted at install time, so the
                            // gallery opens directly with REQCODE_LOC.
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
                            {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, REQCODE_LOC);





                            }
                            else
                            {
                                // With neither storage permission granted, the explanation comes
                                // first and the request follows on agreement. With only write
                                // granted, the request repeats without explanation. Any other
                                // state, including mount granted with write missing, opens the
                                // gallery.
                                if (ContextCompat.checkSelfPermission(Activity_User.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                  && ContextCompat.checkSelfPermission(Activity_User.this, "android.permission.MOUNT_UNMOUNT_FILESYSTEMS") != PackageManager.PERMISSION_GRANTED)
                                {
                                    new Dialog_Message_Power();
                                    Dialog_Message_Power.ShowMsgDialog(Activity_User.this, "用于访问相册并使用相册里的图片时，会向您请求该权限");

                                    Dialog_Message_Power.power_listener = new Dialog_Message_Power.ICDialog_Power_Listener()
                                    {
                                        @Override
                                        public void ICPowerAgreeBtnClick()
                                        {
                                            getAlbumPermission();
                                        }
                                    };
                                }
                                else if(ContextCompat.checkSelfPermission(Activity_User.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                        && ContextCompat.checkSelfPermission(Activity_User.this, "android.permission.MOUNT_UNMOUNT_FILESYSTEMS") != PackageManager.PERMISSION_GRANTED)//相册
                                {
                                    getAlbumPermission();
                                }
                                else//相册
                                {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, REQCODE_LOC);
                                }
                            }
                        }

                        break;
                    }
                    case HTTP_POST_UP_PHOTO:
                    {
                        // Closes the submit dialog and, on flag 1, keeps the returned path in
                        // logo_url. The profile is saved only when the user taps save.
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            logo_url = msg.getData().getString("data");
                        }


                        break;
                    }

                    case 1012:
                    {
                        // Closes the submit dialog. On flag 1 it shows a success toast and closes
                        // the screen; otherwise the user stays on the form.
                        SubmitDialog.closeSubmitDialog();

                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            ToastHelper.showCenterToast(Activity_User.this, "保存成功");
                            finish();
                        }

                        break;
                    }
                    default:
                }
            }

        };
    }


    private void Http_Post_Up_Photo() throws Exception
    {


        // Sends file_logo as the multipart field file with type 1, so file_logo must be set first.
        // RequestParams.put throws FileNotFoundException for a missing file, which this method
        // passes on.
        RequestParams requestParams = new RequestParams();

        LogUtil.Log("上传1");

        requestParams.put("file", file_logo);
        requestParams.put("type", "1");

        LogUtil.Log("上传-头像大小-" + file_logo.length()/1024+"kb");

        LogUtil.Log("上传地址-" + file_logo.getAbsolutePath() +"-大小-"+file_logo.length());

        // The reply comes back to handler as HTTP_POST_UP_PHOTO.
        new HttpHelper().initData(5, this, "api/app/ftp/uploadImage?type=1", null, requestParams, handler, HTTP_POST_UP_PHOTO, 1, null);




    }


    /**
     * The URL is the stored base address minus its last character, followed by url. For example,
     * base B/ and url /a.png give B/a.png.
     */
    private void getImage( final String url) {
        AsyncHttpClient client = new AsyncHttpClient();

        LogUtil.Log("图片路径x-" + Public_SP.getIp(this).substring(0, Public_SP.getIp(this).length() -2) + url);

        client.get(Public_SP.getIp(this).substring(0, Public_SP.getIp(this).length() -1)+url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Header[] headers, byte[] binaryData) {
                //服务器成功响应请求时的调用
                if(binaryData.length < 100)
                {
                    // Responses under 100 bytes are treated as having no picture, and the default
                    // avatar is shown instead.
                    LogUtil.Log("头像加载-b");
                    logo.setVisibility(View.VISIBLE);
                    logo.setImageResource(R.mipmap.user_logo);
                }
                else
                {
                    isLoadImageOk = true;
                    LogUtil.Log("图片大小"+binaryData.length);
                    BitmapFactory bitmapFactory =  new BitmapFactory();
                    // decodeByteArray is a static method. If it returns null for bytes it cannot
                    // decode, logo stays hidden.
                    Bitmap bm = bitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);

                    if(bm != null)
                    {
                        if(logo != null)
                        {
                            logo.setVisibility(View.VISIBLE);
                            logo.setImageBitmap(bm);
                        }
                    }
                }

            }

            // On failure nothing is drawn, and logo keeps the GONE state set in onCreate.
            @Override
            public void onFailure(int httpCode, Header[] headers, byte[] binaryData, Throwable error) {
                //服务器response响应失败的时候调用

                isLoadImageOk = true;

                LogUtil.Log("图片失败");
            }
        });
    }

    private void initHandlerCompress()
    {
        handler_compress = new Handler()
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case Compress_Loc_Front:
                    {
                        // Runs on the main thread after a compress worker has assigned file_logo:
                        // it shows that file, then starts the upload. Exceptions from
                        // Http_Post_Up_Photo are caught here so the handler keeps running.
                        logo.setImageBitmap(ImageHelper.get_Bitmap_From_File(file_logo.getAbsolutePath()));
                        LogUtil.Log("图片选择-上传图片-路径-"+file_logo.getAbsolutePath());
                        try
                        {
                            Http_Post_Up_Photo();
                        }
                        catch (Exception e)
                        {
                        }

                        break;
                    }

                    default:
                        break;
                }
            }

        };
    }



    //压缩图片
    private void compress(int i)
    {
        // Compresses on a background thread: 1 uses the camera file file1, 4 uses the cropped
        // file4, and other values do nothing. Each worker assigns file_logo before posting 100, so
        // handler_compress reads the finished file.
        LogUtil.Log("开始压缩-压缩开始了------：");

        switch (i)
        {
            case 1:
            {
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        LogUtil.Log("开始压缩-流程-文件大小1-开始-"+file1.length()/1024 + "kb");

                        file_logo = ImageHelper.compress_File_From_File(file1.getAbsolutePath());

                        handler_compress.sendEmptyMessage(100);

                        LogUtil.Log("开始压缩-流程-文件大小1-结束-" + file_logo.length()/1024 + "kb");

                    }
                }).start();
                break;
            }
            case 4:
            {
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        LogUtil.Log("开始压缩-流程-文件大小4-开始-"+file4.length()/1024 + "kb");
                        file_logo = ImageHelper.compress_File_From_File(file4.getAbsolutePath());

                        // On this one device model the compressed image is turned 90 degrees,
                        // whichever isFromPic is. It is written back to person_logo.png in
                        // external storage before the upload.
                        if(Build.MODEL.equals("MI 9 SE"))//旋转90度
                        {
                            boolean isFront = isFromPic;
                            int length = isFront == true ? 90 : 90;//后置 90 前置 90

                            LogUtil.Log("开始压缩-流程-小米旋转角度" + length);

                            Bitmap bitmap = ImageHelper.rotateBitmapByDegree(ImageHelper.get_Bitmap_From_File(file_logo.getAbsolutePath()), length);

                            file_logo =  ImageHelper.saveFile(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(),"/person_logo.png");
                        }

                                            // Resets isFromPic so the next image starts from the
                                            // camera default.
                                            isFromPic = false;

                                            handler_compress.sendEmptyMessage(100);

                                            LogUtil.Log("开始压缩-流程-文件大小4-结束-" + file_logo.length()/1024 + "kb");
                    }
                }).start();
                break;
            }

        }
    }

    /**
     * file1 is the camera output path, set in onActivityResult; file4 is the cropped and
     * compressed image, set in handleCrop. compress reads both from its worker threads.
     */
    private File file1;
    private File file4;

    private void select_from_carmera()
    {
        // Same camera launch as the photo branch in handler, but with no explanation dialog. With
        // both grants it captures directly; otherwise it requests the missing ones under
        // PERMISSIONS_CARMS.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            LogUtil.Log("拍照已有权限-1");
            File file = new File(Environment.getExternalStorageDirectory(), File_Name);

            LogUtil.Log("拍照已有权限-2");

            if(file != null)
            {
                if(file.exists())
                {

                    if(file.length() > 0)
                    {
                        LogUtil.Log("拍照已有权限-3");
                        file.delete();
                    }
                }
            }

            LogUtil.Log("拍照已有权限-4");

            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");


            Uri mPicUri;


            if (Build.VERSION.SDK_INT >= 24)
            {
                mPicUri = FileProvider.getUriForFile(this.getApplicationContext(), "com.priveno.jv.app.fileProvider", file);

                LogUtil.Log("更新升级-22com.incar.jv.app.fileprovider");
            }
            else
            {
                mPicUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), File_Name));
            }


            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPicUri);

            LogUtil.Log("拍照3-1");
            startActivityForResult(intent, REQCODE_CAMERA);
            LogUtil.Log("拍照4");
        }
        else
        {
            LogUtil.Log("拍照申请权限-1");

            List<String> mPermissionList = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            {
                LogUtil.Log("拍照权限-CAMERA");
                mPermissionList.add(Manifest.permission.CAMERA);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                LogUtil.Log("拍照权限-WRITE_EXTERNAL_STORAGE");
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }



            String[] permissions = new String[mPermissionList.size()];

            for(int i=0; i < mPermissionList.size(); i++)
            {
                permissions[i] = mPermissionList.get(i);
            }

            ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_CARMS);
        }
    }


    private void select_from_pic()
    {
        // Opens the gallery with code 9162 when permissions allow. Otherwise it requests write and
        // mount under the literal 6, equal to PERMISSIONS_FILE_WRITE, whose grant opens the same
        // picker.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
        {
            final int REQUEST_IMAGE = 9162;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_IMAGE);
        }
        else
        {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.MOUNT_UNMOUNT_FILESYSTEMS") == PackageManager.PERMISSION_GRANTED)
            {
                final int REQUEST_IMAGE = 9162;
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
            }
            else
            {
                List<String> mPermissionList = new ArrayList<>();

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                }

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED)
                {
                    mPermissionList.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
                }

                String[] permissions = new String[mPermissionList.size()];

                for(int i=0; i < mPermissionList.size(); i++)
                {
                    permissions[i] = mPermissionList.get(i);
                }


                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, 6);

            }




        }
    }

    private void beginCrop(Uri source)
    {
        // Crops to a square into a file named cropped in the cache directory, the same path for
        // every crop. The result returns as Crop.REQUEST_CROP.
        Uri destination = Uri.fromFile(new File(Activity_User.this.getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result)
    {


        // RESULT_OK compresses, previews, optionally rotates, compresses again and uploads.
        // Crop.RESULT_ERROR shows the library's error message. A cancel does nothing.
        if (resultCode == RESULT_OK)
        {


            LogUtil.Log("头像选择1");
            Uri uri = Crop.getOutput(result);
            // The crop output URI is turned into a file path, and compress_File_From_File_Logo's
            // result then replaces file4.
            file4 = new File(ImageHelper.getFilePathByFileUri(this, uri));
            LogUtil.Log("aaaaaaax3");
            file4 = ImageHelper.compress_File_From_File_Logo(file4.getAbsolutePath());


            // On the one named model nothing is drawn in this method. Other models preview the
            // crop output at once and redraw from file4 below.
            if(!Build.MODEL.equals("MI 9 SE"))
            {
                logo.setImageURI(Crop.getOutput(result));
            }


            LogUtil.Log("头像选择2");


            if (file4.exists() && (file4.length() > 0))
            {
                LogUtil.Log("头像选择3");

                if(!Build.MODEL.equals("MI 9 SE"))
                {
//xiaomi MI 8

                    LogUtil.Log("头像选择3x[" + Build.BRAND +"]");

                    LogUtil.Log("头像选择3x"+isFromPic+"-"+Build.BRAND.equals("Xiaomi MI 8"));

                    // For camera shots on one specific model and brand, the bitmap is turned 90
                    // degrees, saved to a new file that becomes file4, and shown. isFromPic is
                    // then set to true.
                    if(Build.MODEL.equals("MI 8")&&Build.BRAND.equals("Xiaomi") && !isFromPic)
                    {
                        LogUtil.Log("头像选择3y");
                        isFromPic = true;
                        int length = 90;//后置 90 前置 90

                        LogUtil.Log("开始压缩-流程-小米旋转角度" + length);

                        Bitmap bitmap = ImageHelper.adjustPhotoRotation(ImageHelper.get_Bitmap_From_File(file4.getAbsolutePath()), length);

                        file4 =  ImageHelper.getFileFromBitmap_fileName(bitmap, SystemUtil.getFileName(1));

                        logo.setImageBitmap(bitmap);
                    }
                    else
                    {
                        LogUtil.Log("头像选择3z");
                        logo.setImageBitmap(ImageHelper.get_Bitmap_From_File(file4.getAbsolutePath()));
                    }

                }


                LogUtil.Log("头像选择4");


                LogUtil.Log("图片选择-路径-" + file4.getAbsolutePath());

                List<File> list = new ArrayList<>();
                list.add(file4);
                try
                {
                    // Luban runs synchronously through get() on the calling main thread, and its
                    // first output file becomes file_logo for the upload. Any exception ends the
                    // upload with no message shown.
                    file_logo = Luban.with(this).load(list).get().get(0);

                    LogUtil.Log("压缩完成：位置：" + file_logo.getAbsolutePath() + "大小：" + file_logo.length());

                    Http_Post_Up_Photo();
                }
                catch (Exception e)
                {

                }


            }
            else
            {

                LogUtil.Log("daye3");

            }

        }
        else if (resultCode == Crop.RESULT_ERROR)
        {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
