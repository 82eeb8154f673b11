/*
 * Collects an event's fields, validates them and posts a CreateEventModel through
 * APIServices.createEvent. In edit mode the model carries the existing event's id, and the form
 * starts from that event's values. A submit runs in one of two orders. With new poster bytes in
 * byteImage, uploadImageToServer runs first, and only its success calls submitEvent. Otherwise
 * submitEvent runs at once with imagePath as it stands. The poster comes from a gallery or camera
 * chooser and is downsampled in onActivityResult before being kept as JPEG.
 */
package com.elbetor.csr.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbetor.csr.OnLocationsUpdateListener;
import com.elbetor.csr.R;
import com.elbetor.csr.UtilMethods;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseActivity;
import com.elbetor.csr.model.CreateEventModel;
import com.elbetor.csr.model.CreateEventResponse;
import com.elbetor.csr.model.EventDetailResponse;
import com.elbetor.csr.model.ImageUploadResponse;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Admin form that creates an event, or edits the one passed as "data_to_edit" when "IS_EDIT" is
 * true. A chosen poster is uploaded first and the event is sent with the returned path.
 */
public class CreateEventActivity extends BaseActivity {

    /**
     * Request codes for this activity; they are matched in onRequestPermissionsResult and
     * onActivityResult.
     */
    private static final int IMAGE_PERMISSIONS = 5;
    private static final int SELECT_PICTURE_REQUEST_CODE = 1;

    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.title_edit_text)
    EditText mEventTitleEt;
    @BindView(R.id.event_desc_et)
    EditText mEventDescriptionEt;
    @BindView(R.id.event_address_et)
    EditText mEventAddressEt;
    @BindView(R.id.event_contact_name_et)
    EditText mEventContactNameEt;
    @BindView(R.id.event_contact_number_et)
    EditText mEventContactNumberEt;
    @BindView(R.id.submit_button)
    Button mSubmitButton;
    @BindView(R.id.text_layout_contact_person)
    TextInputLayout inputLayoutContactPerson;
    @BindView(R.id.text_layout_contact_number)
    TextInputLayout inputLayoutContactNumber;
    @BindView(R.id.event_poster_iv)
    ImageView mEventPosterIv;
    @BindView(R.id.spinner_location)
    Spinner mLocationSpinner;
    @BindView(R.id.til_event_title)
    TextInputLayout mEventTitleTIL;
    @BindView(R.id.text_layout_event_desc)
    TextInputLayout mEventDescTIL;
    @BindView(R.id.text_layout_event_address)
    TextInputLayout mEventAddressTIL;

    private boolean isEdit;
    /**
     * Set only in edit mode. submitEvent and the location callback read it only when isEdit is
     * true.
     */
    private EventDetailResponse.Data eventToEdit;
    /**
     * Server path of the poster; in edit mode it starts as the event's own poster.
     */
    private String imagePath;
    /**
     * JPEG bytes of a newly chosen poster, null until one is picked or taken.
     */
    private byte[] byteImage;
    /**
     * Base name for the uploaded file; uploadImageToServer adds ".jpg". It is set by
     * createImageFile, or by onActivityResult when a picked image arrives first.
     */
    private String imageFileName;
    /**
     * Absolute path of the camera's target file. onActivityResult reads it when the result carries
     * no data Uri.
     */
    private String mCurrentPhotoPath;

    @Override
    protected int getLayout() {
        return R.layout.activity_create_event;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        isEdit = getIntent().getBooleanExtra("IS_EDIT", false);
        getSupportActionBar().setTitle(isEdit ? "Edit Event" : "Create Event");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (isEdit) {
            // Only the first Data item is edited. The extra must be an EventDetailResponse with at
            // least one entry, or this line throws.
            eventToEdit = ((EventDetailResponse) getIntent().getSerializableExtra("data_to_edit")).getData().get(0);
            fillFields();
        }

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDateTime(startDate);
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDateTime(endDate);
            }
        });
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validations()) {
                    // Poster bytes present means upload first; submitEvent then runs from the
                    // upload's success callback.
                    if (byteImage != null) {
                        uploadImageToServer();
                    } else {
                        submitEvent();
                    }
                }
            }
        });

        // The spinner lists the real locations, so position n is UtilMethods.locationsList.get(n + 1)
        // (entry 0 there is "All").
        UtilMethods.getLocations(this, new OnLocationsUpdateListener() {
            @Override
            public void onLocationRecieved(ArrayList<String> locationList) {
                // subList(1, size) drops entry 0, which is why spinner positions sit one below
                // locationsList indexes.
                mLocationSpinner.setAdapter(new ArrayAdapter<>(CreateEventActivity.this,
                        android.R.layout.simple_spinner_item, locationList.subList(1, locationList.size())));
                if (isEdit) {
                    // The scan starts at 1 to skip entry 0 and selects i - 1. For example, a
                    // matching id at locationsList index 3 selects spinner position 2. The scan
                    // does not stop early, so the last match wins.
                    for (int i = 1; i < UtilMethods.locationsList.size(); i++) {
                        if (UtilMethods.locationsList.get(i).getId().equals(eventToEdit.getSiteLocation())) {
                            mLocationSpinner.setSelection(i - 1);
                        }
                    }
                }
            }
        });
    }

    private void fillFields() {
        mEventTitleEt.setText(eventToEdit.getEventName());
        mEventDescriptionEt.setText(eventToEdit.getEventDescription());
        mEventAddressEt.setText(eventToEdit.getEventAddress());
        mEventContactNameEt.setText(eventToEdit.getContactPerson());
        mEventContactNumberEt.setText(eventToEdit.getContactNumber());
        startDate.setText(UtilMethods.parseDateToEdit(eventToEdit.getStartDtTm()));
        endDate.setText(UtilMethods.parseDateToEdit(eventToEdit.getEndDtTm()));
        // The event's own path is kept, so an edit with no new poster sends the same path back.
        imagePath = eventToEdit.getImgUrl();
        if (imagePath != null && !imagePath.isEmpty()) {
            Picasso.with(this).load(ServiceGenerator.BASE_URL + "getResource/" + imagePath)
                    .centerCrop().fit().into(mEventPosterIv);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * A date picker and then a time picker; the result is written as "dd/MM/yyyy HH:mm", the form
     * that UtilMethods.getUTC reads.
     */
    private void pickDateTime(final TextView dateView) {
        // The pickers open on the current date and time.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                new TimePickerDialog(CreateEventActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // DatePicker months are zero-based, hence month + 1. For example, day 5
                        // with month index 2 at 9:07 is written as "05/03/<year> 09:07", with each
                        // part zero-padded.
                        dateView.setText(String.format(Locale.US, "%02d/%02d/%04d %02d:%02d",
                                dayOfMonth, month + 1, year, hourOfDay, minute));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Every field is checked so all errors show at once; the dates come last, with a message.
     */
    private boolean validations() {
        boolean valid = checkFilled(mEventTitleEt, mEventTitleTIL, "Title required");
        valid &= checkFilled(mEventDescriptionEt, mEventDescTIL, "Description required");
        valid &= checkFilled(mEventAddressEt, mEventAddressTIL, "Address required");
        valid &= checkFilled(mEventContactNameEt, inputLayoutContactPerson, "Contact person required");
        valid &= checkFilled(mEventContactNumberEt, inputLayoutContactNumber, "Contact number required");
        // The date check runs only when all text fields pass, so its toast never appears alongside
        // field errors.
        if (valid && (startDate.getText().length() == 0 || endDate.getText().length() == 0)) {
            Toast.makeText(context, "Please select start and end date", Toast.LENGTH_SHORT).show();
            return false;
        }
        return valid;
    }

    private boolean checkFilled(EditText field, TextInputLayout layout, String error) {
        // Text is trimmed first, so a field holding only spaces counts as empty.
        if (field.getText().toString().trim().length() > 0) {
            // Turning the error off clears a message left by an earlier failed check.
            layout.setErrorEnabled(false);
            return true;
        }
        layout.setError(error);
        return false;
    }

    private void submitEvent() {
        CreateEventModel createEventModel = new CreateEventModel();
        createEventModel.setToken(getToken());
        if (isEdit) {
            createEventModel.setEventId(eventToEdit.getId());
        }
        createEventModel.setEventName(mEventTitleEt.getText().toString().trim());
        createEventModel.setEventDescription(mEventDescriptionEt.getText().toString().trim());
        createEventModel.setEventAddress(mEventAddressEt.getText().toString().trim());
        createEventModel.setContactPerson(mEventContactNameEt.getText().toString().trim());
        createEventModel.setContactNumber(mEventContactNumberEt.getText().toString().trim());
        // Adds 1 back to the spinner position to undo the subList offset in onViewReady.
        createEventModel.setSiteLocation(UtilMethods.locationsList.get(mLocationSpinner.getSelectedItemPosition() + 1).getId());
        // The UTC text from UtilMethods.getUTC is parsed with Long.parseLong, which throws
        // NumberFormatException if the text is not a number.
        createEventModel.setStartDtTm(Long.parseLong(UtilMethods.getUTC(startDate.getText().toString().trim())));
        createEventModel.setEndDtTm(Long.parseLong(UtilMethods.getUTC(endDate.getText().toString().trim())));
        // This is null when creating without a poster, the server path after an upload, or the old
        // path when editing.
        createEventModel.setImgUrl(imagePath);

        showLoader();
        // Disabling the button blocks a second submit while the request is in flight. Both
        // callbacks enable it again.
        mSubmitButton.setEnabled(false);
        APIServices apiServices = ServiceGenerator.createService(APIServices.class);
        apiServices.createEvent(createEventModel).enqueue(new Callback<CreateEventResponse>() {
            @Override
            public void onResponse(Call<CreateEventResponse> call, Response<CreateEventResponse> response) {
                hideLoader();
                mSubmitButton.setEnabled(true);
                // Retrofit gives a null body for unsuccessful HTTP responses, so those only hide
                // the loader and show no message.
                if (response.body() != null) {
                    CreateEventResponse createEventResponse = response.body();
                    if (createEventResponse.getError() == null) {
                        Toast.makeText(context, isEdit ? "Event updated" : "Event created", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (createEventResponse.getForceLogout()) {
                        forceLogout();
                    } else {
                        Toast.makeText(context, createEventResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateEventResponse> call, Throwable t) {
                hideLoader();
                mSubmitButton.setEnabled(true);
                showFailure(t);
            }
        });
    }

    private void uploadImageToServer() {
        showLoader();
        mSubmitButton.setEnabled(false);
        // The upload uses the service with the longer timeout, since image bodies take longer to
        // send.
        APIServices uploadService = ServiceGenerator.createLargeTimeoutService(APIServices.class);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), byteImage);
        // The bytes go as the multipart part "image", with imageFileName plus ".jpg" as its file
        // name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", imageFileName + ".jpg", requestFile);
        RequestBody token = RequestBody.create(MultipartBody.FORM, getToken());
        uploadService.uploadImage(token, body).enqueue(new Callback<ImageUploadResponse>() {
            @Override
            public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                hideLoader();
                // The button is enabled again here, and submitEvent disables it again on success.
                mSubmitButton.setEnabled(true);
                if (response.body() != null) {
                    ImageUploadResponse imageUploadResponse = response.body();
                    if (imageUploadResponse.getError() == null) {
                        // The server path replaces any old one. byteImage is cleared so that, if
                        // the event request then fails, the next submit skips the upload and
                        // reuses this path.
                        imagePath = imageUploadResponse.getData().get(0).getPath();
                        byteImage = null;
                        submitEvent();
                    } else if (imageUploadResponse.getForceLogout()) {
                        forceLogout();
                    } else {
                        Toast.makeText(context, imageUploadResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                hideLoader();
                mSubmitButton.setEnabled(true);
                showFailure(t);
            }
        });
    }

    private void showFailure(Throwable t) {
        // Maps the failure type to a message. UnknownHostException is shown as no connectivity,
        // SocketTimeoutException as a timeout, and anything else as a server error.
        if (t instanceof UnknownHostException) {
            Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
        } else if (t instanceof SocketTimeoutException) {
            Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
        }
        t.printStackTrace();
    }

    @OnClick(R.id.event_poster_iv)
    public void onViewClicked(View view) {
        // Without the permissions the request goes out and the chooser opens from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, IMAGE_PERMISSIONS);
        } else {
            openImageIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == IMAGE_PERMISSIONS) {
            // Only the first result is checked, which is the camera, the first permission
            // requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImageIntent();
            } else {
                Toast.makeText(context, "Image permissions are required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A chooser of the gallery with the camera added, the camera writing to a file of the app's
     * FileProvider.
     */
    private void openImageIntent() {
        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera option is offered only when some app can handle ACTION_IMAGE_CAPTURE.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                File photoFile = createImageFile();
                // The authority is the package name plus ".provider", and it must match a
                // FileProvider declared with that authority for getUriForFile to work.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile));
            } catch (IOException ignored) {
            }
            // If createImageFile threw, the capture intent is still added, but without
            // EXTRA_OUTPUT.
            cameraIntents.add(captureIntent);
        }
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        // EXTRA_INITIAL_INTENTS puts the camera entries next to the gallery apps in the same
        // chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        startActivityForResult(chooserIntent, SELECT_PICTURE_REQUEST_CODE);
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        imageFileName = "JPEG_" + timeStamp + "_" + "event";
        // createTempFile inserts generated characters between prefix and suffix, so the file's
        // name differs from imageFileName. The file lives in the app's own external pictures
        // folder.
        File image = File.createTempFile(imageFileName, ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * A result with a data Uri is a picked picture; without one the camera wrote mCurrentPhotoPath.
     * The poster is decoded at about the size of its view and kept as JPEG for the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or cancelled results, are ignored.
        if (requestCode != SELECT_PICTURE_REQUEST_CODE || resultCode != RESULT_OK) {
            return;
        }
        Uri uri = data != null && data.getData() != null ? data.getData() : Uri.fromFile(new File(mCurrentPhotoPath));
        // A picked image never passes through createImageFile, so the name is made here instead.
        if (imageFileName == null) {
            imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_event";
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's size, which is needed to choose the sample
            // size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
            // Each view dimension is kept at least 1 so the division works before the view is laid
            // out. For example, a 4000x3000 image in an 800x600 view gives min(5, 5) = 5, and the
            // decoder rounds that down to a power of two, 4.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth / Math.max(1, mEventPosterIv.getWidth()),
                    options.outHeight / Math.max(1, mEventPosterIv.getHeight())));
            options.inJustDecodeBounds = false;
            // A new stream is opened because the bounds pass has already read through the first
            // one.
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
            if (bitmap == null) {
                Toast.makeText(context, "Image fetching failed", Toast.LENGTH_SHORT).show();
                return;
            }
            mEventPosterIv.setImageBitmap(bitmap);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The shown bitmap is compressed at JPEG quality 90, and those bytes are what
            // uploadImageToServer sends.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            byteImage = bytes.toByteArray();
        } catch (FileNotFoundException e) {
            Toast.makeText(context, "Image fetching failed", Toast.LENGTH_SHORT).show();
        }
    }
}
