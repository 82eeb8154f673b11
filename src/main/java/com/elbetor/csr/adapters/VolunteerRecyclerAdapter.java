/*
 * Lists event requests as volunteer cards. Each Datum joins an event with a volunteer, and
 * onBindViewHolder fills the card with the event name, the volunteer's name, phone and gender, and
 * a profile photo loaded from the server. Accept, reject and whole-card taps all go to the
 * inherited listener with the holder's current adapter position. lastPosition drives a slide-up
 * animation for newly reached rows, and the animation is cleared when a row detaches.
 */
package com.elbetor.csr.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbetor.csr.R;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseRecyclerAdapter;
import com.elbetor.csr.model.EventRequestResponse.Datum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VolunteerRecyclerAdapter extends BaseRecyclerAdapter<VolunteerRecyclerAdapter.DashboardHolder> {

    private Context context;
    /**
     * The constructor replaces this list with the caller's list, so the adapter reads that list
     * directly.
     */
    private ArrayList<Datum> requestList = new ArrayList<>();
    private int lastPosition = -1;

    public VolunteerRecyclerAdapter(Context context, ArrayList<Datum> requestList) {
        this.context = context;
        this.requestList = requestList;
    }

    @Override
    public DashboardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is not consulted.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_volunteers, parent, false);
        return new DashboardHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return requestList.size();
    }

    @Override
    public void onBindViewHolder(final DashboardHolder holder, int position) {
        final Datum data = requestList.get(position);
        holder.evenTitle.setText(data.getEvent().getEventName());
        holder.volunteerName.setText(data.getVolunteer().getForename() + " " + data.getVolunteer().getSurname());
        // "M" or "Male" in any case shows Male, and any other value shows Female; for example, "m"
        // gives Male and "F" gives Female.
        if (data.getVolunteer().getGender().equalsIgnoreCase("M") || data.getVolunteer().getGender().equalsIgnoreCase("Male")) {
            holder.volunteerInfo.setText(data.getVolunteer().getContactNo() + ", Male");
        } else {
            holder.volunteerInfo.setText(data.getVolunteer().getContactNo() + ", Female");
        }
        // getImgUrl must be non-null here, since only emptiness is checked.
        if (!data.getVolunteer().getImgUrl().isEmpty()) {
            Picasso.with(context)
                    .load(ServiceGenerator.BASE_URL + "getResource/" + data.getVolunteer().getImgUrl())
                    .centerCrop()
                    .fit()
                    .into(holder.mProfileIv);
        } else {
            // With no photo, a default image is fetched from the same getResource path on the
            // server instead of a local drawable.
            Picasso.with(context)
                    .load(ServiceGenerator.BASE_URL + "getResource/default.png")
                    .centerCrop()
                    .fit()
                    .into(holder.mProfileIv);
        }
        // Both buttons and the card report through the same call, and the listener tells them
        // apart by the clicked view.
        holder.mAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it matches the row even if items have
                // moved since binding.
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        holder.mRejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        // Rows past the highest bound position slide up, and rows bound again above it stay put.
        // Example: after binding up to 9, scrolling back to 4 gives no slide.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.stay);
        holder.itemView.startAnimation(animation);
        lastPosition = Math.max(lastPosition, position);
    }

    @Override
    public void onViewDetachedFromWindow(DashboardHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any slide still running on a card that leaves the screen, so a reused view starts
        // clean.
        holder.itemView.clearAnimation();
    }

    public class DashboardHolder extends RecyclerView.ViewHolder {
        TextView evenTitle, volunteerName, volunteerInfo;
        Button mAcceptButton, mRejectButton;
        ImageView mProfileIv;
        CardView item;

        /**
         * Views are looked up by id once per holder and reused on every bind.
         */
        public DashboardHolder(View view) {
            super(view);
            evenTitle = (TextView) view.findViewById(R.id.event_name);
            volunteerName = (TextView) view.findViewById(R.id.volunteer_name);
            volunteerInfo = (TextView) view.findViewById(R.id.volunteer_info);
            mAcceptButton = (Button) view.findViewById(R.id.accept_button);
            mRejectButton = (Button) view.findViewById(R.id.reject_button);
            mProfileIv = (ImageView) view.findViewById(R.id.iv_profile);
            item = (CardView) view.findViewById(R.id.dashboard_card);

        }
    }
}
