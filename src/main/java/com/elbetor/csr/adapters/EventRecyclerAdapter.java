/*
 * Shows a list of events as cards in a RecyclerView and removes a card when it is swiped away.
 * onBindViewHolder fills each card with the event's name, description, image, status and volunteer
 * count, opens EventDetailActivity on a card tap and plays an entrance animation. isAdmin, given
 * at construction, decides whether the status button is a filled, clickable pill or only coloured
 * text. Swipes arrive through onItemDismiss, which reports the event to the ItemSwipeListener and
 * then deletes it from the list the adapter was given.
 */
package com.elbetor.csr.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbetor.csr.ItemTouchHelperAdapter;
import com.elbetor.csr.R;
import com.elbetor.csr.activities.EventDetailActivity;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseRecyclerAdapter;
import com.elbetor.csr.model.EventListResponse;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EventRecyclerAdapter extends BaseRecyclerAdapter<EventRecyclerAdapter.MyHolder> implements ItemTouchHelperAdapter {

    /**
     * This is the caller's list itself, not a copy, so removals made in onItemDismiss are visible
     * to the caller.
     */
    private ArrayList<EventListResponse.Event> eventsList;
    private ItemSwipeListener itemSwipeListener;
    /**
     * 1 marks an admin; any other value is treated as a non-admin in both the binder and the
     * holder.
     */
    private int isAdmin;
    /**
     * Highest position bound so far. It starts at -1, so the first card at position 0 counts as
     * new.
     */
    private int lastPosition = -1;
    private Context context;

    /**
     * Captured once when the adapter is built, so daysUntilEvent measures from that moment, not
     * from call time.
     */
    Calendar currentDate = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public EventRecyclerAdapter(Context context, ArrayList<EventListResponse.Event> eventsList, int isAdmin) {
        this.context = context;
        this.eventsList = eventsList;
        this.isAdmin = isAdmin;
    }

    /**
     * Must be set before the first swipe, since onItemDismiss calls the listener directly.
     */
    public void setItemSwipeListener(ItemSwipeListener itemSwipeListener) {
        this.itemSwipeListener = itemSwipeListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.event_card, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final EventListResponse.Event eventData = eventsList.get(position);
        holder.evenTitle.setText(eventData.getEventName());
        holder.eventSubtitle.setText(eventData.getEventDescription());
        // A null or empty image path shows the bundled default picture. Otherwise the path is
        // appended to the service base URL under getResource/.
        if (eventData.getImgUrl() != null && !eventData.getImgUrl().isEmpty()) {
            Picasso.with(context)
                    .load(ServiceGenerator.BASE_URL + "getResource/" + eventData.getImgUrl())
                    .centerCrop()
                    .fit()
                    .into(holder.mEventImageIv);
        } else {
            holder.mEventImageIv.setImageResource(R.drawable.event_default_image);
        }

        if (eventData.getIsActivated()) {
            holder.mStatusButton.setText(R.string.active);
            if(isAdmin == 1)
                holder.mStatusButton.setBackgroundResource(R.drawable.shape_rounded_filled_green_bg);
            else
                holder.mStatusButton.setTextColor(Color.parseColor("#3f8c33"));
        } else {
            holder.mStatusButton.setText(R.string.completed);
            if(isAdmin == 1)
                holder.mStatusButton.setBackgroundResource(R.drawable.shape_filled_light_blue_rounded_bg);
            else
                holder.mStatusButton.setTextColor(Color.parseColor("#E80000"));
        }

        holder.mVolunteerCountTv.setText("Volunteer count: " + eventData.getVolunteerCount());

        // Status taps go to the adapter's item click listener with the card's current position,
        // which moves when a card above it is swiped away.
        holder.mStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });

        // The tap handler captures eventData from this bind, so a recycled holder opens the event
        // it was most recently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("ItemClickTag", "Event ItemClicked");
                Intent i = new Intent(context, EventDetailActivity.class);
                i.putExtra("eventid", eventData.getId().toString());
                i.putExtra("eventname", eventData.getEventName().toString());
                i.putExtra("eventstatus", eventData.getIsActivated());
                context.startActivity(i);
            }
        });

        // A card slides up only when its position is beyond every position bound before; otherwise
        // it uses the stay animation. For example, after positions 0 to 5 are bound, binding 3
        // again uses stay.
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.up_from_bottom
                        : R.anim.stay);
        holder.itemView.startAnimation(animation);
        lastPosition = Math.max(lastPosition, position);
    }

    /**
     * Returns whole days from the adapter's creation time to the start of the given date,
     * truncated by integer division. For example, if the adapter was created at 18:00, a date two
     * days later gives 30 hours, so 1, and the next day's date gives 6 hours, so 0.
     */
    public int daysUntilEvent(String eventDate){


        Date currentModifiedDate = currentDate.getTime();

        Date eventModifiedDate = null;
        try {
            eventModifiedDate = sdf.parse(eventDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = eventModifiedDate.getTime() - currentModifiedDate.getTime();

        // 1000 * 60 * 60 * 24 = 86,400,000 milliseconds per day, which fits in an int before the
        // long division.
        long numberOfDays = (diff / (1000 * 60 * 60 * 24));

        return (int) numberOfDays;
    }

    @Override
    public void onViewDetachedFromWindow(MyHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the card's animation when it leaves the screen, so a reused holder does not resume
        // a half-finished slide.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return eventsList.size();
    }

    @Override
    public void onItemDismiss(int position) {
        // The listener gets the event before it is removed, since after the removal that position
        // would point at the next event.
        itemSwipeListener.onItemSwiped(position, eventsList.get(position));
        eventsList.remove(position);
        notifyItemRemoved(position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.button_status)
        Button mStatusButton;
        @BindView(R.id.event_image)
        ImageView mEventImageIv;
        @BindView(R.id.tv_volunteer_count)
        TextView mVolunteerCountTv;

        CardView item;
        TextView evenTitle, eventSubtitle;

        public MyHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the three annotated fields; the title, subtitle and card are
            // looked up by hand.
            ButterKnife.bind(this, itemView);
            evenTitle = (TextView) itemView.findViewById(R.id.event_title);
            eventSubtitle = (TextView) itemView.findViewById(R.id.event_subtitle);
            item = (CardView) itemView.findViewById(R.id.itemCard);

            // Non-admin holders get a disabled button with a transparent background. The status
            // then shows as coloured text only, and the click listener set in onBindViewHolder
            // does not fire.
            if(isAdmin != 1) {
                mStatusButton.setEnabled(false);
                mStatusButton.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }


    public interface ItemSwipeListener {
        void onItemSwiped(int position, EventListResponse.Event event);
    }
}
