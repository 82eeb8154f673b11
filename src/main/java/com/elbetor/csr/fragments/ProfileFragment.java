/*
 * Loads the signed-in user's profile with the request token and fills name, address, business
 * location, email, contact number and picture. The boolean "type" argument is read first and only
 * changes how the email and contact fields look. The business location name comes from matching
 * the profile's site location id against the shared UtilMethods.locationsList.
 */
package com.elbetor.csr.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.elbetor.csr.R;
import com.elbetor.csr.UtilMethods;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseFragment;
import com.elbetor.csr.model.LocationsResponse;
import com.elbetor.csr.model.ProfileResponse;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {

    @BindView(R.id.volunteerProfilePic)
    ImageView mProfileIv;
    @BindView(R.id.name_textview)
    TextView mNameTv;
    @BindView(R.id.location_textview)
    TextView mLocationTv;
    @BindView(R.id.business_location_textview)
    TextView mBusinessLocationTv;
    @BindView(R.id.email_textview)
    TextView mEmailTv;
    @BindView(R.id.contact_textview)
    TextView mContactTv;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_profile;
    }

    @BindView(R.id.accept_button)
    Button acceptButton;

    @BindView(R.id.reject_button)
    Button rejectButton;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "type" key reads as false, which leaves the layout unchanged.
        boolean isAdminUser = getArguments().getBoolean("type");
        updateView(isAdminUser);
        getProfile();
    }

    /**
     * A successful reply without an error fills the views from the first profile entry, a reply
     * flagged for forced logout ends the session, and other errors or failures show a toast.
     */
    private void getProfile() {
        APIServices service = ServiceGenerator.createService(APIServices.class);
        showLoader();

        service.getProfile(getToken()).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                Log.i("ProfileFragment", "on profile Success" + String.valueOf(response.body()));
                hideLoader();
                if (response.body() != null) {
                    ProfileResponse profileResponse = response.body();
                    if (profileResponse.getError() == null) {

                        List<ProfileResponse.Datum> body = profileResponse.getData();
                        // Only the first entry is shown, and an empty data list makes get(0)
                        // throw.
                        setProfileData(body.get(0));

                    } else {
                        if (profileResponse.getForceLogout()) {
                            forceLogout();
                        } else {
                            Toast.makeText(context, profileResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                hideLoader();
                if(t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                }
                else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Copies one profile entry into the bound views.
     */
    private void setProfileData(ProfileResponse.Datum data){

        mNameTv.setText(data.getForename() + " " + data.getSurname());
        // Every entry is checked and a later match overwrites an earlier one. With no match, the
        // business location text stays as the layout sets it.
        for(LocationsResponse.Datum locationData : UtilMethods.locationsList){
            // getSiteLocationId must hold a decimal integer; for example "12" matches the location
            // whose id is 12, while a non-numeric value throws NumberFormatException.
            if(locationData.getId() == Integer.parseInt(data.getSiteLocationId())){
                mBusinessLocationTv.setText("Business address: " + locationData.getName());
            }
        }

        mLocationTv.setText("Address: " + data.getSelfLocation());
        mEmailTv.setText(data.getEmailId());
        mContactTv.setText(data.getContactNo());
        // A non-empty image name is loaded from BASE_URL plus "getResource/" plus that name,
        // cropped to the view. An empty name shows the placeholder.
        if(!data.getImgUrl().isEmpty()) {
            Picasso.with(context).load(ServiceGenerator.BASE_URL + "getResource/" + data.getImgUrl()).centerCrop().fit().into(mProfileIv);
        }else{
            mProfileIv.setImageResource(R.drawable.profile_placeholder);
        }
    }

    /**
     * Admin mode removes the icons beside the email and contact fields and gives each 16 px of top
     * and bottom padding. Non-admin mode keeps the layout as it is.
     */
    private void updateView(boolean isAdminUser) {
        if (isAdminUser) {
            mEmailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mContactTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mContactTv.setPadding(0, 16, 0, 16);
            mEmailTv.setPadding(0, 16, 0, 16);
        }
    }

}
