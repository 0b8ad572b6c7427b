/*
 * Declares the app's HTTP endpoints as a Retrofit interface, one method per request. getDirections
 * is the only GET; every other method is a POST with a form-encoded or multipart body. Each POST
 * carries an ssl field, and all but login, socialLogin and register also carry token_key, with
 * many adding submit. Return types decide which converter is needed: model classes need JSON
 * parsing, while Call<String> methods need one that yields raw text. Paths are relative, so the
 * host comes from the Retrofit instance that creates the service.
 */
package com.it.planbeauty_stylist.api;

import com.it.planbeauty_stylist.model.profile.BaseResponse;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.model.profile.PortfolioResponse;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.it.planbeauty_stylist.model.profile.services.ServicesResponse;
import com.it.planbeauty_stylist.base.ApiResponse;
import com.it.planbeauty_stylist.utils.models.DirectionsResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit.create implements these methods. Each returns a Call that sends nothing until execute
 * or enqueue runs, and a Call can run only once, so a retry needs clone.
 */
public interface ApiService {

    /**
     * Form values are sent as each argument's string form, so a lat of 12.5 goes out as "12.5".
     * The Java parameter lng goes under the key lon. The three doubles are primitives, so they are
     * always sent, and the String reply is left unparsed.
     */
    @FormUrlEncoded
    @POST("webservices/stylishservices/update_stylist_location")
    Call<String> updateWorkArea(@Field("stylish_id") String stylishId,
                                               @Field("token_key") String tokenKey,
                                               @Field("ssl") String ssl,
                                               @Field("lat") double lat,
                                               @Field("lon") double lng,
                                               @Field("radius") double radius);

    /**
     * userId fills stylish_id and token fills token_key. The reply is parsed into
     * StylistApiResponse, the same type that login, register, socialLogin and updateAvailability
     * return.
     */
    @POST("webservices/stylishservices/get_stylish_detail")
    @FormUrlEncoded
    Call<StylistApiResponse> getStylistProfile(@Field("stylish_id") String userId,
                                                      @Field("token_key") String token,
                                                      @Field("submit") String submit,
                                                      @Field("ssl") String sslValue);

    /**
     * Posts to the edit_stylisht_services path. service_id carries serviceListStr as a single
     * string, so any joining of several ids must be done by the caller. The reply is the
     * ServicesResponse that getServices also returns.
     */
    @POST("webservices/stylishservices/edit_stylisht_services")
    @FormUrlEncoded
    Call<ServicesResponse> deleteService(@Field("stylish_id") String userId,
                                                                @Field("token_key") String token,
                                                                @Field("submit") String submit,
                                                                @Field("service_id") String serviceListStr,
                                                                @Field("ssl") String sslValue);


    /**
     * rating is a float sent in its string form, so 4.5f goes out as "4.5" and 4f as "4.0". The
     * reply is ApiResponse<Object>, which leaves its payload type open.
     */
    @POST("webservices//order/add_rating_by_stylist")
    @FormUrlEncoded
    Call<ApiResponse<Object>> submitReview(@Field("stylist_id") String userId,
                                                         @Field("token_key") String tokenId,
                                                         @Field("ssl") String ssl,
                                                         @Field("booking_id") String bookingId,
                                                         @Field("review") String reviews,
                                                         @Field("rating") float ratingCount);

    /**
     * "sty_app_status_id" takes a parameter named stylishId, while the user's id goes under
     * "stylish_id". lat and lon are boxed Double here, unlike in updateWorkArea, so callers
     * can pass null.
     */
    @POST("webservices/stylishservices/edit_stylisht_bookingstatus")
    @FormUrlEncoded
    Call<BookingListResponse> updateBookingStatus(@Field("stylish_id") String userId,
                                                                      @Field("token_key") String tokenId,
                                                                      @Field("submit") String submit,
                                                                      @Field("ssl") String ssl,
                                                                      @Field("sty_app_status_id") String stylishId,
                                                                      @Field("booking_app_status") int statusId,
                                                                      @Field("lat") Double lat,
                                                                      @Field("lon") Double lng

    );


    /**
     * Posts to update_phone under the stylisht segment, alongside login and sign_up, rather than
     * under stylishservices. All six values are Strings, so swapping otp and phone in the argument
     * list still compiles.
     */
    @POST("webservices/stylisht/update_phone")
    @FormUrlEncoded
    Call<String> sendVerification(@Field("stylish_id") String userId,
                                     @Field("dial_code") String dialCode,
                                     @Field("phone") String phone,
                                     @Field("otp") String otp,
                                     @Field("ssl") String ssl,
                                     @Field("token_key") String token);

    /**
     * Same path as socialLogin. This variant also sends dial_code, phone and otp. login_type
     * takes typeStr and device_type takes typeStr1, and swapping them still compiles.
     */
    @POST("webservices/stylisht/login")
    @FormUrlEncoded
    Call<StylistApiResponse> login(@Field("dial_code") String dialCode,
                                                  @Field("phone") String phone,
                                                  @Field("otp") String otp,
                                                  @Field("login_type") String typeStr,
                                                  @Field("social_key") String idStr,
                                                  @Field("login") String loginStr,
                                                  @Field("fcm_token") String tokenStr,
                                                  @Field("device_type") String typeStr1,
                                                  @Field("ssl") String sslStr);

    /**
     * Sends twelve String fields. Apart from username, email, country_code, and a register field
     * in place of login, they match login's fields. A null argument drops its field from the body.
     */
    @POST("webservices/stylisht/sign_up")
    @FormUrlEncoded
    Call<StylistApiResponse> register(@Field("username") String username,
                                                   @Field("dial_code") String dialCode,
                                                   @Field("phone") String phone,
                                                   @Field("email") String email,
                                                   @Field("otp") String otp,
                                                   @Field("login_type") String typeStr,
                                                   @Field("social_key") String idStr,
                                                   @Field("register") String registerStr,
                                                   @Field("fcm_token") String tokenStr,
                                                   @Field("device_type") String typeStr1,
                                                   @Field("ssl") String sslStr,
                                                   @Field("country_code") String countryCode);

    /**
     * Returns a raw String, so parsing is left to the caller. The same holds for every call typed
     * Call<String>.
     */
    @POST("webservices/users/get_all_countries")
    @FormUrlEncoded
    Call<String> getCountries(@Field("stylish_id") String userId,
                                         @Field("token_key") String tokenKey,
                                         @Field("ssl") String ssl);

    /**
     * Takes only the common four fields (stylish_id, token_key, submit, ssl), as getPortfolio,
     * getAppointments and getNearbyBookings do. The reply is parsed into ServicesResponse.
     */
    @POST("webservices/stylishservices/get_stylisht_activateservices")
    @FormUrlEncoded
    Call<ServicesResponse> getServices(@Field("stylish_id") String stylishId,
                                                                @Field("token_key") String tokenId,
                                                                @Field("submit") String submit,
                                                                @Field("ssl") String ssl);

    /**
     * The parameter named bookingId is sent under booking_status_id and is the only field added to
     * the common four. Returns BookingListResponse, the type updateBookingStatus also returns.
     */
    @POST("webservices/stylishservices/get_stylisht_bookingdetail")
    @FormUrlEncoded
    Call<BookingListResponse> getBookingDetails(@Field("stylish_id") String userId,
                                                                     @Field("token_key") String tokenId,
                                                                     @Field("submit") String submit,
                                                                     @Field("ssl") String ssl,
                                                                     @Field("booking_status_id") String bookingId);

    /**
     * Shares the login path with login but omits dial_code, phone and otp.
     */
    @POST("webservices/stylisht/login")
    @FormUrlEncoded
    Call<StylistApiResponse> socialLogin(@Field("login_type") String typeStr,
                                                     @Field("social_key") String idStr,
                                                     @Field("login") String loginStr,
                                                     @Field("fcm_token") String tokenStr,
                                                     @Field("device_type") String typeStr1,
                                                     @Field("ssl") String sslStr);

    /**
     * Same path as getCities. This one sends country_code where the other sends state_id.
     */
    @POST("webservices/users/get_all_states")
    @FormUrlEncoded
    Call<String> getStates(@Field("stylish_id") String userId,
                                      @Field("token_key") String tokenKey,
                                      @Field("country_code") String countryCode,
                                      @Field("ssl") String ssl);

    /**
     * The available value travels as a String under the key stavable, so the caller chooses its
     * text form. The reply is parsed as StylistApiResponse.
     */
    @POST("webservices/stylishservices/edit_stylisht_availability")
    @FormUrlEncoded
    Call<StylistApiResponse> updateAvailability(@Field("stylish_id") String userId,
                                                      @Field("token_key") String token,
                                                      @Field("submit") String submit,
                                                      @Field("ssl") String ssl, @Field("stavable") String available);


    /**
     * Uses "stylist_id", as submitReview and cancelAppointment do.
     */
    @POST("webservices/common/update_fcm_token")
    @FormUrlEncoded
    Call<String> updateFcmToken(@Field("stylist_id") String userId,
                                        @Field("token_key") String token,
                                        @Field("fcm_token") String fcmToken,
                                        @Field("ssl") String ssl);

    /**
     * start_date and end_date lead the argument list and are sent exactly as given; no date
     * formatting happens here. Because the two dates are adjacent Strings, swapping them causes no
     * compile error. The reply is raw String.
     */
    @POST("webservices/stylishservices/get_stylisht_earningdetail")
    @FormUrlEncoded
    Call<String> getEarnings(@Field("start_date") String startDate,
                                          @Field("end_date") String endDate,
                                          @Field("stylish_id") String userId,
                                          @Field("token_key") String token,
                                          @Field("ssl") String ssl);


    /**
     * Returns NearbyBookingResponse, the same type as running and new bookings, while
     * getBookingDetails returns BookingListResponse.
     */
    @POST("webservices/stylishservices/get_stylisht_bookinghistory")
    @FormUrlEncoded
    Call<NearbyBookingResponse> getAppointmentHistory(@Field("stylish_id") String userId,
                                                                        @Field("token_key") String token,
                                                                        @Field("submit") String submit,
                                                                        @Field("ssl") String ssl
    );

    /**
     * The image id goes under prf_id. The reply is PortfolioResponse, as with getPortfolio and
     * uploadPortfolio.
     */
    @POST("webservices/stylishservices/delete_stylisht_portfolio")
    @FormUrlEncoded
    Call<PortfolioResponse> deleteImage(@Field("stylish_id") String userId,
                                                    @Field("token_key") String token,
                                                    @Field("submit") String submit,
                                                    @Field("ssl") String sslStr,
                                                    @Field("prf_id") String id);

    /**
     * stateId comes first here, while getStates puts userId first. Body keys come from the
     * annotations, not from argument position, so a caller that mixes up the two orders still
     * compiles and sends the wrong values.
     */
    @POST("webservices/users/get_all_states")
    @FormUrlEncoded
    Call<String> getCities(@Field("state_id") String stateId,
                                      @Field("stylish_id") String userId,
                                      @Field("token_key") String token,
                                      @Field("ssl") String sslStr);


    /**
     * Sends the same four common fields as getServices, with the Java parameters named submitStr
     * and sslStr. The reply is PortfolioResponse.
     */
    @POST("webservices/stylishservices/get_stylisht_portfolio")
    @FormUrlEncoded
    Call<PortfolioResponse> getPortfolio(@Field("stylish_id") String userId,
                                                 @Field("token_key") String token,
                                                 @Field("submit") String submitStr,
                                                 @Field("ssl") String sslStr);

    /**
     * Has no submit field, and booking_id comes first in the argument list. The reply is
     * BaseResponse, which no other method here returns.
     */
    @FormUrlEncoded
    @POST("webservices/order/cancel_order_by_stylist")
    Call<BaseResponse> cancelAppointment(@Field("booking_id") String bookingId,
                                                      @Field("ssl") String sslStr,
                                                      @Field("stylist_id") String stylishId,
                                                      @Field("token_key") String token);

    /**
     * Every named part is RequestBody rather than String. "country_code" takes countryId. image is the only
     * MultipartBody.Part and its annotation has no name string.
     */
    @Multipart
    @POST("webservices/stylishservices/edit_stylishdetail")
    Call<String> updateProfile(@Part("stylish_id") RequestBody stylistId,
                                           @Part("token_key") RequestBody token,
                                           @Part("submit") RequestBody submitStr,
                                           @Part("ssl") RequestBody sslStr,
                                           @Part("username") RequestBody username,
                                           @Part("dial_code") RequestBody dialCodeStr,
                                           @Part("phone") RequestBody phone,
                                           @Part("email") RequestBody email,
                                           @Part("address") RequestBody address,
                                           @Part("country_code") RequestBody countryId,
                                           @Part("state_id") RequestBody stateId,
                                           @Part("city_id") RequestBody cityId,
                                           @Part MultipartBody.Part image);

    /**
     * Same four parameters and response type as getNearbyBookings.
     */
    @POST("webservices/stylishservices/get_stylisht_runningbooking")
    @FormUrlEncoded
    Call<NearbyBookingResponse> getAppointments(
            @Field("stylish_id") String stylishId,
            @Field("token_key") String token,
            @Field("submit") String submit,
            @Field("ssl") String sslStr);

    /**
     * Posts to get_stylisht_newbooking under stylishservices. It sends no location or paging
     * field, so the request carries nothing beyond the id, token, submit and ssl values.
     */
    @POST("webservices/stylishservices/get_stylisht_newbooking")
    @FormUrlEncoded
    Call<NearbyBookingResponse> getNearbyBookings(@Field("stylish_id") String stylishId,
                                                                     @Field("token_key") String token,
                                                                     @Field("submit") String submit,
                                                                     @Field("ssl") String sslStr);

    /**
     * submit=ok is fixed in the path string, so there is no submit parameter, unlike
     * updateProfile. The five MultipartBody.Part parts follow in the order photo, certificate, nid1, nid2,
     * banner.
     */
    @Multipart
    @POST("webservices/stylishservices/update_stylist_details?submit=ok")
    Call<String> submitStylistDetails(@Part("stylish_id") RequestBody userId,
                                              @Part("token_key") RequestBody tokenKey,
                                              @Part("stylist_details_json") RequestBody detailsJson,
                                              @Part("ssl") RequestBody ssl,
                                              @Part MultipartBody.Part photo,
                                              @Part MultipartBody.Part certificate,
                                              @Part MultipartBody.Part nid1,
                                              @Part MultipartBody.Part nid2,
                                              @Part MultipartBody.Part banner);

    /**
     * Written as retrofit2.http.Multipart, the same annotation type imported above as Multipart.
     */
    @retrofit2.http.Multipart
    @POST("webservices/stylishservices/add_stylisht_portfolio")
    Call<PortfolioResponse> uploadPortfolio(@Part("stylish_id") RequestBody stylistId,
                                                 @Part("token_key") RequestBody tokenId,
                                                 @Part("submit") RequestBody submitStr,
                                                 @Part("ssl") RequestBody sslStr,
                                                 @Part MultipartBody.Part portfolioImage);


    /**
     * sensor=false and mode=driving are fixed in the path, and origin, destination and key are
     * appended as query parameters. Retrofit URL-encodes these values and leaves out any that are
     * null. As a GET this has no body, so the API key travels in the URL itself.
     */
    @GET("maps/api/directions/json?sensor=false&mode=driving")
    Call<DirectionsResponse> getDirections(@Query("origin")
                                                             String origin,
                                                     @Query("destination")
                                                             String dest, @Query("key")
                                                             String apiKey);


}
