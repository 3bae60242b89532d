/*
 * Builds one shared Retrofit client on first use and hands out typed service proxies for the HTTP
 * endpoints. The client uses OkHttp with a 30-second connect timeout and a 100-second read
 * timeout. Gson maps bodies, reading and writing only fields marked with @Expose. Login posts form
 * fields. Other calls send JSON bodies, query parameters or an Authorization header value supplied
 * by the caller on each call.
 */
package com.zalrilia.healthwatch.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HttpClient {

    /**
     * Cached after the first build, so the base URL, timeouts and Gson settings are fixed for the
     * rest of the process.
     */
    private static Retrofit client;

    public static HttpService getHttpService() {
        if (client == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();
            // Fields in the model classes without @Expose are left out of request bodies and keep
            // their default values in parsed responses; lenient mode lets Gson accept loosely
            // formed JSON.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setLenient()
                    .create();
            client = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(System.getProperty("healthwatch.server", "https://service.example/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

        }
        // Each call creates a new proxy over the one cached Retrofit instance, so callers may keep
        // or discard the returned service.
        return client.create(HttpService.class);


    }

    public interface HttpService {

        /**
         * The three fields go in an application/x-www-form-urlencoded body, not as JSON.
         */
        @FormUrlEncoded
        @POST("Token")
        Call<LoginResponse> Login(@Field("Username") String Username,
                                  @Field("Password") String password,
                                  @Field("grant_type") String grant_type
        );

        @GET("AppVersion")
        Call<AppVersion> getAppVersion();


        @POST("GetProfile")
        Call<GetProfileResponse> GetProfiles(@Body GetProfileBody body);


        @GET("GetIndicators")
        Call<IndicatorsResponse> GetIndicatorsForLocal(@Query("id") String id);


        /**
         * The token string is sent as the whole Authorization header value, so the caller must
         * supply it in the exact form the server expects.
         */
        @GET("GetDesignations")
        Call<GenericResponse> getOfficers(@Header("Authorization") String token);


        /**
         * HfId is appended to the URL as a query parameter.
         */
        @GET("CheckIsLocked")
        Call<GenericResponse> CheckLocked(@Header("Authorization") String token,
                                          @Query("HfId") int HfId);


        @GET("GetVehicals")
        Call<VehiclesResponse> GetVehicles();


        @POST("AddMonitoring")
        Call<GenericResponse> SaveInspection(@Header("Authorization") String token,
                                             @Body InspectionSaveModel body);

        @POST("SaveOld")
        Call<GenericResponse> SaveUnsyncRecord(@Header("Authorization") String token,
                                               @Body Inspections body);

        @GET("GetLocations")
        Call<LocationResponse> getLocations();

        /**
         * This method and GetMedicineIndicators post the same body to the same path and differ
         * only in the model the response is parsed into.
         */
        @POST("GetVacancyMedicineInfo")
        Call<IndicatorsResponse> GetIndicators(@Body GetIndicatorsBody body);


        @POST("GetVacancyMedicineInfo")
        Call<MedicineIndicatorResponse> GetMedicineIndicators(@Body GetIndicatorsBody body);


        @POST("Save")
        Call<GenericResponse> Save(@Header("Authorization") String token,
                                   @Body SaveInspections body);


        @POST("AddClosedHF")
        Call<GenericResponse> SaveUnsyncRecordClosed(@Header("Authorization") String token,
                                                     @Body ClosedMaster body);

    }

}
