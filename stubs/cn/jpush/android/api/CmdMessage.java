// Stand-in for JPush SDK (cn.jpush.android.api.CmdMessage): the result of an SDK command.
package cn.jpush.android.api;

public class CmdMessage {
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{errorCode=" + errorCode + ", msg=" + msg + "}";
    }
}
