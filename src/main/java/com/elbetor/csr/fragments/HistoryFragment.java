/*
 * Shows event history records in a sortable table, opens the feedback for a tapped row in a bottom
 * sheet, and shares the history as a CSV file. The int "type" argument picks the mode: 1 loads the
 * full history, each entry with its volunteer, into the admin table, and any other value loads the
 * user's own history into the event table. Each load keeps the raw list and the built rows side by
 * side, so a tapped row can be traced back to its raw entry and its feedback fetched. Export reads
 * historyModel, which only the admin load sets, checks permissions first, and is retried from the
 * permission result.
 */
package com.elbetor.csr.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.elbetor.csr.CSVWriter;
import com.elbetor.csr.EventBottomSheetFragment;
import com.elbetor.csr.R;
import com.elbetor.csr.UtilMethods;
import com.elbetor.csr.adapters.AllHistoryAdapter;
import com.elbetor.csr.adapters.AllHistoryExcelView;
import com.elbetor.csr.adapters.SortableExcelView;
import com.elbetor.csr.adapters.VolunteerDetailAdapter;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseFragment;
import com.elbetor.csr.model.AllHistoryResponse;
import com.elbetor.csr.model.DataFactory;
import com.elbetor.csr.model.EventExcelSheetModel;
import com.elbetor.csr.model.GetFeedbackResponse;
import com.elbetor.csr.model.VolunteerHistoryResponse;

import de.codecrafters.tableview.listeners.TableDataClickListener;

import java.io.File;
import java.io.FileWriter;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends BaseFragment{

    @BindView(R.id.tableView)
    SortableExcelView eventTableView;
    @BindView(R.id.allHistorySheet)
    AllHistoryExcelView allHistoryTableView;

    /**
     * Raw admin history in load order. Each successful admin load replaces it rather than adding
     * to it, and its index i matches rows index i.
     */
    List<AllHistoryResponse.Datum> dataList = new ArrayList<>();
    /**
     * Raw volunteer history in load order, indexed in step with rows in the same way as dataList.
     */
    List<VolunteerHistoryResponse.Datum> volunteerDataList = new ArrayList<>();
    /**
     * The table rows in the order of the loaded list. The table sorts its own copy of them.
     */
    List<EventExcelSheetModel> rows = new ArrayList<>();
    /**
     * Stays null until an admin load succeeds without an error; while it is null the export button
     * only shows the wait message.
     */
    AllHistoryResponse historyModel;
    private List<GetFeedbackResponse.Datum> feedbackList = new ArrayList<>();
    private VolunteerDetailAdapter volunteerDetailAdapter;
    private AllHistoryAdapter allHistoryAdapter;
    int isAdmin;//1-admin,0-user
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * One sheet instance serves every row tap, which is why getEventFeedback checks isAdded before
     * showing it.
     */
    EventBottomSheetFragment bottomSheetDialogFragment;
    /**
     * Request code sent by isPermissionGiven and matched in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION = 111;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must not be null here. A missing "type" key reads as 0, which selects the
        // volunteer mode.
        isAdmin = getArguments().getInt("type");

        // Only one of the two tables is visible at a time, and only the visible one gets a click
        // listener.
        if(isAdmin == 1) {
            getHistory();
            eventTableView.setVisibility(View.GONE);
            allHistoryTableView.setVisibility(View.VISIBLE);
            allHistoryTableView.addDataClickListener(new HistoryClickListener());
        }else{
            getVolunteerHistory();
            allHistoryTableView.setVisibility(View.GONE);
            eventTableView.setVisibility(View.VISIBLE);
            eventTableView.addDataClickListener(new HistoryClickListener());
        }

        bottomSheetDialogFragment = new EventBottomSheetFragment();

        mRootView.findViewById(R.id.fab_send_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A volunteer-mode load never sets historyModel, so in that mode a tap always
                // lands in the else branch.
                if(historyModel != null) {
                    // When permission is missing, the request is made instead and getCsvFile runs
                    // later from onRequestPermissionsResult.
                    if (isPermissionGiven()) {
                        getCsvFile();
                    }
                }else{
                    if(getActivity() != null) {
                        Toast.makeText(getActivity(), "Please wait for the records to be ready for you.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Writes a header row and then one row per entry of historyModel, in load order, into a new
     * file, and offers that file through a share chooser. It must only be called once historyModel
     * is non-null.
     */
    private void getCsvFile(){
        String packageName = getActivity().getPackageName();
        // The authority must match a FileProvider registered for the app, or getUriForFile throws
        // and the error is only logged.
        String auth = packageName + ".provider";
        try {
        String fileName = "CSR_";
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            // createTempFile puts a random part between prefix and suffix, giving
            // CSR_<yyyyMMdd_HHmmss>_<random>.csv, so two exports within the same second still get
            // separate files.
            File csvFile = File.createTempFile(fileName+timeStamp+"_", ".csv", storageDir);
            CSVWriter writer = new CSVWriter(new FileWriter(csvFile));

            String headerRow[] = {"Volunteer Name", "Event Name", "Start Date", "End Date", "Status"};
            writer.writeNext(headerRow);

            for (int i = 0; i < historyModel.getData().size(); i++) {

                AllHistoryResponse.Datum model = historyModel.getData().get(i);
                // Columns follow the header: full name as forename, space, surname, then event
                // name, both formatted dates and the status.
                String csvRow[] = {String.valueOf(model.getVolunteer().getForename() + " " + model.getVolunteer().getSurname()),
                        String.valueOf(model.getEvent().getEventName()),
                        UtilMethods.parseDate(model.getStartDtTm()),
                        UtilMethods.parseDate(model.getEndDtTm()),
                        model.getRequestStatus()
                };
                writer.writeNext(csvRow);
            }

            // Closing flushes the buffered rows; without it the shared file may be empty or cut
            // short.
            writer.close();


            Uri path = null;
            if(Build.VERSION.SDK_INT>=24){
                Log.i("historyfragment", "auth : "+auth);
                path = FileProvider.getUriForFile(getActivity(), auth, csvFile);

            }else {

                path = Uri.fromFile(csvFile);
            }
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // a plain-text type, which mail and other share targets accept
            emailIntent.setType("text/plain");
            // A single empty recipient leaves the address field for the user to fill in.
            String to[] = {""};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
            // the attachment
            emailIntent.putExtra(Intent.EXTRA_STREAM, path);
            // the mail subject
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Csr Excel Data");
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        }catch (Exception e){

            // Any failure from file creation to starting the chooser ends here and is only logged,
            // with no message to the user.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private boolean isPermissionGiven(){

        // The request is made only when camera and storage are both denied; if either one is
        // granted the method returns true.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION);
            // False tells the caller not to export now; the export then depends on the permission
            // result.
            return false;
        }else{

            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the request code sent by isPermissionGiven is handled. An interrupted request
        // delivers empty arrays, which the length check below sends to the toast.
        switch(requestCode){

            case STORAGE_PERMISSION:
                // The export is retried when the second result, storage, is granted; the file needs
                // no camera.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getCsvFile();
                }else {
                    Toast.makeText(context, "Storage permission is required", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Handles taps in either table and turns the tapped row model into the volunteer id and event
     * id for a feedback request.
     */
    private class HistoryClickListener implements TableDataClickListener<EventExcelSheetModel>{

        @Override
        public void onDataClicked(int position, EventExcelSheetModel selectedEventModel) {

            // The tapped row is found among the rows as built, whose order is that of the loaded
            // list (dataList for the admin, volunteerDataList for the volunteer), however the
            // table is sorted.
            int index = rows.indexOf(selectedEventModel);
            // isAdmin decides which raw list the index points into. It is the same flag that
            // decided which list and rows were loaded.
            if (isAdmin == 1)
                getEventFeedback(dataList.get(index).getVolunteerId(), dataList.get(index).getEventId().toString());
            else
                getEventFeedback(volunteerDataList.get(index).getVolunteerId(), volunteerDataList.get(index).getEventId().toString());

        }
    }


    /**
     * Loads the admin history and, on success, stores it in historyModel, dataList and rows and
     * sets up the admin table.
     */
    private void getHistory(){

        APIServices service = ServiceGenerator.createService(APIServices.class);
        progressBar.setVisibility(View.VISIBLE);
        service.getAllHistory(getToken()).enqueue(new Callback<AllHistoryResponse>() {
            @Override
            public void onResponse(Call<AllHistoryResponse> call, Response<AllHistoryResponse> response) {
                Log.i("HistoryFragment","on Event Success" + String.valueOf(response.body()));
                hideLoader();
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for a non-2xx response, so such a reply only hides
                // the progress bar.
                if(response.body() != null) {
                    AllHistoryResponse historyResponse = response.body();
                    if (historyResponse.getError() == null) {
                        // Only a history without an error enables the export.
                        historyModel = response.body();

                        dataList = historyResponse.getData();

                        // The adapter needs an activity; a reply that arrives after the fragment
                        // is detached still updates the fields but builds no table.
                        if(getActivity()!= null) {
                            rows = DataFactory.createHistoryRow(dataList);
                            // The adapter gets a new list holding the same row objects, so sorting
                            // the table leaves rows in load order for the index lookup.
                            allHistoryAdapter = new AllHistoryAdapter(getActivity(), new ArrayList<>(rows), allHistoryTableView);
                            allHistoryTableView.setDataAdapter(allHistoryAdapter);
                        }

                    } else {
                        // An error flagged for forced logout ends the session; any other error
                        // text is shown as a toast.
                        if(historyResponse.getForceLogout()){
                            forceLogout();
                        }else {

                            Toast.makeText(getActivity(), historyResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<AllHistoryResponse> call, Throwable t) {
                hideLoader();
                progressBar.setVisibility(View.GONE);
                // Failures map to a message: unknown host means no network, a socket timeout means
                // a timed-out request, and anything else shows "Server error".
                if(t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                }
                else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Volunteer counterpart of getHistory. It fills volunteerDataList and rows and sets up the
     * event table, and it never touches historyModel.
     */
    private void getVolunteerHistory(){

        APIServices service = ServiceGenerator.createService(APIServices.class);
        progressBar.setVisibility(View.VISIBLE);
        showLoader();

        service.getVolunteerHistory(getToken()).enqueue(new Callback<VolunteerHistoryResponse>() {
            @Override
            public void onResponse(Call<VolunteerHistoryResponse> call, Response<VolunteerHistoryResponse> response) {
                Log.i("HistoryFragment","on History Success" + String.valueOf(response.body()));
                hideLoader();
                progressBar.setVisibility(View.GONE);
                if(response.body() != null) {
                    VolunteerHistoryResponse historyResponse = response.body();
                    if (historyResponse.getError() == null) {
                        List<VolunteerHistoryResponse.Datum> data = historyResponse.getData();
                        volunteerDataList = data;

                        // Rows are built from the same list stored above, so row i describes
                        // volunteerDataList entry i.
                        rows = DataFactory.createExcelRow(data);
                        // A separate list for the adapter keeps rows in load order while the table
                        // sorts its own copy.
                        volunteerDetailAdapter = new VolunteerDetailAdapter(getActivity(), new ArrayList<>(rows), eventTableView);
                        eventTableView.setDataAdapter(volunteerDetailAdapter);
                    } else {
                        if(historyResponse.getForceLogout()){
                            forceLogout();
                        }else {

                        Toast.makeText(getActivity(), historyResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                    }

                }
            }

            @Override
            public void onFailure(Call<VolunteerHistoryResponse> call, Throwable t) {
                hideLoader();
                progressBar.setVisibility(View.GONE);
                if(t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                }
                else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches the feedback for one volunteer and event and shows it in the shared bottom sheet,
     * either as a list or as the empty state.
     */
    public void getEventFeedback(int volunteerId, String eventId){

        APIServices service = ServiceGenerator.createService(APIServices.class);
        showLoader();

        service.getEventFeedback(getToken(), volunteerId, eventId).enqueue(new Callback<GetFeedbackResponse>() {
            @Override
            public void onResponse(Call<GetFeedbackResponse> call, Response<GetFeedbackResponse> response) {
                Log.i(TAG,"On history feedback Success" + String.valueOf(response.body()));
                hideLoader();
                if(response.body() != null) {
                    GetFeedbackResponse feedbackResponse = response.body();
                    if (feedbackResponse.getError() == null) {

                        // Only the first group of the returned data is used, so the data must hold
                        // at least one group or get(0) throws.
                        List<GetFeedbackResponse.Datum> body = feedbackResponse.getData().get(0);

                        // A second tap can return while the sheet is still showing. Showing an
                        // already added fragment again throws IllegalStateException, so the later
                        // response is dropped, as is one that comes after the user left the screen.
                        if(bottomSheetDialogFragment.isAdded() || getActivity() == null)
                            return;

                        // show is called before the data is set, so the sheet is added first and
                        // then filled; an empty group shows the no-data state instead.
                        if(body.size()>0) {

                            bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(),bottomSheetDialogFragment.getTag());

                            bottomSheetDialogFragment.setData(body);

                        }else{

                            bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(),bottomSheetDialogFragment.getTag());
                            bottomSheetDialogFragment.setNoData();
                        }



                    } else {
                        if(feedbackResponse.getForceLogout()){
                            forceLogout();
                        }else {
                            Toast.makeText(context, feedbackResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<GetFeedbackResponse> call, Throwable t) {
                hideLoader();
                if(t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                }
                else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Layout inflated by BaseFragment, which holds both tables, the progress bar and the export
     * button.
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.history_sheet;
    }
}
