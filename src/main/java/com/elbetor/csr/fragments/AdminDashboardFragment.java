/*
 * Volunteer-request dashboard that fills a list from the server and lets the user accept, reject
 * or open each request. getVolunteer refills the shared requestList on first view, on
 * pull-to-refresh and when the detail screen returns an ok result, reading the saved filter values
 * from preferences each time. acceptRejectRequest posts a decision and then removes only the
 * matching row instead of reloading. Both network calls run through Retrofit callbacks that hide
 * the progress views, show a toast on a server error or network failure, and call forceLogout when
 * the server asks for it.
 */
package com.elbetor.csr.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetor.csr.OnItemViewClickListener;
import com.elbetor.csr.R;
import com.elbetor.csr.activities.AdminVolunteerInfoActivity;
import com.elbetor.csr.adapters.VolunteerRecyclerAdapter;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseFragment;
import com.elbetor.csr.model.EventRequestResponse;
import com.elbetor.csr.model.VolunteerAcceptRejectModel;
import com.elbetor.csr.model.VolunteerAcceptRejectResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminDashboardFragment extends BaseFragment {

  @BindView(R.id.admiin_dashboard_recycler)
  RecyclerView recyclerView2;

  @BindView(R.id.srl_dashboard)
  SwipeRefreshLayout mDashboardSrl;

  private VolunteerRecyclerAdapter mVolunteerAdapter;
  private View mRootView;
  @BindView(R.id.noRequestTextView)
  TextView noRequestTv;
  /**
   * Passed to the adapter when it is created; getVolunteer replaces its contents and
   * acceptRejectRequest removes single entries, and each change is followed by an adapter notify
   * call.
   */
  ArrayList<EventRequestResponse.Datum> requestList = new ArrayList<>();

  @BindView(R.id.event_loader_view)
  LottieAnimationView mEventLoaderView;
  @BindView(R.id.no_request_loader_view)
  LottieAnimationView mNoNewRequestLoaderView;

  public AdminDashboardFragment() {}

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter must exist before getVolunteer runs, since its callback calls
    // notifyDataSetChanged on it.
    setupRecyclerView();
    setupSwipeRefreshView();
    // The first load passes false so the Lottie loader shows progress instead of the swipe
    // indicator; both filters fall back to 0 when nothing has been saved.
    getVolunteer(false, preferences.getInt("volunteer_request_status_filter", 0),
        preferences.getInt("volunteer_location_filter", 0));
  }

  private void setupSwipeRefreshView() {
    mDashboardSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getVolunteer(true, preferences.getInt("volunteer_request_status_filter", 0),
            preferences.getInt("volunteer_location_filter", 0));
      }
    });
  }

  private void setupRecyclerView() {
    recyclerView2.setHasFixedSize(true);

    recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
    mVolunteerAdapter = new VolunteerRecyclerAdapter(getActivity(), requestList);
    recyclerView2.setAdapter(mVolunteerAdapter);
    mVolunteerAdapter.setOnClickListener(new OnItemViewClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Taps are told apart by the clicked view's id: the accept and reject buttons send a
        // decision for that row, and any other view opens the detail screen.
        switch (view.getId()) {
          case R.id.accept_button:
            acceptRejectRequest(true, requestList.get(position)
                .getId(), position);
            break;
          case R.id.reject_button:
            acceptRejectRequest(false, requestList.get(position)
                .getId(), position);
            break;
          default:
            // Both ids travel as strings, e.g. a volunteer id of 42 is sent as "42".
            Intent intent = new Intent(view.getContext(), AdminVolunteerInfoActivity.class)
                .putExtra("userid", String.valueOf(requestList.get(position)
                    .getVolunteerId()))
                .putExtra("eventid", String.valueOf(requestList.get(position)
                    .getId()));
            // Request code 3 is matched again in onActivityResult to decide whether to reload.
            startActivityForResult(intent, 3);
            break;
        }
      }
    });
  }



  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Reloads only when the detail screen finished with RESULT_OK and put a result extra equal to
    // ok in any letter case, such as "OK".
    if (requestCode == 3 && resultCode == Activity.RESULT_OK && data.getStringExtra("result")
        .equalsIgnoreCase("ok")) {
      getVolunteer(true, preferences.getInt("volunteer_request_status_filter", 0),
          preferences.getInt("volunteer_location_filter", 0));
    }
  }

  /**
   * isSrlRefresh picks the progress view: false shows the Lottie loader, true uses the swipe
   * indicator.
   */
  public void getVolunteer(boolean isSrlRefresh, int volunteerStatus, int location) {
    if (!isSrlRefresh) {
      mEventLoaderView.setVisibility(View.VISIBLE);
    } else if (!mDashboardSrl.isRefreshing()) {
      // setRefreshing is posted to the layout's message queue so it runs on the UI thread after
      // the current pass; a pull refresh that is already running is left alone.
      mDashboardSrl.post(new Runnable() {
        @Override
        public void run() {
          mDashboardSrl.setRefreshing(true);
        }
      });
    }
    APIServices apiServices = ServiceGenerator.createService(APIServices.class);
    // The location filter is sent as text, e.g. 2 becomes "2"; only pending requests are asked for.
    Call<EventRequestResponse> call = apiServices.getEventRequest(getToken(), true, location+"");
    call.enqueue(new Callback<EventRequestResponse>() {
      @Override
      public void onResponse(Call<EventRequestResponse> call, Response<EventRequestResponse> response) {
        Log.i("HomeActivity", "on Event Requests Success" + String.valueOf(response.body()));
        // Both progress views are hidden on any reply, whichever one was shown.
        mDashboardSrl.setRefreshing(false);
        mEventLoaderView.setVisibility(View.GONE);
        // A null body, as Retrofit gives for a non-success HTTP status, leaves the list and views
        // unchanged.
        if (response.body() != null) {
          EventRequestResponse eventResponse = response.body();
          if (eventResponse.getError() == null) {
            // Old rows are dropped before new ones are added, so a reload replaces the list rather
            // than appending; an empty data list swaps the recycler for the no-request text.
            requestList.clear();

            if (eventResponse.getData()
                .size() <= 0) {
              noRequestTv.setVisibility(View.VISIBLE);
              recyclerView2.setVisibility(View.GONE);
            } else {
              noRequestTv.setVisibility(View.GONE);
              recyclerView2.setVisibility(View.VISIBLE);
              requestList.addAll(eventResponse.getData());
            }
            // Called in both branches, so the adapter is also told when the list has become empty.
            mVolunteerAdapter.notifyDataSetChanged();
          } else if (eventResponse.getForceLogout()) {
            // Reached only when the server returned an error and set the force-logout flag.
            forceLogout();
          } else {
            // The toast is skipped when the fragment is no longer attached, because getActivity
            // then returns null.
            if (getActivity() != null) {
              Toast.makeText(getActivity(), eventResponse.getError()
                  .toString(), Toast.LENGTH_SHORT)
                  .show();
            }
          }
        }
      }
      @Override
      public void onFailure(Call<EventRequestResponse> call, Throwable t) {
        mEventLoaderView.setVisibility(View.GONE);
        mDashboardSrl.setRefreshing(false);
        // The failure type picks the message: an unresolved host means no connectivity, a socket
        // timeout means a slow link, and anything else is reported as a server error.
        if (t instanceof UnknownHostException) {
          Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT)
              .show();
        } else if (t instanceof SocketTimeoutException) {
          Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT)
              .show();
        } else {
          Toast.makeText(context, "Server error", Toast.LENGTH_SHORT)
              .show();
        }
        t.printStackTrace();
      }
    });
  }

  /**
   * Sends an approve or reject decision. On success, the row of the request tapped at position is
   * removed, wherever it stands by then, without reloading the list.
   */
  private void acceptRejectRequest(boolean isAccepted, Integer requestId, final int position) {
    // The row object is captured at tap time, so the later removal looks it up with indexOf
    // instead of trusting a position that may have shifted.
    final EventRequestResponse.Datum request = requestList.get(position);
    final APIServices apiServices = ServiceGenerator.createService(APIServices.class);
    VolunteerAcceptRejectModel acceptRejectModel = new VolunteerAcceptRejectModel();
    acceptRejectModel.setToken(getToken());
    acceptRejectModel.setRequestId(requestId);
    acceptRejectModel.setIsApproved(isAccepted);
    showLoader();
    apiServices.volunteerRequest(acceptRejectModel)
        .enqueue(new Callback<VolunteerAcceptRejectResponse>() {
          @Override
          public void onResponse(Call<VolunteerAcceptRejectResponse> call, Response<VolunteerAcceptRejectResponse> response) {
            Log.i("HomeActivity", "on Volunteer Request Success" + String.valueOf(response.body()));
            hideLoader();
            // A null body leaves the row in place; the loader has already been hidden above.
            if (response.body() != null) {
              VolunteerAcceptRejectResponse acceptRejectResponse = response.body();
              if (acceptRejectResponse.getError() == null) {
                // Guards the removal when a reload has already replaced the row.
                int index = requestList.indexOf(request);
                if (index >= 0) {
                  requestList.remove(index);
                  // notifyItemRemoved updates only that row, e.g. removing index 2 of 5 moves the
                  // last two rows up one place without rebinding the others.
                  mVolunteerAdapter.notifyItemRemoved(index);
                }
              } else if (acceptRejectResponse.getForceLogout()) {
                forceLogout();
              } else {
                Toast.makeText(getActivity(), acceptRejectResponse.getError()
                    .toString(), Toast.LENGTH_SHORT)
                    .show();
              }
            }
          }
          @Override
          public void onFailure(Call<VolunteerAcceptRejectResponse> call, Throwable t) {
            hideLoader();
            if (t instanceof UnknownHostException) {
              Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT)
                  .show();
            } else if (t instanceof SocketTimeoutException) {
              Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT)
                  .show();
            } else {
              Toast.makeText(context, "Server error", Toast.LENGTH_SHORT)
                  .show();
            }
            t.printStackTrace();
          }
        });
  }

  @Override
  protected int getFragmentLayout() {
    return R.layout.fragment_admin_dashboard;
  }
}
