package com.it.planbeauty_stylist.api;

import com.it.planbeauty_stylist.model.profile.BaseResponse;
import com.it.planbeauty_stylist.model.profile.BookingModels;
import com.it.planbeauty_stylist.model.profile.PortfolioResponse;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.it.planbeauty_stylist.model.profile.services;
import com.it.planbeauty_stylist.base.ApiResponse;
import com.it.planbeauty_stylist.utils.models.NearbyPlacesResponse;

import i.c0;
import i.h0;

import l.a0.b_2;
import l.a0.d_2;
import l.a0.e_2;
import l.a0.j_2;
import l.a0.m;
import l.a0.o;
import l.a0.r;

public interface ApiService {

    /**
     * The Java parameter lng is paired with "lon". lat, lon and radius are primitive doubles, so
     * none of them can be null here.
     */
    @d_2
    @m("webservices/stylishservices/update_stylist_location")
    l.d_2<String> updateStylistLocation(@b_2("stylish_id") String stylishId,
                                               @b_2("token_key") String tokenKey,
                                               @b_2("ssl") String ssl,
                                               @b_2("lat") double lat,
                                               @b_2("lon") double lng,
                                               @b_2("radius") double radius);

    /**
     * Java parameter names often differ from their strings in this interface, as with userId and
     * "stylish_id". Go by the strings.
     */
    @m("webservices/stylishservices/get_stylish_detail")
    @d_2
    l.d_2<StylistApiResponse> getStylistDetail(@b_2("stylish_id") String userId,
                                                      @b_2("token_key") String token,
                                                      @b_2("submit") String submit,
                                                      @b_2("ssl") String sslValue);

    /**
     * A single String named serviceListStr goes under "service_id". The path keeps the spelling
     * "stylisht".
     */
    @m("webservices/stylishservices/edit_stylisht_services")
    @d_2
    l.d_2<com.it.planbeauty_stylist.model.profile.ServicesResponse> editStylistServices(@b_2("stylish_id") String userId,
                                                                @b_2("token_key") String token,
                                                                @b_2("submit") String submit,
                                                                @b_2("service_id") String serviceListStr,
                                                                @b_2("ssl") String sslValue);


    /**
     * Uses "stylist_id" rather than "stylish_id". The rating is a float, while the review is free
     * text.
     */
    @m("webservices//order/add_rating_by_stylist")
    @d_2
    l.d_2<ApiResponse<Object>> addRatingByStylist(@b_2("stylist_id") String userId,
                                                         @b_2("token_key") String tokenId,
                                                         @b_2("ssl") String ssl,
                                                         @b_2("booking_id") String bookingId,
                                                         @b_2("review") String reviews,
                                                         @b_2("rating") float ratingCount);

    /**
     * "sty_app_status_id" takes a parameter named stylishId, while the user's id goes under
     * "stylish_id". lat and lon are boxed Double here, unlike in updateStylistLocation, so callers
     * can pass null.
     */
    @m("webservices/stylishservices/edit_stylisht_bookingstatus")
    @d_2
    l.d_2<BookingModels.BookingListResponse> editBookingStatus(@b_2("stylish_id") String userId,
                                                                      @b_2("token_key") String tokenId,
                                                                      @b_2("submit") String submit,
                                                                      @b_2("ssl") String ssl,
                                                                      @b_2("sty_app_status_id") String stylishId,
                                                                      @b_2("booking_app_status") int statusId,
                                                                      @b_2("lat") Double lat,
                                                                      @b_2("lon") Double lng

    );


    /**
     * The order differs from the login calls: ssl comes before token_key, and token_key is last.
     */
    @m("webservices/stylisht/update_phone")
    @d_2
    l.d_2<String> updatePhone(@b_2("stylish_id") String userId,
                                     @b_2("dial_code") String dialCode,
                                     @b_2("phone") String phone,
                                     @b_2("otp") String otp,
                                     @b_2("ssl") String ssl,
                                     @b_2("token_key") String token);

    /**
     * Same path as loginWithSocial. This variant also sends dial_code, phone and otp. login_type
     * takes typeStr and device_type takes typeStr1, and swapping them still compiles.
     */
    @m("webservices/stylisht/login")
    @d_2
    l.d_2<StylistApiResponse> loginStylist(@b_2("dial_code") String dialCode,
                                                  @b_2("phone") String phone,
                                                  @b_2("otp") String otp,
                                                  @b_2("login_type") String typeStr,
                                                  @b_2("social_key") String idStr,
                                                  @b_2("login") String loginStr,
                                                  @b_2("fcm_token") String tokenStr,
                                                  @b_2("device_type") String typeStr1,
                                                  @b_2("ssl") String sslStr);

    /**
     * Sends "register" where the login calls send "login". country_code comes last, after ssl.
     */
    @m("webservices/stylisht/sign_up")
    @d_2
    l.d_2<StylistApiResponse> signUpStylist(@b_2("username") String username,
                                                   @b_2("dial_code") String dialCode,
                                                   @b_2("phone") String phone,
                                                   @b_2("email") String email,
                                                   @b_2("otp") String otp,
                                                   @b_2("login_type") String typeStr,
                                                   @b_2("social_key") String idStr,
                                                   @b_2("register") String registerStr,
                                                   @b_2("fcm_token") String tokenStr,
                                                   @b_2("device_type") String typeStr1,
                                                   @b_2("ssl") String sslStr,
                                                   @b_2("country_code") String countryCode);

    /**
     * Returns a raw String, so parsing is left to the caller. The same holds for every call typed
     * l.d_2<String>.
     */
    @m("webservices/users/get_all_countries")
    @d_2
    l.d_2<String> getAllCountries(@b_2("stylish_id") String userId,
                                         @b_2("token_key") String tokenKey,
                                         @b_2("ssl") String ssl);

    @m("webservices/stylishservices/get_stylisht_activateservices")
    @d_2
    l.d_2<com.it.planbeauty_stylist.model.profile.ServicesResponse> getActivateServices(@b_2("stylish_id") String stylishId,
                                                                @b_2("token_key") String tokenId,
                                                                @b_2("submit") String submit,
                                                                @b_2("ssl") String ssl);

    /**
     * "booking_status_id" carries a parameter named bookingId.
     */
    @m("webservices/stylishservices/get_stylisht_bookingdetail")
    @d_2
    l.d_2<BookingModels.BookingListResponse> getBookingDetail(@b_2("stylish_id") String userId,
                                                                     @b_2("token_key") String tokenId,
                                                                     @b_2("submit") String submit,
                                                                     @b_2("ssl") String ssl,
                                                                     @b_2("booking_status_id") String bookingId);

    /**
     * Shares the login path with loginStylist but omits dial_code, phone and otp.
     */
    @m("webservices/stylisht/login")
    @d_2
    l.d_2<StylistApiResponse> loginWithSocial(@b_2("login_type") String typeStr,
                                                     @b_2("social_key") String idStr,
                                                     @b_2("login") String loginStr,
                                                     @b_2("fcm_token") String tokenStr,
                                                     @b_2("device_type") String typeStr1,
                                                     @b_2("ssl") String sslStr);

    /**
     * Same path as getStateById. This one sends country_code where the other sends state_id.
     */
    @m("webservices/users/get_all_states")
    @d_2
    l.d_2<String> getAllStates(@b_2("stylish_id") String userId,
                                      @b_2("token_key") String tokenKey,
                                      @b_2("country_code") String countryCode,
                                      @b_2("ssl") String ssl);

    /**
     * The availability value goes under "stavable" and comes after ssl.
     */
    @m("webservices/stylishservices/edit_stylisht_availability")
    @d_2
    l.d_2<StylistApiResponse> editAvailability(@b_2("stylish_id") String userId,
                                                      @b_2("token_key") String token,
                                                      @b_2("submit") String submit,
                                                      @b_2("ssl") String ssl, @b_2("stavable") String available);


    /**
     * Uses "stylist_id", as addRatingByStylist and cancelBookingByStylist do.
     */
    @m("webservices/common/update_fcm_token")
    @d_2
    l.d_2<String> updateFcmToken(@b_2("stylist_id") String userId,
                                        @b_2("token_key") String token,
                                        @b_2("fcm_token") String fcmToken,
                                        @b_2("ssl") String ssl);

    /**
     * The date strings come first. Their format isn't fixed by this signature.
     */
    @m("webservices/stylishservices/get_stylisht_earningdetail")
    @d_2
    l.d_2<String> getEarningDetail(@b_2("start_date") String startDate,
                                          @b_2("end_date") String endDate,
                                          @b_2("stylish_id") String userId,
                                          @b_2("token_key") String token,
                                          @b_2("ssl") String ssl);


    /**
     * Returns NearbyBookingResponse, the same type as running and new bookings, while
     * getBookingDetail returns BookingListResponse.
     */
    @m("webservices/stylishservices/get_stylisht_bookinghistory")
    @d_2
    l.d_2<BookingModels.NearbyBookingResponse> getBookingHistory(@b_2("stylish_id") String userId,
                                                                        @b_2("token_key") String token,
                                                                        @b_2("submit") String submit,
                                                                        @b_2("ssl") String ssl
    );

    /**
     * "prf_id" is last, after ssl.
     */
    @m("webservices/stylishservices/delete_stylisht_portfolio")
    @d_2
    l.d_2<PortfolioResponse> deletePortfolio(@b_2("stylish_id") String userId,
                                                    @b_2("token_key") String token,
                                                    @b_2("submit") String submit,
                                                    @b_2("ssl") String sslStr,
                                                    @b_2("prf_id") String id);

    @m("webservices/users/get_all_states")
    @d_2
    l.d_2<String> getStateById(@b_2("stylish_id") String userId,
                                      @b_2("token_key") String token,
                                      @b_2("state_id") String stateId,
                                      @b_2("ssl") String sslStr);


    @m("webservices/stylishservices/get_stylisht_portfolio")
    @d_2
    l.d_2<PortfolioResponse> getPortfolio(@b_2("stylish_id") String userId,
                                                 @b_2("token_key") String token,
                                                 @b_2("submit") String submitStr,
                                                 @b_2("ssl") String sslStr);

    /**
     * The two annotations are in reverse order compared with the other calls, which makes no
     * difference in Java. booking_id comes first, and the id goes under "stylist_id".
     */
    @d_2
    @m("webservices/order/cancel_order_by_stylist")
    l.d_2<BaseResponse> cancelBookingByStylist(@b_2("booking_id") String bookingId,
                                                      @b_2("ssl") String sslStr,
                                                      @b_2("stylist_id") String stylishId,
                                                      @b_2("token_key") String token);

    /**
     * Every named part is h0 rather than String. "country_code" takes countryId. image is the only
     * c0.b_2 and its annotation has no name string.
     */
    @j_2
    @m("webservices/stylishservices/edit_stylishdetail")
    l.d_2<String> editStylistDetail(@o("stylish_id") h0 stylistId,
                                           @o("token_key") h0 token,
                                           @o("submit") h0 submitStr,
                                           @o("ssl") h0 sslStr,
                                           @o("username") h0 username,
                                           @o("dial_code") h0 dialCodeStr,
                                           @o("phone") h0 phone,
                                           @o("email") h0 email,
                                           @o("address") h0 address,
                                           @o("country_code") h0 countryId,
                                           @o("state_id") h0 stateId,
                                           @o("city_id") h0 cityId,
                                           @o c0.b_2 image);

    /**
     * Same four parameters and response type as getNewBookings.
     */
    @m("webservices/stylishservices/get_stylisht_runningbooking")
    @d_2
    l.d_2<BookingModels.NearbyBookingResponse> getRunningBookings(
            @b_2("stylish_id") String stylishId,
            @b_2("token_key") String token,
            @b_2("submit") String submit,
            @b_2("ssl") String sslStr);

    @m("webservices/stylishservices/get_stylisht_newbooking")
    @d_2
    l.d_2<BookingModels.NearbyBookingResponse> getNewBookings(@b_2("stylish_id") String stylishId,
                                                                     @b_2("token_key") String token,
                                                                     @b_2("submit") String submit,
                                                                     @b_2("ssl") String sslStr);

    /**
     * submit=ok is fixed in the path string, so there is no submit parameter, unlike
     * editStylistDetail. The five c0.b_2 parts follow in the order photo, certificate, nid1, nid2,
     * banner.
     */
    @j_2
    @m("webservices/stylishservices/update_stylist_details?submit=ok")
    l.d_2<String> updateStylistDetails(@o("stylish_id") h0 userId,
                                              @o("token_key") h0 tokenKey,
                                              @o("stylist_details_json") h0 detailsJson,
                                              @o("ssl") h0 ssl,
                                              @o c0.b_2 photo,
                                              @o c0.b_2 certificate,
                                              @o c0.b_2 nid1,
                                              @o c0.b_2 nid2,
                                              @o c0.b_2 banner);

    /**
     * Written as l.a0.j_2, the same annotation type imported above as j_2.
     */
    @l.a0.j_2
    @m("webservices/stylishservices/add_stylisht_portfolio")
    l.d_2<PortfolioResponse> addPortfolio(@o("stylish_id") h0 stylistId,
                                                 @o("token_key") h0 tokenId,
                                                 @o("submit") h0 submitStr,
                                                 @o("ssl") h0 sslStr,
                                                 @o c0.b_2 portfolioImage);


    /**
     * The maps/api path, with sensor and mode fixed, matches the base URL set in PlacesApiClient
     * rather than ApiClient's. origin, destination and key are the only per-call values.
     */
    @e_2("maps/api/directions/json?sensor=false&mode=driving")
    l.d_2<NearbyPlacesResponse> getDirections(@r("origin")
                                                             String origin,
                                                     @r("destination")
                                                             String dest, @r("key")
                                                             String apiKey);


}
