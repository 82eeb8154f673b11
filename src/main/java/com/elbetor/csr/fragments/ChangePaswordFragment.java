/*
 * Change-password screen. A submit click checks that all three fields are filled and that the new
 * and confirmed passwords match, then sends the trimmed old and new passwords with the session
 * token. The reply runs in a Retrofit callback that hides the loader; a reported success shows a
 * toast and calls attemptLogout, a force-logout flag calls forceLogout, and other errors or
 * network failures become toasts.
 */
package com.elbetor.csr.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.OnClick;

import com.elbetor.csr.R;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.base.BaseFragment;
import com.elbetor.csr.model.ChangePasswordModel;
import com.elbetor.csr.model.ChangePasswordResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePaswordFragment extends BaseFragment {

    /**
     * Found by id in onViewCreated rather than bound by annotation, so they stay null until then.
     */
    private EditText currentPassword, newPassword, confirmPassword;

    public ChangePaswordFragment() {
        // Required empty public constructor
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentPassword = mRootView.findViewById(R.id.currentPassword);
        newPassword = mRootView.findViewById(R.id.newPassword);
        confirmPassword = mRootView.findViewById(R.id.confirmPassword);
    }

    /**
     * Compares the untrimmed texts exactly, so "abc " and "abc" differ even though the trimmed
     * values sent would match; on a mismatch it shows its own long toast.
     */
    public boolean passwordMatcher() {
        if (!confirmPassword.getText()
            .toString()
            .equals(newPassword.getText()
                .toString())) {
            Toast.makeText(context, "Confirm Password doesn't match", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Callers pass already trimmed values; the loader shown here is hidden first in both
     * callbacks.
     */
    private void changePasswordAttempt(String oldPass, String newPass) {
        showLoader();
        APIServices apiServices = ServiceGenerator.createService(APIServices.class);
        ChangePasswordModel changePasswordModel = new ChangePasswordModel();
        changePasswordModel.setOldpassword(oldPass);
        changePasswordModel.setNewpassword(newPass);
        changePasswordModel.setToken(getToken());
        Call<ChangePasswordResponse> call = apiServices.changePassword(changePasswordModel);
        call.enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                Log.i("ChnagePasswordActivity", "on logic Success" + String.valueOf(response.body()));
                hideLoader();
                if (response.body() != null) {
                    ChangePasswordResponse changePasswordResponse = response.body();
                    if (changePasswordResponse.getError() == null) {
                        // Only the first data item's success field is checked, and only the exact
                        // string "true" counts; any other value shows nothing and does not log
                        // out.
                        if ("true".equals(changePasswordResponse.getData()
                            .get(0)
                            .getSuccess())) {
                            Toast.makeText(context, "Password Changed", Toast.LENGTH_SHORT)
                                .show();
                            // Logs out right after the success toast.
                            attemptLogout();
                        }
                    } else if (changePasswordResponse.getForceLogout()) {
                        // Reached only when the server sent an error together with the
                        // force-logout flag.
                        forceLogout();
                    } else {
                        Toast.makeText(context, changePasswordResponse.getError()
                            .toString(), Toast.LENGTH_SHORT)
                            .show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                hideLoader();
                t.printStackTrace();
                // An unresolved host, a socket timeout and anything else each get their own
                // message.
                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "Please check internet connectivity.", Toast.LENGTH_SHORT)
                        .show();
                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT)
                        .show();
                } else {
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT)
                        .show();
                }

            }

        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_change_password;
    }

    @OnClick({R.id.submit_button,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_button:
                // Nothing is sent unless verifyValues passes; the trimmed texts are what the
                // server gets, e.g. "  pass1 " is sent as "pass1".
                if (verifyValues()) {
                    changePasswordAttempt(currentPassword.getText()
                            .toString()
                            .trim(),
                        newPassword.getText()
                            .toString()
                            .trim());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first failing check, so only one field shows an error at a time: with current
     * and new both empty, only the current field gets Empty Field. Whitespace-only input counts as
     * empty because the text is trimmed first.
     */
    private boolean verifyValues() {
        if (currentPassword.getText()
            .toString()
            .trim()
            .length() <= 0) {
            currentPassword.setError("Empty Field");
            return false;
        } else if (newPassword.getText()
            .toString()
            .trim()
            .length() <= 0) {
            newPassword.setError("Empty Field");
            return false;
        } else if (confirmPassword.getText()
            .toString()
            .trim()
            .length() <= 0) {
            confirmPassword.setError("Empty Field");
            return false;
        } else if (!passwordMatcher()) {
            // A mismatch shows two toasts, the long one from passwordMatcher and then this short
            // one.
            Toast.makeText(context, "Passwords don't match", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
