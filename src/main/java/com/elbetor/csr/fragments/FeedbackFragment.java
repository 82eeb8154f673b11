/*
 * Shows a pull-to-refresh list of feedback entries fetched from the server. onViewCreated sets up
 * the adapter over feedbackList and the refresh listener, then loads the first page. getFeedbacks
 * fills that same list in place and notifies the adapter. The loader is shown on every call, and
 * each callback clears both the loader and the swipe spinner. Replies flagged for forced logout
 * sign the user out.
 */
package com.elbetor.csr.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.elbetor.csr.OnItemViewClickListener;
import com.elbetor.csr.R;
import com.elbetor.csr.adapters.FeedbackAdapter;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseFragment;
import com.elbetor.csr.model.GetFeedbackResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends BaseFragment {
    @BindView(R.id.rv_feedback)
    RecyclerView recyclerView;
    @BindView(R.id.srl_feedback)
    SwipeRefreshLayout mFeedbackSrl;
    /**
     * Shared with mFeedbackAdapter, so it must be refilled in place for the adapter to see new
     * data.
     */
    private List<GetFeedbackResponse.Datum> feedbackList = new ArrayList<>();
    private FeedbackAdapter mFeedbackAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int type = getArguments().getInt("type");
        setupRecyclerView();
        setupSwipeRefreshView();
        // The first load passes true, so it also clears the list, and sends "0" for both filters.
        getFeedbacks(true, "0", "0");
    }

    private void setupSwipeRefreshView() {
        mFeedbackSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull repeats the first load exactly, with the same fixed arguments.
                getFeedbacks(true, "0", "0");
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mFeedbackAdapter = new FeedbackAdapter(context, feedbackList);
        recyclerView.setAdapter(mFeedbackAdapter);
        mFeedbackAdapter.setOnClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                view.getId();
            }
        });
    }

    /**
     * Loads feedback for the given status, sent as the event id ("0" is any event), from any user.
     * The location argument is not sent with the request.
     */
    private void getFeedbacks(boolean refreshDataCheck, String location, String status) {
        APIServices apiServices = ServiceGenerator.createService(APIServices.class);
        showLoader();
        // The second argument is fixed at -1. refreshDataCheck does not change which loader is
        // shown: showLoader runs on every call.
        Call<GetFeedbackResponse> feedbackResponseCall = apiServices.getEventFeedback(getToken(), -1, status);
        feedbackResponseCall.enqueue(new Callback<GetFeedbackResponse>() {
            @Override
            public void onResponse(Call<GetFeedbackResponse> call, Response<GetFeedbackResponse> response) {
                Log.i("ProfileFragment", "on profile Success" + response.body());
                hideLoader();
                mFeedbackSrl.setRefreshing(false);
                if (response.body() != null) {
                    GetFeedbackResponse getFeedbackResponse = response.body();
                    if (getFeedbackResponse.getError() == null) {
                        // The entries arrive as the first element of data, which is itself a list.
                        List<GetFeedbackResponse.Datum> loadedFeedback = getFeedbackResponse.getData().get(0);
                        // With true the list is replaced; with false the new entries are appended
                        // after those already shown.
                        if (refreshDataCheck)
                            feedbackList.clear();
                        feedbackList.addAll(loadedFeedback);
                        mFeedbackAdapter.notifyDataSetChanged();
                    } else if (getFeedbackResponse.getForceLogout()) {
                        forceLogout();
                    } else {
                        Toast.makeText(context, getFeedbackResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<GetFeedbackResponse> call, Throwable t) {
                mFeedbackSrl.setRefreshing(false);
                hideLoader();
                // Unknown host and timeout point the user at connectivity; every other failure is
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

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_feedback;
    }


}
