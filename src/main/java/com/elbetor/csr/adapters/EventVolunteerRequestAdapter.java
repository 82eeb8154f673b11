/*
 * Binds volunteer requests for events into cards built from card_volunteers. Each card shows the
 * event name, the volunteer's full name, and the contact number with a gender label. Accept and
 * reject taps both go to the listener inherited from BaseRecyclerAdapter, and a tap on the card
 * opens AdminVolunteerInfoActivity. lastPosition is shared across binds so that only rows reached
 * for the first time slide up into view.
 */
package com.elbetor.csr.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.elbetor.csr.R;
import com.elbetor.csr.activities.AdminVolunteerInfoActivity;
import com.elbetor.csr.base.BaseRecyclerAdapter;
import com.elbetor.csr.model.EventRequestResponse;

import java.util.ArrayList;

public class EventVolunteerRequestAdapter extends BaseRecyclerAdapter<EventVolunteerRequestAdapter.DashboardHolder> {

    /**
     * The constructor replaces this default with the caller's list, so rows are read from that
     * same list object.
     */
    private ArrayList<EventRequestResponse.Datum> requestList = new ArrayList<>();
    private Context context;
    /**
     * Highest position bound so far. It starts at -1 so that position 0 counts as new and gets the
     * up animation.
     */
    private int lastPosition = -1;

    public EventVolunteerRequestAdapter(Context context, ArrayList<EventRequestResponse.Datum> requestList) {
        this.context = context;
        this.requestList = requestList;

    }

    @Override
    public DashboardHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_volunteers, parent, false);
        return new DashboardHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return requestList.size();
    }

    @Override
    public void onBindViewHolder(final DashboardHolder holder, final int position) {
        // The event and volunteer of the row's item are read without a null check, so each request
        // needs both.
        final EventRequestResponse.Datum data = requestList.get(position);
        holder.evenTitle.setText(data.getEvent().getEventName());
        holder.volunteerName.setText(data.getVolunteer().getForename() + " " + data.getVolunteer().getSurname());


        // Only "M" or "Male", in any letter case, gives Male; any other value, including an empty
        // string, shows Female.
        if (data.getVolunteer().getGender().equalsIgnoreCase("M") || (data.getVolunteer().getGender().equalsIgnoreCase("Male"))) {
            holder.volunteerInfo.setText(data.getVolunteer().getContactNo() + ", Male");

        } else {
            holder.volunteerInfo.setText(data.getVolunteer().getContactNo() + ", Female");

        }
        // Both buttons send the same call, and the clicked view passed to the listener is what
        // tells accept from reject. getAdapterPosition gives the row's current index even if items
        // have shifted since binding.
        holder.mAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.mRejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });

        // Opens the info screen with no extras, so the screen receives nothing about which
        // volunteer was tapped.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), AdminVolunteerInfoActivity.class));
            }
        });

        // Only rows bound past the highest one so far get the up animation. Scrolling back uses
        // stay. After binding 0 to 5, binding 3 picks stay and lastPosition stays 5.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.stay);
        holder.itemView.startAnimation(animation);
        lastPosition = Math.max(lastPosition, position);
    }

    @Override
    public void onViewDetachedFromWindow(DashboardHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running slide so a recycled card doesn't show a leftover animation when it is
        // bound again.
        holder.itemView.clearAnimation();
    }

    /**
     * Caches the card's views once per inflated layout so that binding doesn't look them up again.
     */
    public class DashboardHolder extends RecyclerView.ViewHolder {

        TextView evenTitle;
        TextView volunteerName;
        TextView volunteerInfo;
        CardView item;
        Button mAcceptButton;
        Button mRejectButton;

        public DashboardHolder(View itemView) {
            super(itemView);

            evenTitle = (TextView) itemView.findViewById(R.id.event_name);
            volunteerName = (TextView) itemView.findViewById(R.id.volunteer_name);
            volunteerInfo = (TextView) itemView.findViewById(R.id.volunteer_info);
            mAcceptButton = (Button) itemView.findViewById(R.id.accept_button);
            mRejectButton = (Button) itemView.findViewById(R.id.reject_button);

            item = (CardView) itemView.findViewById(R.id.dashboard_card);

        }
    }

}
