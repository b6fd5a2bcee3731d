/*
 * Holds one banner entry, with activity name, link address, cover picture and remark all kept as
 * strings behind plain accessors.
 */
package com.priveno.jv.app.data.bean;

public class ICCenterActivityBanner {
    /**
     * activityName : 2014512492332503240
     * linkAddress : 狂欢...活动详情
     * remark : 请登录充换电APP｜“我的”-“飞动值”
     */

    private String activityName;
    private String linkAddress;
    /**
     * coverPic is stored and returned as text only; nothing here loads or checks the picture or
     * the link.
     */
    private String coverPic;
    private String remark;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
