/*
 * Shows the login form, checks the email and password locally, and sends them with push
 * identifiers to the login API. onViewReady looks up the views and installs listeners. The login
 * button runs verifyLogin, then loginAttempt, then disables the inputs until the async callback
 * enables them again. A successful response with no error saves the token and profile to shared
 * preferences, opens HomeActivity with an isAdmin extra and finishes this screen; an error or a
 * network failure is shown as a toast.
 */
package com.elbetor.csr.activities;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.kumulos.android.Installation;
import com.kumulos.android.Kumulos;
import com.elbetor.csr.R;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseActivity;
import com.elbetor.csr.model.LoginPojo;
import com.elbetor.csr.model.LoginResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    CheckBox adminCheckBox;
    EditText textPassword, textEmail;
    Button buttonLogin;
    ImageView image;
    TextView lblForgotPassword, lblGoToRegiser;

    /**
     * Wrappers around the email and password fields that display the validation error text.
     */
    @BindView(R.id.txtEmailInput)
    TextInputLayout mEmailTil;

    @BindView(R.id.txtPasswordInput)
    TextInputLayout mPasswordTil;

    String strName;


    @Override
    protected void onViewReady() {
        super.onViewReady();

        // Registers for Kumulos push; loginAttempt later sends the Kumulos installation id along
        // with the FCM token.
        Kumulos.pushRegister(this);

        // Find the view by its id
        image = (ImageView) findViewById(R.id.imgLogoImage);

        textPassword = (EditText) findViewById(R.id.txtPassword);
        textEmail = (EditText) findViewById(R.id.txtEmail);
        adminCheckBox = (CheckBox) findViewById(R.id.admin_checkBox);
        buttonLogin = (Button) findViewById(R.id.btnLogin);

        lblGoToRegiser = (TextView) findViewById(R.id.lblGoToRegiser);
        lblGoToRegiser.setTextColor(getResources().getColor(R.color.sopraOrange));

        lblGoToRegiser.setText(Html.fromHtml("<u>Register Here</u>"));

        lblForgotPassword = (TextView) findViewById(R.id.lblForgotPassword);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inputs are disabled only after a request starts, so a failed local check leaves
                // them editable with the error shown.
                if (verifyLogin()) {
                    loginAttempt(textEmail.getText().toString().trim(), textPassword.getText().toString().trim(),
                            adminCheckBox.isChecked());
                    disableViews();
                }
            }
        });

        lblGoToRegiser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));

            }
        });

        lblForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Validates on focus loss, so the error appears once the user leaves the field; a valid
        // email clears it by turning the error display off.
        textEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (verifyEmail()) {
                        mEmailTil.setErrorEnabled(false);
                    } else {
                        mEmailTil.setError("Valid email id required");
                    }
                }
            }
        });

        textPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Only non-blank input is required, and trim makes a whitespace-only password
                    // count as empty.
                    if (textPassword.getText().toString().trim().length() > 0) {
                        mPasswordTil.setErrorEnabled(false);
                    } else {
                        mPasswordTil.setError("Password required");
                    }
                }
            }
        });
    }

    /**
     * isadmin is final because the callback below reads it to choose the stored admin flag and the
     * isAdmin extra.
     */
    private void loginAttempt(String email, String password, final boolean isadmin) {

        showLoader();
        // fetch services of API
        APIServices loginService = ServiceGenerator.createService(APIServices.class);

        // setting data before login into json request
        LoginPojo loginPojo = new LoginPojo();
        loginPojo.setUsername(email);
        loginPojo.setPassword(password);
        loginPojo.setPlatform("ANDROID");
        loginPojo.setPushTokenFCM(getPushToken());
        loginPojo.setAdmin(isadmin);
        loginPojo.setPushTokenKumulos(getKumulosInstallationId());

        if (adminCheckBox.isChecked())
            loginPojo.setAdmin(true);

        // login request to the api.
        loginService.loginProfile(loginPojo).enqueue(new Callback<LoginResponse>() {
            // Called for any HTTP response. When the body is null, as Retrofit gives for a non-2xx
            // status, only the loader and inputs are restored and nothing is shown.
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                Log.i("LoginActivity", " on login success : " + response.body());
                hideLoader();
                enableViews();
                Intent intent;

                if (response.body() != null) {
                    LoginResponse loginResponse = response.body();

                    // if response success without any error.
                    if (loginResponse.getError() == null) {
                        // saving login response into shared preferences.
                        preferencesEditor.putString("token", loginResponse.getToken());
                        // These values are buffered in the editor and written only by apply below,
                        // so nothing is saved if the error branch runs.
                        preferencesEditor.putBoolean("islogged", true);
                        preferencesEditor.putString("forename", loginResponse.getData().getForename());
                        preferencesEditor.putString("surname", loginResponse.getData().getSurname());
                        preferencesEditor.putString("emailid", loginResponse.getData().getEmailid());
                        preferencesEditor.putString("profile_picture", loginResponse.getData().getImgUrl());

                        // Checking user is admin or not.
                        if (isadmin) {
                            // Both branches open HomeActivity and differ only in the isAdmin extra
                            // (1 or 0) and the stored admin flag.
                            intent = new Intent(LoginActivity.this, HomeActivity.class);
                            intent.putExtra("isAdmin", 1);
                            preferencesEditor.putBoolean("admin", true);
                        } else {
                            intent = new Intent(LoginActivity.this, HomeActivity.class);
                            intent.putExtra("isAdmin", 0);
                            preferencesEditor.putBoolean("admin", false);
                        }

                        // apply writes asynchronously; finish removes the login screen so that
                        // back does not return to it.
                        preferencesEditor.apply();
                        startActivity(intent);
                        finish();
                    } else {

                        Toast.makeText(LoginActivity.this, loginResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Failure means no HTTP response arrived. The exception type picks the message:
                // UnknownHostException and SocketTimeoutException get connectivity hints, and
                // anything else shows a generic server error.
                hideLoader();
                t.printStackTrace();
                Log.i("LoginActivity", " on login failure : " + t.getMessage());
                enableViews();

                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Kumulos installation identifier for this app install, sent as pushTokenKumulos.
     */
    private String getKumulosInstallationId() {
        return Installation.id(this);
    }

    /**
     * Only the checkbox and the two text fields are toggled; the login button stays enabled.
     */
    private void enableViews() {
        adminCheckBox.setEnabled(true);
        textEmail.setEnabled(true);
        textPassword.setEnabled(true);
    }

    private void disableViews() {
        adminCheckBox.setEnabled(false);
        textEmail.setEnabled(false);
        textPassword.setEnabled(false);
    }

    /**
     * Checks the email first and stops at the first failure, so at most one error is set per
     * click; for example, an invalid email with an empty password marks only the email.
     */
    private boolean verifyLogin() {

        if (!verifyEmail()) {
            mEmailTil.setError("Valid email id required");
            return false;
        } else if (!(textPassword.getText().toString().trim().length() > 0)) {
            mPasswordTil.setError("Password required");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Also used by the email focus listener. It returns false for blank input before the pattern
     * is tried.
     */
    public boolean verifyEmail() {

        String expression = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,4})(\\]?)$";
        return textEmail.getText().toString().trim().length() > 0 && textEmail.getText().toString().trim().matches(expression);

    }

    /**
     * Interface callback that opens RegistrationActivity; the views in onViewReady use their own
     * anonymous listeners instead.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }
}
