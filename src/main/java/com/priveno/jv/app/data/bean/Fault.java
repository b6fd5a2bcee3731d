/*
 * Holds one fault record: an id, the start and end time of the event, a fault code, equipment
 * type, level, log text, handling method and a type code. Times stay strings and levels and types
 * stay boxed integers. Callers that sort or compare them must parse them and allow for null.
 */
package com.priveno.jv.app.data.bean;

public class Fault {
    private Integer id;
    /**
     * The start and end times are kept as given; nothing checks that the end comes after the start
     * or that either is present.
     */
    private String eventOccrStartTime;
    private String eventOccrEndTime;
    private String faultCode;
    private String equipType;
    private Integer faultLevel;
    private String faultLog;
    private String handleMethod;
    /**
     * type is held apart from faultLevel and equipType, and its values are not defined here.
     */
    private Integer type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getFaultLevel() {
        return faultLevel;
    }

    public void setFaultLevel(Integer faultLevel) {
        this.faultLevel = faultLevel;
    }

    public String getEquipType() {
        return equipType;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    public String getFaultLog() {
        return faultLog;
    }

    public void setFaultLog(String faultLog) {
        this.faultLog = faultLog;
    }

    public String getEventOccrStartTime() {
        return eventOccrStartTime;
    }

    public void setEventOccrStartTime(String eventOccrStartTime) {
        this.eventOccrStartTime = eventOccrStartTime;
    }

    public String getEventOccrEndTime() {
        return eventOccrEndTime;
    }

    public void setEventOccrEndTime(String eventOccrEndTime) {
        this.eventOccrEndTime = eventOccrEndTime;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getHandleMethod() {
        return handleMethod;
    }

    public void setHandleMethod(String handleMethod) {
        this.handleMethod = handleMethod;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
