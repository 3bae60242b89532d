/*
 * Runs the app's startup screen and works in a fixed order. One second after launch it requests
 * location, camera and storage permissions, then checks network reachability and fetches the
 * server's version record. If the server reports a different app version, it offers an APK
 * download; if the versions match, it syncs reference data into the local ActiveAndroid database
 * and routes to the login or main screen. The sync is a loop: DownloadUserData compares each saved
 * section version in SharedPref with the record held in appverion and fetches the first section
 * that differs; each fetch then re-enters DownloadUserData, and the location step ends the loop by
 * calling Next.
 */
package com.zalrilia.healthwatch;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.activeandroid.ActiveAndroid;
import com.zalrilia.healthwatch.Database.Indicators;
import com.zalrilia.healthwatch.Database.Location;
import com.zalrilia.healthwatch.Database.Vehicle;
import com.zalrilia.healthwatch.Models.AppVersion;
import com.zalrilia.healthwatch.Models.IndicatorsResponse;
import com.zalrilia.healthwatch.Models.LocationResponse;
import com.zalrilia.healthwatch.Models.LoginResponse;
import com.zalrilia.healthwatch.Models.VehiclesResponse;
import com.zalrilia.healthwatch.Models.Version;
import com.zalrilia.healthwatch.utils.ServerCalls;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinsBeard;
import com.novoda.merlin.NetworkStatus;

import java.util.ArrayList;

/**
 * Extends MerlinActivity and implements Merlin's connect, disconnect and bind callbacks, so
 * network changes reach this activity once onResume has registered it.
 */
public class SplashActivity extends MerlinActivity implements Connectable, Disconnectable, Bindable {
    /**
     * Gives one-off connectivity queries for startApp; it is built in onCreate, so startApp must
     * not run before onCreate.
     */
    private MerlinsBeard merlinsBeard;
    /**
     * Snapshot of the saved login state, read once in onCreate; Next uses it to choose between the
     * login screen and a silent re-login.
     */
    boolean loggedIn = false;
    /**
     * The server's per-section version record, set only in the GetAppVersion success callback;
     * every sync method reads it both to compare and to save versions, so it must be set before
     * DownloadUserData runs.
     */
    Version appverion;

    /**
     * Becomes true only after hasInternetAccess confirms real access; Next's request-failure
     * handler reads it to choose between the offline fallback and a fatal error dialog.
     */
    boolean hasAccess = false;
    public TextView status;
    /**
     * SharedPref wrapper that holds the saved credentials and is read once in onCreate for the
     * login flag.
     */
    public SharedPref pref ;

    /**
     * These per-section version fields are refilled on each DownloadUserData pass from SharedPref,
     * defaulting to "0" when nothing is saved, so on a first run any section whose server version
     * is not "0" gets downloaded.
     */
    String DisplayVersion = null;
    String  AttendanceVersion = null;
    String  FacilityIndicatorVersion = null;
    String  FaciltyOutlookVersion = null;
    String  MedicineAndSuppliesVersion = null;
    String  OTPVersion = null;
    String  SocialMobilizationVersion = null;
    String  UtilitiesVersion = null;
    String  VacancyPositionVersion = null;
    String  VaccineAndLogisticsVersion = null;
    String  LocationVersion = null;
    String  EquipmentsVersion = null;
    String  AmbulanceVersion = null;
    String  HepatitisAndInfectionControlProgramVersion = null;
    String  VehiclesVersion = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Publishes this activity as the current context held by the AppController singleton.
        AppController.getInstance().currentContext = this;
        status = findViewById(R.id.status);

        merlinsBeard = new MerlinsBeard.Builder().build(this);

        pref = new SharedPref(getApplicationContext());
        // Read only here; a login saved later during this activity's life does not change which
        // branch Next takes.
        loggedIn = pref.CheckLoggedIn();

        // Posts checkPermissions to the main looper after 1000 ms, so the whole startup chain runs
        // on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            checkPermissions();

        },1000);

    }

    /**
     * Requests the five permissions in one call. When all are granted it continues to startApp; a
     * denial shows a non-cancelable dialog whose OK asks again through this same method and whose
     * Deny closes the app, so startup cannot continue without every permission.
     */
    void checkPermissions(){

        Permissions.check(/*context*/ this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, "Please provide permissions important to run this app...",
                new Permissions.Options()
                        .setRationaleDialogTitle("Info")
                        .setSettingsDialogTitle("Warning"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        startApp();
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        // permission denied, ask again or close the app
                        new AlertDialog.Builder(SplashActivity.this)
                                .setTitle("Warning!")
                                .setCancelable(false)
                                .setMessage("App require write, location & camera permission to run normally!")
                                .setPositiveButton("OK",((dialog, which) -> {
                                    dialog.dismiss();
                                    // Re-entering checkPermissions repeats the request, and each
                                    // new denial produces a fresh dialog, so the user loops until
                                    // they grant or press Deny.
                                    checkPermissions();
                                }))
                                .setNegativeButton("Deny",((dialog, which) -> {
                                    dialog.dismiss();
                                    // finishAffinity closes this activity and every activity below
                                    // it in the same task.
                                    finishAffinity();
                                }))
                                .show();
                    }
                });
    }

    /**
     * Checks connectivity in two stages: first a synchronous radio check for Wi-Fi or mobile data,
     * then an asynchronous probe of real internet access. Only when both pass does it request the
     * version record; either failure sets hasAccess false and falls back to NoInternet.
     */
    void startApp(){
        if (!merlinsBeard.isConnectedToWifi() && !merlinsBeard.isConnectedToMobileNetwork()) {
            hasAccess = false;
            NoInternet();
        }else{
            // The probe answers later through this lambda, so everything after it runs
            // asynchronously with respect to startApp.
            merlinsBeard.hasInternetAccess((hasInternet) -> {
                if (hasInternet) {
                    hasAccess = true;
                    ServerCalls.getInstance().GetAppVersion(new ServerCalls.OnAppResult() {
                        @Override
                        public void onSuccess(AppVersion verion) {
                            // Keeps the inner version record; the null check below handles a reply
                            // without one before any getter is called on it.
                            appverion = verion.getRes();
                            if (appverion != null) {
                                // Only an exact string match with the built-in version continues
                                // to the sync; any other value, older or newer, shows the update
                                // dialog. For example, a server value of "1.0.7" leads to the
                                // dialog and "1.0.6" leads to DownloadUserData.
                                if ("1.0.6".equals(appverion.getAppVersion())) {

                                    DownloadUserData();

                                } else {
                                    // Non-cancelable dialog with a single Update button that
                                    // dismisses it and queues the APK download; sync and
                                    // navigation are not started from this branch.
                                    new AlertDialog.Builder(SplashActivity.this)
                                            .setTitle("Update Available!")
                                            .setCancelable(false)
                                            .setPositiveButton("Update", ((dialog, which) -> {
                                                dialog.dismiss();
                                                // Inserts the server version into the APK name, so
                                                // "2.0" gives a name ending in
                                                // "districtmonitoring(2.0).apk"; downloadApk builds
                                                // the same name for the saved file.
                                                String URL = "https://downloads.example/Upload/districtmonitoring(" + appverion.getAppVersion() + ").apk";
                                                downloadApk(URL);
                                            }))
                                            .show();
                                }
                            }
                            else {
                                // A reply without a version record ends startup: the only button
                                // closes the app.
                                new AlertDialog.Builder(SplashActivity.this)
                                        .setTitle( "Something Went Wrong, Please try again later!")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", ((dialog, which) -> {
                                            dialog.dismiss();
                                            finishAffinity();

                                        }))
                                        .show();
                            }
                        }

                        @Override
                        public void onFailed(int code, String Reason) {

                            // Shows the transport failure reason as the dialog title; OK closes
                            // the app rather than retrying.
                            new AlertDialog.Builder(SplashActivity.this)
                                    .setTitle(Reason)
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", ((dialog, which) -> {
                                        dialog.dismiss();
                                        finishAffinity();

                                    }))
                                    .show();
                        }
                    });


                } else {
                    // A radio link is up but the probe found no internet access, so this takes the
                    // same offline path as having no network at all.
                    hasAccess = false;
                    NoInternet();
                }
            });
        }
    }

    /**
     * Final routing step after the sync. When no login was saved at startup, it opens
     * LoginActivity. Otherwise it logs in again with the stored username and password: success
     * refreshes the saved credentials and opens MainActivity, rejection opens LoginActivity, and a
     * request failure goes offline or shows a fatal dialog.
     */
    void Next(){
        // Clears the "Preparing ..." text left by the last sync step.
        status.setText("");

        if(!loggedIn){
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }else{
            // log in again with the saved credentials
            ServerCalls.getInstance().LogIn(pref.GetLoggedInUser(), pref.GetLoggedInPassword(), new ServerCalls.OnLoginResult() {
                @Override
                public void onLoggedIn(LoginResponse user) {

                    // A fresh SharedPref instance receives the refreshed login data.
                    SharedPref newpref = new SharedPref(getApplicationContext());


                    // Keeps the stored username and password but takes the access token, id, role,
                    // facility code, access tab and town id from the new login response, so the
                    // token the main screen gets is the one just issued.
                    newpref.SaveCredentials(user.getAccessToken(),pref.GetLoggedInUser(),pref.GetLoggedInPassword(),user.getId(),user.getRole(),user.getHFMISCode(),user.getHealthFacility(),user.getAccessTab(),user.getTownId());
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();

                }

                @Override
                public void onLoginFailed() {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                }

                @Override
                public void onRequestFailed(int code, String message) {

                    // Uses the last connectivity probe result to decide between the offline
                    // fallback and an error dialog that closes the app.
                    if(!hasAccess) {
                        NoInternet();
                    }else{
                        new AlertDialog.Builder(SplashActivity.this)
                                .setTitle(message)
                                .setCancelable(false)
                                .setPositiveButton("Ok", ((dialog, which) -> {
                                    dialog.dismiss();
                                    finishAffinity();

                                }))
                                .show();
                    }

                }
            });
        }
    }

    /**
     * Offline entry point. It counts all Indicators rows and treats any stored row as proof that
     * one sync has already happened; it then opens the main or login screen based on a fresh read
     * of the saved login state. With zero rows it shows a popup saying a one-time sync is
     * required, whose negative handler closes the app.
     */
    void NoInternet(){

        Integer data =  Indicators.GetAll().size();

        if (data != null && data > 0) {

            // Reads the login state again from preferences instead of using the loggedIn field
            // captured in onCreate.
            boolean isLoggedIn = new SharedPref(getApplicationContext()).CheckLoggedIn();

            if(isLoggedIn) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            }


        } else {

            // The popup is given a title, a message, two button labels, an animation asset name, a
            // red color and a handler; only the handler's onNegative acts, by closing the app.
            AppController.getInstance().PopupDialog(getLayoutInflater(), "Connectivity Issue", "No internet access, One time sync is required to run offline!", "-", "Ok", "wifi.json", getResources().getColor(R.color.red_800), 0, true, new AppController.OnPopupResult() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {
                    finishAffinity();
                }
            });

        }
    }

    @Override
    protected Merlin createMerlin() {
        return new Merlin.Builder()
                .withConnectableCallbacks()
                .withDisconnectableCallbacks()
                .withBindableCallbacks()
                .build(SplashActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerConnectable(SplashActivity.this);
        registerDisconnectable(SplashActivity.this);
        registerBindable(SplashActivity.this);

    }

    @Override
    public void onBind(NetworkStatus networkStatus) {
        if (!networkStatus.isAvailable()) {
            onDisconnect();
        }
    }

    @Override
    public void onConnect() {
        // Records connectivity in the shared AppController flag.
        AppController.getInstance().hasinternetAccess=true;
    }

    @Override
    public void onDisconnect() {
        AppController.getInstance().hasinternetAccess=false;
    }

    /**
     * One step of the sync loop. It reloads every saved section version on each call, so a version
     * saved by the previous step is seen, then checks the sections in a fixed order: indicator
     * groups, then vehicles, then locations. The first mismatch is fetched and returns here on
     * success; when nothing differs it calls Next. Example: on a fresh install every value is "0",
     * so the facility indicators are fetched first; after their version is saved, the next call
     * moves on to the facility outlook indicators, and so on.
     */
    void DownloadUserData() {

        // Each line reads a stored version, defaulting to "0" when absent, so the equals calls
        // below never run on a null local value.
        FacilityIndicatorVersion = new SharedPref(getApplicationContext()).GetFacilityIndicatorVersion() != null ? new SharedPref(getApplicationContext()).GetFacilityIndicatorVersion() : "0" ;
        FaciltyOutlookVersion = new SharedPref(getApplicationContext()).GetFaciltyOutlookVersion() != null ? new SharedPref(getApplicationContext()).GetFaciltyOutlookVersion() : "0" ;
        MedicineAndSuppliesVersion = new SharedPref(getApplicationContext()).GetMedicineAndSuppliesVersion() != null ? new SharedPref(getApplicationContext()).GetMedicineAndSuppliesVersion() : "0" ;
        OTPVersion = new SharedPref(getApplicationContext()).GetOTPVersion() != null ? new SharedPref(getApplicationContext()).GetOTPVersion() : "0" ;
        SocialMobilizationVersion = new SharedPref(getApplicationContext()).GetSocialMobilizationVersion() != null ? new SharedPref(getApplicationContext()).GetSocialMobilizationVersion() : "0" ;
        UtilitiesVersion = new SharedPref(getApplicationContext()).GetUtilitiesVersion() != null ? new SharedPref(getApplicationContext()).GetUtilitiesVersion() : "0" ;
        VacancyPositionVersion = new SharedPref(getApplicationContext()).GetVacancyPositionVersion() != null ? new SharedPref(getApplicationContext()).GetVacancyPositionVersion() : "0" ;
        VaccineAndLogisticsVersion = new SharedPref(getApplicationContext()).GetVaccineAndLogiticsVersion() != null ? new SharedPref(getApplicationContext()).GetVaccineAndLogiticsVersion() : "0" ;
        DisplayVersion = new SharedPref(getApplicationContext()).GetDisplayVersion() != null ? new SharedPref(getApplicationContext()).GetDisplayVersion() : "0" ;
        AttendanceVersion = new SharedPref(getApplicationContext()).GetAttendanceVersion() != null ? new SharedPref(getApplicationContext()).GetAttendanceVersion() : "0" ;
        LocationVersion = new SharedPref(getApplicationContext()).GetLocationVersion() != null ? new SharedPref(getApplicationContext()).GetLocationVersion() : "0" ;
        EquipmentsVersion = new SharedPref(getApplicationContext()).GetEquipmentsVersion() != null ? new SharedPref(getApplicationContext()).GetEquipmentsVersion() : "0" ;
        AmbulanceVersion = new SharedPref(getApplicationContext()).GetAmbulanceVersion() != null ? new SharedPref(getApplicationContext()).GetAmbulanceVersion() : "0" ;
        HepatitisAndInfectionControlProgramVersion = new SharedPref(getApplicationContext()).GetHepatitisVersion() != null ? new SharedPref(getApplicationContext()).GetHepatitisVersion() : "0" ;
        VehiclesVersion = new SharedPref(getApplicationContext()).GetVehiclesVersion() != null ? new SharedPref(getApplicationContext()).GetVehiclesVersion() : "0" ;



        //Save All Indicators In Local Database after downloading data

        //GetFacilityIndicators
        if (!FacilityIndicatorVersion.equals(appverion.getFacilityIndicator())) {
            // The first argument is the server's indicator group id, the second is the local
            // category whose rows are replaced, and the third is the status label, which also
            // selects which version gets saved afterwards.
            GetIndicators("10","Facility Indicator","Facility Indicator");

        }
        else if(!FaciltyOutlookVersion.equals(appverion.getFaciltyOutlook()))
        {
            GetIndicators("5","Facility Outlook","Facility Outlook Indicators");

        }
        else if(!MedicineAndSuppliesVersion.equals(appverion.getMedicineAndSupplies()))
        {
            GetIndicators("17","Supplies","Medicine And Supplies Indicators");

        }
        else if(!OTPVersion.equals(appverion.getOTP()))
        {
            GetIndicators("9","Outpatient Therapeutic Program","OTP Indicators");

        }
        else if(!SocialMobilizationVersion.equals(appverion.getSocialMobilization()))
        {
            GetIndicators("11","Social Mobilization","Social Mobilization Indicators");

        }
        else if(!UtilitiesVersion.equals(appverion.getUtilities()))
        {
            GetIndicators("4","Utilities","Utilities Indicators");

        }
        else if(!VacancyPositionVersion.equals(appverion.getVacancyPosition()))
        {
            GetIndicators("2","Vacancy Position","Vacancy Position Indicators");

        }
        else if(!VaccineAndLogisticsVersion.equals(appverion.getVaccineAndLogitics()))
        {
            GetIndicators("7","Vaccine","Vaccine And Logistics Indicators");
        }
        else if(!DisplayVersion.equals(appverion.getDisplay()))
        {
            GetIndicators("3","Display","Display Indicators");

        }

        else if(!AttendanceVersion.equals(appverion.getAttendance()))
        {
            GetIndicators("1","Attendance","Attendance Indicators");

        }
        else if(!EquipmentsVersion.equals(appverion.getEquipments()))
        {
            GetIndicators("8","Equipments","Equipments Indicators");

        }
        else if(!HepatitisAndInfectionControlProgramVersion.equals(appverion.getHepatitisAndInfectionControlProgram()))
        {

            GetIndicators("12","Hepatitis And Infection Control Program","Hepatitis Indicators");

        }
        else if(!AmbulanceVersion.equals(appverion.getAmbulanceChecklist()))
        {
            GetIndicators("13","Ambulance Checklist","Ambulance Indicators");

        }
        else if(!VehiclesVersion.equals(appverion.getVehicleInfo()))
        {
            // Vehicles are checked after every indicator group and before locations; GetVehicles
            // returns here after saving.
            GetVehicles();
        }

        else if(!LocationVersion.equals(appverion.getHF())) {

            // GetLocation finishes by calling Next instead of returning here, so the location
            // check has to stay last in this chain.
            GetLocation();

        }
        else{
            // Every section matches the server, so the sync is complete.
            Next();

        }


    }


    /**
     * Downloads one indicator group. On success it replaces that category's local rows in one
     * transaction, saves the server version for the section, and re-enters DownloadUserData. An
     * empty list or a server error shows a toast and starts no further step. A transport failure
     * shows a popup whose onNegative retries the whole DownloadUserData pass.
     */
    void GetIndicators(String IndicatorId, String Category, String TableName)
    {

        // Shows which section is being prepared, using the third argument as the label.
        status.setText("Preparing "+TableName+"....");

        ServerCalls.getInstance().GetIndicatorsForLocal(IndicatorId,new ServerCalls.OnIndicatorResult() {

            @Override
            public void onSuccess(IndicatorsResponse Response) {

                // An error field of "N" marks success; any other value is shown to the user as the
                // toast text.
                if (Response.getErr().equals("N")) {

                    if (Response.getRes() != null && Response.getRes().size() > 0) {

                        // Wraps the delete and all inserts in one ActiveAndroid transaction, so
                        // they are committed together.
                        ActiveAndroid.beginTransaction();

                        // Removes only the rows of this category, which leaves the other indicator
                        // groups already synced in place.
                        Indicators.DeleteData(Category);

                        for (int i = 0; i < Response.getRes().size(); i++) {

                            Indicators obj = new Indicators();

                            // Copies a field only when the server sent it; missing fields keep the
                            // new object's defaults instead of being set to null.
                            if(Response.getRes().get(i).getIndicatorId() != null){obj.indicatorId = Response.getRes().get(i).getIndicatorId();}
                            if(Response.getRes().get(i).getIndicatorName() != null){obj.indicatorName = Response.getRes().get(i).getIndicatorName();}
                            if(Response.getRes().get(i).getCategory() != null){obj.category = Response.getRes().get(i).getCategory();}
                            if(Response.getRes().get(i).getSubCategory() != null){obj.subCategory = Response.getRes().get(i).getSubCategory();}
                            if(Response.getRes().get(i).gethFType() != null){obj.hFType = Response.getRes().get(i).gethFType();}
                            if(Response.getRes().get(i).getModesId() != null){obj.modesId = Response.getRes().get(i).getModesId();}
                            if(Response.getRes().get(i).getFieldType() != null){obj.fieldType = Response.getRes().get(i).getFieldType();}
                            if(Response.getRes().get(i).getHavePicture() != null){obj.havePicture = Response.getRes().get(i).getHavePicture();}
                            if(Response.getRes().get(i).getHint1() != null){obj.Hint1 = Response.getRes().get(i).getHint1();}

                            if(Response.getRes().get(i).getHint2() != null){obj.Hint2 = Response.getRes().get(i).getHint2();}
                            if(Response.getRes().get(i).getHint3() != null){obj.Hint3 = Response.getRes().get(i).getHint3();}
                            if(Response.getRes().get(i).getHint4() != null){obj.Hint4 = Response.getRes().get(i).getHint4();}
                            if(Response.getRes().get(i).getHint5() != null){obj.Hint5 = Response.getRes().get(i).getHint5();}
                            if(Response.getRes().get(i).getHint6() != null){obj.Hint6 = Response.getRes().get(i).getHint6();}
                            if(Response.getRes().get(i).getHint7() != null){obj.Hint7 = Response.getRes().get(i).getHint7();}
                            if(Response.getRes().get(i).getHint8() != null){obj.Hint8 = Response.getRes().get(i).getHint8();}
                            if(Response.getRes().get(i).getHint9() != null){obj.Hint9 = Response.getRes().get(i).getHint9();}
                            if(Response.getRes().get(i).getHint10() != null){obj.Hint10 = Response.getRes().get(i).getHint10();}
                            if(Response.getRes().get(i).getOptionsCount() != null){obj.OptionsCount = Response.getRes().get(i).getOptionsCount();}
                            if(Response.getRes().get(i).getCharLimit() != null){obj.CharLimit = Response.getRes().get(i).getCharLimit();}



                            // Each save inserts one row per server item inside the open
                            // transaction.
                            obj.save();
                        }

                        ActiveAndroid.setTransactionSuccessful();
                        ActiveAndroid.endTransaction();


                        //Save Version to local storage
                        if (TableName.equals("Facility Indicator")) {

                            new SharedPref(getApplicationContext()).SaveFacilityIndicatorVersion(appverion.getFacilityIndicator());
                        } else if (TableName.equals("Facility Outlook Indicators")) {

                            new SharedPref(getApplicationContext()).SaveFaciltyOutlookVersion(appverion.getFaciltyOutlook());
                        } else if (TableName.equals("Medicine And Supplies Indicators")) {

                            new SharedPref(getApplicationContext()).SaveMedicineAndSuppliesVersion(appverion.getMedicineAndSupplies());
                        } else if (TableName.equals("OTP Indicators")) {

                            new SharedPref(getApplicationContext()).SaveOTPVersion(appverion.getOTP());
                        } else if (TableName.equals("Social Mobilization Indicators")) {

                            new SharedPref(getApplicationContext()).SaveSocialMobilizationVersion(appverion.getSocialMobilization());
                        } else if (TableName.equals("Utilities Indicators")) {

                            new SharedPref(getApplicationContext()).SaveUtilitiesVersion(appverion.getUtilities());
                        } else if (TableName.equals("Vacancy Position Indicators")) {

                            new SharedPref(getApplicationContext()).SaveVacancyPositionVersion(appverion.getVacancyPosition());
                        } else if (TableName.equals("Vaccine And Logistics Indicators")) {

                            new SharedPref(getApplicationContext()).SaveVaccineAndLogiticsVersion(appverion.getVaccineAndLogitics());
                        } else if (TableName.equals("Display Indicators")) {

                            new SharedPref(getApplicationContext()).SaveDisplayVersion(appverion.getDisplay());
                        } else if (TableName.equals("Attendance Indicators")) {

                            new SharedPref(getApplicationContext()).SaveAttendanceVersion(appverion.getAttendance());
                        } else if (TableName.equals("Equipments Indicators")) {

                            new SharedPref(getApplicationContext()).SaveEquipmentsVersion(appverion.getEquipments());
                        }
                        else if (TableName.equals("Ambulance Indicators")) {

                            new SharedPref(getApplicationContext()).SaveAmbulanceVersion(appverion.getAmbulanceChecklist());
                        }

                        else if (TableName.equals("Hepatitis Indicators")) {

                            new SharedPref(getApplicationContext()).SaveHepatitisVersion(appverion.getHepatitisAndInfectionControlProgram());
                        }

                        //After Saving Indicators Call The Next indicator
                        DownloadUserData();

                    } else {

                        // An empty group ends this step with a toast and calls neither
                        // DownloadUserData nor Next.
                        Toast.makeText(SplashActivity.this, "No "+TableName+" Found", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // The server's error text is shown directly as the toast message.
                    Toast.makeText(SplashActivity.this, Response.getErr(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(int ErrorCode, String Error) {

                // Retry popup: onPositive closes the app, while onNegative reruns
                // DownloadUserData, which finds the same mismatch and fetches this group again.
                AppController.getInstance().PopupDialog(getLayoutInflater(), "ERROR", "Failed to load "+TableName+", Retry?", "No", "Yes", "error.json", getResources().getColor(R.color.red_800), 0, false, new AppController.OnPopupResult() {
                    @Override
                    public void onPositive() {
                        finishAffinity();
                    }

                    @Override
                    public void onNegative() {
                        DownloadUserData();
                    }
                });
            }
        });

    }

    /**
     * Downloads the facility location list. On success it refills the Location table inside a
     * transaction, saves the location version, and moves to Next rather than back to
     * DownloadUserData. An empty list or a failure shows a popup that can close the app; a server
     * error also offers a retry of this method alone.
     */
    void GetLocation() {
        status.setText("Preparing Locations ...");
        ServerCalls.getInstance().GetLocationData(new ServerCalls.OnLocationResult() {
            @Override
            public void onSuccess(LocationResponse Response) {

                // The same "N" success convention as the indicator download applies here.
                if (Response.getErr().equals("N")) {

                    if (Response.getData() != null && Response.getData().size() > 0) {

                        ActiveAndroid.beginTransaction();

                        // Clears the Location table inside the transaction, so the clear and the
                        // following inserts belong to the same unit of work.
                        AppController.clearTable(Location.class);


                        for (int i = 0; i < Response.getData().size(); i++) {

                            Location obj = new Location();


                            // Each field is copied only when present, so the row keeps the
                            // object's defaults for fields the server omitted.
                            if (Response.getData().get(i).getCode() != null){
                                obj.Code = Response.getData().get(i).getCode();
                            }
                            if (Response.getData().get(i).getDivisionCode() != null){
                                obj.DivisionCode = Response.getData().get(i).getDivisionCode();
                            }

                            if (Response.getData().get(i).getDivisionName() != null){
                                obj.DivisionName = Response.getData().get(i).getDivisionName();
                            }
                            if (Response.getData().get(i).getDistrictCode() != null){
                                obj.DistrictCode = Response.getData().get(i).getDistrictCode();
                            }
                            if (Response.getData().get(i).getDistrictName() != null){
                                obj.DistrictName = Response.getData().get(i).getDistrictName();
                            }
                            if (Response.getData().get(i).getTehsilCode() != null){
                                obj.TehsilCode = Response.getData().get(i).getTehsilCode();
                            }
                            if (Response.getData().get(i).getTehsilName() != null){
                                obj.TehsilName = Response.getData().get(i).getTehsilName();
                            }


                            if (Response.getData().get(i).getFacilityName() != null){
                                obj.FacilityName = Response.getData().get(i).getFacilityName();
                            }
                            if (Response.getData().get(i).getCategory() != null){
                                obj.Category = Response.getData().get(i).getCategory();
                            }
                            if (Response.getData().get(i).getMode() != null){
                                obj.Mode = Response.getData().get(i).getMode();
                            }
                            if (Response.getData().get(i).getModesId() != null){
                                obj.modesId = Response.getData().get(i).getModesId();
                            }
                            if (Response.getData().get(i).getIsAmbulance() != null){
                                obj.IsAmbulance = Response.getData().get(i).getIsAmbulance();
                            }
                            if (Response.getData().get(i).getImagePath() != null){
                                obj.ImagePath = Response.getData().get(i).getImagePath();
                            }

                            if (Response.getData().get(i).getHFId() != null){
                                obj.HFId = Response.getData().get(i).getHFId();
                            }

                            if (Response.getData().get(i).getLatitude() != null){
                                obj.Latitude = Response.getData().get(i).getLatitude();
                            }

                            if (Response.getData().get(i).getLongitude() != null){
                                obj.Longitude = Response.getData().get(i).getLongitude();
                            }

                            if (Response.getData().get(i).getTownId() != null){
                                obj.TownId = Response.getData().get(i).getTownId();
                            }

                            // One Location row is saved per server record.
                            obj.save();


                        }


                        //Save Version to local storage

                        new SharedPref(getApplicationContext()).SaveLocationVersion(appverion.getHF());


                        //Call Next if data is saves successfully
                        Next();


                        // Marks the transaction successful and ends it, committing the cleared and
                        // inserted rows.
                        ActiveAndroid.setTransactionSuccessful();
                        ActiveAndroid.endTransaction();



                    } else {

                        // No locations returned: the popup's onNegative closes the app and
                        // onPositive does nothing.
                        AppController.getInstance().PopupDialog(getLayoutInflater(), "ERROR", "No Location Found", "-", "Ok", "error.json", getResources().getColor(R.color.red_800), 0, true, new AppController.OnPopupResult() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {
                                finishAffinity();
                            }
                        });

                    }

                } else {

                    // Server-side error: onPositive closes the app, while onNegative calls
                    // GetLocation again without rechecking other sections; a toast is shown
                    // alongside.
                    AppController.getInstance().PopupDialog(getLayoutInflater(), "ERROR", Response.getErr(), "Close", "Retry", "error.json", getResources().getColor(R.color.red_800), 0, false, new AppController.OnPopupResult() {
                        @Override
                        public void onPositive() {
                            finishAffinity();
                        }

                        @Override
                        public void onNegative() {
                            GetLocation();
                        }
                    });

                    Toast.makeText(SplashActivity.this, "Error Loading center", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(int ErrorCode, String Error) {

                // Transport failure: the reason text is shown, and only onNegative acts, by
                // closing the app.
                AppController.getInstance().PopupDialog(getLayoutInflater(), "ERROR", Error, "-", "Ok", "error.json", getResources().getColor(R.color.red_800), 0, true, new AppController.OnPopupResult() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        finishAffinity();
                    }
                });

            }
        });


    }


    /**
     * Downloads the vehicle list the same way as GetLocation, but after committing it re-enters
     * DownloadUserData, so the location check follows.
     */
    void GetVehicles() {
        status.setText("Preparing Vehicles ...");
        ServerCalls.getInstance().GetVehicles(new ServerCalls.OnVehicleResult() {
            @Override
            public void onSuccess(VehiclesResponse GetVehicle) {

                // "N" marks success; any other error value goes to the retry popup below.
                if (GetVehicle.getErr().equals("N")) {

                    if (GetVehicle.getRes() != null && GetVehicle.getRes().size() > 0) {

                        ActiveAndroid.beginTransaction();


                        // Clears the Vehicle table inside the transaction before the refill.
                        AppController.clearTable(Vehicle.class);


                        for (int i = 0; i < GetVehicle.getRes().size(); i++) {




                            Vehicle obj = new Vehicle();


                            // Copies the facility code, vehicle id and registration number only
                            // when each is present.
                            if (GetVehicle.getRes().get(i).getHfmiscode() != null){
                                obj.hfmiscode = GetVehicle.getRes().get(i).getHfmiscode();
                            }
                            if (GetVehicle.getRes().get(i).getVehicalId() != null){
                                obj.vehicalId = GetVehicle.getRes().get(i).getVehicalId();
                            }

                            if (GetVehicle.getRes().get(i).getVehicalRegisterationNo() != null){
                                obj.vehicalRegisterationNo = GetVehicle.getRes().get(i).getVehicalRegisterationNo();
                            }
                            obj.save();


                        }


                        //Save Version to local storage
                        new SharedPref(getApplicationContext()).SaveVehiclesVersion(appverion.getVehicleInfo());



                        // Commits the cleared table and all inserted vehicles together.
                        ActiveAndroid.setTransactionSuccessful();
                        ActiveAndroid.endTransaction();


                        //After saving vehicles continue with the next pending download
                        DownloadUserData();



                    } else {

                        // No vehicles returned: the popup's onNegative closes the app and
                        // onPositive does nothing.
                        AppController.getInstance().PopupDialog(getLayoutInflater(), "ERROR", "No Vehicles Found", "-", "Ok", "error.json", getResources().getColor(R.color.red_800), 0, true, new AppController.OnPopupResult() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {
                                finishAffinity();
                            }
                        });

                    }

                } else {

                    // Server error: onPositive closes the app and onNegative retries only the
                    // vehicle download; a toast is shown too.
                    AppController.getInstance().PopupDialog(getLayoutInflater(), "ERROR", GetVehicle.getErr(), "Close", "Retry", "error.json", getResources().getColor(R.color.red_800), 0, false, new AppController.OnPopupResult() {
                        @Override
                        public void onPositive() {
                            finishAffinity();
                        }

                        @Override
                        public void onNegative() {
                            GetVehicles();
                        }
                    });

                    Toast.makeText(SplashActivity.this, "Error Loading center", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(int ErrorCode, String Error) {

                // Transport failure: only onNegative acts, by closing the app.
                AppController.getInstance().PopupDialog(getLayoutInflater(), "ERROR", Error, "-", "Ok", "error.json", getResources().getColor(R.color.red_800), 0, true, new AppController.OnPopupResult() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        finishAffinity();
                    }
                });

            }
        });


    }










    /**
     * Queues the new APK with the system DownloadManager and saves it to the public Downloads
     * folder under the same versioned name used in the URL. Only the update dialog calls it, after
     * appverion has been checked for null. The download is only queued here; nothing in this
     * method opens or installs the file.
     */
    final void downloadApk(String Url) {



        String fileName = "districtmonitoring(";
        // Builds a name like "districtmonitoring(2.0).apk" from the server version.
        fileName = fileName + appverion.getAppVersion() +").apk";



        Uri uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Writing to the shared Downloads folder relies on the storage permission requested in
        // checkPermissions.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // Keeps the system notification visible while downloading and after completion, so the
        // user can open the file from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        // The toast only confirms that the request was queued; completion is reported through the
        // notification.
        Toast.makeText(this, "Downloading Start....", Toast.LENGTH_LONG).show();
    }
}
