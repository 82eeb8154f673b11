/*
 * Declares the Retrofit endpoints the app calls. Each method returns a Call that the Retrofit
 * instances built in ServiceGenerator turn into an HTTP request against BASE_URL. @Body models are
 * serialized to JSON by the Gson converter, and replies are parsed into the named response
 * classes. Every GET endpoint except getBusinessLocations carries the session token as a path
 * segment. uploadImage sends the token as a multipart text part instead. Relative paths resolve
 * against the base URL, so its trailing slash matters.
 */
package com.elbetor.csr.api;

import com.elbetor.csr.model.ActivateDeactivateEventModel;
import com.elbetor.csr.model.ActivateDeactivateEventResponse;
import com.elbetor.csr.model.ActivateDeactivateUserModel;
import com.elbetor.csr.model.ActivateDeactivateUserResponse;
import com.elbetor.csr.model.AddFeedbackModel;
import com.elbetor.csr.model.AddFeedbackResponse;
import com.elbetor.csr.model.AddProfilePictureModel;
import com.elbetor.csr.model.AddProfilePictureResponse;
import com.elbetor.csr.model.AllHistoryResponse;
import com.elbetor.csr.model.ChangePasswordModel;
import com.elbetor.csr.model.ChangePasswordResponse;
import com.elbetor.csr.model.CreateEventModel;
import com.elbetor.csr.model.CreateEventResponse;
import com.elbetor.csr.model.EventDeleteResponse;
import com.elbetor.csr.model.EventDetailResponse;
import com.elbetor.csr.model.EventListResponse;
import com.elbetor.csr.model.EventRequestResponse;
import com.elbetor.csr.model.GetFeedbackResponse;
import com.elbetor.csr.model.GetUsersResponse;
import com.elbetor.csr.model.ImageUploadResponse;
import com.elbetor.csr.model.LocationsResponse;
import com.elbetor.csr.model.LoginPojo;
import com.elbetor.csr.model.LoginResponse;
import com.elbetor.csr.model.LogoutModel;
import com.elbetor.csr.model.LogoutResponse;
import com.elbetor.csr.model.ProfileResponse;
import com.elbetor.csr.model.RegistrationResponseModel;
import com.elbetor.csr.model.RejectRegistarionResponse;
import com.elbetor.csr.model.RejectRegistrationRequestModel;
import com.elbetor.csr.model.TimeSubmissionModel;
import com.elbetor.csr.model.TimeSubmissionResponse;
import com.elbetor.csr.model.VolunteerAcceptRejectModel;
import com.elbetor.csr.model.VolunteerAcceptRejectResponse;
import com.elbetor.csr.model.VolunteerHistoryResponse;
import com.elbetor.csr.model.VolunteerModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit.create builds the implementation of this interface. A Call is single-use: execute or
 * enqueue it once, and clone it to retry.
 */
public interface APIServices
{
    // user profile api
    // Service def android app
    @POST("authent/register")
    Call<RegistrationResponseModel> registerProfile( @Body VolunteerModel volunteerModel );

    /**
     * The only GET here that needs no token.
     */
    @GET("getLocations")
    Call<LocationsResponse> getBusinessLocations();

    @POST("authent/login")
    Call<LoginResponse> loginProfile( @Body LoginPojo loginPojo );

    @POST("authent/logout")
    Call<LogoutResponse> logout( @Body LogoutModel logoutModel );

    @POST("user/submitrequest")
    Call<TimeSubmissionResponse> timeSubmission( @Body TimeSubmissionModel timeSubmissionModel );

    @GET("user/getRequestHistory/{token}")
    Call<VolunteerHistoryResponse> getVolunteerHistory( @Path("token") String token );

    /**
     * The trailing slash is kept in the request, giving .../getUserDetails/<token>/ with an empty
     * last segment. getOtherProfile below puts a user id in that position.
     */
    @GET("user/getUserDetails/{token}/")
    Call<ProfileResponse> getProfile( @Path("token") String token );

    @GET("user/getUserDetails/{token}/{userid}?")
    Call<ProfileResponse> getOtherProfile( @Path("token") String token,
                                           @Path("userid") String userid );

    @POST("user/updateProfile")
    Call<AddProfilePictureResponse> updateProfilePicture( @Body AddProfilePictureModel addProfilePictureModel );

    @Multipart
    @POST("user/uploadFeedbackImages")
    Call<ImageUploadResponse> uploadImage(@Part("token") RequestBody token, @Part MultipartBody.Part image);

    @POST("user/createEventFeedback")
    Call<AddFeedbackResponse> addFeedback(@Body AddFeedbackModel addFeedbackModel);

    @POST("user/changePassword")
    Call<ChangePasswordResponse> changePassword( @Body ChangePasswordModel changePasswordModel );

    // for Users page
    @GET("admin/getuserlist/{token}/{volunteerType}/{siteLocation}")
    Call<GetUsersResponse> getUsers( @Path("token") String token, @Path("volunteerType") String volunteerType,
                                     @Path("siteLocation") String siteLocation );

    /**
     * Overload that adds a fourth path segment. The three-argument getUsers requests the same
     * route without it.
     */
    @GET("admin/getuserlist/{token}/{volunteerType}/{siteLocation}/{noActivationFilter}")
    Call<GetUsersResponse> getUsers( @Path("token") String token, @Path("volunteerType") String volunteerType,
                                     @Path("siteLocation") String siteLocation, @Path("noActivationFilter") String noActivationFilter );

    @POST("admin/manageuser")
    Call<ActivateDeactivateUserResponse> activateDeactiveUser( @Body ActivateDeactivateUserModel activateDeactivateUserModel );

    @POST("admin/activateEvent")
    Call<ActivateDeactivateEventResponse> activateDeactiveEvent( @Body ActivateDeactivateEventModel activateDeactivateEventModel );


    // for Event Response Page
    @GET("/admin/getAllRequests/{token}/{isPending}/{eventLocation}")
    Call<EventRequestResponse> getEventRequest( @Path("token") String token, @Path("isPending") Boolean isPending, @Path("eventLocation") String eventLocation );

    @POST("admin/approveRequests")
    Call<VolunteerAcceptRejectResponse> volunteerRequest( @Body VolunteerAcceptRejectModel volunteerAcceptRejectModel );

    /**
     * Hardcodes isPending and location as FALSE and 0, the route getEventRequest reaches with
     * those values, but parses the reply as AllHistoryResponse. The uppercase FALSE is sent
     * literally, while a Boolean path value is written as lowercase true or false.
     * getEventRequest's path begins with a slash, so Retrofit resolves it from the host root and
     * drops any path in BASE_URL.
     */
    @GET("admin/getAllRequests/{token}/FALSE/0")
    Call<AllHistoryResponse> getAllHistory( @Path("token") String token );

    @POST("admin/rejectRegestrationRequest")
    Call<RejectRegistarionResponse> rejectExternalUser( @Body RejectRegistrationRequestModel rejectRegistrationRequestModel );

    // for event creation
    @POST("admin/maintainEvent")
    Call<CreateEventResponse> createEvent( @Body CreateEventModel createEventModel );

    //get feedback
    @GET("user/getFeedback/{token}/{userId}/{eventId}")
    Call<GetFeedbackResponse> getEventFeedback( @Path("token") String token,@Path("userId") int userId, @Path("eventId") String eventId );

    /**
     * Path values bind by name, not by argument order: token is the first argument but fills the
     * last segment.
     */
    @GET("events/getEvent/{eventID}/{token}")
    Call<EventDetailResponse> getEventDetails( @Path("token") String token, @Path("eventID") String eventId );

    /**
     * The int is written in decimal into the path. Deletion here is a GET request.
     */
    @GET("admin/deleteEvent/{token}/{eventId}")
    Call<EventDeleteResponse> deleteEvent( @Path("token") String token, @Path("eventId") int eventId );


    /**
     * The fixed false and 0 segments come before the token. The overload below appends
     * isAllEventRequest, written as true or false.
     */
    @GET("events/getEventsList/false/0/{token}/{siteLocation}")
    Call<EventListResponse> getEventList(@Path("token") String token, @Path("siteLocation") String siteLoc );

    @GET("events/getEventsList/false/0/{token}/{siteLocation}/{isAllEventRequest}")
    Call<EventListResponse> getEventList(@Path("token") String token, @Path("siteLocation") String siteLoc, @Path("isAllEventRequest") boolean isAllEventRequest  );

}
