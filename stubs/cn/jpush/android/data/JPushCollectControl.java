// Stand-in for JPush SDK (cn.jpush.android.data.JPushCollectControl): which device data the push SDK may collect (only the switches set are applied).
package cn.jpush.android.data;

public class JPushCollectControl {
    public final Boolean ssid, bssid, wifi, cell;

    private JPushCollectControl(Builder b) {
        ssid = b.ssid;
        bssid = b.bssid;
        wifi = b.wifi;
        cell = b.cell;
    }

    public static class Builder {
        private Boolean ssid, bssid, wifi, cell;

        public Builder ssid(boolean enable) {
            ssid = enable;
            return this;
        }

        public Builder bssid(boolean enable) {
            bssid = enable;
            return this;
        }

        public Builder wifi(boolean enable) {
            wifi = enable;
            return this;
        }

        public Builder cell(boolean enable) {
            cell = enable;
            return this;
        }

        public JPushCollectControl build() {
            return new JPushCollectControl(this);
        }
    }
}
