/*
 * Base class for the app's activities. onCreate inflates the subclass layout, binds ButterKnife
 * views, loads the shared preferences and then calls onViewReady, where the loading animation is
 * looked up. Subclasses read the session token with getToken. They end the session through
 * attemptLogout, which asks the server first, or forceLogout, which does not. Both routes finish
 * in endSession, which wipes the preferences and restarts at the login screen.
 */
package com.elbetor.csr.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elbetor.csr.CsrApplication;
import com.elbetor.csr.R;
import com.elbetor.csr.activities.LoginActivity;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.model.LogoutModel;
import com.elbetor.csr.model.LogoutResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity
{
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor preferencesEditor;
    /**
     * Layout resource inflated in onCreate. It needs a view with id loader for showLoader and
     * hideLoader to have any effect.
     */
    protected abstract int getLayout();
    protected Context context;
    LottieAnimationView loader;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // setContentView must come before ButterKnife.bind, which looks up the annotated views in
        // the inflated layout.
        setContentView( getLayout() );
        ButterKnife.bind( this );

        this.context = this;

        // Preferences are loaded before onViewReady, so subclass setup there can already call
        // getToken.
        preferences = CsrApplication.getSharedPreferences(this);
        preferencesEditor = CsrApplication.getSharedEditor();

        onViewReady();
    }

    /**
     * bringToFront raises the animation above sibling views drawn after it in the layout.
     */
    protected void showLoader(){
        if(loader!=null) {
            loader.bringToFront();
            loader.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoader(){
        if(loader!=null){
            loader.setVisibility(View.GONE);
        }
    }



    /**
     * An override must call super, or loader stays null and both loader methods silently do
     * nothing. findViewById also returns null when the layout has no loader view.
     */
    @CallSuper
    protected void onViewReady(){
        loader=(LottieAnimationView)findViewById(R.id.loader);
    }

    /**
     * Returns an empty string, not null, when no token is stored, for example before login or
     * after endSession.
     */
    public String getToken(){
        return preferences.getString("token", "");
    }

    public void attemptLogout(){
        APIServices apiServices = ServiceGenerator.createService( APIServices.class );
        LogoutModel logoutModel= new LogoutModel();
        logoutModel.setToken(getToken());

        Call<LogoutResponse> call=apiServices.logout(logoutModel);

        // On Android, Retrofit runs enqueue callbacks on the main thread, so the toasts and the
        // activity start below happen on the UI thread.
        call.enqueue( new Callback<LogoutResponse>()
        {
            @Override
            public void onResponse( Call<LogoutResponse> call, Response<LogoutResponse> response )
            {
                Log.i("Logout", "on Logout Success"+ response.body());

                // Retrofit gives a null body for a non-2xx reply. In that case nothing is shown
                // and the session stays.
                if(response.body()!=null) {
                    LogoutResponse logoutResponse = response.body();
                    // Ends the session when the server reports no error, or when it reports one
                    // but sets forceLogout. Otherwise the error text is shown and the user stays
                    // signed in.
                    if(logoutResponse.getError()==null || logoutResponse.getForceLogout()){
                        endSession();
                    }
                    else {
                        Toast.makeText(BaseActivity.this, logoutResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure( Call<LogoutResponse> call, Throwable t )
            {
                // UnknownHostException points to no network or no DNS. SocketTimeoutException
                // means the 30-second connect or read limit was hit. Anything else is reported as
                // a server error.
                if(t instanceof UnknownHostException){
                    Toast.makeText( context, "Please check internet connectivity.", Toast.LENGTH_SHORT ).show();
                }
                else if(t instanceof SocketTimeoutException){
                    Toast.makeText( context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT ).show();
                }
                else {
                    Toast.makeText( context, "Server error", Toast.LENGTH_SHORT ).show();
                }
                t.printStackTrace();
            }
        } );

    }

    /**
     * Clears the session locally without calling the logout endpoint, so it works even when the
     * server cannot be reached.
     */
    protected void forceLogout(){

        Toast.makeText( context, "Session expired. Please login again", Toast.LENGTH_SHORT ).show();
        endSession();
    }

    /**
     * Clears every stored preference, not just the token, and opens Login. CLEAR_TASK ends every
     * activity of the task, so Back does not return to signed-in screens.
     */
    private void endSession(){
        // apply changes the in-memory preferences at once and writes them to disk in the
        // background.
        preferencesEditor.clear();
        preferencesEditor.apply();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        startActivity( intent );
        finish();
    }


    /**
     * FirebaseInstanceId.getToken returns null until a token has been generated, so callers must
     * accept null.
     */
    protected String getPushToken(){
        return FirebaseInstanceId.getInstance().getToken();
    }


}
