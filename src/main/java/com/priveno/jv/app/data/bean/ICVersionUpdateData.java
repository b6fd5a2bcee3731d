package com.priveno.jv.app.data.bean;

/**
 * Describe :   {
 * "currentVersion": {
 * "createTime": "2022-03-30",
 * "createUserId": null,
 * "bindStationId": null,
 * "bindStationStatus": 0,
 * "id": "518949326377889792",
 * "type": "1",
 * "systemVersion": "1.0.0.20210616",
 * "checkRule": "20210616",
 * "deviceRelationShipPath": "chargingStation",
 * "path":"/PG_AK8627_V1.00_20220222_F.bin",
 * "status": "1", // 1.上架 0.下架
 * "forceUpdate": "0", // 是否强制升级 1.强制 0.非强制
 * },
 * "currentForceUpdateVersion": {}或null
 * }
 */
public class ICVersionUpdateData {
    private ICVersionData currentVersion;
    private ICVersionData currentForceUpdateVersion;

    public ICVersionData getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(ICVersionData currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * Check for null before use; an empty {} gives an object whose fields are all null.
     */
    public ICVersionData getCurrentForceUpdateVersion() {
        return currentForceUpdateVersion;
    }

    public void setCurrentForceUpdateVersion(ICVersionData currentForceUpdateVersion) {
        this.currentForceUpdateVersion = currentForceUpdateVersion;
    }
}
