/*
 * Shows an admin the list of external users whose registration is pending, and lets the admin
 * accept, reject, toggle or open each one. onViewCreated sets up the RecyclerView and swipe
 * refresh, then loads the list. Every load, accept or reject is an asynchronous Retrofit call, and
 * its callback runs back on the main thread and edits the shared usersList that the adapter reads.
 * A successful accept or toggle reloads the whole list, while a successful reject removes just one
 * row. Each load reads the location filter from preferences when it runs, so a change there
 * applies on the next load.
 */
package com.elbetor.csr.fragments;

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
import com.elbetor.csr.adapters.UsersListAdapter;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseFragment;
import com.elbetor.csr.model.ActivateDeactivateUserModel;
import com.elbetor.csr.model.ActivateDeactivateUserResponse;
import com.elbetor.csr.model.GetUsersResponse;
import com.elbetor.csr.model.RejectRegistarionResponse;
import com.elbetor.csr.model.RejectRegistrationRequestModel;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("KotterKnifeInspection")
public class RegistrationRequestsFragment extends BaseFragment {

    @Override
    protected int getFragmentLayout() {
        // UsersFragment uses this same layout, so both fragments bind the same view ids.
        return R.layout.fragment_users;
    }

    @BindView(R.id.rv_users)
    RecyclerView mUsersRecyclerView;

    @BindView(R.id.noRequestTextView)
    TextView mNoRequestTextView;

    @BindView(R.id.srl_users)
    SwipeRefreshLayout mUsersSrl;

    @BindView(R.id.event_loader_view)
    LottieAnimationView mEventLoaderView;

    private UsersListAdapter mUsersListAdapter;
    /**
     * The adapter holds this list by reference. It must be edited in place with clear, addAll or
     * remove, never reassigned, or the adapter would go on showing the old list.
     */
    ArrayList<GetUsersResponse.Datum> usersList = new ArrayList<>();

    String TAG;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUsersRecyclerView();
        setUpSwipeRefresh();
        // The first load passes false, so the full-screen loader is shown rather than the swipe
        // spinner. When the preferences are unset, the location filter defaults to 0 and the
        // status filter to -1.
        getUsers(false, preferences.getInt("user_location_filter", 0), preferences.getInt("users_status_filter", -1));
    }

    private void setUpSwipeRefresh() {
        mUsersSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture passes true, so the spinner the gesture already shows is the
                // progress indicator.
                getUsers(true, preferences.getInt("user_location_filter", 0), preferences.getInt("users_status_filter", -1));
            }
        });

    }

    private void setupUsersRecyclerView() {
        mUsersRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets usersList itself, so later edits to the list appear after a notify
        // call.
        mUsersListAdapter = new UsersListAdapter(context, usersList, 1);
        mUsersRecyclerView.setAdapter(mUsersListAdapter);

        mUsersListAdapter.setOnClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter reports which child view was tapped. The position names the user at
                // tap time; the requests keep that user for when the server answers.
                switch (view.getId()) {

                    case R.id.button_accept:
                        activateDeactivateUser(true, position);
                        break;
                    case R.id.button_reject:
                        rejectExtranalUser(position);
                        break;
                    case R.id.button_status:

                        // The button's current label picks the direction. A label equal to
                        // R.string.active, compared ignoring case, sends a deactivate request
                        // (false); any other label sends an activate request (true).
                        if (((TextView) view).getText().toString().equalsIgnoreCase(getString(R.string.active))) {
                            activateDeactivateUser(false, position);
                        } else {
                            activateDeactivateUser(true, position);
                        }
                        break;

                    case R.id.registraion_request_card:

                        // Opens the detail screen for the tapped user. The id is passed as its
                        // decimal string, and the event id is left empty.
                        Intent intent = new Intent(view.getContext(), AdminVolunteerInfoActivity.class)
                                .putExtra("userid", String.valueOf(usersList.get(position).getId()))
                                .putExtra("eventid", "");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * status true asks the server to activate the user and false to deactivate. The request
     * carries the session token and the user id.
     */
    private void activateDeactivateUser(final boolean status, final int position) {
        APIServices apiServices = ServiceGenerator.createService(APIServices.class);

        ActivateDeactivateUserModel activateDeactivateUserModel = new ActivateDeactivateUserModel();
        activateDeactivateUserModel.setIsActivateRequest(status);

        activateDeactivateUserModel.setToken(getToken());
        // If position is out of range, this throws before any request is sent or any loader is
        // shown.
        final GetUsersResponse.Datum user = usersList.get(position);
        activateDeactivateUserModel.setUserId(user.getId());

        // Each callback path calls hideLoader first, so the loader never outlives the request.
        showLoader();

        apiServices.activateDeactiveUser(activateDeactivateUserModel).enqueue(new Callback<ActivateDeactivateUserResponse>() {
            @Override
            public void onResponse(Call<ActivateDeactivateUserResponse> call, Response<ActivateDeactivateUserResponse> response) {

                Log.i(TAG, "on activate/deactivate user Success" + response.body());

                hideLoader();

                // A null body, which Retrofit gives for a non-2xx status, leaves the list as it is
                // and shows no message.
                if (response.body() != null) {

                    ActivateDeactivateUserResponse activateDeactivateUserResponse = response.body();
                    if (activateDeactivateUserResponse.getError() == null) {
                        user.setIsActivated(status);
                        // The list is emptied and redrawn blank at once, then a fresh non-swipe
                        // load refills it from the server. The rows are therefore gone until that
                        // load answers.
                        usersList.clear();
                        mUsersListAdapter.notifyDataSetChanged();
                        getUsers(false, preferences.getInt("user_location_filter", 0), preferences.getInt("users_status_filter", -1));
                    } else if (activateDeactivateUserResponse.getForceLogout()) {
                        forceLogout();
                    } else {
                        Toast.makeText(getActivity(), activateDeactivateUserResponse.getError().toString(), Toast.LENGTH_SHORT).show();

                    }
                }

            }

            @Override
            public void onFailure(Call<ActivateDeactivateUserResponse> call, Throwable t) {
                hideLoader();
                // UnknownHostException and SocketTimeoutException get their own connectivity
                // messages. Any other failure, including a body Retrofit could not convert, is
                // reported as a server error.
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


    /**
     * Rejects the pending registration of the user at position. On success that user's row is
     * removed, wherever it stands by then.
     */
    private void rejectExtranalUser(final int position) {
        // The user is read at tap time, so an out-of-range position throws before the loader is
        // shown.
        final GetUsersResponse.Datum user = usersList.get(position);

        APIServices apiServices = ServiceGenerator.createService(APIServices.class);

        RejectRegistrationRequestModel rejectRegistrationRequestModel = new RejectRegistrationRequestModel();
        rejectRegistrationRequestModel.setToken(getToken());
        rejectRegistrationRequestModel.setUserId(user.getId());

        showLoader();

        apiServices.rejectExternalUser(rejectRegistrationRequestModel)
                .enqueue(new Callback<RejectRegistarionResponse>() {
                    @Override
                    public void onResponse(Call<RejectRegistarionResponse> call, Response<RejectRegistarionResponse>
                            response) {

                        Log.i(TAG, "on reject user registartion request Success" + response.body());

                        hideLoader();
                        // As with activation, a null body from a non-2xx status changes nothing
                        // and shows nothing.
                        if (response.body() != null) {

                            RejectRegistarionResponse rejectRegistarionResponse = response.body();
                            if (rejectRegistarionResponse.getError() == null) {

                                // On success only that one row is removed and animated out; no
                                // reload follows. A reload that came first has already dropped it.
                                int index = usersList.indexOf(user);
                                if (index >= 0) {
                                    usersList.remove(index);
                                    // The current index is used, not the tap position, so the
                                    // correct row animates out even if rows have shifted since the
                                    // tap.
                                    mUsersListAdapter.notifyItemRemoved(index);
                                }

                            } else if (rejectRegistarionResponse.getForceLogout()) {
                                forceLogout();
                            } else {
                                Toast.makeText(getActivity(), rejectRegistarionResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<RejectRegistarionResponse> call, Throwable t) {
                        hideLoader();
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

    /**
     * locationSpinnerPosition is sent as its decimal string; for example, 3 becomes "3". The
     * server answer replaces usersList completely.
     */
    public void getUsers(boolean isBySwipe, int locationSpinnerPosition, int statusFilterMode) {

        if (!isBySwipe) {
            mEventLoaderView.setVisibility(View.VISIBLE);
        } else {
            // During a pull gesture the spinner is already on, so nothing is done. Otherwise it is
            // switched on through post, which runs from the view's message queue rather than at
            // once.
            if (!mUsersSrl.isRefreshing()) {
                mUsersSrl.post(new Runnable() {
                    @Override
                    public void run() {
                        mUsersSrl.setRefreshing(true);
                    }
                });
            }
        }

        APIServices apiServices = ServiceGenerator.createService(APIServices.class);

        // External users with pending (deactivated) registrations
        final Call<GetUsersResponse> userListResponseCall = apiServices.getUsers(getToken(), "E", String.valueOf(locationSpinnerPosition), "D");

        userListResponseCall.enqueue(new Callback<GetUsersResponse>() {
            @Override
            public void onResponse(Call<GetUsersResponse> call, Response<GetUsersResponse> response) {

                Log.i(TAG, "on get users Success" + response.body());

                // Both indicators are cleared before the body is checked, so neither stays on
                // whatever the outcome.
                mEventLoaderView.setVisibility(View.GONE);
                mUsersSrl.setRefreshing(false);

                if (response.body() != null) {
                    GetUsersResponse getUsersResponse = response.body();
                    if (getUsersResponse.getError() == null) {
                        // Clearing before addAll means repeated loads never duplicate rows.
                        usersList.clear();
                        usersList.addAll(getUsersResponse.getData());
                        // An empty result hides the list and shows the no-request text. For
                        // example, 0 rows makes the text visible and the RecyclerView gone, and 1
                        // or more rows does the reverse.
                        if (usersList.size() <= 0) {
                            mNoRequestTextView.setVisibility(View.VISIBLE);
                            mUsersRecyclerView.setVisibility(View.GONE);
                        } else {
                            mNoRequestTextView.setVisibility(View.GONE);
                            mUsersRecyclerView.setVisibility(View.VISIBLE);
                        }
                        mUsersListAdapter.notifyDataSetChanged();

                    } else if (getUsersResponse.getForceLogout()) {
                        forceLogout();
                    } else {
                        Toast.makeText(context, getUsersResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onFailure(Call<GetUsersResponse> call, Throwable t) {
                mEventLoaderView.setVisibility(View.GONE);
                // Unlike onResponse, the spinner is cleared only when it is on.
                if(mUsersSrl.isRefreshing()){
                    mUsersSrl.setRefreshing(false);
                }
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
