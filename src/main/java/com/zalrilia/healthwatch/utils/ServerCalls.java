/*
 * Turns each request to the app's HttpService into a Retrofit call and hands it a callback built
 * by callback(), which sorts the outcome into a success or failure listener and posts that
 * listener call onto the main looper. Calls to protected endpoints attach a bearer token that is
 * read fresh from SharedPref on each request. LogIn alone reshapes failures, splitting rejected
 * credentials from other errors.
 */
package com.zalrilia.healthwatch.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.activeandroid.Cache;
import com.zalrilia.healthwatch.AppController;
import com.zalrilia.healthwatch.Database.ClosedMaster;
import com.zalrilia.healthwatch.Database.Inspections;
import com.zalrilia.healthwatch.Database.SaveInspections;
import com.zalrilia.healthwatch.Models.AppVersion;
import com.zalrilia.healthwatch.Models.GenericResponse;
import com.zalrilia.healthwatch.Models.GetIndicatorsBody;
import com.zalrilia.healthwatch.Models.GetProfileBody;
import com.zalrilia.healthwatch.Models.GetProfileResponse;
import com.zalrilia.healthwatch.Models.IndicatorsResponse;
import com.zalrilia.healthwatch.Models.InspectionSaveModel;
import com.zalrilia.healthwatch.Models.LocationResponse;
import com.zalrilia.healthwatch.Models.LoginResponse;
import com.zalrilia.healthwatch.Models.MedicineIndicatorResponse;
import com.zalrilia.healthwatch.Models.VehiclesResponse;
import com.zalrilia.healthwatch.SharedPref;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps every HttpService call. Callbacks always run on the main thread: a response with a body goes
 * to onSuccess, an HTTP error to onFailed(code, message), a failure to reach the server to onFailed(0, message).
 */
public class ServerCalls {

    private static ServerCalls instance;
    /**
     * A single handler bound to the main looper serves every callback, so listeners may touch
     * views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ServerCalls() {
    }

    public static ServerCalls getInstance() {
        if (instance == null)
            instance = new ServerCalls();
        return instance;
    }

    public void LogIn(String username, String password, OnLoginResult result) {
        HttpClient.getHttpService().Login(username, password, "password").enqueue(callback(result::onLoggedIn, (code, message) -> {
            // Both 400 and 401 count as refused credentials and go to onLoginFailed; any other
            // code, including 0 when the server was not reached, goes to onRequestFailed with its
            // message.
            if (code == 400 || code == 401) {
                result.onLoginFailed();
            } else {
                result.onRequestFailed(code, message);
            }
        }));
    }

    public void GetAppVersion(OnAppResult result) {
        HttpClient.getHttpService().getAppVersion().enqueue(callback(result::onSuccess, result::onFailed));
    }

    public void GetProfileData(GetProfileBody body, OnProfilesResult result) {
        HttpClient.getHttpService().GetProfiles(body).enqueue(callback(result::onSuccess, result::onFailed));
    }

    public void GetIndicatorsForLocal(String id, OnIndicatorResult result) {
        HttpClient.getHttpService().GetIndicatorsForLocal(id).enqueue(callback(result::onSuccess, result::onFailed));
    }

    /**
     * Only the endpoints given token() carry the bearer token: officers, the lock check and the
     * four save calls. The rest are sent without it.
     */
    public void getOfficers(OnGenericResult result) {
        HttpClient.getHttpService().getOfficers(token()).enqueue(callback(result::onSuccess, result::onFailed));
    }

    public void CheckIsLocked(int hfId, OnGenericResult result) {
        HttpClient.getHttpService().CheckLocked(token(), hfId).enqueue(callback(result::onSuccess, result::onFailed));
    }

    public void GetVehicles(OnVehicleResult result) {
        HttpClient.getHttpService().GetVehicles().enqueue(callback(result::onSuccess, result::onFailed));
    }

    public void SaveInspection(InspectionSaveModel body, OnGenericResult result) {
        HttpClient.getHttpService().SaveInspection(token(), body).enqueue(callback(result::onSuccess, result::onFailed));
    }

    public void SaveOfflineData(Inspections body, OnGenericResult result) {
        HttpClient.getHttpService().SaveUnsyncRecord(token(), body).enqueue(callback(result::onSuccess, result::onFailed));
    }

    public void GetLocationData(OnLocationResult result) {
        HttpClient.getHttpService().getLocations().enqueue(callback(result::onSuccess, result::onFailed));
    }

    public void GetIndicators(GetIndicatorsBody body, OnIndicatorResult result) {
        HttpClient.getHttpService().GetIndicators(body).enqueue(callback(result::onSuccess, result::onFailed));
    }

    public void GetMedicineIndicatorsData(GetIndicatorsBody body, OnMedicineIndicatorResult result) {
        HttpClient.getHttpService().GetMedicineIndicators(body).enqueue(callback(result::onSuccess, result::onFailed));
    }

    public void Save(SaveInspections body, OnGenericResult result) {
        HttpClient.getHttpService().Save(token(), body).enqueue(callback(result::onSuccess, result::onFailed));
    }

    public void SaveClosedData(ClosedMaster body, OnGenericResult result) {
        HttpClient.getHttpService().SaveUnsyncRecordClosed(token(), body).enqueue(callback(result::onSuccess, result::onFailed));
    }

    // The saved access token with the scheme prefix HttpService expects the caller to add.
    private String token() {
        // The current screen's application context is preferred; when AppController holds no
        // current context, ActiveAndroid's cached context is used, so a call made with no screen
        // open still finds the preferences.
        Context context = AppController.getInstance().currentContext != null
                ? AppController.getInstance().currentContext.getApplicationContext() : Cache.getContext();
        // A new SharedPref on each call reads the token as last saved, so a login that stored a
        // new token affects the very next request.
        return "Bearer " + new SharedPref(context).GetToken();
    }

    private <T> Callback<T> callback(Success<T> success, Failed failed) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Body and message are taken from the response on the callback's thread before
                // posting, so the posted task only uses values already read.
                T body = response.body();
                String message = response.isSuccessful() ? response.message() : errorMessage(response);
                mainHandler.post(() -> {
                    // A 2xx answer with no body is treated as a failure; for example, a 204
                    // reaches onFailed(204, reason phrase), because success listeners are only
                    // ever given a non-null body.
                    if (response.isSuccessful() && body != null) {
                        success.onSuccess(body);
                    } else {
                        failed.onFailed(response.code(), message);
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network errors, timeouts and body conversion errors end here with code 0, which
                // listeners can tell apart from any HTTP status.
                mainHandler.post(() -> failed.onFailed(0, t.getMessage()));
            }
        };
    }

    /**
     * Picks the first non-empty of the HTTP reason phrase, the error body text and "HTTP <code>";
     * for example, a 500 with an empty reason phrase and an empty body yields "HTTP 500".
     */
    private static String errorMessage(Response<?> response) {
        if (response.message() != null && !response.message().isEmpty())
            return response.message();
        try {
            // string() consumes the error body stream, and this is the only place in the class
            // that reads it.
            String text = response.errorBody() != null ? response.errorBody().string() : "";
            return text.isEmpty() ? "HTTP " + response.code() : text;
        } catch (IOException e) {
            // A read failure falls back to the status form rather than escaping into the callback.
            return "HTTP " + response.code();
        }
    }

    /**
     * These private bridges let the one callback() serve every typed listener through method
     * references such as result::onSuccess.
     */
    private interface Success<T> {
        void onSuccess(T body);
    }

    private interface Failed {
        void onFailed(int code, String message);
    }

    /**
     * Unlike the other listener interfaces, login splits failures into two methods, and
     * onLoginFailed carries no code or message.
     */
    public interface OnLoginResult {
        void onLoggedIn(LoginResponse response);

        void onLoginFailed();

        void onRequestFailed(int code, String message);
    }

    public interface OnAppResult {
        void onSuccess(AppVersion version);

        void onFailed(int code, String message);
    }

    public interface OnGenericResult {
        void onSuccess(GenericResponse response);

        void onFailed(int code, String message);
    }

    public interface OnIndicatorResult {
        void onSuccess(IndicatorsResponse response);

        void onFailed(int code, String message);
    }

    public interface OnLocationResult {
        void onSuccess(LocationResponse response);

        void onFailed(int code, String message);
    }

    public interface OnMedicineIndicatorResult {
        void onSuccess(MedicineIndicatorResponse response);

        void onFailed(int code, String message);
    }

    public interface OnProfilesResult {
        void onSuccess(GetProfileResponse response);

        void onFailed(int code, String message);
    }

    public interface OnVehicleResult {
        void onSuccess(VehiclesResponse response);

        void onFailed(int code, String message);
    }
}
