/*
 * Declares the REST endpoints that Retrofit turns into Call objects, and builds the one shared
 * client. Every answer type is nullable because an empty body converts to null, which ApiCallback
 * treats as a failure. RetrofitClient rebuilds the service only when baseUrl differs from the one
 * it last built with, so assigning baseUrl takes effect on the next access to api.
 */
package com.dorlevik.sevaapp.api

import android.os.Handler
import android.os.Looper
import com.dorlevik.sevaapp.models.BookingResponse
import com.dorlevik.sevaapp.models.LocationModel
import com.dorlevik.sevaapp.models.LoginRequest
import com.dorlevik.sevaapp.models.LoginResponse
import com.dorlevik.sevaapp.models.OtpVerificationRequest
import com.dorlevik.sevaapp.models.OtpVerificationResponse
import com.dorlevik.sevaapp.models.ProfileResponse
import com.dorlevik.sevaapp.models.RegisterRequest
import com.dorlevik.sevaapp.models.RegisterResponse
import com.dorlevik.sevaapp.models.ResetPasswordRequest
import com.google.gson.JsonParser
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The app's REST API. Bodies without a model of their own are sent as maps of the server's field names.
 */
interface ApiService {
    @POST("login")
    fun login(@Body request: LoginRequest): Call<LoginResponse?>

    @POST("register")
    fun register(@Body request: RegisterRequest): Call<RegisterResponse?>

    @POST("send-otp")
    fun sendOtp(@Body phone: Map<String, String>): Call<OtpVerificationResponse?>

    @POST("verify-otp")
    fun verifyOtp(@Body request: OtpVerificationRequest): Call<OtpVerificationResponse?>

    @POST("reset-password")
    fun resetPassword(@Body request: ResetPasswordRequest): Call<Map<String, Any>?>

    @GET("profile/{unique_id}")
    fun getProfile(@Path("unique_id") uniqueId: String): Call<ProfileResponse?>

    @PUT("profile/{unique_id}")
    fun updateProfile(@Path("unique_id") uniqueId: String, @Body fields: Map<String, String>): Call<ProfileResponse?>

    /**
     * Adding, editing and deleting a location each answer with the whole profile, which the
     * callers redraw from.
     */
    @POST("profile/{unique_id}/locations")
    fun addLocation(@Path("unique_id") uniqueId: String, @Body location: LocationModel): Call<ProfileResponse?>

    /**
     * label in the path is the location's current label. The body carries the edited values, new
     * label included.
     */
    @PUT("profile/{unique_id}/locations/{label}")
    fun editLocation(@Path("unique_id") uniqueId: String, @Path("label") label: String, @Body location: LocationModel): Call<ProfileResponse?>

    @DELETE("profile/{unique_id}/locations/{label}")
    fun deleteLocation(@Path("unique_id") uniqueId: String, @Path("label") label: String): Call<ProfileResponse?>

    @POST("bookings")
    fun bookAmbulance(@Body booking: Map<String, @JvmSuppressWildcards Any>): Call<BookingResponse?>
}

object RetrofitClient {
    /** The server's address: by default this machine, where the server stand-in listens. */
    var baseUrl = "http://localhost:8000/api/"

    /**
     * Keeps the base URL next to the service built for it, so a change of baseUrl can be noticed.
     */
    private var built: Pair<String, ApiService>? = null

    /**
     * Retrofit rejects a base URL that does not end in "/". After baseUrl changes from A to B, the
     * next access finds first == A, builds a service for B and caches that.
     */
    val api: ApiService
        get() = built?.takeIf { it.first == baseUrl }?.second ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks touch views, so they are delivered on the main thread.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(ApiService::class.java)
            .also { built = baseUrl to it }

    /** The "message" of an error answer's JSON body, else its HTTP status. */
    fun errorMessage(response: Response<*>): String = try {
        // The error body can be read only once. Any failure (no body, non-JSON, no "message", or a
        // non-object) gives the status text, so an HTML 502 page reads "Request failed (502)".
        JsonParser.parseString(response.errorBody()?.string()).asJsonObject.get("message").asString
    } catch (e: Exception) {
        "Request failed (${response.code()})"
    }
}
