/*
 * Collects static image helpers for an Android app: configuring Universal Image Loader and its
 * display options, resolving picked or captured image Uris to MediaStore Uris or file paths,
 * saving bitmaps and raw bytes to external storage, extracting zip archives, shrinking images by
 * JPEG quality, sample size or Luban, and rotating, scaling or joining bitmaps side by side. The
 * methods keep no shared state beyond files under the external storage root, where several of them
 * write new files named by the current time in milliseconds. The quality-compression methods share
 * one quality schedule and hand any output still over their limit to compress_File_From_File for
 * another pass. The two-pass decoders choose their sample factor through computeSampleSize.
 * initImageLoader sets up the library's shared ImageLoader instance, which the library needs
 * before it loads images.
 */
package com.priveno.jv.app.frame.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.priveno.jv.app.util.LogUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import top.zibin.luban.Luban;

/**
 * Every member is static except getBitmap, which therefore needs an ImageHelper instance; the
 * class holds no mutable fields.
 */
public class ImageHelper {
    /**
     * 启动相机回调requestCode
     */
    public static final int RequestCode_Front = 17;
    /**
     * Differs from RequestCode_Front (17) so the result of a camera launch can be matched to the
     * side it was started for.
     */
    public static final int RequestCode_Behind = 18;
    /**
     * 正反面生成的文件名
     */
    public static final String FILE_IDCARD_FRONT = "F_fgcam.png";
    /**
     * Each name is bare, with no directory or leading separator, so a method that places one under
     * a folder, such as getFileFromBitmap_fileName, must insert the '/' itself.
     */
    public static final String FILE_IDCARD_BEHIND = "F_bgcama.png";
    public static final String FILE_OCR = "F_ocrcama.png";
    public static final String FILE_IDCARD_HAND = "F_hgcama.png";


    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader(Context context) {
        StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), "imageloader/Cache"); // 获取到缓存的目录地址
        // 创建配置ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480, 800)
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                // 线程池内加载的数量
                .threadPoolSize(3)
                // 线程优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                // 将保存的时候的URI名称用MD5 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                // 缓存的文件数量
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000))
                // connectTimeout (5 s),readTimeout (30 s) 超时时间
                .writeDebugLogs()
                .build();
        // The built configuration caps the memory cache at 2 MB (2 * 1024 * 1024 bytes), keeps
        // decoded images at most 480x800 with one cached size per image, and limits the disc cache
        // to 50 MB or 100 files named by MD5 of the Uri; three threads at below-normal priority
        // take the newest queued task first (LIFO). init installs it on the shared singleton that
        // ImageLoader.getInstance() returns.
        ImageLoader.getInstance().init(config); // 初始化
    }


    /**
     * 初始化图片显示配置
     */
    public static DisplayImageOptions initImageOptions(int DefaultResId) {
        // The same resource id is shown while loading, for an empty Uri and on failure. Results
        // are cached in memory and on disc, decoded without downscaling (ImageScaleType.NONE) as
        // RGB_565 at two bytes per pixel, and turned by their EXIF orientation; the view is
        // cleared before each load.
        DisplayImageOptions options =new DisplayImageOptions.Builder()
                .showImageOnLoading(DefaultResId)
                .showImageForEmptyUri(DefaultResId)
                .showImageOnFail(DefaultResId)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(20))//让图片显示为圆角矩形。第一个参数为矩形的圆角弧度 但是这种方法有一个坏处就是会造成锯齿
                .displayer(new FadeInBitmapDisplayer(100))//设置图片显示的透明度变化
                .build();
        return  options;
    }


    public static Uri getUri(Context context, Intent data) {
        Uri uri = null;
        uri = data.getData();
        String isUri = data.getType();
        // Both data.getData() and data.getType() are dereferenced without checks, so the Intent
        // must carry a Uri with a scheme and a MIME type.
        String scheme = uri.getScheme();
        if (scheme.equals("file") && isUri.contains("image/")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                // Decoding turns escapes such as %20 back into the literal characters stored in
                // the DATA column, so the equality match can succeed.
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // The selection reads (DATA=?) with the path bound as its argument, so the path
                // text is never spliced into the query.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                cur.moveToFirst();
                // Visits every matching row and keeps the _ID of the last one; with no match index
                // stays 0, which the check below treats as not found.
                while (!cur.isAfterLast()) {
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(dataIdx);
                    cur.moveToNext();
                }
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    if (null != u) {
                        LogUtil.Log("urishi"+u.toString());
                        uri = u;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Queries the Uri with every column and reads DATA from the first row only; an empty cursor
     * gives null, and the cursor is closed before returning.
     */
    public static String getFilePathByFileUri1(Context context, Uri uri) {
        LogUtil.Log("ppppppp1");
        Cursor cursor = context.getContentResolver().query(uri, null,
                null, null, null);
        LogUtil.Log("ppppppp2");
        if (cursor == null) {
            LogUtil.Log("pppppppnull");
            return null;
        }
        String selectedImagePath = null;
        // If the query returns null, null is returned before the cursor is used.
        if (cursor.moveToFirst()) {
            LogUtil.Log("pppppppx");
            int idx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            selectedImagePath = cursor.getString(idx);
            LogUtil.Log("ppppppppm");

        }
        LogUtil.Log("pppppppy"+(selectedImagePath != null ? selectedImagePath : "hh"));

        cursor.close();

        LogUtil.Log("pppppppn");

        return selectedImagePath;
    }


    /**
     * 此方法 可以使用与 解析来自相册 拍照uri
     */
    public static String getFilePathByFileUri(Context context, Uri uri) {
        String selectedImagePath = null;
        if (uri == null) return null;
        // 1.先判断 是否为文件类型的url 此类uri 直接得到 path
        String uriAuthority = uri.getScheme();
        // A Uri without a scheme, such as one parsed from a bare /sdcard/a.jpg, is taken as a
        // plain file path.
        if (uriAuthority == null) {
            selectedImagePath = uri.getPath();
            return selectedImagePath;
        }
        if (ContentResolver.SCHEME_FILE.equals(uriAuthority)) {
            selectedImagePath = uri.getPath();
            return selectedImagePath;
        }
        //2.content类型的Uri
        if (ContentResolver.SCHEME_CONTENT.equals(uriAuthority)) {
            // Only the DATA column is projected; a provider that lacks it reports index -1, which
            // leaves the result null instead of failing.
            Cursor c = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA},
                    null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (columnIndex > -1) {
                        selectedImagePath = c.getString(columnIndex);
                    }
                }
                c.close();
            }
            return selectedImagePath;
        }
        // Any other scheme, http for instance, falls through to null.
        return selectedImagePath;
    }


    /**
     * 外部存储
     *
     * @param bitmap
     * @return
     */
    // 在sdcard中创建文件
    public static File getFileFromBitmap(Bitmap bitmap, String xml) {
        // 将bitmap 转换成文件---以Jpg的形式
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 字节数组输出流
        // Encodes at JPEG quality 50 into memory first; the output path is always the fixed
        // temp.jpg at the external storage root, so each call overwrites the file from the
        // previous one.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 将位图压缩成Jpg图片并把数据写入的baos中
        File file = new File(Environment.getExternalStorageDirectory()
                + "/temp.jpg");

        try {
            file.createNewFile();// 创建文件

            FileOutputStream fos;
            fos = new FileOutputStream(file);
            // The encoded bytes are copied to the file in chunks of up to 100 KB (100 * 1024
            // bytes).
            InputStream is = new ByteArrayInputStream(baos.toByteArray());

            byte[] buffer = new byte[100 * 1024];// 每次存取的字节数
            int length; // 每次读取的字节数
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an I/O failure the exception is only printed and the same File is still returned,
        // which may then be empty or absent.
        return file;
    }

    /**
     * 外部存储---拍照获取。设置文件名
     *
     * @param bitmap
     * @return
     */
    // 在sdcard中创建文件
    public static File getFileFromBitmap_fileName(Bitmap bitmap, String xml) {
        // 将bitmap 转换成文件---以Jpg的形式
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 字节数组输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 将位图压缩成Jpg图片并把数据写入的baos中
        // xml is the file name, joined to the storage root with '/'; FILE_IDCARD_FRONT, for
        // example, lands directly in the root. The content is JPEG whatever extension the name
        // carries.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/" + xml);

        try {
            file.createNewFile();// 创建文件

            FileOutputStream fos;
            fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());

            byte[] buffer = new byte[100 * 1024];// 每次存取的字节数
            int length; // 每次读取的字节数
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * 外部存储---qianpaizhao
     *
     * @param bitmap
     * @return
     */
    // 在sdcard中创建文件
    public static File getFileFromBitmap_Paper(Bitmap bitmap, String xml) {
        // 将bitmap 转换成文件---以Jpg的形式
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 字节数组输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 将位图压缩成Jpg图片并把数据写入的baos中
        // No separator is inserted here, so xml must start with '/', as in "/dir/a.jpg"; a bare
        // "a.jpg" would be glued onto the root directory's own name and land beside it.
        File file = new File(Environment.getExternalStorageDirectory()
                + xml);

        try {
            file.createNewFile();// 创建文件

            FileOutputStream fos;
            fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());

            byte[] buffer = new byte[100 * 1024];// 每次存取的字节数
            int length; // 每次读取的字节数
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * 保存到本地
     *
     * @param bitmap
     */
    public static File saveFile(Bitmap bitmap, String path, String xml) {

        // Writes only while external storage is mounted; in any other state nothing is created and
        // null is returned.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // path and xml are joined as given, so one of them must supply the separator;
            // getBitmapIfFileLarge passes a name starting with '/'.
            String filePath = path + xml;
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                try {
                    dirFile.mkdirs();
                } catch (Exception e) {

                }

            }
            File myCaptureFile = new File(filePath);
            try {
                // Any existing file at this name is removed and recreated, so the new JPEG
                // replaces it; failures of these steps are ignored and the write below is still
                // tried.
                myCaptureFile.delete();
                myCaptureFile.createNewFile();
                LogUtil.Log("aa14");
            } catch (Exception e) {
            }
            try {
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(myCaptureFile));
                // Quality 100 keeps the most detail and gives the largest JPEG for this bitmap;
                // getBitmapIfFileLarge measures this file to decide whether to compress again.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return myCaptureFile;
        } else {
            return null;
        }
    }

    /**
     * 存储图片
     */
    public static File saveToImgByBytes(byte[] data, String path, String fileName) {

        // Creates the directory when missing, then writes data in one call to path + fileName; no
        // separator is inserted, so path should end with one.
        File filePath = new File(path);
        if (!filePath.exists()) {
            LogUtil.Log("车辆皮肤-保存本地-地址" + path + "不存在");
            filePath.mkdirs();
        }

        File file = null;
        try {
            file = new File(path + fileName);
            LogUtil.Log("车辆皮肤-保存本地-地址" + path + fileName);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data, 0, data.length);
            fos.flush();
            fos.close();
            if (file.exists()) {
                LogUtil.Log("车辆皮肤-保存本地-地址" + path + fileName + "保存成功");
            }
        } catch (Exception e) {
            LogUtil.Log("车辆皮肤-保存本地-地址" + path + fileName + " 异常error");
            e.printStackTrace();
        }
        // After a failed write the error is only logged and the File is still returned, so a
        // returned File does not prove the write succeeded.
        return file;

    }

    /**
     * 存储图片
     */
    public static File saveToZipByBytes(byte[] data, String path, String fileName) {

        // Same steps as saveToImgByBytes: the bytes are written exactly as given, with no zip
        // structure built here, and unZipFiles can then extract a file saved this way.
        File filePath = new File(path);
        if (!filePath.exists()) {
            LogUtil.Log("车辆皮肤-保存本地-地址" + path + "不存在");
            filePath.mkdirs();
        }

        File file = null;
        try {
            file = new File(path + fileName);
            LogUtil.Log("车辆皮肤-保存本地-地址" + path + fileName);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data, 0, data.length);
            fos.flush();
            fos.close();
            if (file.exists()) {
                LogUtil.Log("车辆皮肤-保存本地-地址" + path + fileName + "保存成功");
            }
        } catch (Exception e) {
            LogUtil.Log("车辆皮肤-保存本地-地址" + path + fileName + " 异常error");
            e.printStackTrace();
        }
        return file;

    }

    /**
     * 解压缩zipstr 文件到文件夹path
     *
     * @param zipstr
     * @param path
     */
    public static void unZipFiles(String zipstr, String path) {
        // Extracts every entry of the archive at zipstr under path. Entry names are appended to
        // path without a separator, so path normally ends with one, e.g. "/sdcard/skin/" plus
        // "a.png".
        File zipFile = new File(zipstr);
        try {
            ZipFile zip = new ZipFile(zipFile);
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();

                if (entry.isDirectory()) {
                    //创建相应文件夹
                    String name = entry.getName();
                    // Directory entry names end with '/', which is dropped before building the
                    // folder, e.g. "icons/" becomes "icons".
                    name = name.substring(0, name.length() - 1);
                    File dir = new File(path + name);
                    // Entries whose resolved location lies outside the base folder, such as names
                    // containing "../", are skipped instead of created.
                    if (!isInsideFolder(path, dir)) {
                        continue;
                    }
                    dir.mkdirs();
                } else {
                    //解压文件
                    File outfile = new File(path + entry.getName());
                    if (!isInsideFolder(path, outfile)) {
                        continue;
                    }
                    // The parent folders are made first because an archive need not list a
                    // directory entry before the files inside it.
                    outfile.getParentFile().mkdirs();
                    outfile.createNewFile();
                    InputStream i = zip.getInputStream(entry);
                    FileOutputStream o = new FileOutputStream(outfile);
                    // Copies in 1 KB reads; read returns -1 at the end of the entry's data.
                    byte[] temp = new byte[1024];
                    int count = 0;
                    while ((count = i.read(temp, 0, 1024)) != -1) {
                        o.write(temp, 0, count);
                    }
                    i.close();
                    o.close();
                }
            }
            zip.close();
            // deleteOnExit only schedules the archive for deletion when the VM shuts down
            // normally; until then it stays on disk.
            zipFile.deleteOnExit();
        } catch (IOException e) {
            // An unreadable archive or a failed write ends the whole extraction at that entry;
            // files already written are kept.
            e.printStackTrace();
            LogUtil.Log("解压文件不存在!");
        }

    }

    /**
     * Finds the base folder and checks that target's canonical path starts with it. A path that is
     * empty or ends with a separator is itself the base ("dir/" + "." resolves to dir); otherwise
     * the base is the parent of path, because callers glue path and entry name without a
     * separator, e.g. "/sdcard/skin" plus "a.png" gives "/sdcard/skina.png" under "/sdcard".
     * Canonical paths resolve "..", "." and symbolic links.
     */
    private static boolean isInsideFolder(String path, File target) throws IOException {
        File base = (path.length() == 0 || path.endsWith(File.separator))
                ? new File(path + ".") : new File(path).getAbsoluteFile().getParentFile();
        String basePath = base.getCanonicalPath();
        // The trailing separator keeps a sibling with a longer name from matching, e.g. base
        // "/data/out/" is not a prefix of "/data/outside/x".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * 修改文件路径名称
     *
     * @param path
     */
    public static void updateFileNames(String path, String oldPath, String newPath) {
        File oldFile = new File(path + oldPath);
        File newFile = new File(path + newPath);

        LogUtil.Log("车辆皮肤-改名-前-" + oldFile.getAbsolutePath());
        LogUtil.Log("车辆皮肤-改名-后-" + newFile.getAbsolutePath());
        LogUtil.Log("车辆皮肤-改名-fileOld" + (oldFile.exists() ? "存在" : "不存在"));
        LogUtil.Log("车辆皮肤-改名-fileNew" + (newFile.exists() ? "存在" : "不存在"));

        // renameTo reports failure only through its boolean, for example when the old file is
        // missing; the result is logged and neither returned nor thrown.
        boolean isSuccess = oldFile.renameTo(newFile);
        LogUtil.Log("车辆皮肤-改名-" + (isSuccess ? "成功" : "失败"));


    }


    /**
     * Asks FileChannel.transferTo to move the source's full size, from offset 0, into target; an
     * I/O error is printed and the method returns normally.
     */
    private static void nioTransferCopy(File source, File target) {
        FileChannel in = null;
        FileChannel out = null;
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = new FileInputStream(source);
            outStream = new FileOutputStream(target);
            in = inStream.getChannel();
            out = outStream.getChannel();
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据图片的大小 返回减小的大小
     *
     * @param size 单位 byte
     * @return
     */
    public static int getLevle(long size) {
        // Returns the largest percentage i from 100 down to 2 for which size * i / 100 falls below
        // 500000 bytes, else 1. Example: 1,000,000 bytes gives 49 (490,000 < 500,000, while 50
        // gives exactly 500,000); 400,000 bytes returns 100 at once.
        for (int i = 100; i > 1; i--) {
            if (size * i / 100 < 500000) {
                return i;
            }
        }
        return 1;
    }

    /*
         * Bitmap在Android中指的是一张图片，可以是PNG、JPG等等编码的静态图片。
         * Bitmap占用了我们绘制内存的主要地方，而我们的App能够使用的图片内存有限。
         * 如何提升Bitmap的加载速度呢？ 我们发现，一般网上的图片一般都是远远比我们从相机拍摄的小得多。
         * 没有完全展示在屏幕上，但是BitmapFactory是将整张图放
         *            入内存的，造成了OOM
         * 因为手机的内存十分有限，我们需要加载一个合适的图片。加载合适的图片的意思就是，
         * 不要去加载一个大size的图片来显示小size的视图。
         */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 图片原始宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        // options must come from a bounds-only decode so outWidth and outHeight are set. When
        // either side exceeds the request, the factor is the smaller of the rounded height and
        // width ratios: a 4000x3000 image for 1000x1000 gives round(4.0)=4 and round(3.0)=3, so 3.
        // An image within both limits keeps 1.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / reqHeight);
            final int halfWidth = Math.round((float) width / reqWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }


    /**
     * 根据图片文件压缩
     * (质量压缩)
     * (压缩到500K以下)
     */
    public static File compress_File_From_File(String path) {
        //1.尺寸不变
        //2.质量压缩
        LogUtil.Log("开始压缩a");
        // Decodes the whole image at full size, then encodes it at quality 100 purely to measure
        // how large the JPEG is.
        Bitmap bitImage = BitmapFactory.decodeFile(path, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        LogUtil.Log("开始压缩a1");
        bitImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LogUtil.Log("开始压缩a2");
        LogUtil.Log("开始压缩c-初始文件大小： "+baos.toByteArray().length/1024f+"kb");
        // 512000 bytes equals the 500 * 1024 used by the loop; an image already below it is
        // returned as the original path, with no new file written.
        if(baos.toByteArray().length>=512000){
            //进行压缩---
            int options = 100;//压缩比例 0-100
            // Quality drops 100, 60, 40, 20, 10, 5, 3, 1, re-encoding from the bitmap each time,
            // until the output is at most 500 KB or quality 1 has been tried; at 1 the options >=
            // 2 test ends the loop.
            while (options >= 2 && baos.toByteArray().length > (500 * 1024)) {
                // reset empties the buffer so it holds only the current attempt, not earlier
                // encodings.
                baos.reset();
                //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
                if (options >= 80) {
                    options -= 40;
                } else if (options >= 40) {
                    options -= 20;
                } else if (options >= 20) {
                    options -= 10;
                } else if (options >= 10) {
                    options -= 5;
                } else if (options > 2) {
                    options -= 2;
                } else if (options == 2) {
                    options--;
                }else{
                    options = 1;
                }
                bitImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
                LogUtil.Log("开始压缩c-比例大小："+options);
                LogUtil.Log("开始压缩c-文件大小： "+baos.toByteArray().length/1024f+"kb");
            }
            LogUtil.Log("开始压缩c-文件大小-压缩完成-： "+baos.toByteArray().length/1024f+"kb");

            // Each result goes to a new file at the external storage root named by the current
            // time in milliseconds, so earlier outputs are never overwritten but also never
            // removed.
            File myCaptureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + new Date().getTime() + ".jpg");

            try {
                OutputStream save = new FileOutputStream(myCaptureFile);
                save.write(baos.toByteArray());
                save.flush();
            } catch (Exception e) { // save fail

            }
            // When even quality 1 stays at or above the limit, the saved JPEG is passed through
            // this method again, which decodes it and restarts the schedule from quality 100.
            if (baos.toByteArray().length >= 512000) {
                LogUtil.Log("开始压缩 -二次压缩-" + baos.toByteArray().length);
                myCaptureFile = compress_File_From_File(myCaptureFile.getAbsolutePath());
            }
            return myCaptureFile;
        }
        return  new File(path);
    }

    /**
     * 根据图片文件压缩
     * (质量压缩)
     * (压缩到5M以下)
     */
    public static File compress_File_From_File_5M(File file1) {
        //1.尺寸不变
        //2.质量压缩
        LogUtil.Log("开始压缩a");
        // Files under 4,900,000 bytes on disk are returned unchanged without being decoded; larger
        // ones follow the same quality schedule against a limit of 4900 * 1000 = 4,900,000 bytes.
        if(file1.length()<4900000)return  file1;
        String path = file1.getAbsolutePath();
        Bitmap bitImage = BitmapFactory.decodeFile(path, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        LogUtil.Log("开始压缩a1");
        bitImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LogUtil.Log("开始压缩a2");
        LogUtil.Log("开始压缩c-初始文件大小： "+baos.toByteArray().length/1024f+"kb");
        if(baos.toByteArray().length>=4900000){
            //进行压缩---
            int options = 100;//压缩比例 0-100
            while (options >= 2 && baos.toByteArray().length > (4900 * 1000)) {
                baos.reset();
                //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
                if (options >= 80) {
                    options -= 40;
                } else if (options >= 40) {
                    options -= 20;
                } else if (options >= 20) {
                    options -= 10;
                } else if (options >= 10) {
                    options -= 5;
                } else if (options > 2) {
                    options -= 2;
                } else if (options == 2) {
                    options--;
                }else{
                    options = 1;
                }
                bitImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
                LogUtil.Log("开始压缩c-比例大小："+options);
                LogUtil.Log("开始压缩c-文件大小： "+baos.toByteArray().length/1024f+"kb");
            }
            LogUtil.Log("开始压缩c-文件大小-压缩完成-： "+baos.toByteArray().length/1024f+"kb");

            File myCaptureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + new Date().getTime() + ".jpg");

            try {
                OutputStream save = new FileOutputStream(myCaptureFile);
                save.write(baos.toByteArray());
                save.flush();
            } catch (Exception e) { // save fail

            }
            // A further pass goes through compress_File_From_File, whose limit is 512,000 bytes,
            // so such a file ends up far below this method's own limit.
            if (baos.toByteArray().length >= 4900000) {
                LogUtil.Log("开始压缩 -二次压缩-" + baos.toByteArray().length);
                myCaptureFile = compress_File_From_File(myCaptureFile.getAbsolutePath());
            }
            return myCaptureFile;
        }
        LogUtil.Log("开始压缩"+"e-流程-"+"文件大小1-结束-");
        // Reached when the file on disk was large but its quality-100 re-encoding is under the
        // limit; the original file is returned.
        return  new File(path);
    }

    /**
     * 根据图片文件压缩
     * (质量压缩)
     * (压缩到500K以下)
     */
    public static File compress_File_From_File_500K(File file2) {
        //1.尺寸不变
        //2.质量压缩
        LogUtil.Log("开始压缩a");
        // Files under 500,000 bytes are returned unchanged. The limit here is 500 * 1000 bytes,
        // slightly below the 512,000 of compress_File_From_File, which handles any further pass.
        if(file2.length()<500000)return  file2;
        String path = file2.getAbsolutePath();
        Bitmap bitImage = BitmapFactory.decodeFile(path, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        LogUtil.Log("开始压缩a1");
        bitImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LogUtil.Log("开始压缩a2");
        LogUtil.Log("开始压缩c-初始文件大小： "+baos.toByteArray().length/1024f+"kb");
        if(baos.toByteArray().length>=500000){
            //进行压缩---
            int options = 100;//压缩比例 0-100
            while (options >= 2 && baos.toByteArray().length > (500 * 1000)) {
                baos.reset();
                //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
                if (options >= 80) {
                    options -= 40;
                } else if (options >= 40) {
                    options -= 20;
                } else if (options >= 20) {
                    options -= 10;
                } else if (options >= 10) {
                    options -= 5;
                } else if (options > 2) {
                    options -= 2;
                } else if (options == 2) {
                    options--;
                }else{
                    options = 1;
                }
                bitImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
                LogUtil.Log("开始压缩c-比例大小："+options);
                LogUtil.Log("开始压缩c-文件大小： "+baos.toByteArray().length/1024f+"kb");
            }
            LogUtil.Log("开始压缩c-文件大小-压缩完成-： "+baos.toByteArray().length/1024f+"kb");

            File myCaptureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + new Date().getTime() + ".jpg");
            try {
                OutputStream save = new FileOutputStream(myCaptureFile);
                save.write(baos.toByteArray());
                save.flush();
            } catch (Exception e) { // save fail

            }
            if (baos.toByteArray().length >= 500000) {
                LogUtil.Log("开始压缩 -二次压缩-" + baos.toByteArray().length);
                myCaptureFile = compress_File_From_File(myCaptureFile.getAbsolutePath());
            }
            return myCaptureFile;
        }
        LogUtil.Log("开始压缩"+"e-流程-"+"文件大小1-结束-");
        // The original file is returned when its quality-100 re-encoding is already under 500,000
        // bytes, even though the file on disk was larger.
        return  new File(path);
    }

    /**
     * 根据图片文件压缩
     * (质量压缩)
     * (压缩path 为指定LogoUrl的图片)
     */
    public static File compress_File_From_File_Logo(String path) {
        //1.尺寸不变
        //2.质量压缩
        LogUtil.Log("开始压缩a");
        // Re-encodes at quality 100 with no size check and returns a new time-named JPEG, so a PNG
        // logo, for instance, comes back as a JPEG copy.
        Bitmap bitImage = BitmapFactory.decodeFile(path, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        LogUtil.Log("开始压缩a1");
        bitImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LogUtil.Log("开始压缩a2");
            File myCaptureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + new Date().getTime() + ".jpg");

            try {
                OutputStream save = new FileOutputStream(myCaptureFile);
                save.write(baos.toByteArray());
                save.flush();
            } catch (Exception e) { //保存失败
            }
            return myCaptureFile;
    }

    /**
     * 把一个bitmap 进行压缩
     * (根据图片文件大小 进行压缩比例)
     * (解析图片不变)
     */
    public static Bitmap compressImage1(Bitmap bitImage) {
        //1.尺寸不变
        //2.质量压缩
        LogUtil.Log("开始压缩a");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        LogUtil.Log("开始压缩a1");
        // Encodes at quality 100 only to measure; at or below 300 * 1024 = 307,200 bytes nothing
        // else happens.
        bitImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LogUtil.Log("开始压缩a2");
        LogUtil.Log("开始压缩c-初始文件大小： "+baos.toByteArray().length/1024f+"kb");
        if(baos.toByteArray().length>300*1024){
            int options = 10;//压缩比例 0-100
            //进行压缩---
            //质量压缩方法，把压缩后的数据追加到baos中
            bitImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
            LogUtil.Log("开始压缩c-比例大小："+100);
            LogUtil.Log("开始压缩c-文件大小-压缩完成-： "+baos.toByteArray().length/1024f+"kb");

            File myCaptureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + new Date().getTime() + ".jpg");

            try {
                OutputStream save = new FileOutputStream(myCaptureFile);
                save.write(baos.toByteArray());
                save.flush();
            } catch (Exception e) { // save fail

            }
            LogUtil.Log("开始压缩c-文件大小-压缩完成-生成文件大小： "+myCaptureFile.length()/1024f+"kb");
            LogUtil.Log("开始压缩b");
            if (baos.toByteArray().length > 300*1024) {
                LogUtil.Log("开始压缩 -二次压缩-" + baos.toByteArray().length);
            }
        }

        // The bitmap passed in is returned as it was in every case; the compressed output exists
        // only in the file written above, which is not returned.
        return bitImage;
    }


    /**
     * 根据保存的文件大小进行最后的压缩
     *
     * @param bitmap
     * @return
     */
    private static Bitmap getBitmapIfFileLarge(Bitmap bitmap) {
        // Saves the bitmap at quality 100 to a new time-named file and measures it; at 500 KB or
        // more it encodes at quality 50, decodes those bytes back into a bitmap and recurses on
        // it, so each round leaves another file on external storage.
        File myCaptureFile = saveFile(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + new Date().getTime() + ".jpg");
        LogUtil.Log("开始压缩c-文件大小-File压缩文件大小-： " + myCaptureFile.length() / 1024f + "kb");
        //再一次进行质量压缩
        if (myCaptureFile.length() >= 500 * 1024f) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            LogUtil.Log("开始压缩c-文件大小-File压缩开始-： " + baos.toByteArray().length / 1024f + "kb");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            Bitmap bitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
            LogUtil.Log("开始压缩c-文件大小-File压缩完成-： " + baos.toByteArray().length / 1024f + "kb");
            return getBitmapIfFileLarge(bitmap1);
        }
        return bitmap;

    }


    /**
     * Decodes at full size and passes the bitmap through compressImage1, which returns that same
     * bitmap and may write a side file.
     */
    public static Bitmap getimage(String srcPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, null);
        return compressImage1(bitmap); // 进行质量压缩
    }


    public static Bitmap get_Bitmap_From_File(String path){
        File file = new File(path);
        Bitmap bitmap1 ;

        LogUtil.Log("Bitmap_图片_路径-"+path);
        LogUtil.Log("Bitmap_图片_File源文件大小-"+file.length()/1014+"kb");

        LogUtil.Log("Bitmap_图片_开始解析时间"+ TimeHelper.getNowTime_YMDHHSS_MS());
        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//为true的时候不会真正加载图片，而是得到图片的宽高信息。
        // With inJustDecodeBounds set the decoder returns null and only fills outWidth and
        // outHeight, so this pass allocates no pixel memory.
        bitmap1 = BitmapFactory.decodeFile(path, options);
        int outheight = options.outHeight;
        int outWidth = options.outWidth;
        LogUtil.Log("Bitmap_图片_长_" + outheight);
        LogUtil.Log("Bitmap_图片_宽_" + outWidth);
        // Estimates the ARGB_8888 size at 4 bytes per pixel; e.g. 4000x3000 gives 48,000,000
        // bytes, which computeSampleSize maps to 2.
        int heapmen = outheight * outWidth *4;
        LogUtil.Log("Bitmap_图片_大小_" + heapmen/(1024*1024) +"M");
        getSystemMemory();

        options.inSampleSize = computeSampleSize(heapmen);
        // The same options object is reused, so the real decode keeps the chosen inSampleSize.
        options.inJustDecodeBounds = false;
        bitmap1 = BitmapFactory.decodeFile(path, options);
        if(bitmap1==null){
            LogUtil.Log("Bitmap_图片_解析-null");
            return null;
        }
        LogUtil.Log("Bitmap_图片_结束解析时间"+ TimeHelper.getNowTime_YMDHHSS_MS());
        // A failed decode is logged above and returns null before getByteCount is reached.
        LogUtil.Log("Bitmap_图片_解析-大小-" + bitmap1.getByteCount()/1024 + "kb");
        return bitmap1;
    }

    /**
     * Logs heap figures in MB; the last is maxMemory minus the part of the heap in use (total
     * minus free), that is, how much more the heap could still take.
     */
    private static void getSystemMemory() {
        Runtime rt = Runtime.getRuntime();
        LogUtil.Log("手机内存-最大可用内存:"+rt.maxMemory()/(1024*1024) +"M");
        LogUtil.Log("手机内存-当前可用内存:"+rt.totalMemory()/(1024*1024)+"M");
        LogUtil.Log("手机内存-当前空闲内存:"+rt.freeMemory()/(1024*1024)+"M");
        LogUtil.Log("手机内存-剩余可用内存: "+((rt.maxMemory()-(rt.totalMemory()-rt.freeMemory()))/(1024*1024)));
    }

    /**
     * Same two-pass decode as get_Bitmap_From_File, reading from the byte array instead of a file;
     * bytes that cannot be decoded give null.
     */
    public static Bitmap get_Bitmap_From_Data(byte[] data){
        Bitmap bitmap1 ;

        LogUtil.Log("Bitmap_图片_File源文件大小-"+data.length+"kb");

        LogUtil.Log("Bitmap_图片_开始解析时间"+ TimeHelper.getNowTime_YMDHHSS_MS());
        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//为true的时候不会真正加载图片，而是得到图片的宽高信息。
        bitmap1 = BitmapFactory.decodeByteArray(data,0,data.length, options);
        int outheight = options.outHeight;
        int outWidth = options.outWidth;
        LogUtil.Log("Bitmap_图片_长_" + outheight);
        LogUtil.Log("Bitmap_图片_宽_" + outWidth);
        int heapmen = outheight * outWidth *4;
        options.inSampleSize = computeSampleSize(heapmen);
        options.inJustDecodeBounds = false;
        bitmap1 = BitmapFactory.decodeByteArray(data,0,data.length, options);
        if(bitmap1==null){
            LogUtil.Log("Bitmap_图片_解析-null");
            return null;
        }
        LogUtil.Log("Bitmap_图片_结束解析时间"+ TimeHelper.getNowTime_YMDHHSS_MS());
        LogUtil.Log("Bitmap_图片_解析-大小-" + bitmap1.getByteCount()/1024 + "kb");
        return bitmap1;
    }

    /**
     * Maps an estimated decoded size in bytes to a sample factor. One device model, matched by
     * exact Build.MODEL text, always gets 4. Otherwise at least 40*1024*1024*4 = 167,772,160 gives
     * 3, from 10*1024*1024*4 = 41,943,040 up to that gives 2, and anything smaller gives 1; the
     * three ranges do not overlap, so exactly one assignment applies.
     */
    public static int computeSampleSize(int heapmen) {
        //Y67手机
        if(Build.MODEL.equals("vivo Y67")){
            return 4;
        }

        int size = 1;
        if(heapmen>=40*1024*1024*4){
            size = 3;
        }
        if(heapmen>=10*1024*1024*4&&heapmen<40*1024*1024*4){
            size = 2;
        }
        if(heapmen<10*1024*1024*4){
            size = 1;
        }

        LogUtil.Log("Bitmap_图片_缩放倍数_" + size);

        return size;
    }

    public static Bitmap get_Bitmap_From_File_And_Compress(String path){
        File file = new File(path);
        LogUtil.Log("Bitmap_图片_路径-"+path);
        LogUtil.Log("Bitmap_图片_File源文件大小-"+file.length()/2014+"kb");

        // Decodes at full size with no sampling or re-encoding; a file that cannot be decoded
        // gives null.
        Bitmap bitmap1 = BitmapFactory.decodeFile(path, null);
        if(bitmap1==null){
            LogUtil.Log("Bitmap_图片_解析-null");
            return null;
        }
        LogUtil.Log("Bitmap_图片_解析-大小-" + bitmap1.getByteCount()/1024 + "kb");
        return bitmap1;
    }


    /**
     * 获取图片的宽高
     * @param path
     * @return
     */
    public static int[] get_Bitmap_WH(String path){
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        // Reads only the header, so decodeFile returns no bitmap here; the array holds width then
        // height.
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        return new int[]{w,h};
    }

    /**
     * 创建缩略图
     * @param filePath
     * @param W
     * @param H
     * @return
     */
    public static Bitmap getImageThumbnail(String filePath, int W, int H) {
        LogUtil.Log("");
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 设置了此属性一定要记得将值设置为false
        bitmap = BitmapFactory.decodeFile(filePath, options);
        // The bounds-only decode returns null, so this branch always runs and measures the source.
        if (null == bitmap) {
            // 获取这个图片的宽和高
            int optionsH = options.outHeight;
            int optionsW = options.outWidth;
            LogUtil.Log("testoptionsH"+optionsH+"optionsW"+optionsW);
            // 压缩图片
            int beWidth = optionsW / W;
            // W and H must be positive because they divide the source size. be is the smaller
            // whole-number ratio, e.g. a 4000x3000 file for 200x200 gives 20 and 15, so 15; a
            // source smaller than the request gives 0, which becomes 1.
            int beHeight = optionsH / H;
            int be = beWidth >= beHeight ? beHeight : beWidth;

            // 设置缩放比例
            options.inSampleSize = be > 0 ? be : 1;

            // 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false了
            options.inJustDecodeBounds = false;
            // The sampled decode is then cropped around its centre and scaled to exactly W x H by
            // extractThumbnail, which recycles this intermediate bitmap because of
            // OPTIONS_RECYCLE_INPUT.
            bitmap = BitmapFactory.decodeFile(filePath, options);

            // 利用ThumbnailUtils来创建缩略图，这里要指定要缩放哪个Bitmap对象
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, W, H,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        }
        return bitmap;
    }


    /**
     * bitmap 根据指定值设定 宽和高
     */
    public Bitmap getBitmap(Context context,Bitmap bitmap, int width, int height) {
        // A null context returns the input unchanged. width and height are in dp, converted to
        // pixels by display density, e.g. 100 dp at density 2.0 gives 200 px.
        if (context == null)
            return bitmap;
        int b_width = bitmap.getWidth();
        int b_height = bitmap.getHeight();
        int new_W = (int) (width * context.getResources().getDisplayMetrics().density);
        int new_H = (int) (height * context.getResources().getDisplayMetrics().density);
        // 计算缩放比例
        float scaleWidth = ((float) new_W) / b_width;
        // Each axis is scaled on its own, so the aspect ratio follows the requested size rather
        // than the source; filtering is on for smoother output.
        float scaleHeight = ((float) new_H) / b_height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, b_width, b_height, matrix,
                true);
    }


    /**
     * Bitmap旋转
     *
     * @param b
     * @param rotateDegree 旋转角度
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap b, float rotateDegree) {
        // A null bitmap gives null.
        if (null == b) {
            return null;
        }
        int w = b.getWidth();
        int h = b.getHeight();
        Matrix m = new Matrix();//关键对象，就是通过Matrix进行矩阵变换的
        m.setRotate(rotateDegree); // 旋转angle度---管状态
        // The matrix rotates about the origin and createBitmap sizes the new bitmap to the rotated
        // bounds, so 90 degrees turns w x h into h x w; no filtering is applied.
        Bitmap rotated = Bitmap.createBitmap(b, 0, 0, w, h, m, false);// 从新生成图片---管状态
        // When createBitmap hands back the source itself, as can happen for 0 degrees, it is
        // returned without recycling; otherwise the source is recycled and the caller must use
        // only the returned bitmap.
        if (rotated.equals(b)) {
            return rotated;
        }
        b.recycle();
        return rotated;
    }

    /**
     * Bitmap旋转
     *
     * @param degree 角度
     * @return
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // Returns a rotated, filtered copy, or the original when memory runs out; the source is
        // recycled only when a distinct copy was made, so callers must keep just the returned
        // bitmap.
        LogUtil.Log("照片旋转-开始1");
        Bitmap returnBm = null;
        // 根据图片的旋转角度，生成一个matrix矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree); // 将旋转参数设置到matrix中
        try {
            LogUtil.Log("照片旋转-开始2");
            // 用刚才的矩阵来生成一个相对旋转后的Bitmap
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            LogUtil.Log("照片旋转-结束");
        } catch (OutOfMemoryError e) {
            // 内存溢出的情况就不旋转了，直接将原bitmap返回
            LogUtil.Log("照片旋转-内存溢出");
        }
        if (returnBm == null) {
            returnBm = bitmap;
        }

        if (bitmap != returnBm) {
            bitmap.recycle(); // 回收掉原来的bitmap
        }
        return returnBm;
    }


    /**
     * 调整图片的旋转角度
     */
    public static Bitmap adjustPhotoRotation(Bitmap bm, final int
            orientationDegree) {

        // Rotates about the bitmap's centre, with createBitmap placing the result at the origin.
        // On OutOfMemoryError null is returned; bm is never recycled here, so the caller still
        // owns it.
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float)
                bm.getHeight() / 2);

        Bitmap bm1 = null;
        try {
            bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);

        } catch (OutOfMemoryError e) {
            return null;
        }

        return bm1;

    }

    /**
     * 车辆皮肤-两个半边合并成一张图片
     * 左侧—>右侧
     *
     * @param bitmap1_res id
     * @param bitmap2_res id
     */

    public static Bitmap getCarBitmap(Context context,int bitmap1_res,int bitmap2_res) {
        // A null context gives null. The result is as wide as both images and as tall as the
        // first, e.g. 300x200 and 250x200 give 550x200; the first is drawn at x=0 and the second
        // from x=300, and any part of a taller second image is cut off.
        if (context == null)
            return null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true; // 设置了此属性一定要记得将值设置为false
        Drawable bit1= context.getResources().getDrawable(bitmap1_res);
        Drawable bit2= context.getResources().getDrawable(bitmap2_res);

        // The casts require both resource ids to be plain bitmap drawables; other drawable kinds
        // would fail with ClassCastException.
        Bitmap bitmap1 = ((BitmapDrawable)bit1).getBitmap();

        Bitmap bitmap2 = ((BitmapDrawable)bit2).getBitmap();


        Bitmap bmOverlay = Bitmap.createBitmap(
                bitmap1.getWidth() + bitmap2.getWidth(),
                bitmap1.getHeight(),
                bitmap1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);

        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0, null);

        return bmOverlay;
    }

    /**
     * 车辆皮肤-两个半边合并成一张图片
     * 左侧—>右侧
     *
     * @param bitmap1 图片1
     * @param bitmap2 图片2
     */

    public static Bitmap getCarBitmap(Context context,Bitmap bitmap1,Bitmap bitmap2) {
        // Same side-by-side layout as the resource overload, using bitmap1's config and height; a
        // null context returns null before either bitmap is read.
        if (context == null)
            return null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true; // 设置了此属性一定要记得将值设置为false

        Bitmap bmOverlay = Bitmap.createBitmap(
                bitmap1.getWidth() + bitmap2.getWidth(),
                bitmap1.getHeight(),
                bitmap1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);

        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0, null);

        return bmOverlay;
    }

    /**
     * Decodes the content Uri at full size, writes it as a quality-100 JPEG to a new time-named
     * file at the storage root, then has Luban shrink that file and decodes Luban's output.
     */
    public static Bitmap compress(Context context, Uri imageUri) {
        Bitmap bitmap = null;
        try {
            // A failed open or decode leaves bitmap null and is printed; null is then returned
            // below.
            bitmap = BitmapFactory.decodeStream(
                    context.getContentResolver().openInputStream(
                            imageUri), null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (bitmap == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;

        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        //这里压缩options%，把压缩后的数据存放到baos中

        File myCaptureFile = new File(Environment.getExternalStorageDirectory() + "/" + new Date().getTime() + ".jpg");
        try {
            myCaptureFile.createNewFile();// 创建文件
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[100 * 1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Luban loads a list, so the single file is wrapped in one; get() runs the compression on
        // the calling thread and blocks until it finishes, returning one output per input.
        List<File> mFileList = new ArrayList<>();
        mFileList.add(myCaptureFile);
        try {
            List<File> fileList = Luban.with(context).load(mFileList).get();
            // Only the first output is read, matching the single input; an IOException from Luban
            // gives null, and the time-named intermediate JPEG stays on disk.
            File file = fileList.get(0);
            LogUtil.Log("压缩完成：位置：" + file.getAbsolutePath() + "大小：" + file.length());
            return BitmapFactory.decodeFile(file.getAbsolutePath(), null);
        } catch (IOException e) {
            return null;
        }
    }

}
