/*
 * Shows a list of events loaded from the server, filtered by a location and a status saved in
 * preferences, with pull-to-refresh, a status button on each row that activates or deactivates the
 * event, and swipe-to-delete for admins. onViewCreated wires the adapter, the refresh listener and
 * the touch helper, then calls getEvents, which refills eventsList and notifies eventsAdapter. The
 * row button and the swipe callbacks both work on that same eventsList by row position. Each
 * network call shows a loader and hides it again in both of its callbacks. Replies flagged for
 * forced logout sign the user out instead of showing a toast.
 */
package com.elbetor.csr.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetor.csr.CsrApplication;
import com.elbetor.csr.OnItemViewClickListener;
import com.elbetor.csr.R;
import com.elbetor.csr.SimpleItemTouchHelperCallback;
import com.elbetor.csr.activities.CreateEventActivity;
import com.elbetor.csr.adapters.EventRecyclerAdapter;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseFragment;
import com.elbetor.csr.model.ActivateDeactivateEventModel;
import com.elbetor.csr.model.ActivateDeactivateEventResponse;
import com.elbetor.csr.model.EventDeleteResponse;
import com.elbetor.csr.model.EventListResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsFragment extends BaseFragment implements EventRecyclerAdapter.ItemSwipeListener {
    @BindView(R.id.events)
    RecyclerView recyclerView;
    @BindView(R.id.event_loader_view)
    LottieAnimationView mEventLoaderView;
    @BindView(R.id.fab_create_event)
    FloatingActionButton mCreateEventFab;
    @BindView(R.id.srl_events)
    SwipeRefreshLayout mEventsSrl;
    @BindView(R.id.iv_no_events_placeholder)
    ImageView mNoEventsPlaceHolderIv;
    /**
     * Backing list shared with eventsAdapter, which receives this same instance. getEvents
     * therefore refills it in place with clear and addAll rather than replacing it, and the
     * positions passed by clicks and swipes index into it.
     */
    ArrayList<EventListResponse.Event> eventsList = new ArrayList<>();
    EventListResponse.Event deletedEvent;
    /**
     * Screen type read from the fragment arguments and also passed to the adapter; only the value
     * 1 keeps the create-event button visible.
     */
    int type;
    EventRecyclerAdapter eventsAdapter;
    /**
     * Holds the most recent delete reply once deleteEvent's callback has read it.
     */
    EventDeleteResponse model;
    SharedPreferences prefs;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The admin flag, read below, decides whether rows can be swiped at all; a missing key
        // counts as non-admin.
        prefs = CsrApplication.getSharedPreferences(getActivity());
        Boolean isAdmin = prefs.getBoolean("admin", false);
        // getInt returns 0 when the key is absent, which hides the create button; the arguments
        // bundle itself must be set, or this call throws.
        type = getArguments().getInt("type");
        updateView();
        // The adapter is created here, and must exist before the touch helper callback below is
        // built from it.
        setupRecyclerView();
        setupSwipeRefreshView();
        if (isAdmin){
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(eventsAdapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(recyclerView);
        }
        // The first load uses the full-screen loader. Both filters default to 0, and a status of 0
        // selects the request without an active/inactive flag.
        getEvents(false, preferences.getInt("event_location_filter", 0), preferences.getInt("event_status_filter", 0));
    }

    private void setupSwipeRefreshView() {
        mEventsSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The saved filters are read again on each pull, so filters changed elsewhere
                // apply on the next refresh.
                getEvents(true, preferences.getInt("event_location_filter", 0), preferences.getInt("event_status_filter", 0));
            }
        });
    }

    private void updateView() {
        // Any type other than 1, including the default 0, removes the create button from the
        // layout.
        if (type != 1)
            mCreateEventFab.setVisibility(View.GONE);


    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        eventsAdapter = new EventRecyclerAdapter(getActivity(), eventsList, type);
        // Registering the fragment as swipe listener routes swiped rows to onItemSwiped.
        eventsAdapter.setItemSwipeListener(this);
        recyclerView.setAdapter(eventsAdapter);
        eventsAdapter.setOnClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                switch (view.getId()) {
                    case R.id.button_status:
                        // The action follows the button's current label, compared ignoring case. A
                        // label equal to the active string sends a deactivate request (false); any
                        // other label sends an activate request (true).
                        if (((TextView) view).getText().toString().equalsIgnoreCase(getString(R.string.active))) {
                            activateDeactivateEvent(false, position);
                        } else {
                            activateDeactivateEvent(true, position);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Fetches events for a location id and a status filter, and on success replaces eventsList
     * with the result. With refreshDataCheck false it shows the full loader and the animation
     * view; with true it shows the swipe spinner instead. Every callback turns all of these
     * indicators off before it looks at the body.
     */
    public void getEvents(boolean refreshDataCheck, int location, int status) {
        if (!refreshDataCheck) {
            showLoader();
            mEventLoaderView.setVisibility(View.VISIBLE);
        } else {
            if (!mEventsSrl.isRefreshing())
                mEventsSrl.post(new Runnable() {
                    @Override
                    public void run() {
                        mEventsSrl.setRefreshing(true);
                    }
                });
        }
        APIServices apiServices = ServiceGenerator.createService(APIServices.class);
        Call<EventListResponse> eventListResponseCall = null;
        // Status 0 calls the two-argument request, status 1 adds false as a third argument and
        // status 2 adds true.
        switch (status) {
            case 0:
                // The location id is sent as text, so 3 becomes "3".
                eventListResponseCall = apiServices.getEventList(getToken(), String.valueOf(location));
                break;
            case 1:
                eventListResponseCall = apiServices.getEventList(getToken(), String.valueOf(location), false);
                break;
            case 2:
                eventListResponseCall = apiServices.getEventList(getToken(), String.valueOf(location), true);
                break;

        }
        eventListResponseCall.enqueue(new Callback<EventListResponse>() {
            @Override
            public void onResponse(Call<EventListResponse> call, Response<EventListResponse> response) {
                Log.i("HomeActivity", "on Event Success" + response.body());
                mEventLoaderView.setVisibility(View.GONE);
                hideLoader();
                mEventsSrl.setRefreshing(false);
                if (response.body() != null) {
                    EventListResponse eventListResponse = response.body();
                    // A null error means success. A non-null error either forces a logout or is
                    // shown as a toast, and in both cases the list keeps its previous rows.
                    if (eventListResponse.getError() == null) {
                        // Replacing the rows rather than appending them means a refresh never
                        // duplicates events.
                        eventsList.clear();
                        eventsList.addAll(eventListResponse.getData());
                        eventsAdapter.notifyDataSetChanged();
                        // An empty result shows the placeholder image, and a non-empty one hides
                        // it again.
                        if (eventsList.size() == 0) {
                            mNoEventsPlaceHolderIv.setVisibility(View.VISIBLE);
                        } else {
                            mNoEventsPlaceHolderIv.setVisibility(View.GONE);

                        }
                    } else if (eventListResponse.getForceLogout()) {
                        forceLogout();
                    } else {
                        Toast.makeText(getActivity(), eventListResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<EventListResponse> call, Throwable t) {
                mEventLoaderView.setVisibility(View.GONE);
                mEventsSrl.setRefreshing(false);
                hideLoader();
                t.printStackTrace();
                // Unknown host and timeout both point the user at connectivity, a refused
                // connection says it could not connect, and any other failure is reported as a
                // server error.
                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else if (t instanceof ConnectException) {
                    Toast.makeText(context, "Unable to connect.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Server error.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks the server to activate (true) or deactivate (false) the event at position in
     * eventsList. On success it sets only that row's flag and redraws just that row. On an error
     * reply or a failure the row is left unchanged, so its label still shows the old state.
     */
    private void activateDeactivateEvent(boolean isActivate, int position) {
        showLoader();
        APIServices apiServices = ServiceGenerator.createService(APIServices.class);
        ActivateDeactivateEventModel activateDeactivateEventModel = new ActivateDeactivateEventModel();
        activateDeactivateEventModel.setIsActivateRequest(isActivate);
        activateDeactivateEventModel.setToken(getToken());
        // The event id is read now, when the request is built, so position must still index
        // eventsList at the moment of the click.
        activateDeactivateEventModel.setEventID(eventsList.get(position).getId());
        apiServices.activateDeactiveEvent(activateDeactivateEventModel).enqueue(new Callback<ActivateDeactivateEventResponse>() {
            @Override
            public void onResponse(Call<ActivateDeactivateEventResponse> call, Response<ActivateDeactivateEventResponse> response) {
                Log.i(TAG, "on activate/deactivate event Success" + response.body());
                hideLoader();
                if (response.body() != null) {
                    ActivateDeactivateEventResponse activateDeactivateEventResponse = response.body();
                    if (activateDeactivateEventResponse.getError() == null) {
                        eventsList.get(position).setIsActivated(isActivate);
                        eventsAdapter.notifyItemChanged(position);
                    } else if (activateDeactivateEventResponse.getForceLogout()) {
                        forceLogout();
                    } else {
                        Toast.makeText(getActivity(), activateDeactivateEventResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ActivateDeactivateEventResponse> call, Throwable t) {
                hideLoader();
                // Also stops a swipe spinner that may still be running from a refresh.
                mEventsSrl.setRefreshing(false);
                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_events;
    }

    @OnClick(R.id.fab_create_event)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_create_event:
                startActivity(new Intent(getActivity(), CreateEventActivity.class));
                break;
        }
    }

    @Override
    public void onItemSwiped(final int pos, final EventListResponse.Event event) {
        deletedEvent = event;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        dialog.setTitle("Delete Event");
        dialog.setMessage("Are you sure you want to delete?");
        dialog.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // The row is not put back on this path; it stays gone unless deleteEvent
                        // gets an error reply and reloads the list.
                        deleteEvent(event.getId());
                    }
                });
        dialog.setNegativeButton(android.R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // Put the swiped item back where it was
                        eventsList.add(pos, event);
                        eventsAdapter.notifyItemInserted(pos);
                        // Scrolls so that the restored row is visible.
                        recyclerView.smoothScrollToPosition(pos);
                        dialog.dismiss();
                    }
                });
        // Back or a tap outside the dialog keeps the event, as No does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Unlike the No button, this path puts the row back without scrolling to it.
                eventsList.add(pos, event);
                eventsAdapter.notifyItemInserted(pos);
            }
        });
        dialog.show();
    }

    /**
     * Deletes the event on the server. A reply carrying an error shows it and reloads the list
     * with the saved filters, which brings the swiped row back; a forced logout signs out. A null
     * body or a network failure only shows a message, and the row stays removed.
     */
    private void deleteEvent(int eventId) {
        APIServices apiServices = ServiceGenerator.createService(APIServices.class);
        showLoader();
        apiServices.deleteEvent(getToken(), eventId).enqueue(new Callback<EventDeleteResponse>() {
            @Override
            public void onResponse(Call<EventDeleteResponse> call, Response<EventDeleteResponse> response) {
                Log.i("EventsFragment", "on Event Delete Success" + response.body());
                hideLoader();
                if (response.body() != null) {
                    model = response.body();
                    if (model.getError() == null) {
                        // A successful delete only writes a log line, because the swipe has
                        // already removed the row. Only the first entry in data is checked.
                        if (model.getData().get(0).getSuccess())
                            Log.i("EventFragment", "Event Successfully Deleted");
                    } else {
                        if (model.getForceLogout()) {
                            forceLogout();
                        } else {
                            Toast.makeText(getActivity(), model.getError().toString(), Toast.LENGTH_SHORT).show();
                            // A full reload with the saved filters brings the swiped row back,
                            // since the server still holds the event.
                            getEvents(false, preferences.getInt("event_location_filter", 0), preferences.getInt("event_status_filter", 0));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EventDeleteResponse> call, Throwable t) {
                hideLoader();
                // Same message mapping as in activateDeactivateEvent: a ConnectException is
                // grouped with server errors.
                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
            }
        });
    }

}
