/*
 * Shows feedback entries in a bottom sheet. The fragment and its FeedbackAdapter share one list
 * object. setData rewrites that list in place rather than swapping the reference, so the adapter
 * built in onCreateView keeps reading the current rows. A photo tap arrives through the adapter's
 * click callback with the tapped view, and its bitmap is passed to FullScreenActivity.
 */
package com.elbetor.csr;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elbetor.csr.activities.FullScreenActivity;
import com.elbetor.csr.adapters.FeedbackAdapter;
import com.elbetor.csr.model.GetFeedbackResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet that lists the feedback of one history row. setData and setNoData may come before the view
 * exists; the list is kept and shown once it does. With no feedback the adapter shows its empty
 * row. Tapping a feedback photo opens it full screen.
 */
public class EventBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * This field is final and is filled in place. The adapter holds this same instance, so
     * assigning a new list here would leave the adapter showing old rows.
     */
    private final List<GetFeedbackResponse.Datum> feedbackList = new ArrayList<>();
    /**
     * Null until onCreateView runs, which is why setData checks it before notifying.
     */
    private FeedbackAdapter mFeedbackAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_event_feedback, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_event_feedback);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mFeedbackAdapter = new FeedbackAdapter(view.getContext(), feedbackList);
        recyclerView.setAdapter(mFeedbackAdapter);
        mFeedbackAdapter.setOnClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The callback casts the clicked view to ImageView, so the adapter must report the
                // photo's view. Only a BitmapDrawable has a bitmap to send; any other drawable
                // opens nothing.
                Drawable image = ((ImageView) view).getDrawable();
                if (image instanceof BitmapDrawable) {
                    Intent intent = new Intent(view.getContext(), FullScreenActivity.class);
                    intent.putExtra("Bitmap", ((BitmapDrawable) image).getBitmap());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    public void setData(List<GetFeedbackResponse.Datum> data) {
        // The list is cleared before the copy, so the data argument must not be this same list, or
        // it is emptied first. A null argument throws from addAll after the list is already
        // cleared.
        feedbackList.clear();
        feedbackList.addAll(data);
        if (mFeedbackAdapter != null) {
            mFeedbackAdapter.notifyDataSetChanged();
        }
    }

    public void setNoData() {
        setData(new ArrayList<GetFeedbackResponse.Datum>());
    }
}
