/*
 * Turns history records into EventExcelSheetModel rows for the sortable table, one row per record
 * in input order. Both methods blank the event name and times when a record has no event, format
 * the start and end through UtilMethods.parseDate, and copy the request status unchanged.
 */
package com.elbetor.csr.model;

import com.elbetor.csr.UtilMethods;

import java.util.ArrayList;
import java.util.List;

public final class DataFactory {

    /**
     * Builds four-field rows without a volunteer name; an empty input list yields an empty result.
     */
    public static List<EventExcelSheetModel> createExcelRow(List<VolunteerHistoryResponse.Datum> data) {

        List<EventExcelSheetModel> events = new ArrayList<>();

        for(int i =0;i<data.size();i++) {
            VolunteerHistoryResponse.Datum.Event mEvent = data.get(i).getEvent();
            // These empty defaults remain when the record has no event, so the row still appears
            // with only its status filled.
            String eventName = "";
            String startTime = "";
            String endTime = "";
            if(mEvent!=null) {
                eventName = mEvent.getEventName();
                startTime = UtilMethods.parseDate(mEvent.getStartDtTm());
                endTime = UtilMethods.parseDate(mEvent.getEndDtTm());
            }
            String status = data.get(i).getRequestStatus();
            events.add(new EventExcelSheetModel(eventName, startTime, endTime, status));
        }
        return events;
    }


    /**
     * Builds five-field rows whose first field is the volunteer's full name, for views that list
     * many volunteers.
     */
    public static List<EventExcelSheetModel> createHistoryRow(List<AllHistoryResponse.Datum> data) {

        List<EventExcelSheetModel> events = new ArrayList<>();
        for (int i = 0; i< data.size(); i++)  {
            AllHistoryResponse.Datum.Event mEvent = data.get(i).getEvent();
            AllHistoryResponse.Datum.Volunteer mVolunteer = data.get(i).getVolunteer();
            String eventName = "";
            String startTime = "";
            String endTime = "";
            if(mEvent != null) {
                eventName = mEvent.getEventName();
                startTime = UtilMethods.parseDate(mEvent.getStartDtTm());
                endTime = UtilMethods.parseDate(mEvent.getEndDtTm());
            }
            // Joins forename and surname with one space, so "A" and "B" give "A B".
            String name = mVolunteer.getForename() + " " + mVolunteer.getSurname();
            String status = data.get(i).getRequestStatus();
            events.add(new EventExcelSheetModel(name, eventName, startTime, endTime, status));

        }

        return events;
    }
}
