/*
 * Shows users in a RecyclerView in one of two card styles fixed at construction: type 1 inflates a
 * registration-request card and type 2 a full user card. getItemViewType returns that type for
 * every row, and onCreateViewHolder picks the layout and holder from it. onBindViewHolder casts
 * the holder back and fills it from the Datum at the same index in usersList. Every clickable view
 * reports to the inherited listener with the holder's current adapter position, and lastPosition
 * drives a slide-up animation for newly reached rows, which is cleared when a row detaches.
 */
package com.elbetor.csr.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

import com.elbetor.csr.R;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseRecyclerAdapter;
import com.elbetor.csr.model.GetUsersResponse.Datum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UsersListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this list with the caller's list, so changes the caller makes to it
     * show up once the adapter is notified.
     */
    private ArrayList<Datum> usersList = new ArrayList<>();
    /**
     * This is the highest position bound so far; -1 means none, so row 0 is the first to slide in.
     */
    private int lastPosition = -1;
    private int type;

    /**
     * TYPE must be 1 or 2: it becomes the view type of every row, and onCreateViewHolder builds a
     * holder only for those two values.
     */
    public UsersListAdapter(Context context, ArrayList<Datum> usersList, int TYPE) {
        this.context = context;
        this.usersList = usersList;
        this.type = TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        // viewType here is the value getItemViewType returned, which is always the constructor's
        // TYPE.
        switch (viewType) {
            case 1:
                // Inflating with attachToRoot false lets the card take its layout parameters from
                // parent while RecyclerView adds the view itself.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_registraion_request, parent, false);
                viewHolder = new RegistrationRequestsViewHolder(itemView);
                break;
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_user, parent, false);
                viewHolder = new AllUserViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return this.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Datum data = usersList.get(position);
        // Switching on the holder's own view type keeps each cast matched to the holder class that
        // onCreateViewHolder made for that type.
        switch (holder.getItemViewType()) {
            case 1:
                bindALlRegistrationRequests(((RegistrationRequestsViewHolder) holder), position, data);
                break;
            case 2:
                bindAllUsersView(((AllUserViewHolder) holder), position, data);
                break;
        }
        // Rows past the highest bound position slide up. Rows bound again while scrolling back or
        // down again get the static animation. Example: after binding 0 to 7, scrolling up to 3
        // gives 3 > 7 false, so there is no slide.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.stay);
        holder.itemView.startAnimation(animation);
        lastPosition = Math.max(lastPosition, position);
    }

    private void bindALlRegistrationRequests(final RegistrationRequestsViewHolder holder, int position, Datum data) {
        holder.volunteerName.setText(data.getForename() + " " + data.getSurname());
        // Only a gender equal to "Male", ignoring case, shows Male; every other value, such as
        // "M", shows Female.
        if (data.getGender().equalsIgnoreCase("Male")) {
            holder.volunteerInfo.setText(data.getContactNo() + ", Male");
        } else {
            holder.volunteerInfo.setText(data.getContactNo() + ", Female");
        }
        // For example, imgUrl "a.jpg" loads BASE_URL + "getResource/a.jpg"; fit() scales the image
        // to the ImageView and centerCrop() trims the overflow.
        if (data.getImgUrl() != null && !data.getImgUrl().isEmpty()) {
            Picasso.with(context)
                    .load(ServiceGenerator.BASE_URL + "getResource/" + data.getImgUrl())
                    .centerCrop()
                    .fit()
                    .into(holder.mProfileIv);
        } else {
            // Setting the placeholder when the URL is empty keeps a reused holder from showing the
            // previous row's photo.
            holder.mProfileIv.setImageResource(R.drawable.profile_placeholder);
        }
        // Both the text and the background are set in each branch, so no state from a recycled row
        // carries over.
        if (data.getIsActivated()) {
            holder.mStatusButton.setText(R.string.active);
            holder.mStatusButton.setBackgroundResource(R.drawable.shape_rounded_filled_green_bg);
        } else {
            holder.mStatusButton.setText(R.string.deactivated);
            holder.mStatusButton.setBackgroundResource(R.drawable.shape_filled_light_blue_rounded_bg);
        }
        // getAdapterPosition is read at click time instead of using the bind-time position, so the
        // reported index stays right after rows move or are removed.
        holder.mStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        // All four listeners report the same way, and the listener can tell them apart only by the
        // clicked view v.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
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
    }

    private void bindAllUsersView(final AllUserViewHolder holder, int position, Datum data) {
        holder.mNametv.setText(data.getForename() + " " + data.getSurname());
        holder.mLocationTv.setText(data.getBusinessLocation());
        holder.mContactTv.setText(data.getContactNo());
        // E-mail and address are shown in lower case, so both getters must return non-null here.
        holder.mEmailTv.setText(data.getEmailId().toLowerCase());
        holder.mAddressTv.setText(data.getSelfLocation().toLowerCase());
        if (data.getImgUrl() != null && !data.getImgUrl().isEmpty()) {
            Picasso.with(context)
                    .load(ServiceGenerator.BASE_URL + "getResource/" + data.getImgUrl())
                    .centerCrop()
                    .fit()
                    .into(holder.mProfileIv);
        } else {
            holder.mProfileIv.setImageResource(R.drawable.profile_placeholder);
        }
        if (data.getIsActivated()) {
            holder.mStatusButton.setText(R.string.active);
            holder.mStatusButton.setBackgroundResource(R.drawable.shape_rounded_filled_green_bg);
        } else {
            holder.mStatusButton.setText(R.string.deactivated);
            holder.mStatusButton.setBackgroundResource(R.drawable.shape_filled_light_blue_rounded_bg);
        }
        // Admins get the admin icon in place of the status button, and others get the button with
        // the icon hidden. Both visibilities are set every time because holders are reused.
        if (data.getIsAdmin()) {
            holder.mAdminIv.setVisibility(View.VISIBLE);
            holder.mStatusButton.setVisibility(View.GONE);
        } else {
            holder.mAdminIv.setVisibility(View.GONE);
            holder.mStatusButton.setVisibility(View.VISIBLE);
        }
        holder.mStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        // Tapping the card and tapping the status button send the same position; the listener can
        // tell them apart by v.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Cancels any animation still running on a row that leaves the screen, so its view is not
        // left mid-slide when it is reused.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

    public class RegistrationRequestsViewHolder extends RecyclerView.ViewHolder {
        TextView volunteerName, volunteerInfo;
        @BindView(R.id.button_status)
        Button mStatusButton;
        @BindView(R.id.button_accept)
        Button mAcceptButton;
        @BindView(R.id.button_reject)
        Button mRejectButton;
        @BindView(R.id.iv_profile)
        ImageView mProfileIv;

        public RegistrationRequestsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            volunteerName = (TextView) view.findViewById(R.id.new_volunteer_name);
            volunteerInfo = (TextView) view.findViewById(R.id.new_volunteer_info);
            mStatusButton = (Button) view.findViewById(R.id.button_status);
        }
    }

    /**
     * ButterKnife.bind fills all eight fields in the constructor through the matching ViewBinding
     * class.
     */
    public class AllUserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_profile)
        ImageView mProfileIv;
        @BindView(R.id.tv_name)
        TextView mNametv;
        @BindView(R.id.tv_location)
        TextView mLocationTv;
        @BindView(R.id.tv_contact)
        TextView mContactTv;
        @BindView(R.id.tv_email)
        TextView mEmailTv;
        @BindView(R.id.button_status)
        Button mStatusButton;
        @BindView(R.id.tv_address)
        TextView mAddressTv;
        @BindView(R.id.iv_admin)
        ImageView mAdminIv;

        public AllUserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
