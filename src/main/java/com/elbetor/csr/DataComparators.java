/*
 * Builds Comparator objects over EventExcelSheetModel rows, one per table column. Three factories
 * compare text fields through compareText, and two compare time fields through compareTime, which
 * turns each string into a Date with readTime. Each factory returns a new anonymous comparator
 * that keeps no state, so one comparator can be reused across many sorts.
 */
package com.elbetor.csr;

import com.elbetor.csr.model.EventExcelSheetModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Column comparators for the history tables. Text columns compare ignoring case; the time columns
 * compare the times that the text stands for, so "Monday, 02 Mar" comes before "Sunday, 01 Nov".
 * Empty or unreadable values sort first.
 */
public final class DataComparators {

    /**
     * Only static factories are offered, so no instance is ever made.
     */
    private DataComparators() {
    }

    public static Comparator<EventExcelSheetModel> getEmpNameComparator() {
        return new Comparator<EventExcelSheetModel>() {
            @Override
            public int compare(EventExcelSheetModel first, EventExcelSheetModel second) {
                return compareText(first.getEmpName(), second.getEmpName());
            }
        };
    }

    public static Comparator<EventExcelSheetModel> getEventNameComparator() {
        return new Comparator<EventExcelSheetModel>() {
            @Override
            public int compare(EventExcelSheetModel first, EventExcelSheetModel second) {
                return compareText(first.getEventName(), second.getEventName());
            }
        };
    }

    public static Comparator<EventExcelSheetModel> getStatusComparator() {
        return new Comparator<EventExcelSheetModel>() {
            @Override
            public int compare(EventExcelSheetModel first, EventExcelSheetModel second) {
                return compareText(first.getStatus(), second.getStatus());
            }
        };
    }

    /**
     * Compares the getStartTime strings as parsed times and not as text.
     */
    public static Comparator<EventExcelSheetModel> getStartTimeComparator() {
        return new Comparator<EventExcelSheetModel>() {
            @Override
            public int compare(EventExcelSheetModel first, EventExcelSheetModel second) {
                return compareTime(first.getStartTime(), second.getStartTime());
            }
        };
    }

    public static Comparator<EventExcelSheetModel> getEndTimeComparator() {
        return new Comparator<EventExcelSheetModel>() {
            @Override
            public int compare(EventExcelSheetModel first, EventExcelSheetModel second) {
                return compareTime(first.getEndTime(), second.getEndTime());
            }
        };
    }

    /**
     * A null becomes the empty string before the comparison, so a null name sorts together with
     * empty ones and ahead of any non-empty text. For example, null against "bob" compares "" with
     * "bob" and gives a negative result.
     */
    private static int compareText(String first, String second) {
        return String.CASE_INSENSITIVE_ORDER.compare(first == null ? "" : first, second == null ? "" : second);
    }

    private static int compareTime(String first, String second) {
        Date firstTime = readTime(first);
        Date secondTime = readTime(second);
        // If either time is missing or unreadable, the result is 0 when both are missing. It is -1
        // when only the first is missing, which puts it first, and 1 when only the second is
        // missing. The Dates themselves are compared only when both strings parse.
        if (firstTime == null || secondTime == null) {
            return firstTime == null ? (secondTime == null ? 0 : -1) : 1;
        }
        return firstTime.compareTo(secondTime);
    }

    private static Date readTime(String text) {
        // Null or empty text is never parsed. It comes back as null, the same as text that fails
        // to parse.
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // A new formatter is made on each call, so no SimpleDateFormat, which holds mutable
            // parse state, is shared between comparisons. Text that does not match
            // UtilMethods.DISPLAY_DATE_FORMAT throws ParseException and yields null.
            return new SimpleDateFormat(UtilMethods.DISPLAY_DATE_FORMAT).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
