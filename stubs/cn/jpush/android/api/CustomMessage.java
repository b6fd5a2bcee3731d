// Stand-in for JPush SDK (cn.jpush.android.api.CustomMessage): a custom (in-app) message pushed to the app.
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{title=" + title + ", message=" + message + ", extra=" + extra + "}";
    }
}
