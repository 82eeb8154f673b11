/*
 * Base class for the app's fragments, following the same pattern as BaseActivity. onCreateView
 * inflates the subclass layout, binds its views, loads the shared preferences and finds the
 * loading animation inside the fragment's own view. Subclasses use getToken for requests, and
 * attemptLogout or forceLogout to end the session, both of which finish in endSession. context and
 * TAG come from the hosting activity and are set only once onCreateView has run.
 */
package com.elbetor.csr.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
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

public abstract class BaseFragment extends Fragment
{
    /**
     * Holds the hosting activity's class name without its package, not this fragment's name.
     * Fragments in the same activity therefore log under one tag.
     */
    protected String TAG;

    protected SharedPreferences preferences;
    protected SharedPreferences.Editor preferencesEditor;

    /**
     * Root of the inflated layout, kept so subclasses can look up further views in it.
     */
    protected View mRootView;

    protected Context context;

    /**
     * Null when the layout has no view with id loader; showLoader and hideLoader then do nothing.
     */
    protected LottieAnimationView loader;
    protected abstract int getFragmentLayout();


    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here would give it a parent twice.
        mRootView = inflater.inflate( getFragmentLayout(), container, false );

            // Binds against the fragment's own view, since the annotated views live in mRootView
            // and not in the activity layout.
            ButterKnife.bind( this, mRootView );
        this.preferences = CsrApplication.getSharedPreferences(getActivity());
        this.preferencesEditor= CsrApplication.getSharedEditor();


        // getActivity is non-null here, because onCreateView runs only while the fragment is
        // attached.
        TAG = getActivity().getLocalClassName();
        context = getActivity();


        loader=(LottieAnimationView)mRootView.findViewById(R.id.loader);


        return mRootView;
    }

    /**
     * Only toggles visibility; the loader keeps its drawing order among its siblings.
     */
    protected void showLoader(){
        if(loader!=null) {
            loader.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoader(){
        if(loader!=null){
            loader.setVisibility(View.GONE);
        }
    }

    public String getToken(){
        return preferences.getString("token", "");
    }

    /**
     * The loader stays visible for the whole request, and each callback hides it before handling
     * the result.
     */
    public void attemptLogout(){
        APIServices apiServices = ServiceGenerator.createService( APIServices.class );
        LogoutModel logoutModel= new LogoutModel();
        logoutModel.setToken(getToken());
        showLoader();
        Call<LogoutResponse> call=apiServices.logout(logoutModel);

        call.enqueue( new Callback<LogoutResponse>()
        {
            @Override
            public void onResponse( Call<LogoutResponse> call, Response<LogoutResponse> response )
            {
                Log.i("Logout", "on Logout Success"+ response.body());
                hideLoader();
                // A non-2xx reply gives a null body: the loader is hidden and the session stays.
                if(response.body()!=null) {
                    LogoutResponse logoutResponse = response.body();
                    // No error, or an error with forceLogout set, ends the session. Any other
                    // error is only shown.
                    if(logoutResponse.getError()==null || logoutResponse.getForceLogout()){
                        endSession();
                    }
                    else {
                        Toast.makeText(context, logoutResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure( Call<LogoutResponse> call, Throwable t )
            {
                hideLoader();
                // The timeout case is the 30-second limit of the standard service.
                if(t instanceof UnknownHostException){
                    Toast.makeText( context, "Please check internet connectivity.", Toast.LENGTH_SHORT ).show();
                }
                else if(t instanceof SocketTimeoutException){
                    Toast.makeText( context, "Request timed out, Please check internet connectivity.", Toast.LENGTH_SHORT ).show();
                }
                else {
                    Toast.makeText( context, "Server error", Toast.LENGTH_SHORT ).show();
                }
                t.printStackTrace();            }
        } );

    }

    /**
     * Skips the server and clears the session locally, so it also works offline.
     */
    protected void forceLogout(){

        Toast.makeText( context, "Session expired. Please login again", Toast.LENGTH_SHORT ).show();
        endSession();
    }

    /**
     * Clears all stored preferences, then ends the hosting activity after opening the login
     * screen. Goes through context, the hosting activity, which stays set after the user has moved
     * to another screen and this fragment has detached.
     */
    private void endSession(){
        // apply changes the in-memory preferences at once and writes them to disk in the
        // background.
        preferencesEditor.clear();
        preferencesEditor.apply();

        // CLEAR_TASK only works together with NEW_TASK. Together they replace the whole task with
        // LoginActivity, so Back cannot return to signed-in screens.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        context.startActivity( intent );
        ((Activity) context).finish();
    }


}
