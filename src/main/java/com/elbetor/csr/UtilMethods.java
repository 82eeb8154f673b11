/*
 * Shared helpers for the app's date text and a cached list of business locations. Three converters
 * read the server's timestamps into a display string, an edit-field string or a Date, and getUTC
 * turns edit-field text back into epoch seconds. getLocations fetches the locations through the
 * Retrofit APIServices and puts an "All" entry with id 0 in front. It keeps both the records and
 * their names in static fields that later calls and other classes read.
 */
package com.elbetor.csr;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.model.LocationsResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UtilMethods {
    /**
     * Location records from the last successful fetch, with "All" at index 0; null until a fetch
     * succeeds.
     */
    public static ArrayList<LocationsResponse.Datum> locationsList = null;
    /**
     * Names in the same order as locationsList; while it is empty, getLocations fetches again.
     */
    public static ArrayList<String> locationListName = new ArrayList<>();
    /**
     * The display form that parseDate writes; DataComparators reads it back to sort by time.
     */
    public static final String DISPLAY_DATE_FORMAT = "EEEE, dd MMM yyyy' Time: 'HH:mm a";

    /**
     * Parses a yyyy-MM-dd'T'HH:mm:ss.SSS timestamp with offset and reformats it in the default
     * time zone and locale as weekday, day, month name and year, followed by ' Time: ' and the
     * clock time. New formatters are made on each call because SimpleDateFormat keeps mutable
     * state.
     */
    public static String parseDate(String input){
        SimpleDateFormat outputFormat = new SimpleDateFormat(DISPLAY_DATE_FORMAT);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date parsed=null;
        try {
            // this parsing fails due to the Z being at the end instead of +0000
            parsed = inputFormat.parse(input.replaceAll("Z$", "+0000"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text of another shape is shown as it came.
        if (parsed == null)
            return input;
        return outputFormat.format(parsed);
    }

    /**
     * Uses the same parse as parseDate but writes dd/MM/yyyy HH:mm, the exact pattern that getUTC
     * reads back.
     */
    public static String parseDateToEdit(String input){
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date parsed=null;
        try {
            // this parsing fails due to the Z being at the end instead of +0000
            parsed = inputFormat.parse(input.replaceAll("Z$", "+0000"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text of another shape leaves the field empty, to be picked again.
        if (parsed == null)
            return "";
        return outputFormat.format(parsed);
    }

    /**
     * Returns the parsed Date, or null when the text does not match the pattern, so callers must
     * handle null.
     */
    public static Date getDate(String input){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date parsed=null;
        try {
            // this parsing fails due to the Z being at the end instead of +0000
            parsed = inputFormat.parse(input.replaceAll("Z$", "+0000"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }


    /**
     * Reads dd/MM/yyyy HH:mm text in the default time zone and returns whole seconds since the
     * epoch as a decimal string. Integer division drops the milliseconds, so 1,699,999 ms becomes
     * "1699".
     */
    public static String getUTC(String input){
        DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Date parsed=null;
        try {
            parsed = inputFormat.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("Today is " + parsed.getTime());
        return String.valueOf(parsed.getTime()/1000);
    }

    /**
     * With no names cached, it enqueues an asynchronous request and calls the listener later, when
     * the response arrives. With names cached, it calls the listener at once with the same shared
     * list. An error body or a failed call shows a toast and never reaches the listener, and a
     * null body returns silently.
     */
    public static void getLocations(final Context context, final OnLocationsUpdateListener listener){
            if (locationListName.size() == 0) {
                APIServices apiServices = ServiceGenerator.createService(APIServices.class);
                Call<LocationsResponse> locationsCall = apiServices.getBusinessLocations();
                locationsCall.enqueue(new Callback<LocationsResponse>() {
                    @Override
                    public void onResponse(Call<LocationsResponse> call, Response<LocationsResponse> response) {
                        Log.i("RegistrationActivity", "on profile Success" + response.body());

                        if (response.body() == null)
                            return;
                        LocationsResponse locationsResponse = response.body();
                        if (locationsResponse.getError() == null) {

                            locationsList = locationsResponse.getData();

                            // Datum is an inner class, so a LocationsResponse instance is created
                            // only to construct it.
                            LocationsResponse.Datum addAll = new LocationsResponse().new Datum();
                            addAll.setName("All");
                            addAll.setId(0);
                            // Id 0 marks the "All" entry, and index 0 keeps it first in both
                            // lists.
                            locationsList.add(0, addAll);
                            // A second call that went out before this answer fills the names
                            // again, so the list is emptied first.
                            locationListName.clear();

                            for (int i = 0; i < locationsList.size(); i++) {
                                Log.i("FilterBottomSheet", "filter:  " + i);
                                locationListName.add(locationsList.get(i).getName());
                            }

                            // The listener receives the static list itself, so a later fetch
                            // changes the contents it holds.
                            listener.onLocationRecieved(locationListName);
                        } else {
                            Toast.makeText(context, locationsResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<LocationsResponse> call, Throwable t) {
                        // The toast message is chosen by failure type, and anything unmatched is
                        // reported as a server error.
                        if (t instanceof UnknownHostException) {
                            Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                        } else if (t instanceof SocketTimeoutException) {
                            Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                        } else if (t instanceof ConnectException) {
                            Toast.makeText(context, "Unable to connect.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                        }
                        t.printStackTrace();
                    }
                });
            }else {
                listener.onLocationRecieved(locationListName);
            }
    }
}
