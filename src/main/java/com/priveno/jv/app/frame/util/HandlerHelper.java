package com.priveno.jv.app.frame.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Builds and posts result messages. Text goes in the data bundle under "data" and "message",
 * objects in msg.obj, and the result flag in arg1 (1 success, 2 empty, 3 server error text,
 * 4 network error; pay results use 111 success and 113 failure). A null handler is ignored,
 * since screens drop their handler in onDestroy while requests are still running.
 */
public class HandlerHelper {

    public static final String KEY_DATA = "data";
    public static final String KEY_MESSAGE = "message";

    public static void sendEmpty(Handler handler, int what) {
        send(handler, obtain(handler, what));
    }

    public static void sendData(Handler handler, int what, String data) {
        Message msg = obtain(handler, what);
        if (msg != null) {
            msg.getData().putString(KEY_DATA, data);
        }
        send(handler, msg);
    }

    public static void sendDataMessage(Handler handler, int what, String data, String message) {
        Message msg = obtain(handler, what);
        if (msg != null) {
            msg.getData().putString(KEY_DATA, data);
            msg.getData().putString(KEY_MESSAGE, message);
        }
        send(handler, msg);
    }

    public static void sendFlag(Handler handler, int what, int flag) {
        Message msg = obtain(handler, what);
        if (msg != null) {
            msg.arg1 = flag;
        }
        send(handler, msg);
    }

    public static void sendFlagData(Handler handler, int what, int flag, String data) {
        Message msg = obtain(handler, what);
        if (msg != null) {
            msg.arg1 = flag;
            msg.getData().putString(KEY_DATA, data);
        }
        send(handler, msg);
    }

    public static void sendFlagMessage(Handler handler, int what, int flag, String message) {
        Message msg = obtain(handler, what);
        if (msg != null) {
            msg.arg1 = flag;
            msg.getData().putString(KEY_MESSAGE, message);
        }
        send(handler, msg);
    }

    public static void sendFlagObject(Handler handler, int what, int flag, Object object) {
        Message msg = obtain(handler, what);
        if (msg != null) {
            msg.arg1 = flag;
            msg.obj = object;
        }
        send(handler, msg);
    }

    public static String getData(Message msg) {
        return msg.getData().getString(KEY_DATA);
    }

    public static String getMessage(Message msg) {
        return msg.getData().getString(KEY_MESSAGE);
    }

    public static int getFlag(Message msg) {
        return msg.arg1;
    }

    private static Message obtain(Handler handler, int what) {
        if (handler == null) {
            return null;
        }
        Message msg = handler.obtainMessage(what);
        msg.setData(new Bundle());
        return msg;
    }

    private static void send(Handler handler, Message msg) {
        if (handler != null && msg != null) {
            handler.sendMessage(msg);
        }
    }
}
