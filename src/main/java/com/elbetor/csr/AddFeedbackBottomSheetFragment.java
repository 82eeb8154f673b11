/*
 * Shows a bottom-sheet form where the user rates an event by tapping five stars, writes a
 * description and may attach one photo from the gallery or the camera, then posts the feedback to
 * the server. Star clicks set ratingValue and the check flags and change the rating label and
 * image, while the RatingBar listener changes only the label and image. A picked photo is decoded
 * at reduced size into the preview and re-encoded as JPEG bytes held in byteImage. On submit, a
 * valid form dismisses the sheet and either uploads the bytes first and passes the returned path
 * to addFeedback, or calls addFeedback with no path. The host must call setContext with an
 * EventDetailActivity and setEventId before submit, since the token, logout and feedback refresh
 * go through that activity and the id is parsed as an integer.
 */
package com.elbetor.csr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elbetor.csr.activities.EventDetailActivity;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.model.AddFeedbackModel;
import com.elbetor.csr.model.AddFeedbackResponse;
import com.elbetor.csr.model.ImageUploadResponse;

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
 * Registers itself as the click listener of the five star images, so onClick below handles the
 * star rating.
 */
public class AddFeedbackBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private ImageView mStarOneIv, mStarTwoIv, mStarThreeIv, mStarFourIv, mStarFiveIv;
    /**
     * Set only through setContext and cast to EventDetailActivity for permissions, token, logout
     * and refresh, so it must be that activity and must be set before the sheet is used.
     */
    private Context context;
    /**
     * Written by createImageFile and read by setPic after the camera returns, so it must still
     * name the file given to the camera.
     */
    String mCurrentPhotoPath;
    /**
     * checkN is true when star N is drawn filled; every star click sets the flags below the
     * clicked star to true and those above it to false.
     */
    boolean check1,check2,check3,check4,check5;
    static final int REQUEST_TAKE_PHOTO = 1;
    ImageView feedbackOneIv;
    /**
     * Reused as the file name of the uploaded multipart part, so it holds the name from the most
     * recent createImageFile call.
     */
    String imageFileName;
    /**
     * Request code that onRequestPermissionsResult matches to know the camera and storage request
     * came from here.
     */
    private static final int IMAGE_PERMISSIONS = 5;
    /**
     * Kept as text and parsed with Integer.parseInt in addFeedback, so a non-numeric id throws
     * there.
     */
    private String eventId;
    private EditText mDescriptionEt;
    /**
     * Its listener only updates ratingTv and ratingIv; the rating that is sent comes from
     * ratingValue, which only the stars set.
     */
    RatingBar ratingBar;
    ImageView ratingIv;
    TextView ratingTv;

    private static final int YOUR_SELECT_PICTURE_REQUEST_CODE = 1;
    /**
     * Dismisses the dialog once the sheet is dragged fully hidden, so the fragment does not stay
     * alive with an invisible sheet.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_add_feedback, null);
        dialog.setContentView(contentView);
        // The inflated view's parent is the sheet container inside the dialog's CoordinatorLayout,
        // and its layout params carry the BottomSheetBehavior that the hide callback is attached
        // to.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        Button button = contentView.findViewById(R.id.button_submit);


        feedbackOneIv = contentView.findViewById(R.id.feedback_image1);
        ratingBar = contentView.findViewById(R.id.feedback_ratingBar);
        ratingIv = contentView.findViewById(R.id.iv_rating);
        ratingTv = contentView.findViewById(R.id.ratingBar_text);
        mDescriptionEt = contentView.findViewById(R.id.et_description);

        mStarOneIv = contentView.findViewById(R.id.iv_star_1);
        mStarTwoIv = contentView.findViewById(R.id.iv_star_2);
        mStarThreeIv = contentView.findViewById(R.id.iv_star_3);
        mStarFourIv = contentView.findViewById(R.id.iv_star_4);
        mStarFiveIv = contentView.findViewById(R.id.iv_star_5);

        mStarOneIv.setOnClickListener(this);
        mStarTwoIv.setOnClickListener(this);
        mStarThreeIv.setOnClickListener(this);
        mStarFourIv.setOnClickListener(this);
        mStarFiveIv.setOnClickListener(this);

        // The float rating is truncated to an int, so 3.5 shows the text and image for 3; a value
        // outside 0 to 5 matches no case and leaves them unchanged.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {


            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                int rating_val = (int) rating;
                switch (rating_val) {
                    case 5:
                        ratingTv.setText(R.string.excellent);
                        ratingIv.setImageResource(R.drawable.rating_five);
                        break;
                    case 4:
                        ratingTv.setText(R.string.good);
                        ratingIv.setImageResource(R.drawable.rating_four);
                        break;
                    case 3:
                        ratingTv.setText(R.string.average);
                        ratingIv.setImageResource(R.drawable.rating_three);
                        break;
                    case 2:
                        ratingTv.setText(R.string.poor);
                        ratingIv.setImageResource(R.drawable.rating_two);
                        break;
                    case 1:
                        ratingTv.setText(R.string.veryPoor);
                        ratingIv.setImageResource(R.drawable.rating_one);
                        break;
                    case 0:
                        ratingTv.setText(R.string.noRating);
                        ratingIv.setImageResource(R.drawable.rating_none);
                        break;
                }
            }
        });


        feedbackOneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When a permission is missing, isPermissionGiven asks for it and returns false,
                // so the chooser opens only from the permission result handler.
                if (isPermissionGiven())
                    openImageIntent();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no rating and a blank description, nothing happens and the sheet stays
                // open.
                if (verifyValues()) {
                    // The sheet closes before the requests are sent, and their callbacks reach the
                    // UI only through the context field, not through the fragment's views.
                    dismiss();
                    // A picked image is uploaded first and addFeedback is called from its success
                    // callback with the server path; without an image the feedback is sent at once
                    // with no path.
                    if (byteImage != null) {
                        uploadImageToServer(byteImage);
                    } else {
                        addFeedback(null);
                    }
                }
            }
        });
    }
    /**
     * Both camera and external storage write must be granted; if either is missing both are
     * requested again. The request is made on the activity, so its result reaches this fragment's
     * handler only when the activity passes it on.
     */
    private boolean isPermissionGiven() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions((EventDetailActivity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, IMAGE_PERMISSIONS);
            return false;
        } else
            return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case IMAGE_PERMISSIONS:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults.length > 1) {
                        openImageIntent();
                    }
                } else {
                    //not granted
                    Toast.makeText(context, "Image permissions are required", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
    /**
     * Accepts the form when either part is present: a rating of 0 with text "ok" passes, and a
     * rating of 2 with only spaces passes, because the text is trimmed before its length is
     * checked.
     */
    private boolean verifyValues() {

        boolean rateOk = ratingValue != 0;
        boolean descOk = mDescriptionEt.getText().toString().trim().length() > 0;
        return rateOk || descOk;
    }

    /**
     * Must be given the hosting EventDetailActivity, since many calls below cast this field to
     * that type.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Offers gallery content as the chooser's main intent and the camera as an extra initial
     * intent. The FileProvider authority built here must match the provider declared for the app.
     * The camera is offered only when the photo file could be created, as setPic reads the photo
     * from that file.
     */
    private void openImageIntent() {

        String authority = context.getPackageName() + ".provider";

        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (captureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            // Offer the camera, with its output location, only if the File was successfully created
            if (photoFile != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, authority, photoFile));
                cameraIntents.add(captureIntent);
            }
        }


        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);

        // The chooser lists gallery apps for the image type and, through the initial intents
        // extra, also offers the camera when one was prepared above.
        Intent chooserIntent = Intent.createChooser(i, "Select Source");
        // When no camera app resolves or the file could not be made, the list is empty and the
        // chooser shows only gallery sources.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        // The result goes to this fragment's onActivityResult, which handles camera and gallery
        // picks by looking at the returned data, not at this code.
        startActivityForResult(chooserIntent, YOUR_SELECT_PICTURE_REQUEST_CODE);

    }

    /**
     * Makes an empty .jpg in the app's external pictures directory for the camera to write into;
     * createTempFile adds random digits after the prefix, so each call yields a new file.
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

        // Stored so setPic can decode the camera's output from this same path after the result
        // returns.
        mCurrentPhotoPath = image.getAbsolutePath();

        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (resultCode == Activity.RESULT_OK) {
            if (imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
                setPicFromUri(imageReturnedIntent.getData());
            } else {
                setPic();
            }
        }
    }

    /**
     * Decodes twice: first only the bounds, then the scaled pixels. Each pass opens a new stream
     * from the resolver, since the first decode consumes its stream.
     */
    private void setPicFromUri(Uri uri) {
        int targetW = feedbackOneIv.getWidth();
        int targetH = feedbackOneIv.getHeight();
        Bitmap bitmap = null;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, bmOptions);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        // For example, a 300 by 300 preview and a 4000 by 3000 photo give min(13, 10) = 10;
        // BitmapFactory rounds the sample size down to a power of two, so it decodes at one
        // eighth, 500 by 375.
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed decode sets a null bitmap and clears the preview, and drops any earlier
        // picked image, so no image is uploaded.
        feedbackOneIv.setImageBitmap(bitmap);
        if (bitmap != null) {
            compressImage(bitmap);
        } else {
            byteImage = null;
        }
    }

    /**
     * Same two-pass scaled decode as setPicFromUri, reading the file the camera wrote at
     * mCurrentPhotoPath.
     */
    private void setPic() {
        // Get the dimensions of the View
        int targetW = feedbackOneIv.getWidth();
        int targetH = feedbackOneIv.getHeight();
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // pixels.
        bmOptions.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);

        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bmp = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        feedbackOneIv.setImageBitmap(bmp);
        // A good decode replaces the bytes for upload; a failed one clears them so submit sends no
        // image, and the toast tells the user.
        if (bmp != null) {
            compressImage(bmp);
        }
        else {
            byteImage = null;
            Toast.makeText(context, "Image fetching failed", Toast.LENGTH_SHORT).show();
            return;
        }

    }
byte[] byteImage1;
    /**
     * JPEG bytes of the last decoded picture; the submit button checks it for null to choose
     * between uploading first and sending the feedback directly.
     */
    private byte[] byteImage;

    /**
     * Re-encodes the scaled preview bitmap, not the source file, at JPEG quality 100, so the
     * upload has the reduced size chosen by the decode.
     */
    private void compressImage(Bitmap bmp) {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bs);
        byteImage = bs.toByteArray();

    }
    /**
     * Sends the picture as a multipart upload; on success the returned path is handed to
     * addFeedback, so the feedback is posted only after the image is stored.
     */
    private void uploadImageToServer(byte[] byteImage) {
        APIServices mApiInterface = ServiceGenerator.createService(APIServices.class);


        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        byteImage
                );


        // The part is sent under the form field "image", with imageFileName plus ".jpg" as its
        // file name.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", imageFileName + ".jpg", requestFile);


        // A fixed text form field sent with the image part in the same upload call.
        RequestBody keyName =
                RequestBody.create(
                        MultipartBody.FORM, "YOUR_UPLOAD_KEY");

        // The call runs asynchronously; its callbacks come back after the sheet is already
        // dismissed.
        Call<ImageUploadResponse> call = mApiInterface.uploadImage(keyName, body);
        call.enqueue(new Callback<ImageUploadResponse>() {
            @Override
            public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                Log.v("AddFeedbackBottomSheet", "success" + response.body());
                // A response without a body, such as an HTTP error, is only logged and the user
                // gets no message.
                if (response.body() != null) {
                    ImageUploadResponse responseBody = response.body();
                    // With no error the path of the first returned data entry is used, so the
                    // server is expected to send at least one entry.
                    if (responseBody.getError() == null) {
                        String path = responseBody.getData().get(0).getPath();
                        addFeedback(path);

                    } else {
                        // The server can ask for a forced logout, which is handed to the activity
                        // instead of showing the error text.
                        if (responseBody.getForceLogout())
                            ((EventDetailActivity) context).logout();
                        else
                            Toast.makeText(context, responseBody.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

            }


            @Override
            public void onFailure(Call<ImageUploadResponse> call, Throwable t) {

                Log.e("AddFeedbackBottomSheet", "error : " + t.getMessage());
                // The feedback is not sent without its photo, so the user is told, as for a
                // failed feedback request.
                showFailure(t);

            }
        });
    }

    /**
     * Builds the request from the current form state: the activity's token, the optional image
     * path, ratingValue, the parsed event id and the raw description.
     */
    private void addFeedback(String path) {
        APIServices mApiInterface = ServiceGenerator.createService(APIServices.class);
        AddFeedbackModel addFeedbackModel = new AddFeedbackModel();
        // Data is an inner class, so it is created through an instance of AddFeedbackModel.
        AddFeedbackModel.Data data = new AddFeedbackModel().new Data();
        addFeedbackModel.setToken(((EventDetailActivity) context).getToken());
        if (path != null)
            data.setImgUrl1(path);
        // The int rating passes through its text form, so 3 becomes "3" and then 3.0.
        data.setRating(Double.parseDouble(String.valueOf(ratingValue)));
        // An id of "42" becomes 42; a null or non-numeric id throws before the request is sent.
        data.setEventId(Integer.parseInt(eventId));
        data.setDescription(mDescriptionEt.getText().toString());
        addFeedbackModel.setData(data);
        Call<AddFeedbackResponse> query = mApiInterface.addFeedback(addFeedbackModel);
        query.enqueue(new Callback<AddFeedbackResponse>() {
            @Override
            public void onResponse(Call<AddFeedbackResponse> call, Response<AddFeedbackResponse> response) {
                Log.i("AddFeedbackBottom", "on add feedback Success" + response.body());
                if (response.body() != null) {
                    AddFeedbackResponse jsonResponse = response.body();

                    // On success the activity is asked to update its feedback list so the new
                    // entry is shown.
                    if (jsonResponse.getError() == null) {

                        Toast.makeText(context, "Feedback added successfully", Toast.LENGTH_SHORT).show();
                        ((EventDetailActivity) context).updateFeedbacks();


                    } else {
                        if (jsonResponse.getForceLogout())
                            ((EventDetailActivity) context).logout();
                        else
                            Toast.makeText(context, jsonResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddFeedbackResponse> call, Throwable t) {
                showFailure(t);

            }
        });
    }

    /**
     * Maps the failure type to a message: unknown host and socket timeout point to connectivity,
     * anything else is reported as a server error.
     */
    private void showFailure(Throwable t) {
        if (t instanceof UnknownHostException)
            Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
        else if (t instanceof SocketTimeoutException)
            Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
        t.printStackTrace();
    }
    /**
     * Rating sent with the feedback, from 0 to 5; only star clicks change it, and 0 means no
     * rating for verifyValues.
     */
    int ratingValue = 0;

    /**
     * Must be called before submit, as addFeedback parses this value.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Star one toggles between 1 and 0; both branches draw the other four stars empty and
            // clear their flags.
            case R.id.iv_star_1: {

                if (!check1) {
                    ratingTv.setText(R.string.veryPoor);
                    ratingIv.setImageResource(R.drawable.rating_one);
                    mStarOneIv.setImageResource(R.drawable.ic_star_black_48dp);
                    check1 = true;

                    ratingValue=1;
                }

                else {
                    ratingTv.setText(R.string.noRating);
                    ratingIv.setImageResource(R.drawable.rating_none);
                    mStarOneIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                    check1 = false;
                    ratingValue=0;
                }
                mStarTwoIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                mStarThreeIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                mStarFourIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                mStarFiveIv.setImageResource(R.drawable.ic_star_border_black_48dp);


                check2 = false;
                check3 = false;
                check4 = false;
                check5 = false;

                break;
            }
            // Tapping star two while it is filled gives 1 and while it is empty gives 2; star one
            // is filled in both cases.
            case R.id.iv_star_2: {
                if (!check2) {
                    ratingTv.setText(R.string.poor);
                    ratingIv.setImageResource(R.drawable.rating_two);
                    mStarTwoIv.setImageResource(R.drawable.ic_star_black_48dp);
                    check2 = true;
                    ratingValue=2;
                }

                else {
                    ratingTv.setText(R.string.veryPoor);
                    ratingIv.setImageResource(R.drawable.rating_one);
                    mStarTwoIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                    check2 = false;
                    ratingValue=1;
                }

                // Stars below the clicked one are always filled and their flags set, so a jump
                // from 0 to 2 still shows star one filled.
                mStarOneIv.setImageResource(R.drawable.ic_star_black_48dp);
                mStarThreeIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                mStarFourIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                mStarFiveIv.setImageResource(R.drawable.ic_star_border_black_48dp);

                check1 = true;
                check3 = false;
                check4 = false;
                check5 = false;

                break;
            }
            // Star three toggles between 3 and 2, keeping stars one and two filled and four and
            // five empty.
            case R.id.iv_star_3: {
                if (!check3) {
                    ratingTv.setText(R.string.average);
                    ratingIv.setImageResource(R.drawable.rating_three);
                    mStarThreeIv.setImageResource(R.drawable.ic_star_black_48dp);
                    check3 = true;
                    ratingValue=3;
                }

                else {
                    ratingTv.setText(R.string.poor);
                    ratingIv.setImageResource(R.drawable.rating_two);
                    mStarThreeIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                    check3 = false;
                    ratingValue=2;
                }
                mStarOneIv.setImageResource(R.drawable.ic_star_black_48dp);
                mStarTwoIv.setImageResource(R.drawable.ic_star_black_48dp);
                mStarFourIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                mStarFiveIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                check1 = true;
                check2 = true;
                check4 = false;
                check5 = false;
                break;
            }
            // Star four toggles between 4 and 3; only star five is drawn empty in both branches.
            case R.id.iv_star_4: {
                if (!check4) {
                    ratingTv.setText(R.string.good);
                    ratingIv.setImageResource(R.drawable.rating_four);
                    mStarFourIv.setImageResource(R.drawable.ic_star_black_48dp);
                    check4 = true;
                    ratingValue=4;
                }
                else {
                    ratingTv.setText(R.string.average);
                    ratingIv.setImageResource(R.drawable.rating_three);
                    mStarFourIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                    check4 = false;
                    ratingValue=3;
                }
                mStarOneIv.setImageResource(R.drawable.ic_star_black_48dp);
                mStarTwoIv.setImageResource(R.drawable.ic_star_black_48dp);
                mStarThreeIv.setImageResource(R.drawable.ic_star_black_48dp);
                mStarFiveIv.setImageResource(R.drawable.ic_star_border_black_48dp);

                check1 = true;
                check2 = true;
                check3 = true;
                check5 = false;

                break;
            }

            // Star five toggles between 5 and 4; with no star above it, stars one to four are
            // always filled and flagged.
            case R.id.iv_star_5: {
                if (!check5) {
                    ratingTv.setText(R.string.excellent);
                    ratingIv.setImageResource(R.drawable.rating_five);
                    mStarFiveIv.setImageResource(R.drawable.ic_star_black_48dp);
                    check5 = true;
                    ratingValue=5;
                }
                else {
                    ratingTv.setText(R.string.good);
                    ratingIv.setImageResource(R.drawable.rating_four);
                    mStarFiveIv.setImageResource(R.drawable.ic_star_border_black_48dp);
                    check5 = false;
                    ratingValue=4;
                }
                mStarOneIv.setImageResource(R.drawable.ic_star_black_48dp);
                mStarTwoIv.setImageResource(R.drawable.ic_star_black_48dp);
                mStarThreeIv.setImageResource(R.drawable.ic_star_black_48dp);
                mStarFourIv.setImageResource(R.drawable.ic_star_black_48dp);

                check1 = true;
                check2 = true;
                check3 = true;
                check4 = true;

                break;
            }
        }
    }
}
