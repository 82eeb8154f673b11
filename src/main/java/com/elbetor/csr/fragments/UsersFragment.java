/*
 * Shows an admin the list of users, filtered by location and by status, and lets the admin toggle
 * a user's activation or open that user's details. onViewCreated sets up the RecyclerView and
 * swipe refresh, then loads the list. Each load and each toggle is an asynchronous Retrofit call
 * whose callback edits the shared usersList that the adapter reads. A successful toggle redraws
 * only the affected row instead of reloading. Both filters are read from preferences at each load,
 * so a change applies on the next refresh.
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

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("KotterKnifeInspection")
public class UsersFragment extends BaseFragment {
    @Override
    protected int getFragmentLayout() {
        // This is the same layout the registration requests screen uses, so both fragments bind
        // the same ids.
        return R.layout.fragment_users;
    }

    @BindView(R.id.rv_users)
    RecyclerView mUsersRecyclerView;

    @BindView(R.id.srl_users)
    SwipeRefreshLayout mUsersSrl;

    @BindView(R.id.event_loader_view)
    LottieAnimationView mEventLoaderView;

    private UsersListAdapter mUsersListAdapter;
    /**
     * The adapter holds this list by reference, so it must be changed in place, never reassigned.
     */
    ArrayList<GetUsersResponse.Datum> usersList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupUsersRecyclerView();
        setUpSwipeRefresh();

        // Here the status filter defaults to 0, which selects all users; the registration requests
        // screen defaults it to -1.
        getUsers(false, preferences.getInt("user_location_filter", 0), preferences.getInt("users_status_filter", 0));

    }

    private void setUpSwipeRefresh() {
        mUsersSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture passes true, so the spinner the gesture already shows serves as
                // the indicator.
                getUsers(true, preferences.getInt("user_location_filter", 0), preferences.getInt("users_status_filter", 0));
            }
        });
    }


    /**
     * isBySwipe picks the progress indicator; every load replaces the list.
     */
    public void getUsers(boolean isBySwipe, int locationSpinnerPosition, int statusSpinnerPosition) {
        if (!isBySwipe) {
            mEventLoaderView.setVisibility(View.VISIBLE);
        } else {
            // A gesture has already turned the spinner on. Otherwise it is switched on through
            // post, from the view's message queue.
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
        Call<GetUsersResponse> userListResponseCall;
        // 0 = all, 1 = inactive ("D"), 2 = active ("A")
        String userStatus = "";
        // Only 0 makes userStatus null and so picks the three-argument request, which has no
        // status. Values 1 and 2, and any other value, take the four-argument request. For
        // example, position 2 leads to getUsers(token, "A", location, "A").
        switch (statusSpinnerPosition) {
            case 0:
                userStatus = null;
                break;
            case 1:
                userStatus = "D";
                break;
            case 2:
                userStatus = "A";
                break;
        }

        if (userStatus == null) {
            // Here the second argument is "A"; the registration requests screen sends "E".
            userListResponseCall = apiServices.getUsers(getToken(), "A", String.valueOf(locationSpinnerPosition));
        } else {
            userListResponseCall = apiServices.getUsers(getToken(), "A", String.valueOf(locationSpinnerPosition), userStatus);
        }

        userListResponseCall.enqueue(new Callback<GetUsersResponse>() {
            @Override
            public void onResponse(Call<GetUsersResponse> call, Response<GetUsersResponse> response) {

                Log.i(TAG, "on get users Success" + response.body());
                // Indicators are cleared before the body is checked, so they also stop when the
                // body is null or carries an error.
                if (mUsersSrl.isRefreshing()) {
                    mUsersSrl.setRefreshing(false);
                }
                mEventLoaderView.setVisibility(View.GONE);
                if (response.body() != null) {
                    GetUsersResponse getUsersResponse = response.body();

                    if (getUsersResponse.getError() == null) {
                        // Every load replaces what the list holds, so a reload never duplicates
                        // rows or keeps rows of another filter.
                        usersList.clear();
                        usersList.addAll(getUsersResponse.getData());
                        mUsersListAdapter.notifyDataSetChanged();
                    } else if (getUsersResponse.getForceLogout()) {
                        forceLogout();
                    } else {
                        Toast.makeText(getActivity(), getUsersResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<GetUsersResponse> call, Throwable t) {
                hideLoader();

                if (mUsersSrl.isRefreshing()) {
                    mUsersSrl.setRefreshing(false);
                }

                mEventLoaderView.setVisibility(View.GONE);
                // Connectivity failures get specific messages. Every other failure, including a
                // body Retrofit could not convert, is shown as a server error.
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

    private void setupUsersRecyclerView() {
        mUsersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given usersList itself, with the mode value 2; the registration requests
        // screen passes 1.
        mUsersListAdapter = new UsersListAdapter(getActivity(), usersList, 2);
        mUsersRecyclerView.setAdapter(mUsersListAdapter);
        mUsersListAdapter.setOnClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the status button toggles. A tap on any other view of the row opens the
                // user's details.
                if (view.getId() == R.id.button_status) {
                    // A label equal to R.string.active, compared ignoring case, sends a deactivate
                    // request (false); any other label sends an activate request (true).
                    if (((TextView) view).getText().toString().equalsIgnoreCase(getString(R.string.active))) {
                        activateDeactivateUser(false, position);
                    } else {
                        activateDeactivateUser(true, position);
                    }
                } else {
                    // The id goes to the detail screen as its decimal string, and the event id is
                    // left empty.
                    Intent intent = new Intent(view.getContext(), AdminVolunteerInfoActivity.class)
                            .putExtra("userid", String.valueOf(usersList.get(position).getId()))
                            .putExtra("eventid", "");
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * status true requests activation and false deactivation. The user is read at call time, so an
     * out-of-range position throws.
     */
    private void activateDeactivateUser(final boolean status, final int position) {

        showLoader();
        APIServices apiServices = ServiceGenerator.createService(APIServices.class);

        ActivateDeactivateUserModel activateDeactivateUserModel = new ActivateDeactivateUserModel();
        activateDeactivateUserModel.setIsActivateRequest(status);

        activateDeactivateUserModel.setToken(getToken());
        final GetUsersResponse.Datum user = usersList.get(position);
        activateDeactivateUserModel.setUserId(user.getId());

        showLoader();

        apiServices.activateDeactiveUser(activateDeactivateUserModel).enqueue(new Callback<ActivateDeactivateUserResponse>() {
            @Override
            public void onResponse(Call<ActivateDeactivateUserResponse> call, Response<ActivateDeactivateUserResponse> response) {

                Log.i(TAG, "on activate/deactivate user Success" + response.body());

                // Each callback path calls hideLoader, so the loader ends with the request.
                hideLoader();

                // A null body, which Retrofit gives for a non-2xx status, changes nothing and
                // shows nothing.
                if (response.body() != null) {

                    ActivateDeactivateUserResponse activateDeactivateUserResponse = response.body();
                    if (activateDeactivateUserResponse.getError() == null) {
                        // The local flag is taken from the request value, not read back from the
                        // response, and then only that user's row is redrawn, if a reload has not
                        // replaced it.
                        user.setIsActivated(status);
                        int index = usersList.indexOf(user);
                        // An index of -1 means a reload replaced the list while the request was in
                        // flight; its fresh rows already carry the server's state, so nothing is
                        // redrawn.
                        if (index >= 0)
                            mUsersListAdapter.notifyItemChanged(index);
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
