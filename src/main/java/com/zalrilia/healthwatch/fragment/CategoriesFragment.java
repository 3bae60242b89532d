/*
 * Lets the user work through a health-facility inspection, in one of two modes chosen by the
 * logged-in role. For most roles it shows a grid of category tiles. Tapping one stores its number
 * under "CAT" in SharedPref and stacks a child fragment on top, and the static completion flags in
 * AppController decide which tiles are disabled and ticked. For role "ST" it instead shows a form
 * that collects patient feedback and officer recommendations through a popup dialog, plus up to
 * three compressed, Base64-encoded images, and sends them with ServerCalls.SaveInspection.
 * Save(View) merges every entry of AppController.MasterInspectionsList into one SaveInspections
 * record and posts it through sendData.
 */
package com.zalrilia.healthwatch.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.healthwatch.AppController;
import com.zalrilia.healthwatch.Database.Inspections;
import com.zalrilia.healthwatch.Database.SaveInspections;
import com.zalrilia.healthwatch.MainActivity;
import com.zalrilia.healthwatch.Models.GenericResponse;
import com.zalrilia.healthwatch.Models.InspectionSaveModel;
import com.zalrilia.healthwatch.Models.PatientModel;
import com.zalrilia.healthwatch.Models.Profiles;
import com.zalrilia.healthwatch.PatientLogAdapter;
import com.zalrilia.healthwatch.R;
import com.zalrilia.healthwatch.RecommendationLogAdapter;
import com.zalrilia.healthwatch.SharedPref;
import com.zalrilia.healthwatch.utils.CustomSearchableSpinner;
import com.zalrilia.healthwatch.utils.ServerCalls;
import com.iceteck.silicompressorr.SiliCompressor;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the category tiles, their tick icons and the inspection form, and keeps the dialog input
 * in fields that several listeners read and write in turn.
 */
public class CategoriesFragment extends Fragment {

    RelativeLayout HR, Sinage, Utilities, FacilityOutlook, MedicineBalance, Vaccine, Equipments, FacilityIndicators, HICP, OTP, SocialMobilization, supplies;
    Button Save, Back, PatientPopup, RecommendationPopup,insSave;
    ImageButton AttachImage;
    ImageView hrtick, sinagetick, utilitiestick, fotick, mbtick, vaccinetick, equipmentstick, facilityindicatorstick, hicptick, otptick, socialmobilizationtick, suptick;
    FragmentManager fragmentManager;
    TextView ImageCount,syncCount,totalCount;
    ProgressDialog PD;
    /**
     * Public list of Inspections entries that other code can reach through this fragment instance.
     */
    public List<Inspections> InsUnsyc;

    /**
     * Request code passed to startActivityForResult, so onActivityResult handles only results
     * coming back from the image selector.
     */
    private static final int REQUEST_CODE = 123;

    private ProgressDialog dialog;
    LinearLayout inspecContent,catContent;
    EditText name, contact, feedback, recommendation;
    private RecyclerView PatientListView, RecommendationListView;
    RelativeLayout RecommendationText, PatientText;
    LinearLayout patContent, RecContent;
    AlertDialog alertDialog;
    /**
     * LocationValue is read from SharedPref's HFMIS code when the view is created.
     */
    String createdBy = null,LocationValue;
    Integer CurrentIndex = 0;
    /**
     * Display copies of the patient entries, with nulls replaced by empty strings, rebuilt by
     * OwnerUpdateLogList on every addition.
     */
    private ArrayList<PatientModel> patientModelDataSet = new ArrayList<>();
    /**
     * Display copies of the recommendation entries, rebuilt by OccuUpdateLogList on every
     * addition.
     */
    private ArrayList<PatientModel> recommendationDataSet = new ArrayList<>();
    /**
     * The entries the user added through the popup; these, not the display copies, are what
     * SaveInspection sends.
     */
    private List<PatientModel> patientListItems = new ArrayList<>();
    private List<PatientModel> recommendationListItems = new ArrayList<>();
    private PatientLogAdapter patientLogAdapter;
    private RecommendationLogAdapter recommendationLogAdapter;
    /**
     * True while the popup dialog is open, so a second tap on a popup button does not create and
     * show another dialog; Save and Close both reset it.
     */
    Boolean isShowing = false;
    /**
     * Scratch values for the popup, filled by the focus-loss listeners and the officer spinner and
     * reset to null by OwnerClearData after each Save or Close.
     */
    String ownerNameValue = null, ownerFeedbackValue = null, ownerContactValue = null,
            recommendationValue = null, officersIdValue = null, officersValue = null;
    /**
     * Image paths returned by the selector, handed back to it as the initial selection the next
     * time it opens.
     */
    private ArrayList<String> mResults = new ArrayList<>();
    /**
     * Base64 strings of the compressed images, sent as the inspection's attachments; validateInsp
     * refuses to save while this is empty.
     */
    List<String> MasterSaveImages = new ArrayList<>();
    CustomSearchableSpinner officersSpinner;
    List<Profiles> officersList = new ArrayList<>();
    /**
     * Officer names for the spinner, where index 0 holds the "Select Officer" placeholder; it
     * stays a zero-length array until getOfficersArea gets a non-empty list.
     */
    String [] officersArray = new String[0];
    ArrayAdapter<String> officersAdapter;

    public CategoriesFragment() {
    }

    /**
     * Inflates the layout, binds every view, picks the panel by role, hides tiles by mode, wires
     * each tile to its category number and shows the current completion state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        MainActivity.main.setTitle("Categories");
        PD = new ProgressDialog(getActivity());
        fragmentManager = MainActivity.main.getSupportFragmentManager();
        HR = view.findViewById(R.id.hr);
        Sinage = view.findViewById(R.id.sinage);
        Utilities = view.findViewById(R.id.utilities);
        FacilityOutlook = view.findViewById(R.id.facilityoutlook);
        MedicineBalance = view.findViewById(R.id.medicinebalance);
        Vaccine = view.findViewById(R.id.vaccine);
        Equipments = view.findViewById(R.id.equipments);
        FacilityIndicators = view.findViewById(R.id.facilityindicators);
        HICP = view.findViewById(R.id.hepatitis);
        OTP = view.findViewById(R.id.otp);
        SocialMobilization = view.findViewById(R.id.socialmobilization);
        Save = view.findViewById(R.id.catSave);
        Back = view.findViewById(R.id.catBack);
        hrtick = view.findViewById(R.id.hrtick);
        sinagetick = view.findViewById(R.id.signagetick);
        utilitiestick = view.findViewById(R.id.utilitiestick);
        fotick = view.findViewById(R.id.FOtick);
        mbtick = view.findViewById(R.id.medicineballancetick);
        vaccinetick = view.findViewById(R.id.vaccinetick);
        equipmentstick = view.findViewById(R.id.equipmentstick);
        facilityindicatorstick = view.findViewById(R.id.FItick);
        hicptick = view.findViewById(R.id.hepatitistick);
        otptick = view.findViewById(R.id.otptick);
        socialmobilizationtick = view.findViewById(R.id.smtick);
        supplies = view.findViewById(R.id.supplies);
        suptick = view.findViewById(R.id.suptick);

        PatientPopup = view.findViewById(R.id.PatientPopup);
        RecommendationPopup = view.findViewById(R.id.RecommendationPopup);
        PatientListView = view.findViewById(R.id.PatientListView);
        RecommendationListView = view.findViewById(R.id.RecommendationListView);
        RecommendationText = view.findViewById(R.id.RecommendationText);
        PatientText = view.findViewById(R.id.PatientText);
        ImageCount = view.findViewById(R.id.ImageCount);
        AttachImage = view.findViewById(R.id.AttachImage);
        insSave = view.findViewById(R.id.insSave);
        inspecContent = view.findViewById(R.id.inspecContent);
        catContent = view.findViewById(R.id.catContent);

        PatientListView.setLayoutManager(new GridLayoutManager(MainActivity.main, 2));

        RecommendationListView.setLayoutManager(new GridLayoutManager(MainActivity.main, 2));

        // Role "ST" gets the inspection form and starts loading the officer list so the
        // recommendation spinner can be filled; every other role gets the category grid.
        LocationValue = new SharedPref(getContext()).GetHFMISCode();
        if (new SharedPref(MainActivity.main).GetLoggedInRole().equals("ST")){
            // Call officer List
            getOfficersArea();
            inspecContent.setVisibility(View.VISIBLE);
        }
        else
            catContent.setVisibility(View.VISIBLE);

        // Each tile passes a fixed category number to LoadIndicators; for example HR passes 15,
        // which opens HRFragment, and Sinage passes 3, which opens IndicatorsFragment.
        HR.setOnClickListener(view1 -> {
            LoadIndicators(15);
        });

        Sinage.setOnClickListener(view1 -> {
            LoadIndicators(3);
        });

        Utilities.setOnClickListener(view12 -> {
            LoadIndicators(4);
        });

        FacilityOutlook.setOnClickListener(view13 -> {
            LoadIndicators(5);
        });

        MedicineBalance.setOnClickListener(view14 -> {
            LoadIndicators(16);
        });

        Vaccine.setOnClickListener(view15 -> {
            LoadIndicators(7);
        });

        Equipments.setOnClickListener(view16 -> {
            LoadIndicators(8);
        });

        FacilityIndicators.setOnClickListener(view17 -> {
            LoadIndicators(10);
        });

        HICP.setOnClickListener(view18 -> {
            LoadIndicators(12);
        });

        OTP.setOnClickListener(view19 -> {
            LoadIndicators(9);
        });

        SocialMobilization.setOnClickListener(view110 -> {
            LoadIndicators(11);
        });

        supplies.setOnClickListener(view111 -> {
            LoadIndicators(17);
        });

        // MODEID must be stored as a decimal integer string, since Integer.parseInt throws on
        // anything else. In modes 4 and 5 the SocialMobilization and Vaccine tiles are hidden.
        if (Integer.parseInt(new SharedPref(view.getContext()).GetKeyValue("MODEID")) == 4 ||
                Integer.parseInt(new SharedPref(view.getContext()).GetKeyValue("MODEID")) == 5) {
            SocialMobilization.setVisibility(View.GONE);
            Vaccine.setVisibility(View.GONE);
        }

        // In modes 1 and 8 the OTP tile is hidden, which matches validate() not requiring
        // OTPStatus in those modes.
        if (Integer.parseInt(new SharedPref(view.getContext()).GetKeyValue("MODEID")) == 1 ||
                Integer.parseInt(new SharedPref(view.getContext()).GetKeyValue("MODEID")) == 8)
            OTP.setVisibility(View.GONE);

        // Back button click
        Back.setOnClickListener(view1 -> {
            moveToDashboard();
        });

        insSave.setOnClickListener(view115 -> {
            SaveInspection();
        });

        // Runs after the listeners are set so the tiles start in the enabled or disabled state
        // that the AppController flags give.
        CheckEnableStatus();

        AttachImage.setOnClickListener(view112 -> {
            multiImagePicker();
        });

        PatientPopup.setOnClickListener(view113 -> {
            displayPopup("Patient");
        });

        RecommendationPopup.setOnClickListener(view114 -> {
            displayPopup("Recommendation");
        });

        return view;
    }

    /**
     * Turns each category's AppController flag into UI state: a tile whose flag is true is
     * disabled so it cannot be opened again, and its tick icon is shown; a false flag enables the
     * tile and hides the tick.
     */
    void CheckEnableStatus() {
        HR.setEnabled(!AppController.HRStatus);
        Sinage.setEnabled(!AppController.SinageStatus);
        Utilities.setEnabled(!AppController.UtilitiesStatus);
        FacilityOutlook.setEnabled(!AppController.FacilityOutlookStatus);
        MedicineBalance.setEnabled(!AppController.MedicineBalanceStatus);
        Vaccine.setEnabled(!AppController.VaccineStatus);
        Equipments.setEnabled(!AppController.EquipmentsStatus);
        FacilityIndicators.setEnabled(!AppController.FacilityIndicatorsStatus);
        HICP.setEnabled(!AppController.HepatitisStatus);
        OTP.setEnabled(!AppController.OTPStatus);
        SocialMobilization.setEnabled(!AppController.SocialMobilizationStatus);
        supplies.setEnabled(!AppController.suppliesStatus);

        if (AppController.HRStatus)
            hrtick.setVisibility(View.VISIBLE);
        else
            hrtick.setVisibility(View.GONE);
        if (AppController.SinageStatus) {
            sinagetick.setVisibility(View.VISIBLE);
        } else {
            sinagetick.setVisibility(View.GONE);
        }
        if (AppController.MedicineBalanceStatus) {
            mbtick.setVisibility(View.VISIBLE);
        } else {
            mbtick.setVisibility(View.GONE);
        }
        if (AppController.UtilitiesStatus) {
            utilitiestick.setVisibility(View.VISIBLE);
        } else {
            utilitiestick.setVisibility(View.GONE);
        }
        if (AppController.FacilityOutlookStatus) {
            fotick.setVisibility(View.VISIBLE);
        } else {
            fotick.setVisibility(View.GONE);
        }
        if (AppController.VaccineStatus) {
            vaccinetick.setVisibility(View.VISIBLE);
        } else {
            vaccinetick.setVisibility(View.GONE);
        }
        if (AppController.EquipmentsStatus) {
            equipmentstick.setVisibility(View.VISIBLE);
        } else {
            equipmentstick.setVisibility(View.GONE);
        }
        if (AppController.FacilityIndicatorsStatus) {
            facilityindicatorstick.setVisibility(View.VISIBLE);
        } else {
            facilityindicatorstick.setVisibility(View.GONE);
        }
        if (AppController.HepatitisStatus) {
            hicptick.setVisibility(View.VISIBLE);
        } else {
            hicptick.setVisibility(View.GONE);
        }
        if (AppController.OTPStatus) {
            otptick.setVisibility(View.VISIBLE);
        } else {
            otptick.setVisibility(View.GONE);
        }
        if (AppController.SocialMobilizationStatus) {
            socialmobilizationtick.setVisibility(View.VISIBLE);
        } else {
            socialmobilizationtick.setVisibility(View.GONE);
        }
        if (AppController.suppliesStatus) {
            suptick.setVisibility(View.VISIBLE);
        } else {
            suptick.setVisibility(View.GONE);
        }


    }

    /**
     * Swaps this fragment for a new DashboardFragment with replace and no back stack entry, so
     * Back from the dashboard does not return here. An IllegalStateException from commit, thrown
     * once the activity's state is saved, is caught and the navigation is skipped.
     */
    void moveToDashboard() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new DashboardFragment();
        try {
            ft.replace(R.id.content_frame, fragment, "Dashboard Fragment")
                    .commit();
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * The progress dialog is shown before validation and dismissed on every path: when validation
     * fails, on success and on failure.
     */
    void SaveInspection(){
        PD.setMessage("Saving Record, Please Wait...");
        PD.show();
        if (validateInsp()){
            // Builds the request from the patient and recommendation entries, the image strings
            // and facility data held in AppController; AppController.location must not be null
            // here, and HfMode must be a numeric string for Integer.valueOf.
            InspectionSaveModel model = new InspectionSaveModel();
            model.setPatientFeedback(patientListItems);
            model.setRecommendations(recommendationListItems);
            model.setAttachments(MasterSaveImages);
            model.setLattitude(AppController.location.getLatitude());
            model.setLongitude(AppController.location.getLongitude());
            model.setHFId(AppController.HealthFacilityValue);
            model.setHfmiscode(AppController.HFMISCode);
            model.setModeTypeId(Integer.valueOf(AppController.HfMode));
            ServerCalls.getInstance().SaveInspection(model, new ServerCalls.OnGenericResult() {
                @Override
                public void onSuccess(GenericResponse response) {
                    PD.dismiss();
                    // An Err value of "N" counts as success and returns to the dashboard; any
                    // other value keeps the user here and shows the server's message.
                    if (response.getErr().equals("N")){
                        Toast.makeText(MainActivity.main, "Record Saved Successfully", Toast.LENGTH_SHORT).show();
                        moveToDashboard();
                    }
                    else
                        Toast.makeText(MainActivity.main, response.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailed(int code, String error) {
                    PD.dismiss();
                    Toast.makeText(MainActivity.main, error, Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
            PD.dismiss();
    }

    /**
     * Decides whether every required category is complete before the combined save. For example,
     * with HfMode "1", OTPStatus false and every other flag true, the OTP term is satisfied by the
     * mode check and the result is true; with HfMode "4" and OTPStatus false it is false.
     */
    public boolean validate() {
        Boolean status;
        // In modes "4" and "5" the Vaccine category is hidden and not required, and in modes "1"
        // and "8" the OTP category. SocialMobilization is required in no mode. Every other category
        // must be marked complete before the combined save is allowed.
        if (AppController.HfMode.equals("4")||AppController.HfMode.equals("5"))
            if (AppController.HRStatus && AppController.HepatitisStatus && AppController.OTPStatus &&
                    AppController.FacilityIndicatorsStatus && AppController.FacilityOutlookStatus &&
                    AppController.EquipmentsStatus && AppController.UtilitiesStatus && AppController.MedicineBalanceStatus &&
                    AppController.SinageStatus && AppController.suppliesStatus)
                status = true;
            else
                status = false;
        else if (AppController.HRStatus && AppController.HepatitisStatus &&
                (AppController.OTPStatus || AppController.HfMode.equals("1") || AppController.HfMode.equals("8")) &&
                AppController.FacilityIndicatorsStatus && AppController.FacilityOutlookStatus &&
                AppController.EquipmentsStatus && AppController.VaccineStatus && AppController.UtilitiesStatus &&
                AppController.MedicineBalanceStatus && AppController.SinageStatus && AppController.suppliesStatus)
            status = true;
        else
            status = false;
        return status;
    }

    /**
     * Requires at least one patient entry, one recommendation and one image; when any of them is
     * missing it shows a toast and returns false.
     */
    public boolean validateInsp() {
        if (patientListItems.size() != 0 && recommendationListItems.size() != 0 && MasterSaveImages.size() != 0)
            return true;
        else
            Toast.makeText(getContext(),"Please fill complete form", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Builds one SaveInspections from all entries in AppController.MasterInspectionsList and sends
     * it, but only when validate() passes.
     */
    void Save(View view) {
        if (validate()) {
            SaveInspections inspections = new SaveInspections();
            List SavingChild = new ArrayList<>();
            // Scans every entry, so the last entry with a non-null vacancy status decides the
            // value; if none has one, the status is left unset.
            for (int i = 0; i < AppController.MasterInspectionsList.size(); i++) {
                if (AppController.MasterInspectionsList.get(i).getVacancystatus() != null)
                    inspections.setVacancystatus(AppController.MasterInspectionsList.get(i).getVacancystatus());
            }
            // Flattens the monitoring children of all entries into one list, in list order. For
            // example, entries with 3 and 2 children give 5 children.
            for (int i = 0; i < AppController.MasterInspectionsList.size(); i++) {
                for (int d = 0; d < AppController.MasterInspectionsList.get(i).getMonitoringchild().size(); d++)
                    SavingChild.add(AppController.MasterInspectionsList.get(i).getMonitoringchild().get(d));
            }
            inspections.setMonitoringchild(SavingChild);
            // Facility, mode and location come from the first entry only, so the list must hold at
            // least one entry or get(0) throws.
            inspections.setHFId(AppController.MasterInspectionsList.get(0).getHFId());
            inspections.setHfmiscode(AppController.MasterInspectionsList.get(0).getHfmiscode());
            inspections.setModeTypeId(AppController.MasterInspectionsList.get(0).getModeTypeId());
            inspections.setLongitude(AppController.MasterInspectionsList.get(0).getLongitude());
            inspections.setLattitude(AppController.MasterInspectionsList.get(0).getLattitude());

            sendData(inspections, view);
        } else {
            Toast.makeText(view.getContext(), "Please fill all type of indicators", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the merged record behind a non-cancelable progress dialog, which is dismissed in both
     * callbacks before anything else runs.
     */
    void sendData(SaveInspections inspections, View view) {
        dialog = new ProgressDialog(view.getContext());
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        ServerCalls.getInstance().Save(inspections, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                dialog.dismiss();
                if (response.getErr().equals("N"))
                {
                    Toast.makeText(view.getContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                    // On success a popup is shown, and both of its buttons lead to the dashboard,
                    // so the user cannot stay on this screen after a save.
                    AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Success",
                            "Data Saved Successfully", "-", "Ok", "thumbs.json",
                            MainActivity.main.getResources().getColor(R.color.green_700), -1, true, new AppController.OnPopupResult() {
                                @Override
                                public void onPositive() {
                                    moveToDashboard();
                                }

                                @Override
                                public void onNegative() {
                                    moveToDashboard();
                                }
                            });
                }
                else
                    Toast.makeText(view.getContext(), "Failed to save data", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code, String error) {
                dialog.dismiss();
                // The failure toast shows the error text followed by the numeric code.
                Toast.makeText(view.getContext(), error + " => " + code, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the category under "CAT" before any fragment is added, then routes 15 to HRFragment,
     * 6 to AmbulanceFragment and every other number to IndicatorsFragment. No tile in this
     * fragment passes 6.
     */
    void LoadIndicators(int category) {
        new SharedPref(MainActivity.main).SaveKeyValue("CAT", String.valueOf(category));
        if (category == 15)
            LoadHR();
        else if (category == 6)
            LoadAmbulance();
        else
            LoadIndicatorsFragment();
    }

    /**
     * Adds HRFragment on top with a back stack entry, so this fragment stays underneath and Back
     * returns to it. An IllegalStateException from commit is caught and the navigation is skipped.
     */
    void LoadHR() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new HRFragment();
        try {
            ft.add(R.id.content_frame, fragment, "HR Fragment").addToBackStack(null)
                    .commit();
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * Same add-and-back-stack pattern as LoadHR, for AmbulanceFragment.
     */
    void LoadAmbulance() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new AmbulanceFragment();
        try {
            ft.add(R.id.content_frame, fragment, "Ambulance Fragment").addToBackStack(null)
                    .commit();
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * Same add-and-back-stack pattern as LoadHR, for IndicatorsFragment.
     */
    void LoadIndicatorsFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new IndicatorsFragment();
        try {
            ft.add(R.id.content_frame, fragment, "Indicators Fragment").addToBackStack(null)
                    .commit();
        } catch (IllegalStateException ex) {

        }
    }

    /***************************** multiple images picker **************************/
    private void multiImagePicker() {
        // Opens the multi-image selector, which returns its picks through onActivityResult under
        // REQUEST_CODE.
        Intent intent = new Intent(getActivity(), ImagesSelectorActivity.class);
        // max number of images to be selected
        intent.putExtra("selector_max_image_number", 3);
        // min size of image which will be shown; to filter tiny images (mainly icons)
        intent.putExtra("selector_min_image_size", 100000);
        // show camera or not
        intent.putExtra("selector_show_camera", true);
        // pass current selected images as the initial value
        intent.putStringArrayListExtra("selector_initial_selected_list", mResults);
        // start the selector
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Handles only a successful return from the image selector; other request codes and cancelled
     * results leave the images unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the result list of select image paths
                MasterSaveImages.clear();
                // Replaces the stored paths with the new selection, and the earlier clear drops
                // the old encoded images, so a new pick replaces the attachments rather than
                // adding to them.
                mResults = data.getStringArrayListExtra("selector_results");
                // Starts one compression task per selected path, for at most the first three, each
                // writing into the "/dmes/images" folder under the public Pictures directory.
                if (mResults.size() >= 1) {
                    new ImageCompressionAsyncTask(MainActivity.main).execute(mResults.get(0), Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES) + "/dmes/images");
                }
                if (mResults.size() >= 2) {
                    new ImageCompressionAsyncTask(MainActivity.main).execute(mResults.get(1), Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES) + "/dmes/images");
                }
                if (mResults.size() >= 3) {
                    new ImageCompressionAsyncTask(MainActivity.main).execute(mResults.get(2), Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES) + "/dmes/images");
                }
            }
        }
    }

    /**
     * Compresses one image off the main thread and then, on the main thread, encodes the result
     * and appends it to MasterSaveImages.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... args) {
            // args[0] is the source image path and args[1] the output directory; SiliCompressor
            // returns the path of the compressed file it wrote.
            String filePath = SiliCompressor.with(mContext).compress((args[0]), new File(args[1]));
            return filePath;
        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            File imageFile = new File(compressedFilePath);
            // Every "null," substring is stripped from the encoded text before it is stored.
            String TextImages = getFileToByte(imageFile.getPath()).replace("null,", "");
            MasterSaveImages.add(TextImages);
            // Shows how many images are encoded so far, which grows by one as each task finishes.
            ImageCount.setText("" + MasterSaveImages.size());
        }

    }

    /**
     * Decodes the file into a Bitmap, re-encodes it as JPEG at quality 100 and returns the bytes
     * as Base64 with the DEFAULT flag, which wraps the output in lines. Any exception, such as a
     * file that cannot be decoded, is printed and leaves the result null.
     */
    public static String getFileToByte(String filePath) {
        Bitmap bmp = null;
        ByteArrayOutputStream bos = null;
        byte[] bt = null;
        String encodeString = null;
        try {
            bmp = BitmapFactory.decodeFile(filePath);
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeString;
    }

    /**
     * Builds the popup for either a patient entry ("Patient") or a recommendation (any other
     * value), rebinding the field views to the newly inflated layout on every call.
     */
    void displayPopup(String val) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.owner_popup, null);
        name = dialogView.findViewById(R.id.name);
        feedback = dialogView.findViewById(R.id.feedback);
        contact = dialogView.findViewById(R.id.contact);
        recommendation = dialogView.findViewById(R.id.recommendation);
        patContent = dialogView.findViewById(R.id.patContent);
        RecContent = dialogView.findViewById(R.id.RecContent);
        officersSpinner = dialogView.findViewById(R.id.ConcernedOfficer);
        Button Close = dialogView.findViewById(R.id.close);
        Button Save = dialogView.findViewById(R.id.save);
        builder.setView(dialogView);
        builder.setCancelable(false);
        // Both sections share one layout; only the section for the requested kind is made visible,
        // and only the recommendation section gets the officer adapter.
        if (val.equals("Patient"))
            patContent.setVisibility(View.VISIBLE);
        else {
            // Attach Items
            officersAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, officersArray);
            officersSpinner.setAdapter(officersAdapter);

            RecContent.setVisibility(View.VISIBLE);
        }
        // A dialog is created and shown only when none is open; the isShowing flag is reset only
        // by the Save and Close handlers.
        if (!isShowing) {
            alertDialog = builder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alertDialog.show();
            // The window layout is set after show(), so the dialog spans the screen width.
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            isShowing = true;
        }

        // Each text field records its value when it loses focus; a field left empty stores null,
        // which validateData treats as missing.
        name.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (name.isEnabled()) {
                    if (name.length() != 0)
                        ownerNameValue = name.getText().toString();
                    else
                        ownerNameValue = null;
                }
            }
        });
        contact.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (contact.isEnabled()) {
                    if (contact.length() != 0)
                        ownerContactValue = contact.getText().toString();
                    else
                        ownerContactValue = null;
                }
            }
        });
        feedback.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (feedback.isEnabled()) {
                    if (feedback.length() != 0)
                        ownerFeedbackValue = feedback.getText().toString();
                    else
                        ownerFeedbackValue = null;
                }
            }
        });
        recommendation.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (recommendation.isEnabled()) {
                    if (recommendation.length() != 0)
                        recommendationValue = recommendation.getText().toString();
                    else
                        recommendationValue = null;
                }
            }
        });
        // Position 0 is the "Select Officer" placeholder, so a real choice at position i maps to
        // officersList index i - 1. For example, position 2 gives officersList.get(1).
        officersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (officersSpinner.getSelectedItemPosition() != 0) {
                    officersValue = String.valueOf(officersList.get(i - 1).getName());
                    officersIdValue = String.valueOf(officersList.get(i - 1).getId());
                } else
                    officersValue = null;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Only valid input is added. The entry goes to the list for its kind, the matching grid is
        // rebuilt, then the scratch values are cleared and the dialog is closed.
        Save.setOnClickListener(view1 -> {
            if (validateData(val)) {
                if (val.equals("Patient")) {
                    PatientModel addItem = new PatientModel(ownerNameValue, ownerContactValue, ownerFeedbackValue, recommendationValue, officersIdValue, officersValue);
                    patientListItems.add(addItem);
                    OwnerUpdateLogList();
                } else {
                    PatientModel addItem = new PatientModel(ownerNameValue, ownerContactValue, ownerFeedbackValue, recommendationValue, officersIdValue, officersValue);
                    recommendationListItems.add(addItem);
                    OccuUpdateLogList();
                }
                OwnerClearData();
                alertDialog.dismiss();
                isShowing = false;
            }
        });
        Close.setOnClickListener(view12 -> {
            // Close discards the values gathered from the dialog's fields, as Save does once it
            // has added them.
            OwnerClearData();
            alertDialog.dismiss();
            isShowing = false;
        });
    }

    /**
     * Clears focus on all four fields first, so their focus-loss listeners store whatever was
     * typed last before the values are checked.
     */
    public boolean validateData(String Val) {
        contact.clearFocus();
        name.clearFocus();
        feedback.clearFocus();
        recommendation.clearFocus();
        boolean valid;
        if (Val.equals("Patient")) {
            if (ownerNameValue == null) {
                valid = false;
                Toast.makeText(MainActivity.main, "Please enter name", Toast.LENGTH_SHORT).show();
            }
            else if (ownerContactValue == null || ownerContactValue.length() != 11 || !ownerContactValue.startsWith("03")) {
                valid = false;
                Toast.makeText(MainActivity.main, "Please enter valid contact", Toast.LENGTH_SHORT).show();
            }
            else if (ownerFeedbackValue == null) {
                valid = false;
                Toast.makeText(MainActivity.main, "Please enter feedback", Toast.LENGTH_SHORT).show();
            } else
                valid = true;
        } else {
            if (recommendationValue == null) {
                valid = false;
                Toast.makeText(MainActivity.main, "Please enter recommendation", Toast.LENGTH_SHORT).show();
            }
            else if (officersValue == null) {
                valid = false;
                Toast.makeText(MainActivity.main, "Please select officer", Toast.LENGTH_SHORT).show();
            }
            else
                valid = true;
        }
        return valid;
    }

    /**
     * Rebuilds the patient grid from scratch with a new adapter, turning null fields into empty
     * strings, and hides the placeholder text once at least one entry exists.
     */
    private void OwnerUpdateLogList() {
        String ownerName, ContactNo, Feedback;
        patientModelDataSet.clear();
        for (int i = 0; i < patientListItems.size(); i++) {
            if (patientListItems.get(i).getName() != null)
                ownerName = patientListItems.get(i).getName();
            else
                ownerName = "";

            if (patientListItems.get(i).getContactNo() != null)
                ContactNo = patientListItems.get(i).getContactNo();
            else
                ContactNo = "";

            if (patientListItems.get(i).getFeedback() != null)
                Feedback = patientListItems.get(i).getFeedback();
            else
                Feedback = "";
            patientModelDataSet.add(new PatientModel(ownerName, ContactNo, Feedback, "", "", ""));
        }

        patientLogAdapter = new PatientLogAdapter(patientModelDataSet, MainActivity.main);
        PatientListView.setAdapter(patientLogAdapter);

        if (patientListItems.size() > 0)
            PatientText.setVisibility(View.GONE);
        else
            PatientText.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the recommendation grid the same way, keeping only the recommendation and officer
     * fields of each entry.
     */
    private void OccuUpdateLogList() {
        String Recommendation, officID, officName;
        recommendationDataSet.clear();
        for (int i = 0; i < recommendationListItems.size(); i++) {
            if (recommendationListItems.get(i).getRecommendation() != null)
                Recommendation = recommendationListItems.get(i).getRecommendation();
            else
                Recommendation = "";

            if (recommendationListItems.get(i).getOfficerId() != null)
                officID = recommendationListItems.get(i).getOfficerId();
            else
                officID = "";

            if (recommendationListItems.get(i).getOfficer() != null)
                officName = recommendationListItems.get(i).getOfficer();
            else
                officName = "";

            recommendationDataSet.add(new PatientModel("", "", "", Recommendation, officID, officName));
        }

        recommendationLogAdapter = new RecommendationLogAdapter(recommendationDataSet, MainActivity.main);
        RecommendationListView.setAdapter(recommendationLogAdapter);

        if (recommendationListItems.size() > 0)
            RecommendationText.setVisibility(View.GONE);
        else
            RecommendationText.setVisibility(View.VISIBLE);
    }

    /**
     * Resets every scratch value, including the officer choice, so the next popup starts with
     * nothing carried over.
     */
    void OwnerClearData() {
        ownerNameValue = null;
        ownerFeedbackValue = null;
        ownerContactValue = null;
        officersIdValue = null;
        officersValue = null;
        recommendationValue = null;
    }

    /**
     * Loads the officer list for the recommendation spinner. The list is cleared first so a
     * repeated call does not duplicate entries.
     */
    void getOfficersArea(){
        officersList.clear();
        ServerCalls.getInstance().getOfficers(new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                if (response.getErr().equals("N")){
                    if (response.getOfficers() != null && response.getOfficers().size() > 0){
                        officersList.addAll(response.getOfficers());
                        // Sizes the array one larger than the response so slot 0 can hold the
                        // placeholder. For example, 4 officers give an array of 5 with names in
                        // slots 1 to 4.
                        officersArray = new String[response.getOfficers().size() + 1];
                        officersArray[0] = "Select Officer";
                        for (int i = 0; i < response.getOfficers().size(); i++)
                            officersArray[i+1] = response.getOfficers().get(i).getName();
                    }
                }
                else
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code, String error) {
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
