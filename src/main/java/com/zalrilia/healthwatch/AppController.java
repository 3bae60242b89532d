/*
 * Keeps app-wide state in static fields and in one lazily created instance that holds the current
 * Context and the service and connectivity flags. Other classes read and write these fields
 * directly: LocationService sets location and date, and LoginActivity sets currentContext.
 * PopupDialog builds a custom alert on that stored Context and reports which button was tapped
 * through OnPopupResult. clearTable empties an ActiveAndroid table and restarts its id counter.
 */
package com.zalrilia.healthwatch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.airbnb.lottie.LottieAnimationView;
import com.zalrilia.healthwatch.Database.Inspections;
import com.zalrilia.healthwatch.Database.SaveInspections;
import com.zalrilia.healthwatch.Models.CheckHfModel;
import com.zalrilia.healthwatch.fragment.IndicatorsFragment;

import java.util.ArrayList;
import java.util.List;

public class AppController {
    public final static int REQUEST_CODE = 123;
    /**
     * Time of the last location fix, formatted by LocationService.fn_update as yyyy-MM-dd
     * HH:mm:ss.SSS. It stays null until the first fix is published.
     */
    public static String date;
    /**
     * The last fix published by LocationService, or null before the first one.
     */
    public static Location location;
    private static AppController instance;
    /**
     * LoginActivity sets this in onResume. PopupDialog builds every dialog on this context, so it
     * has to point to the activity currently on screen.
     */
    public Context currentContext;
    /**
     * The constructor sets both flags to false. Callers use them in plain boolean tests, which
     * unbox the Boolean, so a null here would throw.
     */
    public Boolean isServiceRunning;
    public Boolean hasinternetAccess;

    public static Integer MasterID = 0;
    public static String HfMode = null;
    public static String HFMISCode = null;
    public static String HealthFacilityValue = null;
    public static String HealthFacilityName = null;
    public static String AmbulanceId = null;
    public static String SelectedVehicleId = null;
    public static String SelectedIndicatorId = null;
    public static List<CheckHfModel> AvailableScreens = new ArrayList<>();
    public static Integer CurrentScreen = 0;
    public static Integer MaxScreen = 0;
    public static Double FacilityLatitude = 0.0;
    public static Double FacilityLongitude = 0.0;
    public static Inspections inspections = null;
    public static IndicatorsFragment AttendanceFragment = null;
    public static IndicatorsFragment VacancyPosition = null;
    public static IndicatorsFragment Display = null;
    public static IndicatorsFragment Utilities = null;
    public static IndicatorsFragment FacilityOutlook = null;
    public static IndicatorsFragment MedicinesAndSupplies = null;
    public static IndicatorsFragment VaccineAndLogistics = null;
    public static IndicatorsFragment Equipment = null;
    public static IndicatorsFragment FacilityIndicator = null;
    public static IndicatorsFragment SocialMobilization = null;
    public static IndicatorsFragment OTP = null;
    public static IndicatorsFragment HAIC = null;
    public static IndicatorsFragment Supplies = null;
    public static boolean HRStatus = true;
    public static boolean SinageStatus = true;
    public static boolean UtilitiesStatus = true;
    public static boolean FacilityStatus = true;
    public static boolean FacilityOutlookStatus = true;
    public static boolean FacilityBalanceStatus = true;
    public static boolean MedicineBalanceStatus = true;
    public static boolean VaccineStatus = true;
    public static boolean EquipmentsStatus = true;
    public static boolean FacilityIndicatorsStatus = true;
    public static boolean HepatitisStatus = true;
    public static boolean OTPStatus = true;
    public static boolean SocialMobilizationStatus = true;
    public static boolean suppliesStatus = true;
    public static String Screen = null;
    public static ArrayList<String> mResults = new ArrayList<>();


    public static SaveInspections MainList;
    public static SaveInspections.Vacancystatus[] MainListC;
    public static SaveInspections.Monitoringchild[] MainListM;
    public static List<SaveInspections.Monitoringchild> monarraylist = null;


    public static List<SaveInspections> MasterInspectionsList;


    /**
     * Because the constructor is private, getInstance is the only way to get the object.
     */
    private AppController() {
        isServiceRunning = hasinternetAccess = false;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * There is no locking.
     */
    public static AppController getInstance() {
        if (instance == null)
            instance = new AppController();
        return instance;
    }

    // Deletes all rows and resets the table's autoincrement counter
    public static void clearTable(Class<? extends Model> type) {
        // Looks up the table name that ActiveAndroid registered for this model class.
        final TableInfo tableInfo = Cache.getTableInfo(type);
        ActiveAndroid.execSQL(String.format("DELETE FROM %s;", tableInfo.getTableName()));
        // SQLite stores each table's last AUTOINCREMENT value in sqlite_sequence. Removing that
        // row makes the next insert start at id 1 instead of continuing after the deleted ids.
        ActiveAndroid.execSQL(String.format("DELETE FROM sqlite_sequence WHERE name='%s';", tableInfo.getTableName()));
    }


    /**
     * Animation names a Lottie asset, such as location.json. AnimationColour tints only the title
     * text. AnimationRepeat is the Lottie repeat count, where 0 plays the animation once.
     * HidePositive removes the positive button, leaving only the negative one.
     */
    public void PopupDialog(LayoutInflater inflater, String Title, String Details, String Positivetext, String Negativetext,
                            String Animation, int AnimationColour, int AnimationRepeat, Boolean HidePositive, OnPopupResult onPopupResult) {
        // The builder takes the stored currentContext rather than the inflater's context, so the
        // dialog appears over whichever activity last registered itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(getInstance().currentContext);
        View dialogView = inflater.inflate(R.layout.generic_popup_layout, null);
        LottieAnimationView animation = dialogView.findViewById(R.id.animation);
        TextView detail = dialogView.findViewById(R.id.detail);
        TextView title = dialogView.findViewById(R.id.title);
        LinearLayout Positive = dialogView.findViewById(R.id.Positive);
        LinearLayout Negative = dialogView.findViewById(R.id.Negative);
        TextView PositiveText = dialogView.findViewById(R.id.PositiveText);
        TextView NegativeText = dialogView.findViewById(R.id.NegativeText);

        if (HidePositive) {
            Positive.setVisibility(View.GONE);
        }

        title.setText(Title);
        animation.setAnimation(Animation);
        animation.setRepeatCount(AnimationRepeat);
        detail.setText(Details);
        title.setTextColor(AnimationColour);
        PositiveText.setText(Positivetext);
        NegativeText.setText(Negativetext);


        builder.setView(dialogView);
        // The dialog cannot be cancelled, so back presses and outside taps do nothing and only the
        // two buttons close it.
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        // Clears the default window background so that only the inflated layout is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


        // Each listener dismisses the dialog before calling back, so a callback can open another
        // dialog without the old one still showing.
        Positive.setOnClickListener(view -> {
            alertDialog.dismiss();
            onPopupResult.onPositive();
        });
        Negative.setOnClickListener(view -> {
            alertDialog.dismiss();
            onPopupResult.onNegative();
        });
    }

    /**
     * PopupDialog's callback: one of the two methods runs for each button tap.
     */
    public interface OnPopupResult {
        void onPositive();

        void onNegative();
    }

}
