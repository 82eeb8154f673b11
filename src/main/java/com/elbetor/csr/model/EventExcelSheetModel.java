/*
 * A plain row holder: the constructors fill all five fields, the getters read them, and only
 * eventName can be changed afterwards.
 */
package com.elbetor.csr.model;

/**
 * One row of the history tables and the exported sheet. The times are display text from
 * UtilMethods.parseDate.
 */
public class EventExcelSheetModel {

    private String empName;
    private String eventName;
    private String startTime;
    private String endTime;
    private String status;

    /**
     * For rows with no person: it delegates with a null empName, so getEmpName returns null and
     * any caller that shows names must handle that.
     */
    public EventExcelSheetModel(String eventName, String startTime, String endTime, String status) {
        this(null, eventName, startTime, endTime, status);
    }

    /**
     * Takes empName first, so a five-argument call with its strings shifted one place still
     * compiles but fills the wrong columns.
     */
    public EventExcelSheetModel(String empName, String eventName, String startTime, String endTime, String status) {
        this.empName = empName;
        this.eventName = eventName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }
}
