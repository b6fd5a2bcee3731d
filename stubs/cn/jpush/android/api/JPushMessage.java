// Stand-in for JPush SDK (cn.jpush.android.api.JPushMessage): the answer to a tag/alias/mobile-number operation.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private String alias;
    private Set<String> tags;
    private String mobileNumber;
    private int errorCode;
    private int sequence;

    /**
     * Always 0 here, since nothing in this stub sets any field.
     */
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias=" + alias + ", tags=" + tags + ", mobileNumber=" + mobileNumber + ", errorCode=" + errorCode
                + ", sequence=" + sequence + "}";
    }
}
