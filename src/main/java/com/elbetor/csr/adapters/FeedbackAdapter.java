/*
 * Lists feedback entries in card_user_feedback cards behind one extra leading row. Row 0 holds the
 * "no feedback" placeholder, and row n shows the feedback item at n - 1. A feedback row shows the
 * volunteer's name, the text, a date formatted by UtilMethods.parseDate and a star rating. It can
 * also show one image loaded with Picasso from the API's resource path. Taps on the image go to
 * the inherited listener with the current row position.
 */
package com.elbetor.csr.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elbetor.csr.R;
import com.elbetor.csr.UtilMethods;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseRecyclerAdapter;
import com.elbetor.csr.model.EventRequestResponse;
import com.elbetor.csr.model.GetFeedbackResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends BaseRecyclerAdapter<FeedbackAdapter.FeedbackHolder> {

    private Context context;
    private List<GetFeedbackResponse.Datum> feedbackList;
    private ArrayList<EventRequestResponse.Datum> requestList = new ArrayList<>();
    private int lastPosition = -1;

    public FeedbackAdapter(Context context, List<GetFeedbackResponse.Datum> feedbackList) {
        this.context = context;
        this.feedbackList = feedbackList;
    }

    @Override
    public FeedbackHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_user_feedback, parent, false);
        return new FeedbackHolder(itemView);
    }

    // Position 0 is reserved for the "no feedback" placeholder
    @Override
    public int getItemCount() {
        // A list of three entries gives four rows, and an empty list still gives one row, so the
        // placeholder can appear.
        return feedbackList.size() + 1;
    }

    @Override
    public void onBindViewHolder(final FeedbackHolder holder, final int position) {
        // Rows after 0 show feedback. Row 0 shows the placeholder only when the list is empty and
        // otherwise shows nothing.
        if (position > 0) {
            holder.mNoFeedbackTv.setVisibility(View.GONE);
            holder.mFeedbackCl.setVisibility(View.VISIBLE);

            // Subtracts one to skip the placeholder row, so row 1 shows the first feedback item.
            final GetFeedbackResponse.Datum data = feedbackList.get(position - 1);
            holder.mVolunteerNameTv.setText(data.getVolunteer().getForename() + " " + data.getVolunteer().getSurname());
            holder.mFeedbackTv.setText(data.getDescription());
            holder.mTimeTv.setText(UtilMethods.parseDate(data.getCreatedAt()));
            // The rating arrives as a string. A value that isn't a number throws
            // NumberFormatException here.
            holder.mRatingBar.setRating(Float.parseFloat(data.getRating()));

            // A null or empty name hides the image frame. Because cards are recycled, this else
            // branch is needed so that a card that showed an image before doesn't keep it visible.
            if (data.getImgUrl1() != null && !data.getImgUrl1().isEmpty()) {
                holder.mImageFl.setVisibility(View.VISIBLE);
                // The URL is BASE_URL followed by "getResource/" and the image name. fit and
                // centerCrop scale the image to fill the view's size, trimming whatever overflows.
                Picasso.with(context).load(ServiceGenerator.BASE_URL + "getResource/" + data.getImgUrl1())
                        .fit()
                        .centerCrop()
                        .into(holder.mImageOneIv);
            } else {
                holder.mImageFl.setVisibility(View.GONE);
            }
            holder.mImageOneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position sent includes the placeholder offset, so the receiver
                    // needs position - 1 to index feedbackList.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            });


        }  else {
            holder.mNoFeedbackTv.setVisibility(feedbackList.size() == 0 ? View.VISIBLE : View.GONE);
            holder.mFeedbackCl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewDetachedFromWindow(FeedbackHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * Holds the views of one card, covering both the placeholder text and the feedback layout that
     * binding switches between.
     */
    public class FeedbackHolder extends RecyclerView.ViewHolder {

        TextView mVolunteerNameTv;
        TextView mFeedbackTv;
        TextView mTimeTv;
        RatingBar mRatingBar;
        ImageView mImageOneIv;
        TextView mNoFeedbackTv;
        ConstraintLayout mFeedbackCl;
        FrameLayout mImageFl;

        public FeedbackHolder(View itemView) {
            super(itemView);
            mVolunteerNameTv = itemView.findViewById(R.id.tv_volunteer_name);
            mFeedbackTv = itemView.findViewById(R.id.tv_feedback);
            mTimeTv = itemView.findViewById(R.id.tv_time);
            mRatingBar = itemView.findViewById(R.id.ratingBar);
            mImageOneIv = itemView.findViewById(R.id.iv_image_one);
            mNoFeedbackTv = itemView.findViewById(R.id.tv_no_feedback);
            mFeedbackCl = itemView.findViewById(R.id.cl_feedback);
            mImageFl = itemView.findViewById(R.id.fl_image);
        }
    }

}
