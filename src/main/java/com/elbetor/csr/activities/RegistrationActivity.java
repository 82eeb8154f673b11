/*
 * Collects a volunteer's sign-up details, an optional profile photo and a business location, then
 * registers the profile through a Retrofit service and opens the login screen. The location list
 * is fetched when the view is ready and fills a spinner whose first entry is a placeholder.
 * Sign-up needs that list, and it refetches the list and resumes through a flag if the list is
 * missing. On submit the fields are validated. If a photo has been compressed to bytes, it is
 * uploaded first as a multipart request and the returned path goes into the sign-up call;
 * otherwise sign-up runs without an image. The photo comes from a chooser offering the gallery
 * and, when possible, camera capture into a file, and is scaled to the image view before being
 * JPEG-compressed into shared byte state.
 */
package com.elbetor.csr.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbetor.csr.R;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseActivity;
import com.elbetor.csr.model.ImageUploadResponse;
import com.elbetor.csr.model.LocationsResponse;
import com.elbetor.csr.model.RegistrationResponseModel;
import com.elbetor.csr.model.VolunteerModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the focus listener for the six text fields, so moving focus on or off a field
 * re-checks whether it is empty.
 */
public class RegistrationActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        View.OnFocusChangeListener {
    private final int SELECT_PHOTO = 1;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int IMAGE_PERMISSIONS = 5;
    /**
     * Server path of the uploaded photo, kept in a field so a sign-up deferred until locations
     * load can pass the same path when it retries.
     */
    String imagePath;
    @BindView(R.id.txtEmailInput)
    TextInputLayout inputLayoutEmail;
    @BindView(R.id.txtFirstNameInput)
    TextInputLayout inputLayoutFirstName;
    @BindView(R.id.txtLastNameInput)
    TextInputLayout inputLayoutLastName;
    @BindView(R.id.txtMobileNumberInput)
    TextInputLayout inputLayoutMobile;
    @BindView(R.id.txtPasswordInput)
    TextInputLayout inputLayoutPassword;
    @BindView(R.id.txtVolunteersLocationInput)
    TextInputLayout inputLayoutVolunteerLocation;
    private Context context;
    private EditText textFirstName;
    private EditText textLastName;
    private EditText textPassword;
    private Spinner genderSpinner;
    private EditText textEmail;
    private EditText textVolunteersLocation;
    private EditText textMobileNumber;
    private Button buttonSubmit;
    String[] genders = {"Female", "Male"};
    private EditText textBusinessLoc;
    private Button buttonChoosePics;
    private Uri outputFileUri;
    private VolunteerModel volunteerModel;
    /**
     * JPEG bytes of the most recently chosen photo. When non-null, submit uploads them before
     * signing up; null means no photo is sent.
     */
    private byte[] byteImage;
    /**
     * Set by createImageFile whenever a camera file is prepared, and reused as the upload file
     * name with ".jpg" appended.
     */
    private String imageFileName;
    /**
     * Absolute path of the camera output file, which setPic decodes after a capture.
     */
    private String mCurrentPhotoPath;
    @BindView(R.id.fl_photo)
    FrameLayout mProfilePhotoFl;
    private ImageView imageProfilePic;
    @BindView(R.id.location_spinner)
    Spinner mBusinessLocationSpinner;
    private ProgressDialog dialog;
    /**
     * Last location response body; null until a body arrives, which is what attemptSignup tests to
     * decide whether to defer.
     */
    LocationsResponse data;
    /**
     * Server locations in the same order as the spinner entries that follow the placeholder.
     */
    ArrayList<LocationsResponse.Datum> locationsList;
    /**
     * Spinner labels, with the placeholder always at index 0.
     */
    ArrayList<String> list = new ArrayList<String>();
    private APIServices apiService;
    /**
     * Set when sign-up is put off until locations load; getLocations' success callback clears it
     * and retries.
     */
    boolean needToAttemptSingup;


    @Override
    protected int getLayout() {
        return R.layout.activity_registration;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Application context used for toasts, the package manager lookup and FileProvider.
        context = getApplicationContext();
        // initView fills the view fields that the listener setup below dereferences, and
        // initObjects creates the model attemptSignup fills, so both must run first.
        initView();
        initObjects();
        getSupportActionBar().setTitle("Registration");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textFirstName.setOnFocusChangeListener(this);

        // A placeholder-only adapter gives the spinner its entry 0 before the asynchronous
        // location call returns; getLocations replaces it.
        list.add("Select location");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        mBusinessLocationSpinner.setAdapter(adapter);
        getLocations();

        textFirstName.setOnFocusChangeListener(this);
        textLastName.setOnFocusChangeListener(this);
        textPassword.setOnFocusChangeListener(this);
        textEmail.setOnFocusChangeListener(this);
        textVolunteersLocation.setOnFocusChangeListener(this);
        textMobileNumber.setOnFocusChangeListener(this);

    }

    /**
     * Fetches business locations asynchronously behind the loader. On success it rebuilds the
     * spinner as the placeholder followed by each name in server order, so spinner position n maps
     * to locationsList index n - 1. For example, locations A and B give ["Select location", "A",
     * "B"]. A response carrying an error is shown as a toast and leaves the spinner unchanged.
     */
    private void getLocations() {
        APIServices service = ServiceGenerator.createService(APIServices.class);

        showLoader();
        service.getBusinessLocations().enqueue(new Callback<LocationsResponse>() {
            @Override
            public void onResponse(Call<LocationsResponse> call, Response<LocationsResponse> response) {

                Log.i("RegistrationActivity", "on profile Success" + String.valueOf(response.body()));
                hideLoader();
                if (response.body() != null) {
                    data = response.body();

                    if (data.getError() == null) {

                        locationsList = data.getData();
                        // A fresh list rather than appending to the old one, so repeated fetches
                        // (attemptSignup can trigger more) don't stack duplicate names behind the
                        // placeholder.
                        list = new ArrayList<>();
                        list.add("Select location");
                        for (int i = 0; i < locationsList.size(); i++) {
                            list.add(data.getData().get(i).getName());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegistrationActivity.this,
                                android.R.layout.simple_spinner_item, list);
                        mBusinessLocationSpinner.setAdapter(adapter);
                    } else {
                        Toast.makeText(context, data.getError().toString(), Toast.LENGTH_SHORT).show();
                    }

                    // attemptSignup sets this flag when it runs before the locations arrive. It is
                    // cleared before the retry so that a second call which still finds no data can
                    // set it again. A response without locations, or a null body, skips it and
                    // leaves the flag set for the next successful load, instead of asking again
                    // at once.
                    if (needToAttemptSingup && data.getData() != null) {
                        needToAttemptSingup = false;
                        attemptSignup(imagePath);
                    }


                }
            }

            @Override
            public void onFailure(Call<LocationsResponse> call, Throwable t) {
                hideLoader();
                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.",
                            Toast.LENGTH_SHORT).show();
                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The photo frame opens the chooser only if permissions are already held; otherwise the
     * request goes out and onRequestPermissionsResult opens the chooser. Submit runs validations
     * first and does nothing further if any field fails.
     */
    @OnClick({R.id.btnSubmit, R.id.fl_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_photo:

                if (isPermissionGiven()) {
                    openImageIntent();
                }
                break;
            case R.id.btnSubmit:
                if (validations()) {
                    // With a photo, the upload's success callback chains into attemptSignup with
                    // the returned path; without one, sign-up starts directly.
                    if (byteImage != null) {
                        uploadImageToServer();

                    } else {
                        attemptSignup(null);
                    }
                }
                break;
        }
    }

    private void initObjects() {
        volunteerModel = new VolunteerModel();
    }

    /**
     * Copies the current trimmed field values into the shared model on every call, so a retry
     * after locations load sends what the form holds at that time. It then maps the spinner choice
     * to a location id and posts the registration. On success it shows a message chosen by the
     * activation flag and moves to login.
     */
    private void attemptSignup(String imageUrl) {

        volunteerModel.setForename(textFirstName.getText().toString().trim());
        volunteerModel.setSurname(textLastName.getText().toString().trim());
        volunteerModel.setPassword(textPassword.getText().toString().trim());
        volunteerModel.setGender(genderSpinner.getSelectedItem().toString());
        volunteerModel.setEmailId(textEmail.getText().toString().trim());
        volunteerModel.setSelfLocation(textVolunteersLocation.getText().toString().trim());
        volunteerModel.setContactNo(textMobileNumber.getText().toString().trim());

        // A null URL leaves whatever image URL an earlier attempt put on the model in place.
        if (imageUrl != null) {
            volunteerModel.setImgUrl(imageUrl);
        }

        // Without the location list the spinner position can't be mapped to an id, so the call
        // sets the flag, refetches, and returns. getLocations then calls back in here once data
        // arrives.
        if (data == null || data.getData() == null) {
            needToAttemptSingup = true;
            getLocations();
            return;
        }

        // Position 0 is the placeholder, so no real location has been chosen.
        if (mBusinessLocationSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(context, "Please select location..", Toast.LENGTH_SHORT).show();
            return;
        }

        // Spinner position 0 is the placeholder, so a chosen location at position n is
        // locationsList.get(n - 1).
        volunteerModel.setBusinessLocation(String.valueOf(locationsList.get(mBusinessLocationSpinner.getSelectedItemPosition() - 1).getId()));


        APIServices service = ServiceGenerator.createService(APIServices.class);
        dialog = new ProgressDialog(RegistrationActivity.this);
        dialog.setMessage("Creating profile...");
        // Keeps the progress dialog from being dismissed by a tap outside it while the request
        // runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Blocks edits and a second submit while the request is in flight; both callbacks call
        // enableViews.
        disableViews();
        service.registerProfile(volunteerModel).enqueue(new Callback<RegistrationResponseModel>() {
            @Override
            public void onResponse(Call<RegistrationResponseModel> call, Response<RegistrationResponseModel> response) {
                dialog.dismiss();
                enableViews();

                if (response.body() != null) {

                    RegistrationResponseModel registrationResponseModel = response.body();
                    if (registrationResponseModel.getError() == null) {

                        // Reads the activation flag from the first data entry. It only selects the
                        // message, since both branches go on to the login screen.
                        boolean isUserActivated = response.body().getData().get(0).getActivated();
                        if (isUserActivated) {
                            Toast.makeText(context, "Login to continue!! ", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, "Your profile request has been sent to admin for approval. Thank you. ", Toast.LENGTH_LONG).show();

                        }

                        // Finishing removes the form from the back stack after a successful
                        // registration.
                        startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        Toast.makeText(context, registrationResponseModel.getError().toString(), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // Retrofit leaves the body null for unsuccessful HTTP responses; such a
                    // response is only logged and the form stays open for another try.
                    Log.i("rewgster", "failure" + String.valueOf(response.body()));

                }
            }

            @Override
            public void onFailure(Call<RegistrationResponseModel> call, Throwable t) {
                dialog.dismiss();
                enableViews();
                t.printStackTrace();
                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.",
                            Toast.LENGTH_SHORT).show();
                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Sends byteImage as a multipart part named "image" with a token form part. On success it
     * stores the first returned path in imagePath and calls attemptSignup with it. An error with
     * the force-logout flag calls forceLogout; any other error is shown as a toast.
     */
    private void uploadImageToServer() {
        disableViews();
        showLoader();
        APIServices uploadImageApI = ServiceGenerator.createService(APIServices.class);

        // The whole compressed JPEG byte array becomes the request body of the file part.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), byteImage);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", imageFileName + ".jpg", requestFile);
        RequestBody token = RequestBody.create(MultipartBody.FORM, "YOUR_UPLOAD_TOKEN");
        retrofit2.Call<ImageUploadResponse> callResponse = uploadImageApI.uploadImage(token, body);
        callResponse.enqueue(new Callback<ImageUploadResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                Log.v("AddFeedbackBottomSheet", "success" + String.valueOf(response.body()));
                hideLoader();
                // Views are re-enabled before attemptSignup runs, and that method disables them
                // again once it reaches its request.
                enableViews();

                if (response.body() != null) {
                    ImageUploadResponse imageUploadResponse = response.body();
                    if (imageUploadResponse.getError() == null) {
                        imagePath = imageUploadResponse.getData().get(0).getPath();//getting image path from the response
                        attemptSignup(imagePath);

                    } else {
                        if (imageUploadResponse.getForceLogout()) {
                            forceLogout();
                        } else {
                            Toast.makeText(RegistrationActivity.this, imageUploadResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(retrofit2.Call<ImageUploadResponse> call, Throwable t) {
                Log.e("AddFeedbackBottomSheet", "error : " + t.getMessage());
                hideLoader();
                enableViews();
                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.",
                            Toast.LENGTH_SHORT).show();
                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();

            }
        });
    }


    /**
     * Checks every field without stopping at the first failure, so all errors show at once. Each
     * field's error is set or cleared on its layout, and the method returns false if any check
     * failed. Last name and gender are not checked here.
     */
    private boolean validations() {
        boolean valid = true;
        String firstName = textFirstName.getText().toString().trim();
        String password = textPassword.getText().toString();
        String email = textEmail.getText().toString().trim();
        String mobilenumber = textMobileNumber.getText().toString().trim();
        String location = textVolunteersLocation.getText().toString();

        // The pattern allows letters and spaces, at most one dot, then more letters and spaces, so
        // "J. Smith" matches. Only an empty name fails validation; a non-empty name clears the
        // error whether or not it matches.
        if (!firstName.matches("^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$")) {
            if (firstName.length() <= 0) {
                inputLayoutFirstName.setError("First name required");
                valid = false;
            } else {
                inputLayoutFirstName.setErrorEnabled(false);
            }
        } else {
            inputLayoutFirstName.setErrorEnabled(false);
        }

        if (password.length() <= 0) {
            inputLayoutPassword.setError("Password required");
            valid = false;
        } else {
            inputLayoutPassword.setErrorEnabled(false);
        }

        if (!email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,4})(\\]?)$")) {
            inputLayoutEmail.setError("Valid email reuired");
            valid = false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
        }
        if (location.length() <= 0) {
            inputLayoutVolunteerLocation.setError("Current address required");
            valid = false;
        } else {
            inputLayoutVolunteerLocation.setErrorEnabled(false);
        }

        // Exactly ten characters after trimming; the characters themselves are not checked, so
        // inner spaces count.
        if (mobilenumber.length() != 10) {
            inputLayoutMobile.setError("mobile number required");
            valid = false;
        } else {
            inputLayoutMobile.setErrorEnabled(false);
        }
        return valid;
    }

    private void submitDetails() {
        Toast.makeText(this, "Submitted SuccessFully", Toast.LENGTH_LONG);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(parent.getContext(), "Hello", Toast.LENGTH_LONG).show();


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                setPicFromUri(data.getData());

            } else {
                setPic();

            }
        }
    }

    /**
     * Decodes in two passes: bounds only, then with a sample size that fits the image to the view.
     * The stream is opened twice because the first decode consumes it. A 4000x3000 picture shown
     * in a 400x300 view gives min(10, 10) = 10, so roughly one pixel in ten each way is kept.
     */
    private void setPicFromUri(Uri contentURI) {
        // Get the dimensions of the View
        int targetW = imageProfilePic.getWidth();
        int targetH = imageProfilePic.getHeight();
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        // Try-with-resources closes the content stream even when decoding throws.
        try (InputStream stream = getContentResolver().openInputStream(contentURI)) {
            BitmapFactory.decodeStream(stream, null, bmOptions);
        } catch (IOException e) {
            e.printStackTrace();
        }

        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = null;
        try (InputStream stream = getContentResolver().openInputStream(contentURI)) {
            bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A picture that can't be read clears the photo, and no photo is uploaded.
        imageProfilePic.setImageBitmap(bitmap);
        if (bitmap != null) {
            compressImage(bitmap);
        } else {
            byteImage = null;
        }
    }

    /**
     * Same two-pass scaling as setPicFromUri, reading the camera output file at mCurrentPhotoPath
     * instead of a content stream.
     */
    private void setPic() {
        // Get the dimensions of the View
        int targetW = imageProfilePic.getWidth();
        int targetH = imageProfilePic.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = null;

        bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        imageProfilePic.setImageBitmap(bitmap);
        // Refreshes byteImage so the next submit uploads this capture.
        compressImage(bitmap);
    }


    /**
     * Compresses at JPEG quality 100 and replaces byteImage, so only the latest photo is ever
     * uploaded.
     */
    private void compressImage(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byteImage = bos.toByteArray();
    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it fires the request
     * and returns false, so a first tap only shows the permission prompt.
     */
    private boolean isPermissionGiven() {
        // Both permissions are requested when either one is missing
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    IMAGE_PERMISSIONS);

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Opens the chooser when the first result, the camera permission, is granted and a second
        // result exists. The storage result is not inspected, so [GRANTED, DENIED] still opens the
        // chooser.
        switch (requestCode) {
            case IMAGE_PERMISSIONS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permissions granted continue
                    if (grantResults.length > 1) {
                        openImageIntent();
                    }

                } else {
                    Toast.makeText(context, "Image permissions are required", Toast.LENGTH_SHORT).show();

                }
                return;
            }
        }
    }


    /**
     * Request code for the chooser; onActivityResult handles the result without comparing against
     * it.
     */
    private static final int YOUR_SELECT_PICTURE_REQUEST_CODE = 1;



    /**
     * Builds a chooser whose main target is the gallery picker. Camera capture is offered through
     * the initial-intents extra only when some app handles ACTION_IMAGE_CAPTURE and a target file
     * could be created.
     */
    private void openImageIntent() {
        // FileProvider authority derived from the package name; getUriForFile needs a provider
        // registered under this name.
        final String authority = getPackageName() + ".provider";
// Determine Uri of camera image to save.
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // Besides returning the file, createImageFile sets imageFileName and
                // mCurrentPhotoPath. An IOException leaves photoFile null, and the camera option
                // is then left out.
                photoFile = createImageFile();
            } catch (IOException ignored) {

            }

            // Continue only if the File was successfully created

            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(context, authority, photoFile);
                // With EXTRA_OUTPUT the camera writes the full image to this file, so the result
                // may carry no data URI, and onActivityResult then falls back to setPic.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The chooser lists the gallery picker, with the camera added as an extra option
                // only when some app can handle ACTION_IMAGE_CAPTURE and the file was created.
                cameraIntents.add(captureIntent);
            }


        }


// Filesystem.
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
// Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
// Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        // The result arrives in onActivityResult under YOUR_SELECT_PICTURE_REQUEST_CODE.
        startActivityForResult(chooserIntent, YOUR_SELECT_PICTURE_REQUEST_CODE);
    }

    /**
     * Creates an empty file in the app's external pictures directory to receive a camera capture.
     * The prefix is "JPEG_" plus a timestamp plus "_event". createTempFile inserts extra
     * characters before ".jpg", so the real file name differs from imageFileName, which only names
     * the upload.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        imageFileName = "JPEG_" + timeStamp + "_" + "event";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save the path so the captured photo can be decoded later
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    private void initView() {
        textFirstName = findViewById(R.id.txtFirstName);
        textLastName = findViewById(R.id.txtLastName);
        textPassword = findViewById(R.id.txtPassword);
        genderSpinner = findViewById(R.id.gender_spinner);
        textEmail = findViewById(R.id.txtEmail);
        textVolunteersLocation = findViewById(R.id.txtVolunteersLocation);
        textMobileNumber = findViewById(R.id.txtMobileNumber);
        buttonChoosePics = findViewById(R.id.btnChoosePic);
        imageProfilePic = findViewById(R.id.iv_profile_photo);
        buttonSubmit = findViewById(R.id.btnSubmit);
        genderSpinner.setPrompt("Gender :");
    }

    /**
     * Disables every input, the photo controls and submit, so nothing changes while a request
     * runs.
     */
    public void disableViews() {
        imageProfilePic.setEnabled(false);
        textFirstName.setEnabled(false);
        textLastName.setEnabled(false);
        textPassword.setEnabled(false);
        genderSpinner.setEnabled(false);
        textVolunteersLocation.setEnabled(false);
        mBusinessLocationSpinner.setEnabled(false);
        textEmail.setEnabled(false);
        textMobileNumber.setEnabled(false);
        mProfilePhotoFl.setEnabled(false);
        buttonSubmit.setEnabled(false);

    }

    /**
     * Undoes disableViews for the same views; it is called from each upload and sign-up callback.
     */
    public void enableViews() {
        imageProfilePic.setEnabled(true);
        textFirstName.setEnabled(true);
        textLastName.setEnabled(true);
        textPassword.setEnabled(true);
        genderSpinner.setEnabled(true);
        textVolunteersLocation.setEnabled(true);
        mBusinessLocationSpinner.setEnabled(true);
        textEmail.setEnabled(true);
        textMobileNumber.setEnabled(true);
        mProfilePhotoFl.setEnabled(true);
        buttonSubmit.setEnabled(true);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Runs on both gaining and losing focus, since hasFocus is ignored. Entering an empty field
     * therefore shows "Field required" at once, and any text after trimming clears the error. Last
     * name is checked only here.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.txtFirstName:
                if (textFirstName.getText().toString().trim().length() > 0) {
                    inputLayoutFirstName.setErrorEnabled(false);
                } else
                    inputLayoutFirstName.setError("Field required");
                break;
            case R.id.txtLastName:
                if (textLastName.getText().toString().trim().length() > 0) {
                    inputLayoutLastName.setErrorEnabled(false);
                } else
                    inputLayoutLastName.setError("Field required");
                break;
            case R.id.txtPassword:
                if (textPassword.getText().toString().trim().length() > 0) {
                    inputLayoutPassword.setErrorEnabled(false);
                } else
                    inputLayoutPassword.setError("Field required");
                break;
            case R.id.txtEmail:
                if (textEmail.getText().toString().trim().length() > 0) {
                    inputLayoutEmail.setErrorEnabled(false);
                } else
                    inputLayoutEmail.setError("Field required");
                break;
            case R.id.txtMobileNumber:
                if (textMobileNumber.getText().toString().trim().length() > 0) {
                    inputLayoutMobile.setErrorEnabled(false);
                } else
                    inputLayoutMobile.setError("Field required");
                break;
            case R.id.txtVolunteersLocation:
                if (textVolunteersLocation.getText().toString().trim().length() > 0) {
                    inputLayoutVolunteerLocation.setErrorEnabled(false);
                } else
                    inputLayoutVolunteerLocation.setError("Field required");
                break;
        }
    }


}
