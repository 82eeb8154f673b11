/*
 * Shows one event's details, lets the user pick a start and end date-time within the event's span
 * and submit them as a volunteering time slot, and lists the event's feedback with tap-to-zoom
 * images. onViewReady reads the event id and name from the launching intent, wires the views and
 * loads feedback, while onResume reloads the event details every time, keeping the response in
 * model for the edit menu and the picker bounds. Each date tap opens a date picker and then a time
 * picker, whose results land in the int fields and in the text of the date views; submit checks
 * those, compares them and posts the slot. Every server call here is an asynchronous Retrofit call
 * that shows a loader first and hides it in both callbacks.
 */
package com.elbetor.csr.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetor.csr.AddFeedbackBottomSheetFragment;
import com.elbetor.csr.CsrApplication;
import com.elbetor.csr.OnItemViewClickListener;
import com.elbetor.csr.R;
import com.elbetor.csr.UtilMethods;
import com.elbetor.csr.adapters.FeedbackAdapter;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseActivity;
import com.elbetor.csr.model.EventDetailResponse;
import com.elbetor.csr.model.GetFeedbackResponse;
import com.elbetor.csr.model.TimeSubmissionModel;
import com.elbetor.csr.model.TimeSubmissionResponse;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so one onClick serves the poster, both date views and the submit
 * button; the feedback button and FAB are routed through the annotated onViewClicked instead.
 */
public class EventDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_add_feedback)
    Button mAddFeedbackButton;
    @BindView(R.id.main_appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.fab_add_feedback)
    FloatingActionButton mAddFeedbackFab;
    @BindView(R.id.rv_feedback)
    RecyclerView recyclerView;
    @BindView(R.id.fl_expanded_image_container)
    FrameLayout mExpandedImageFl;
    @BindView(R.id.submitted_view)
    LottieAnimationView mRequestSubmitedView;
    @BindView(R.id.tv_submited_text)
    TextView mSubmittedTv;
    @BindView(R.id.tv_event_complete)
    TextView mEventCompleteTv;
    /**
     * Last non-null event-details body, assigned before its error is checked, so it can also hold
     * an error response; the edit menu opens nothing while it is null.
     */
    EventDetailResponse model;
    String eventId, eventName;
    boolean eventStatus;

    /**
     * Zoom animation now running, or null; the end and cancel listeners clear it so a new zoom or
     * a close tap can cancel a running one first.
     */
    private Animator mCurrentAnimator;
    private TextView startDate, endDate, eventDateAndTime;
    /**
     * Event start and end as server strings, set by setEventData; both must be non-null before
     * either date picker opens, so taps before details load do nothing. startDateTime and
     * endDateTime hold the chosen day as day/month/year with a 1-based month.
     */
    String startDateValue, endDateValue, startDateTime = "", endDateTime = "";
    Calendar startCalender, endCalender;
    private DatePickerDialog startDatePickerDialog, endDatePickerDialog;
    /**
     * Chosen date and time parts. A year of 0 means that date has never been tapped, and an hour
     * of 0 makes the time picker open at the current time. The month fields first hold Calendar's
     * 0-based month but become 1-based once a date is set.
     */
    int myStartYear = 0, myStartMonth = 0, myStartDate = 0, myEndYear = 0, myEndMonth = 0, myEndDate = 0, mStartHour = 0, mStartMinute = 0, mEndHour = 0, mEndMinute = 0;
    private ImageView eventImage;
    private TextView eventInfo;
    private FeedbackAdapter mFeedbackAdapter;
    CoordinatorLayout.LayoutParams layoutParams;
    private Menu mMenu;
    MenuItem filterItem;
    private int mShortAnimationDuration;
    AppBarLayout.Behavior appBarLayoutBehaviour;
    Button button;
    SharedPreferences preferences;
    /**
     * Read by onPrepareOptionsMenu; starts true, so the edit item shows unless hideEditIcon runs.
     */
    boolean mShowEditIcon = true;

    /**
     * Shared with FeedbackAdapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<GetFeedbackResponse.Datum> feedbackList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_event_select;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The admin flag in shared preferences decides the edit icon. If the menu is not inflated
        // yet, mMenu is null and the call only sets the flag, which the framework's later
        // onPrepareOptionsMenu applies.
        preferences = CsrApplication.getSharedPreferences(this);
        if (preferences.getBoolean("admin", false)) {
            showEditIcon();
        } else {
            hideEditIcon();
        }
        startDate = findViewById(R.id.start_date);
        endDate = findViewById(R.id.end_date);
        eventDateAndTime = findViewById(R.id.event_dateAndTime);
        button = findViewById(R.id.submit_button);
        eventInfo = findViewById(R.id.event_info);
        eventImage = findViewById(R.id.event_poster);
        mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Must run before the title line, which upper-cases eventName, so the launching intent has
        // to carry the eventname extra.
        getDataFromPreviousActivity();
        // Provisional title; setEventData replaces it with the server's event name once details
        // arrive.
        getSupportActionBar().setTitle(eventName.toUpperCase());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appBarLayoutBehaviour = new AppBarLayout.Behavior();
        layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        setupFeedbackRecyclerView();
        eventImage.setOnClickListener(this);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        button.setOnClickListener(this);
        setUpSwipeRefresh();
        // Passing true clears the list before adding, so this is a full load rather than an
        // append.
        getFeedbacks(true);
    }

    private void setUpSwipeRefresh() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the edit screen shows the changed event.
        getEventDetails();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_event_details, menu);
        mMenu = menu;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This only ever hides the item. It stays visible unless mShowEditIcon is false.
        if (!mShowEditIcon && menu != null) {
            menu.findItem(R.id.action_edit_event).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit screen gets the whole last response as a Serializable extra plus IS_EDIT. With
        // no response loaded yet, the tap is still consumed and nothing opens.
        if (item.getItemId() == R.id.action_edit_event) {
            Intent intent = new Intent(this, CreateEventActivity.class);
            if (model != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_to_edit", model);
                intent.putExtras(bundle);
                intent.putExtra("IS_EDIT", true);
                startActivity(intent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showEditIcon() {
        mShowEditIcon = true;
        // Goes through onPrepareOptionsMenu so the flag and the menu change together; with a null
        // mMenu only the flag changes.
        onPrepareOptionsMenu(mMenu);
    }

    public void hideEditIcon() {
        mShowEditIcon = false;
        onPrepareOptionsMenu(mMenu);
    }

    /**
     * Blocks new date picks while a submission is in flight; submitTimeSlot calls this and both of
     * its callbacks call enableViews.
     */
    public void disableViews() {
        startDate.setEnabled(false);
        endDate.setEnabled(false);
    }

    public void enableViews() {
        startDate.setEnabled(true);
        endDate.setEnabled(true);
    }

    private void setupFeedbackRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mFeedbackAdapter = new FeedbackAdapter(context, feedbackList);
        recyclerView.setAdapter(mFeedbackAdapter);
        mFeedbackAdapter.setOnClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only taps on the view with id iv_image_one zoom; its image path is read from the
                // list entry at position - 1.
                if (view.getId() == R.id.iv_image_one)
                    zoomImageFromThumb(view, feedbackList.get(position - 1).getImgUrl1());
            }
        });
    }

    @OnClick({R.id.button_add_feedback, R.id.event_poster, R.id.fab_add_feedback})
    public void onViewClicked(View view) {
        // Only the FAB branch acts; the button and poster ids reach this switch but do nothing
        // here.
        switch (view.getId()) {
            case R.id.button_add_feedback:
                break;
            case R.id.event_poster:
                break;
            case R.id.fab_add_feedback:
                // The sheet is given this activity as its context and the current event id before
                // it is shown.
                AddFeedbackBottomSheetFragment addFeedbackBottomSheetFragment = new AddFeedbackBottomSheetFragment();
                addFeedbackBottomSheetFragment.setContext(this);
                addFeedbackBottomSheetFragment.setEventId(eventId);
                addFeedbackBottomSheetFragment.show(getSupportFragmentManager(), addFeedbackBottomSheetFragment.getTag());
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void getDataFromPreviousActivity() {
        eventId = getIntent().getStringExtra("eventid");
        eventName = getIntent().getStringExtra("eventname");
        eventStatus = getIntent().getBooleanExtra("eventstatus", false);
    }

    /**
     * refreshDataCheck true replaces the list, false appends the returned items to it. A null body
     * only hides the loader and changes nothing else.
     */
    public void getFeedbacks(final boolean refreshDataCheck) {
        APIServices services = ServiceGenerator.createService(APIServices.class);
        showLoader();
        Call<GetFeedbackResponse> call = services.getEventFeedback(getToken(), -1, eventId);
        call.enqueue(new Callback<GetFeedbackResponse>() {
            @Override
            public void onResponse(Call<GetFeedbackResponse> call, Response<GetFeedbackResponse> response) {
                Log.i("ProfileFragment", "on profile Success" + response.body());
                hideLoader();
                if (response.body() != null) {
                    GetFeedbackResponse feedbackResponse = response.body();
                    if (feedbackResponse.getError() == null) {
                        // getData is a list of lists; only the inner list at index 0 is shown.
                        List<GetFeedbackResponse.Datum> list = feedbackResponse.getData().get(0);
                        if (refreshDataCheck)
                            feedbackList.clear();
                        feedbackList.addAll(list);
                        mFeedbackAdapter.notifyDataSetChanged();
                    } else if (feedbackResponse.getForceLogout()) {
                        forceLogout();
                    } else {
                        Toast.makeText(context, feedbackResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetFeedbackResponse> call, Throwable t) {
                hideLoader();
                // Failures are grouped for the toast: unknown host and socket timeout get
                // connectivity messages, any other throwable a generic server message.
                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();

                t.printStackTrace();
            }
        });

    }

    private void getEventDetails() {
        APIServices services = ServiceGenerator.createService(APIServices.class);
        showLoader();
        Call<EventDetailResponse> call = services.getEventDetails(getToken(), eventId);
        call.enqueue(new Callback<EventDetailResponse>() {
            @Override
            public void onResponse(Call<EventDetailResponse> call, Response<EventDetailResponse> response) {
                Log.i("EventDetailActivity", "on Event details Success" + response.body());
                hideLoader();
                if (response.body() != null) {
                    // Stored before the error check, so model can end up holding an error response
                    // too.
                    model = response.body();
                    if (model.getError() == null) {
                        // Both readers use only the first element of getData.
                        setEventData(model.getData().get(0));
                        updateView(model.getData().get(0).getVolunteerEvents());
                    } else if (model.getForceLogout()) {
                        forceLogout();
                    } else
                        Toast.makeText(EventDetailActivity.this, model.getError().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EventDetailResponse> call, Throwable t) {
                hideLoader();
                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    private void updateView(List<EventDetailResponse.VolunteerEvent> list) {

        // Only the first volunteer record's status counts. PENDING plays the submitted animation,
        // APPROVED shows the add-feedback FAB, and any other status leaves the views as laid out.
        // An empty list hides the FAB.
        if (list.size() > 0) {
            if (list.get(0).getRequestStatus().equalsIgnoreCase("PENDING")) {
                mSubmittedTv.setVisibility(View.VISIBLE);
                mRequestSubmitedView.setVisibility(View.VISIBLE);
                mRequestSubmitedView.playAnimation();
                mSubmittedTv.setText("Request submitted. You will recieve a notification when it's approved by admin");
            } else if (list.get(0).getRequestStatus().equalsIgnoreCase("APPROVED")) {
                mSubmittedTv.setVisibility(View.VISIBLE);
                mSubmittedTv.setText("Request Approved.");
                mAddFeedbackFab.setVisibility(View.VISIBLE);
            }
        } else {
            mAddFeedbackFab.setVisibility(View.GONE);
        }
    }

    private void setEventData(EventDetailResponse.Data data) {
        getSupportActionBar().setTitle(data.getEventName());
        startDateValue = data.getStartDtTm();
        endDateValue = data.getEndDtTm();
        // UtilMethods.parseDate formats each server string; the newline puts the end on its own
        // line.
        eventDateAndTime.setText(UtilMethods.parseDate(startDateValue) + " to \n " + UtilMethods.parseDate(endDateValue));
        eventInfo.setText(data.getEventDescription() + "\nAddress: " + data.getEventAddress() + "\nContact Name: " + data.getContactPerson() + "\nContact No.: " + data.getContactNumber());
        // The poster loads only for a non-empty path, appended to BASE_URL after getResource/;
        // otherwise the layout's image stays.
        if (data.getImgUrl() != null && !data.getImgUrl().isEmpty())
            Picasso.with(this).load(ServiceGenerator.BASE_URL + "getResource/" + data.getImgUrl()).centerCrop().fit().into(eventImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_date:
                // The first tap seeds the parts from today; later taps keep the last chosen date.
                if (myStartYear == 0) {
                    startCalender = Calendar.getInstance();
                    myStartYear = startCalender.get(Calendar.YEAR);
                    myStartMonth = startCalender.get(Calendar.MONTH);
                    myStartDate = startCalender.get(Calendar.DAY_OF_MONTH);

                }
                // The picker is limited to the event's own span, using UtilMethods.getDate on the
                // server strings; with either string null no dialog opens.
                if (startDateValue != null && endDateValue != null) {
                    Date minDate = UtilMethods.getDate(startDateValue);
                    Date maxDate = UtilMethods.getDate(endDateValue);
                    startDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // The date is only staged here; startTimePicker's callback appends the
                            // time and writes the view text that submit checks. startTimePicker
                            // only shows a dialog, so the fields below are set before any time can
                            // be chosen.
                            startDateTime = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            startCalender.set(year, monthOfYear + 1, dayOfMonth);
                            startTimePicker();
                            myStartYear = year;
                            myStartDate = dayOfMonth;
                            myStartMonth = monthOfYear + 1;
                        }
                    }, minDate.getYear(), minDate.getMonth(), minDate.getDate());
                    startDatePickerDialog.getDatePicker().setMinDate(minDate.getTime());
                    startDatePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
                    startDatePickerDialog.show();
                }
                break;
            // Unlike the start branch, endCalender is recreated on every tap, though the parts are
            // still seeded only once. The bounds match the start picker, so an end before the
            // chosen start can be picked; submit rejects that case.
            case R.id.end_date:
                // end date
                endCalender = Calendar.getInstance();
                if (myEndYear == 0) {
                    endCalender = Calendar.getInstance();
                    myEndYear = endCalender.get(Calendar.YEAR);
                    myEndMonth = endCalender.get(Calendar.MONTH);
                    myEndDate = endCalender.get(Calendar.DAY_OF_MONTH);

                }
                if (startDateValue != null && endDateValue != null) {
                    Date minDate = UtilMethods.getDate(startDateValue);
                    Date maxDate = UtilMethods.getDate(endDateValue);
                    endDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            endDateTime = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            endCalender.set(year, monthOfYear + 1, dayOfMonth);
                            endTimePicker();
                            myEndYear = year;
                            myEndDate = dayOfMonth;
                            myEndMonth = monthOfYear + 1;
                        }
                    }, minDate.getYear(), minDate.getMonth(), minDate.getDate());
                    endDatePickerDialog.getDatePicker().setMinDate(minDate.getTime());
                    endDatePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
                    endDatePickerDialog.show();
                }
                break;
            case R.id.submit_button: {

                // Without this, compareDates would compare unset zero fields, or the fields that a
                // tap on a date sets before its picker is dismissed with no date written.
                if (myStartYear == 0 || myEndYear == 0
                        || startDate.getText().length() == 0 || endDate.getText().length() == 0) {
                    Toast.makeText(context, "Enter dates first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // compareDates gives 1, 0 or -1. A later day submits at once, the same day also
                // needs compareTimes to pass, and an earlier day only shows a toast. Example:
                // start day 14 and end day 15 in the same month and year give 1.
                int check = compareDates();
                if (check == 1) {
                    submitTimeSlot();
                } else if (check == 0) {
                    if (compareTimes()) {
                        submitTimeSlot();
                    }
                } else if (check < 0) {
                    Toast.makeText(getApplicationContext(), "End date is before start date", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Used only when both dates match. The end must be strictly after the start, and each failure
     * shows its reason: start 9:30 to end 10:00 passes on the hour, 9:30 to 9:15 fails on the
     * minutes, and 9:30 to 9:30 fails as equal.
     */
    private boolean compareTimes() {
        if (mStartHour <= mEndHour) {
            if (mStartHour == mEndHour) {
                if (mStartMinute <= mEndMinute) {
                    if (mStartMinute == mEndMinute) {
                        Toast.makeText(getApplicationContext(), "End time is equal to start time", Toast.LENGTH_SHORT).show();
                        return false;
                    } else
                        return true;
                } else {
                    Toast.makeText(getApplicationContext(), "End time is before to start time", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else
                return true;
        } else {
            Toast.makeText(getApplicationContext(), "End time is before start time", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Returns 1 if the end date is after the start date, 0 if both are the same day, -1 otherwise.
     */
    private int compareDates() {
        // Year, then month, then day, returning at the first part that differs, so a later year
        // wins whatever the months: start month 12 of year Y against end month 1 of year Y+1 gives
        // 1.
        if (myStartYear != myEndYear) {
            return myStartYear < myEndYear ? 1 : -1;
        }
        if (myStartMonth != myEndMonth) {
            return myStartMonth < myEndMonth ? 1 : -1;
        }
        if (myStartDate != myEndDate) {
            return myStartDate < myEndDate ? 1 : -1;
        }
        return 0;
    }

    private void submitTimeSlot() {
        // Inputs are disabled here and re-enabled in both callbacks, whatever the outcome.
        disableViews();
        showLoader();
        APIServices services = ServiceGenerator.createService(APIServices.class);
        TimeSubmissionModel model = new TimeSubmissionModel();
        model.setToken(getToken());
        // eventId must be numeric text, or Integer.parseInt throws before any request is sent.
        model.setEventid(Integer.parseInt(eventId));
        // The text sent is what the time pickers wrote, "day/month/year hour:minute". getUTC gives
        // the epoch seconds as text.
        model.setStartDtTm(Long.parseLong(UtilMethods.getUTC(startDate.getText().toString().trim())));
        model.setEndDtTm(Long.parseLong(UtilMethods.getUTC(endDate.getText().toString().trim())));
        Call<TimeSubmissionResponse> call = services.timeSubmission(model);
        call.enqueue(new Callback<TimeSubmissionResponse>() {
            @Override
            public void onResponse(Call<TimeSubmissionResponse> call, Response<TimeSubmissionResponse> response) {
                Log.i("EventDetailActivity", "on time Submission Success" + response.body());
                hideLoader();
                enableViews();
                if (response.body() != null) {
                    TimeSubmissionResponse timeSubmissionResponse = response.body();
                    if (timeSubmissionResponse.getError() == null) {
                        // Success hides the inputs and shows the pending-request message and
                        // animation through updateViews(1).
                        updateViews(1);
                    } else if (timeSubmissionResponse.getForceLogout()) {
                        forceLogout();
                    } else
                        Toast.makeText(context, timeSubmissionResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TimeSubmissionResponse> call, Throwable t) {
                hideLoader();
                enableViews();
                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Hides the date views and submit button whatever check is. A value of 1 shows the submitted
     * message and animation; any other value shows the completed text and the feedback list.
     */
    private void updateViews(int check) {
        startDate.setVisibility(View.GONE);
        endDate.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        if (check == 1) {
            mRequestSubmitedView.setVisibility(View.VISIBLE);
            mSubmittedTv.setVisibility(View.VISIBLE);
            mSubmittedTv.setText("Request submitted. You will recieve a notification when it's approved by admin");
            mRequestSubmitedView.playAnimation();
        } else {
            mEventCompleteTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void startTimePicker() {
        // An hour of 0 is read as unset, so the dialog opens at the current time; otherwise it
        // reopens at the last chosen time, in 24-hour mode.
        if (mStartHour == 0) {
            final Calendar calendar = Calendar.getInstance();
            mStartHour = calendar.get(Calendar.HOUR_OF_DAY);
            mStartMinute = calendar.get(Calendar.MINUTE);
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                mStartHour = hourOfDay;
                mStartMinute = minutes;
                // Parts are joined without zero padding, so hour 9 and minute 5 give 9:5; this
                // text is what submitTimeSlot passes to UtilMethods.getUTC.
                startDate.setText(startDateTime + " " + hourOfDay + ":" + minutes);
            }
        }, mStartHour, mStartMinute, true);
        timePickerDialog.show();
    }

    private void endTimePicker() {
        if (mEndHour == 0) {
            final Calendar calendar = Calendar.getInstance();
            mEndHour = calendar.get(Calendar.HOUR_OF_DAY);
            mEndMinute = calendar.get(Calendar.MINUTE);
        }
        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        mEndHour = hourOfDay;
                        mEndMinute = minute;
                        // Same text form as the start view: day/month/year, a space, then
                        // hour:minute.
                        endDate.setText(endDateTime + " " + hourOfDay + ":" + minute);
                    }
                }, mEndHour, mEndMinute, true);
        timePickerDialog.show();
    }

    /**
     * "Zooms" in a thumbnail view by animating the position and scale of the expanded image.
     *
     * @param thumbView The thumbnail whose bounds are used as the starting bounds for the zoom animation.
     * @param imageUrl  The resource path of the image to show expanded.
     */

    private void zoomImageFromThumb(final View thumbView, String imageUrl) {
        // Cancel any running zoom first so two animators never drive the same view at once.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        final ImageView expandedImageView = findViewById(R.id.expanded_image);
        Picasso.with(context).load(ServiceGenerator.BASE_URL + "getResource/" + imageUrl).into(expandedImageView);
        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();
        // Both rectangles are taken in window coordinates, then shifted by the container's offset
        // so they are relative to the container the expanded image moves in.
        thumbView.getGlobalVisibleRect(startBounds);
        findViewById(R.id.fl_expanded_image_container).getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        float startScale;
        // The start bounds are stretched to the final aspect ratio so scaling stays uniform.
        // Example: a 100x100 thumb and a 1000x500 final area give ratio 2 > 1, so startScale =
        // 100/500 = 0.2, startWidth = 200, deltaWidth = 50, and the start bounds widen to 200x100.
        if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;

        } else {
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }
        // The container is shown before the animation starts; the close animation hides it again.
        mExpandedImageFl.setVisibility(View.VISIBLE);
        // Pivot at the top-left corner so scaling grows from the same point that the X and Y
        // animations move.
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(expandedImageView,
                View.X, startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.Y, startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_Y, startScale, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // Clears the handle on end or cancel so the next zoom or the close tap sees that nothing
        // is running.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
            }
        });
        set.start();
        mCurrentAnimator = set;
        final float startScaleFinal = startScale;
        // Tapping the expanded image animates it from wherever it is back to the saved start
        // bounds and scale, then hides the container on end or cancel.
        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }
                AnimatorSet set = new AnimatorSet();
                set.play(ObjectAnimator
                        .ofFloat(expandedImageView, View.X, startBounds.left))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView,
                                        View.Y, startBounds.top))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView,
                                        View.SCALE_X, startScaleFinal))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView,
                                        View.SCALE_Y, startScaleFinal));
                set.setDuration(mShortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mExpandedImageFl.setVisibility(View.GONE);
                        mCurrentAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mExpandedImageFl.setVisibility(View.GONE);
                        mCurrentAnimator = null;
                    }
                });
                set.start();
                mCurrentAnimator = set;
            }
        });
    }

    /**
     * Reloads with refresh true, so the list is replaced rather than appended to.
     */
    public void updateFeedbacks() {
        getFeedbacks(true);
    }

    /**
     * Public route to the inherited forceLogout.
     */
    public void logout() {
        forceLogout();
    }
}
