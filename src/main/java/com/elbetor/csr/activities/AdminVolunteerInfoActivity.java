/*
 * Shows a volunteer's profile to an admin and lets the admin accept or reject that volunteer's
 * request. The launching intent supplies the user id and the event id. onViewReady wires the views
 * and listeners and then calls getProfile, whose success fills the views through setProfileData.
 * Tapping the email opens a mail chooser, and tapping the number places a call once CALL_PHONE is
 * granted. Accept or reject posts the decision and finishes with RESULT_OK on success.
 */
package com.elbetor.csr.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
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
import com.elbetor.csr.base.BaseActivity;
import com.elbetor.csr.model.LocationsResponse;
import com.elbetor.csr.model.ProfileResponse;
import com.elbetor.csr.model.VolunteerAcceptRejectModel;
import com.elbetor.csr.model.VolunteerAcceptRejectResponse;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminVolunteerInfoActivity extends BaseActivity{

    /**
     * Refers to the same view as mVolunteerProfilePic, looked up again by id in onViewReady.
     */
    private ImageView profileImage;
    private TextView volunteerName,volunteerLocation,businessLocation,email,contactNo;
    private String otherUserid,eventId,toAddress,mobileNo;
    @BindView(R.id.accept_button)
    Button acceptButton;
    @BindView(R.id.reject_button)
    Button rejectButton;
    @BindView(R.id.volunteerProfilePic)
    ImageView mVolunteerProfilePic;

    final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Request code that onRequestPermissionsResult matches in order to resume the call after the
     * user answers.
     */
    final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 2;
    private Button reject_button;

    @Override
    protected int getLayout() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Extras are read as strings. eventid must hold decimal integer text, because the accept
        // and reject handlers pass it to Integer.parseInt, which throws NumberFormatException
        // otherwise.
        otherUserid= getIntent().getStringExtra("userid");
        eventId= getIntent().getStringExtra("eventid");

        profileImage= (ImageView) findViewById(R.id.volunteerProfilePic);

        volunteerName = (TextView) findViewById(R.id.name_textview);
        volunteerLocation = (TextView) findViewById(R.id.location_textview);
        businessLocation = (TextView) findViewById(R.id.business_location_textview);
        email = (TextView) findViewById(R.id.email_textview);
        contactNo = (TextView) findViewById(R.id.contact_textview);

        toAddress = email.getText().toString();
        mobileNo = contactNo.getText().toString();

        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the address at tap time, so it is the one setProfileData wrote, not the
                // layout's initial text.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent .putExtra(Intent.EXTRA_EMAIL, new String[]{email.getText().toString()});
                emailIntent .putExtra(Intent.EXTRA_SUBJECT, "subject");
                emailIntent.setType("message/rfc822");

                // startActivity throws ActivityNotFoundException when nothing can handle the
                // intent, and the toast covers that case.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                }
                catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(AdminVolunteerInfoActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        contactNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission the call is deferred, and the user's answer arrives in
                // onRequestPermissionsResult with code 2.
                if (ActivityCompat.checkSelfPermission(AdminVolunteerInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AdminVolunteerInfoActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    callNumber(contactNo.getText().toString());
                }
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event id is sent as the request id, and true means accept.
                acceptRejectRequest(true,Integer.parseInt(eventId));
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptRejectRequest(false,Integer.parseInt(eventId));
            }
        });

        // Runs last, so the click handlers are in place before the profile arrives.
        getProfile();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation only closes this screen, and returning true marks the event as handled.
        finish();

        return true;
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the call-phone code is handled. An empty grant array, which an interrupted request
        // produces, does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callNumber(contactNo.getText().toString());

                }
        }
    }

    /**
     * Builds a tel: URI from the number and starts ACTION_CALL. It returns silently if CALL_PHONE
     * is still not granted, because ACTION_CALL requires that permission.
     */
    public void callNumber(String number){
         String uri = "tel: " + number ;
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(uri));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Shows the loader and fetches the other user's profile with the session token. The loader is
     * hidden on every outcome before anything else runs, including a null body.
     */
    private void getProfile() {
        showLoader();
        final APIServices apiServices = ServiceGenerator.createService(APIServices.class);
        apiServices.getOtherProfile(getToken(),otherUserid).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                Log.i("OtherProfileActivity", "on profile Success" + response.body());
                hideLoader();
                if (response.body() == null)
                    return;
                ProfileResponse profileResponse = response.body();
                if (profileResponse.getError() == null) {
                    List<ProfileResponse.Datum> data =profileResponse.getData();
                    // Expects at least one record and shows only the first.
                    setProfileData(data.get(0));
                }else {
                    // A server error flagged for forced logout ends the session, while other
                    // errors only show their text.
                    if (profileResponse.getForceLogout()==true){
                        forceLogout();
                    }else {
                        Toast.makeText(AdminVolunteerInfoActivity.this, profileResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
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
     * Writes the profile into the views. The business location name comes from the static
     * UtilMethods.locationsList, which stays null until UtilMethods.getLocations succeeds.
     */
    private void setProfileData(ProfileResponse.Datum data) {
        volunteerName.setText(data.getForename() + " " + data.getSurname());
        volunteerLocation.setText(data.getSelfLocation());

        // Every entry is compared without a break, so if ids repeated, the last match would win,
        // and no match leaves the previous text. getSiteLocationId must be integer text.
        for (LocationsResponse.Datum location : UtilMethods.locationsList){
            if (location.getId() == Integer.parseInt(data.getSiteLocationId())){
                businessLocation.setText(location.getName());
            }
        }
        email.setText(data.getEmailId());
        contactNo.setText(data.getContactNo());


        // The image path is appended to BASE_URL plus getResource/, and fit() with centerCrop()
        // scales the result to the view's measured size.
        if(data.getImgUrl()!=null&&!data.getImgUrl().isEmpty())
            Picasso.with(this)
                    .load(ServiceGenerator.BASE_URL + "getResource/" + data.getImgUrl())
                    .fit()
                    .centerCrop()
                    .into(mVolunteerProfilePic);
        else {
            Picasso.with(this)
                    .load(ServiceGenerator.BASE_URL + "getResource/default.png")
                    .fit()
                    .centerCrop()
                    .into(mVolunteerProfilePic);
            // Set right after the request, so the placeholder shows until Picasso delivers
            // default.png into the same view.
            mVolunteerProfilePic.setImageResource(R.drawable.profile_placeholder);
        }
    }

    /**
     * Sends the decision with the session token. On success it returns RESULT_OK with the extra
     * result=ok to the caller and closes. An error body shows its text and keeps the screen open.
     */
    private void acceptRejectRequest(boolean isApproved,Integer requestID) {
        final APIServices apiServices = ServiceGenerator.createService(APIServices.class);
        VolunteerAcceptRejectModel volunteerAcceptRejectModel = new VolunteerAcceptRejectModel();
        volunteerAcceptRejectModel.setToken(getToken());
        volunteerAcceptRejectModel.setRequestId(requestID);
        volunteerAcceptRejectModel.setIsApproved(isApproved);
        apiServices.volunteerRequest(volunteerAcceptRejectModel).enqueue(new Callback<VolunteerAcceptRejectResponse>() {
            @Override
            public void onResponse(Call<VolunteerAcceptRejectResponse> call, Response<VolunteerAcceptRejectResponse> response) {
                Log.i("HomeActivity", "on Volunteer Request Success" + response.body());
                if (response.body() == null)
                    return;
                VolunteerAcceptRejectResponse acceptRejectResponse = response.body();
                if (acceptRejectResponse.getError() == null) {
                    Intent intent = new Intent();
                    intent.putExtra("result","ok");
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    Toast.makeText(AdminVolunteerInfoActivity.this, acceptRejectResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VolunteerAcceptRejectResponse> call, Throwable t) {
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
