/*
 * Pairs a list of Battery entries, flexibleModelList, with one ICFlexOptBatteryDTO that holds a
 * single battery's details. Both fields start null, and the getters return the stored objects
 * themselves.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

public class ICFlexBattery {
    private ArrayList<Battery> flexibleModelList;
    private ICFlexOptBatteryDTO optBatteryDTO;

    public ArrayList<Battery> getFlexibleModelList() {
        return flexibleModelList;
    }

    public void setFlexibleModelList(ArrayList<Battery> flexibleModelList) {
        this.flexibleModelList = flexibleModelList;
    }

    public ICFlexOptBatteryDTO getOptBatteryDTO() {
        return optBatteryDTO;
    }

    public void setOptBatteryDTO(ICFlexOptBatteryDTO optBatteryDTO) {
        this.optBatteryDTO = optBatteryDTO;
    }
}
