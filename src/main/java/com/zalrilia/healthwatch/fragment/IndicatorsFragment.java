/*
 * Shows and submits one inspection checklist, picked by the integer stored under the SharedPref
 * key "CAT". LoadIndicators fills listItems either from the local Indicators table or, for
 * category 16, from a server call. The adapter then reports each row edit back through the
 * listener methods, which write into listItems at the row's position. Photos run selectImage,
 * dispatchTakePictureIntent, onActivityResult and then ImageCompressionAsyncTask, which stores a
 * Base64 JPEG on the row chosen in onImageSelected. Submit runs validate, builds a SaveInspections
 * from listItems and posts it through sendData; on success, navigate marks the category done in
 * AppController and opens CategoriesFragment.
 */
package com.zalrilia.healthwatch.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrilia.healthwatch.AppController;
import com.zalrilia.healthwatch.Database.Indicators;
import com.zalrilia.healthwatch.Database.SaveInspections;
import com.zalrilia.healthwatch.IndicatorsAdapter;
import com.zalrilia.healthwatch.MainActivity;
import com.zalrilia.healthwatch.Models.GenericResponse;
import com.zalrilia.healthwatch.Models.GetIndicatorsBody;
import com.zalrilia.healthwatch.Models.MedicineIndicatorResponse;
import com.zalrilia.healthwatch.R;
import com.zalrilia.healthwatch.SharedPref;
import com.zalrilia.healthwatch.utils.ServerCalls;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The adapter is built over listItems itself, so the position it passes to each callback is used
 * directly as an index into listItems. Anything that reorders or filters the adapter's data must
 * keep those indices in step.
 */
public class IndicatorsFragment extends Fragment implements IndicatorsAdapter.ChecklistAdapterListener {

    private RecyclerView RV;
    private IndicatorsAdapter mAdapter;
    /**
     * Working copy of the checklist rows that the adapter shows and edits. It is rebuilt on every
     * LoadIndicators, and validate and Submit read the answers from it.
     */
    private List<Indicators> listItems;
    LinearLayout save,back;
    /**
     * Holds the most recent Base64 encoding of a compressed photo, or null when encoding failed;
     * the same string is copied onto the row.
     */
    public String person_image_64 = null;
    /**
     * Both values are read from SharedPref when the view is created.
     */
    public String CreatedByValue = null,UserNameValue = null;
    FragmentManager fragmentManager;
    private ImageView ImagePreview;
    private static final int CAMERA_REQUEST_1 = 1;
    /**
     * Absolute path of the file created for the camera by createMediaFile; onActivityResult
     * request 0 reads it back as the source to compress.
     */
    private String mCurrentPhotoPath;
    /**
     * Stays null until onImageSelected sets it to TYPE_IMAGE; onPostExecute checks it before
     * storing a compressed photo.
     */
    private Integer currentImage = null;
    /**
     * Row index that the pending photo belongs to. There is only one slot, so starting a second
     * photo before the first finishes retargets the result.
     */
    private Integer Position = 0;
    private static final int TYPE_IMAGE = 1;
    /**
     * ImageUri is the file URI of the last compressed photo, which loadPhoto displays. capturedUri
     * is the FileProvider URI handed to the camera app.
     */
    private Uri ImageUri,capturedUri = null;


    public Context context;
    /**
     * Category name matched against stored indicators by Indicators.GetType; it is set from the
     * CAT code in LoadIndicators.
     */
    String category = null;



    /**
     * Server rows for category 16, kept apart from listItems; the adapter edits copies, so these
     * objects stay as received.
     */
    List<Indicators> MainOuterIndicators = new ArrayList<>();
    /**
     * One progress dialog, created in onCreateView and shared by the medicine load, Submit and
     * sendData, so those must not run before the view exists.
     */
    ProgressDialog PD;


    /**
     * Inflates the checklist layout, wires the save and back buttons, reads the user identifiers
     * and starts loading rows. For category 16 the adapter attaches later, when the server call
     * returns.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_indicators, container, false);
        fragmentManager = getFragmentManager();

        RV = v.findViewById(R.id.recyclerView);
        save = v.findViewById(R.id.save);
        back = v.findViewById(R.id.back);
        CreatedByValue = new SharedPref(getContext()).GetserverID();
        UserNameValue = new SharedPref(getContext()).GetLoggedInUser();
        PD = new ProgressDialog(getActivity());


        RV.setHasFixedSize(true);
        // The layout manager and adapters use the static MainActivity.main as their context, not
        // this fragment's own context.
        RV.setLayoutManager(new LinearLayoutManager(MainActivity.main));


        save.setOnClickListener(view -> {
            Submit();
        });

        back.setOnClickListener(view -> {

            // Category 6 returns to DashboardFragment and every other category returns to
            // CategoriesFragment. Integer.parseInt throws NumberFormatException if CAT is missing
            // or not a number.
            Fragment fragment = Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 6?new DashboardFragment():new CategoriesFragment();
               FragmentManager fm = getActivity().getSupportFragmentManager();
               FragmentTransaction fragmentTransaction = fm.beginTransaction();
               // An IllegalStateException from commit, for example after the activity has saved
               // its state, is caught and dropped, so the tap then does nothing.
               try {
                    fragmentTransaction
                            .replace(R.id.content_frame, fragment, "Categories Fragment")
                            .commit();
               } catch (IllegalStateException e) {
               }
        });

        LoadIndicators(v);
        return v;
    }



    /**
     * Chooses the row source from CAT and copies every row into fresh Indicators objects in
     * listItems. The local path attaches the adapter at once; the category 16 path attaches it in
     * LoadITems after the server responds.
     */
    public void LoadIndicators(View view){
        listItems = new ArrayList<>();




        int Category = Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT"));

        // Maps the numeric category code to the name used for lookup and for the title. Codes with
        // no branch, such as 1 or 2, fall back to "Display", so they load the same rows as code 3.
        if(Category == 3){
            category = "Display";
        }else if(Category == 4){
            category = "Utilities";
        }else if(Category == 5){
            category = "Facility Outlook";
        }else if(Category == 16){
            category = "Medicine and Supplies";
        }else if(Category == 7){
            category = "Vaccine";
        }else if(Category == 8){
            category = "Equipments";
        }else if(Category == 10){
            category = "Facility Indicator";
        }else if(Category == 11){
            category = "Social Mobilization";
        }else if(Category == 9){
            category = "Outpatient Therapeutic Program";
        }else if(Category == 12){
            category = "Hepatitis And Infection Control Program";
        }else if(Category == 6){
            category = "Ambulance Checklist";
        }else if(Category == 17){
            category = "Supplies";
        }else {
            category = "Display";
        }

        // "Display" shows the title "Signage"; every other category shows its own name as the
        // title.
        if(category == "Display"){
            MainActivity.main.setTitle("Signage");
        }else{
            MainActivity.main.setTitle(category);
        }






        // Category 16 replaces the title set just above and fetches its rows from the server
        // instead of the local table. The dialog cannot be cancelled until one of the callbacks
        // dismisses it.
        if(Category == 16){
            MainActivity.main.setTitle("Balance of Medicine");
            List<Indicators> indi = new ArrayList<>();
            PD.setMessage("Please wait...");
            PD.setCancelable(false);
            PD.show();
            // The request names category 16, the facility held in
            // AppController.HealthFacilityValue and the mode stored under MODEID.
            GetIndicatorsBody body = new GetIndicatorsBody();
            body.setCatMasterId("16");
            body.setHFId(AppController.HealthFacilityValue);
            body.setModeid(new SharedPref(getContext()).GetKeyValue("MODEID"));

            ServerCalls.getInstance().GetMedicineIndicatorsData(body, new ServerCalls.OnMedicineIndicatorResult() {
                @Override
                public void onSuccess(MedicineIndicatorResponse body) {

                    PD.dismiss();

                    // Rows are built only when the response flag is "N" and the data list is not
                    // empty. Otherwise listItems stays empty and LoadITems shows the load error
                    // toast.
                    if(body.getErr().equals("N")){
                        if(body.getData().size() > 0){
                            for (int i = 0; i<body.getData().size(); i++){

                                Indicators indicator = new Indicators();
                                indicator.setIndicatorId(body.getData().get(i).getIndicatorId());
                                indicator.setIndicatorName(body.getData().get(i).getIndicatorName());
                                indicator.setCategory(body.getData().get(i).getCategory());
                                indicator.setSubCategory(body.getData().get(i).getSubCategory());
                                indicator.setFieldType(body.getData().get(i).getFieldType());
                                indicator.setModesId(body.getData().get(i).getModesId());
                                indicator.setHint1(body.getData().get(i).getHint1());
                                indicator.setHint2(body.getData().get(i).getHint2());
                                indicator.setHint3(body.getData().get(i).getHint3());
                                // toString is called on Option1 and OptionCount, so every server
                                // row must carry both values as non-null.
                                indicator.setOption1(body.getData().get(i).getOption1().toString());
                                indicator.setOptionsCount(body.getData().get(i).getOptionCount().toString());
                                indicator.setCharLimit(body.getData().get(i).getCharLimit());

                                indi.add(indicator);

                            }
                            MainOuterIndicators = indi;

                            // The server rows are copied a second time into listItems. Hints 7 to
                            // 10 are not copied, and the server mapping above fills only hints 1
                            // to 3.
                            if (indi != null){
                                for (Indicators inds: indi) {
                                    Indicators Item = new Indicators();
                                    Item.setSync(inds.getSync());
                                    Item.setMonitoringMastId(inds.getMonitoringMastId());
                                    Item.setIndicatorId(inds.getIndicatorId());
                                    Item.setIndicatorName(inds.getIndicatorName());
                                    Item.setCategory(inds.getCategory());
                                    Item.setSubCategory(inds.getSubCategory());
                                    Item.sethFType(inds.gethFType());
                                    Item.setFieldType(inds.getFieldType());
                                    Item.setModesId(inds.getModesId());
                                    Item.setHint1(inds.getHint1());
                                    Item.setHint2(inds.getHint2());
                                    Item.setHint3(inds.getHint3());
                                    Item.setHint4(inds.getHint4());
                                    Item.setHint5(inds.getHint5());
                                    Item.setHint6(inds.getHint6());
                                    Item.setOption1(inds.getOption1());
                                    Item.setImagePath(inds.getImagePath());
                                    Item.setHavePicture(inds.getHavePicture());
                                    Item.setAnswer(inds.getAnswer());
                                    Item.setOptionsCount(inds.getOptionsCount());
                                    Item.setPersonStatus(inds.getPersonStatus());
                                    Item.setLeaveType(inds.getLeaveType());
                                    Item.setAuthorized(inds.getAuthorized());
                                    Item.setAuthorizedBy(inds.getAuthorizedBy());
                                    Item.setCharLimit(inds.getCharLimit());
                                    listItems.add(Item);
                                }
                            }
                        }
                    }
                    // Called on every successful response, whatever the flag, so a response flag
                    // other than "N" still ends with the empty-list toast.
                    LoadITems();

                }

                @Override
                public void onFailed(int errorcode, String errormessage) {
                    // On a failed call no adapter is attached, and the list stays blank behind the
                    // toast.
                    PD.dismiss();
                    Toast.makeText(view.getContext(), "Failed to load Medicine Indicators", Toast.LENGTH_SHORT).show();
                }
            });

        }else{
            // Stored rows are selected by category name and by the MODEID value. If the result is
            // null, no adapter is set and no message is shown.
            List<Indicators> inds = Indicators.GetType(category,new SharedPref(getContext()).GetKeyValue("MODEID"));

            if(inds != null){
                // Each stored row is copied field by field. The Option1 to Option6 values are not
                // among the copied fields, so numeric answers are collected fresh on each load.
                for (Indicators ind: inds) {
                    Indicators Item = new Indicators();
                    Item.setSync(ind.getSync());
                    Item.setMonitoringMastId(ind.getMonitoringMastId());
                    Item.setIndicatorId(ind.getIndicatorId());
                    Item.setIndicatorName(ind.getIndicatorName());
                    Item.setCategory(ind.getCategory());
                    Item.setSubCategory(ind.getSubCategory());
                    Item.sethFType(ind.gethFType());
                    Item.setFieldType(ind.getFieldType());
                    Item.setModesId(ind.getModesId());
                    Item.setHint1(ind.getHint1());
                    Item.setHint2(ind.getHint2());
                    Item.setHint3(ind.getHint3());
                    Item.setHint4(ind.getHint4());
                    Item.setHint5(ind.getHint5());
                    Item.setHint6(ind.getHint6());
                    Item.setHint7(ind.getHint7());
                    Item.setHint8(ind.getHint8());
                    Item.setHint9(ind.getHint9());
                    Item.setHint10(ind.getHint10());
                    Item.setImagePath(ind.getImagePath());
                    Item.setHavePicture(ind.getHavePicture());
                    Item.setAnswer(ind.getAnswer());
                    Item.setOptionsCount(ind.getOptionsCount());
                    Item.setPersonStatus(ind.getPersonStatus());
                    Item.setLeaveType(ind.getLeaveType());
                    Item.setAuthorized(ind.getAuthorized());
                    Item.setAuthorizedBy(ind.getAuthorizedBy());
                    Item.setCharLimit(ind.getCharLimit());
                    listItems.add(Item);
                }

                // An empty result shows the same error toast as LoadITems and attaches no adapter.
                if (listItems.size() > 0) {
                    mAdapter = new IndicatorsAdapter(listItems,MainActivity.main,this);
                    // The cache of detached row views is sized to the whole list, so rows that
                    // scroll away can come back without being bound again.
                    RV.setItemViewCacheSize(listItems.size());
                    RV.setDrawingCacheEnabled(true);
                    RV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    RV.setAdapter(mAdapter);
                } else {
                    Toast.makeText(getActivity(), "Error Loading indicators!", Toast.LENGTH_LONG).show();
                }

            }
        }

    }

    /**
     * Attaches the adapter once the asynchronous medicine load has filled listItems, or shows the
     * load error toast when it holds no rows.
     */
    public void LoadITems(){

        if(listItems.size() > 0){
            mAdapter = new IndicatorsAdapter(listItems,MainActivity.main,this);
            RV.setItemViewCacheSize(listItems.size());
            RV.setDrawingCacheEnabled(true);
            RV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            RV.setAdapter(mAdapter);
        }else{
            Toast.makeText(getActivity(), "Error Loading indicators!", Toast.LENGTH_LONG).show();
        }

    }



    public void GetMedicineIndicators(View view){

    }

    /**
     * Does nothing unless validate passes. Otherwise it builds one Monitoringchild per row, in
     * list order, and hands the whole inspection to sendData, which replaces the dialog message
     * set here with "Please wait...".
     */
    void Submit(){
        if (validate()) {
            PD.setMessage("Saving Record, Please Wait...");
            PD.show();
            SaveInspections inspections = new SaveInspections();

            List<SaveInspections.Monitoringchild> Monitoringchilds = new ArrayList<>();
            for (int i = 0 ; i < listItems.size(); i++){
                SaveInspections.Monitoringchild child = new SaveInspections.Monitoringchild();
                // The MODEID value is stored both as each child's MonitoringMastId and as the
                // inspection's ModeTypeId below. It must parse as an integer or Submit throws.
                child.setMonitoringMastId(Integer.parseInt(new SharedPref(getView().getContext()).GetKeyValue("MODEID")));
                child.setIndicatorId(listItems.get(i).getIndicatorId());
                // A row without a photo leaves the child's ImagePath at whatever default
                // SaveInspections.Monitoringchild gives it.
                if (listItems.get(i).getImagePath() != null){
                    child.setImagePath(listItems.get(i).getImagePath());
                }
                child.setAnswer(listItems.get(i).getAnswer());
                child.setPersonStatus(listItems.get(i).getPersonStatus());
                // Person name, HR id and leave flag are always sent as blank, blank and false.
                // Only the leave type and authorization fields come from the row.
                child.setPersonName("");
                child.setPersonHrId("");
                child.setLeave(false);
                child.setLeaveType(listItems.get(i).getLeaveType());
                child.setOption1(listItems.get(i).getOption1());
                child.setOption2(listItems.get(i).getOption2());
                child.setOption3(listItems.get(i).getOption3());
                child.setOption4(listItems.get(i).getOption4());
                child.setOption5(listItems.get(i).getOption5());
                child.setOption6(listItems.get(i).getOption6());
                child.setAuthorized(listItems.get(i).getAuthorized());
                child.setAuthorizedBy(listItems.get(i).getAuthorizedBy());
                Monitoringchilds.add(child);
            }

            inspections.setMonitoringchild(Monitoringchilds);
            inspections.setVacancystatus(null);
            inspections.setHfmiscode(AppController.HFMISCode);
            // HealthFacilityValue must be a numeric string, because Integer.parseInt throws on
            // anything else.
            inspections.setHFId(Integer.parseInt(AppController.HealthFacilityValue));
            inspections.setModeTypeId(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("MODEID")));
            // When AppController has no location fix, latitude and longitude are both sent as 0.
            if (AppController.location != null){
                inspections.setLattitude(AppController.location.getLatitude());
                inspections.setLongitude(AppController.location.getLongitude());
            }else {
                inspections.setLattitude(Double.valueOf(0));
                inspections.setLongitude(Double.valueOf(0));
            }

            sendData(inspections);
        }
    }

    /**
     * Adds CategoriesFragment on top of this fragment and records a back-stack entry, unlike the
     * back button, which replaces the fragment. A state-loss IllegalStateException is swallowed.
     */
    void Back(){
        CategoriesFragment fragment = new CategoriesFragment();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        try {
            fragmentTransaction
                    .add(R.id.content_frame, fragment, "Categories Fragment")
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Resets both of AppController's screen counters to zero.
     */
    void ClearMaxAndCurrentScreen(){
        AppController.CurrentScreen = 0;
        AppController.MaxScreen = 0;
    }

    /**
     * Shows the saved toast and, when AppController.CurrentScreen is 12, clears both counters
     * before replacing the content frame with LinkFragment.
     */
    void moveNext() {
            Toast.makeText(getContext(), "Record Save Successfully!", Toast.LENGTH_LONG).show();
              Integer modeId =   Integer.parseInt(new SharedPref(getContext()).GetKeyValue("MODEID"));
                if (AppController.CurrentScreen == 12){
                        ClearMaxAndCurrentScreen();
                        fragmentManager.beginTransaction().replace(R.id.content_frame, new LinkFragment()).commit();
                    } else if (AppController.MaxScreen < AppController.MaxScreen +1){

                            switch (AppController.MaxScreen){



                            }
                    }
   }

    /**
     * Returns false at the first row that fails a rule and shows a toast for that row. A null or
     * empty list always fails. Rows are checked in list order, so the user fixes problems one at a
     * time.
     */
    public boolean validate(){

        if (listItems == null){
            Toast.makeText(getActivity(), "Error getting checklist! please reload.", Toast.LENGTH_LONG).show();
            return false;

        }else if(listItems.size() == 0){
            Toast.makeText(getActivity(), "Error getting checklist! please reload.", Toast.LENGTH_LONG).show();
            return false;
        }else
        {
            int Total = 0;
            for (int i = 0; i < listItems.size(); i++){

                // CAT is parsed again on every row; a non-numeric value throws
                // NumberFormatException here as well.
                int Category = Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT"));

                // Category 1 rows need a person status. "Present" needs a photo unless the
                // subcategory is "Field Staff". "Leave" needs a leave type and an authorized
                // value, and also an authorized-by value when authorized is "Yes".
                if (Category == 1){
                    if (listItems.get(i).getPersonStatus() == null){
                        Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                        return false;
                    }else if (listItems.get(i).getPersonStatus().equals("Present") && !listItems.get(i).getSubCategory().equals("Field Staff")){
                        if (listItems.get(i).getImagePath() == null){
                            Toast.makeText(getActivity(), "Please attach image", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }else if (listItems.get(i).getPersonStatus().equals("Leave")){

                        if (listItems.get(i).getLeaveType() == null){
                            Toast.makeText(getActivity(), "Please fill complete form", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        if (listItems.get(i).getAuthorized() == null){
                            Toast.makeText(getActivity(), "Please fill complete form", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        if (listItems.get(i).getAuthorized().equals("Yes")){
                            if (listItems.get(i).getAuthorizedBy() == null){
                                Toast.makeText(getActivity(), "Please fill complete form", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }

                    }
                }else {
                    // For category 3, a photo is needed only when HavePicture is "true" and the
                    // answer is "Yes". HavePicture must be non-null here, since equals is called
                    // on it without a check.
                    if (Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 3){
                        if (listItems.get(i).getHavePicture().equals("true") && listItems.get(i).getAnswer() != null && listItems.get(i).getAnswer().equals("Yes")){
                            if (listItems.get(i).getImagePath() == null){
                                Toast.makeText(getActivity(), "Please attach image", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    }else {
                        // Other categories need a photo whenever HavePicture is "true", whatever
                        // the answer is.
                        if (listItems.get(i).getHavePicture() != null){
                            if (listItems.get(i).getHavePicture().equals("true")){
                                if (listItems.get(i).getImagePath() == null){
                                    Toast.makeText(getActivity(), "Please attach image", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                        }
                    }

                    // FieldType must be non-null. A "radio" row needs an answer; field types other
                    // than "radio" and "number" get no value check.
                    if(listItems.get(i).getFieldType().equals("radio")){
                        if(listItems.get(i).getAnswer() == null){
                            Toast.makeText(getActivity(), "Please select "+listItems.get(i).getIndicatorName(), Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }else if (listItems.get(i).getFieldType().equals("number")){
                        // A "number" row with OptionsCount "n", from "1" to "6", needs Option1 to
                        // Option n filled in order, and the message uses the hint of the first one
                        // missing. Example: count "3", Option1 "5" and Option2 null gives "Please
                        // enter " plus Hint2. A null count, or any other value, skips the check.
                        if (listItems.get(i).getOptionsCount() != null){
                            if (listItems.get(i).getOptionsCount().equals("1")){
                                if (listItems.get(i).getOption1() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint1(), Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }else if (listItems.get(i).getOptionsCount().equals("2")){
                                if (listItems.get(i).getOption1() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint1(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption2() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint2(), Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                            if (listItems.get(i).getOptionsCount().equals("3")){
                                if (listItems.get(i).getOption1() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint1(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption2() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint2(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption3() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint3(), Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                            if (listItems.get(i).getOptionsCount().equals("4")){
                                if (listItems.get(i).getOption1() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint1(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption2() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint2(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption3() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint3(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption4() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint4(), Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                            if (listItems.get(i).getOptionsCount().equals("5")){
                                if (listItems.get(i).getOption1() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint1(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption2() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint2(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption3() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint3(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption4() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint4(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption5() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint5(), Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                            if (listItems.get(i).getOptionsCount().equals("6")){
                                if (listItems.get(i).getOption1() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint1(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption2() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint2(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption3() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint3(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption4() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint4(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption5() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint5(), Toast.LENGTH_LONG).show();
                                    return false;
                                }else if (listItems.get(i).getOption6() == null){
                                    Toast.makeText(getActivity(), "Please enter "+listItems.get(i).getHint6(), Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                        }
                    }
                }

                // Counts the rows that passed. Category 16 stops after 10 rows and category 8
                // after 5, so with 12 medicine rows, rows 11 and 12 are never checked.
                Total++;

                if (Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 16){
                    if (Total >= 10){
                        break;
                    }
                }else if (Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 8){
                    if (Total >= 5){
                        break;
                    }
                }
            }

            return true;

        }
    }

    /**
     * Stores the chosen answer on the row at the adapter position. The same field is written by
     * onIsVerifiedSelected.
     */
    @Override
    public void onrSelected(Indicators item, int position, String answer) {
        listItems.get(position).setAnswer(answer);
    }

    @Override
    public void onStatusSelected(Indicators item, int position, String stat) {
        listItems.get(position).setPersonStatus(stat);
    }

    @Override
    public void onLeaveTypeSelected(Indicators item, int position, String leaveType) {
        listItems.get(position).setLeaveType(leaveType);
    }

    @Override
    public void onAuthorizedSelected(Indicators item, int position, String value) {
        listItems.get(position).setAuthorized(value);
    }

    /**
     * Remembers which row the photo is for and marks the photo type before opening the camera
     * prompt. The result arrives later through onActivityResult and ImageCompressionAsyncTask.
     */
    @Override
    public void onImageSelected(Indicators item, int position, String value) {
        Position = position;
        currentImage = TYPE_IMAGE;
        selectImage(MainActivity.main);

    }

    /**
     * Stores the first numeric field. For rows in "Medicine and Supplies" it also sets a target of
     * three times this value, so "40" gives "Medicine Target(3 X Last month Consumption) - 120",
     * and it redraws the row. Category 2 also recomputes the vacancy.
     */
    @Override
    public void onEdit1Selected(Indicators item, int position, String value) {
        listItems.get(position).setOption1(value);
        // The target is computed from item.getOption1(), which is read from the item object passed
        // in by the adapter rather than from listItems.
        if(item.getCategory().equals("Medicine and Supplies")){
            if(item.getOption1() != null){
                Integer target = TargetMed(item.getOption1());
                listItems.get(position).setTarget("Medicine Target(3 X Last month Consumption) - "+target);
                mAdapter.notifyItemChanged(position);
            }
        }

        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 2){
            checkVacant(position);
        }

    }

    /**
     * Stores the second numeric field. In category 2 it then re-runs the vacancy check, which can
     * clear this value again if it exceeds Option1.
     */
    @Override
    public void onEdit2Selected(Indicators item, int position, String value) {
        listItems.get(position).setOption2(value);
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 2){
            checkVacant(position);
        }

        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 8){

        }else if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 16){

        }

    }

    @Override
    public void onEdit3Selected(Indicators item, int position, String value) {
        listItems.get(position).setOption3(value);

        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 8){

        }else if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 16){

        }

    }

    @Override
    public void onEdit4Selected(Indicators item, int position, String value) {
        listItems.get(position).setOption4(value);

        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 8){

        }else if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 16){

        }

    }

    @Override
    public void onEdit5Selected(Indicators item, int position, String value) {
        listItems.get(position).setOption5(value);
    }

    @Override
    public void onEdit6Selected(Indicators item, int position, String value) {
        listItems.get(position).setOption6(value);
    }

    /**
     * Writes into Option1, the same field as onEdit1Selected, but without the medicine target or
     * vacancy recalculation.
     */
    @Override
    public void onEdit7Selected(Indicators item, int position, String value) {
        listItems.get(position).setOption1(value);
    }

    @Override
    public void onAuthorizedBySelected(Indicators item, int position, String value) {
        listItems.get(position).setAuthorizedBy(value);
    }

    @Override
    public void onIsVerifiedSelected(Indicators item, int position, String value) {
        listItems.get(position).setAnswer(value);
    }

    /****************************** Medicine Target **************************/

    public int TargetMed(String last){
        // Integer.parseInt throws on an empty or non-numeric value. Inputs above 715827882
        // overflow when multiplied by 3 and wrap to a negative number.
        int a = Integer.parseInt(last);
        int last3month = a*3;
        return  last3month;
    }

    /************************************** Vacancy static ************************************/


    public void checkVacant(int pos){

        // Treats Option1 as the total and Option2 as the filled count. A filled count above the
        // total is cleared with a toast; otherwise Option3 gets the difference, so 10 and 7 give
        // "3". Nothing changes until both values are set, and both must be numeric.
        if(listItems.get(pos).getOption1() != null && listItems.get(pos).getOption2() != null){
            if (Integer.parseInt(listItems.get(pos).getOption1()) < Integer.parseInt(listItems.get(pos).getOption2())){
                Toast.makeText(MainActivity.main, "Invalid Filled value", Toast.LENGTH_SHORT).show();
                listItems.get(pos).setOption2(null);
            }else{
                int vacant = Integer.parseInt(listItems.get(pos).getOption1()) - Integer.parseInt(listItems.get(pos).getOption2());

                listItems.get(pos).setOption3(String.valueOf(vacant));
            }

            // Redraws the row so the adapter shows the cleared Option2 or the new Option3.
            mAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * In category 8, Option2 is the total and Option3 plus Option4 is subtracted from it, with the
     * result stored in Option5; 10, 3 and 4 give "3", while a sum above the total clears Option4.
     * Other categories store Option2 minus Option3 in Option4 and clear Option3 when it is too
     * large.
     */
    public void checkNonFunctional(int pos) {
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 8){
            if(listItems.get(pos).getOption2() != null && listItems.get(pos).getOption3() != null && listItems.get(pos).getOption4() != null){
                if (Integer.parseInt(listItems.get(pos).getOption2()) < (Integer.parseInt(listItems.get(pos).getOption3()) + Integer.parseInt(listItems.get(pos).getOption4()))){
                    Toast.makeText(MainActivity.main, "Invalid Functional value", Toast.LENGTH_SHORT).show();
                    listItems.get(pos).setOption4(null);
                }else{
                    int functional =  Integer.parseInt(listItems.get(pos).getOption2())-(Integer.parseInt(listItems.get(pos).getOption3()) + Integer.parseInt(listItems.get(pos).getOption4()));

                    listItems.get(pos).setOption5(String.valueOf(functional));

                    mAdapter.notifyItemChanged(pos);
                }
            }
        }else{
            if(listItems.get(pos).getOption2() != null && listItems.get(pos).getOption3() != null){
                if (Integer.parseInt(listItems.get(pos).getOption2()) < Integer.parseInt(listItems.get(pos).getOption3())){
                    Toast.makeText(MainActivity.main, "Invalid Functional value", Toast.LENGTH_SHORT).show();
                    listItems.get(pos).setOption3(null);
                }else{
                    int functional =  Integer.parseInt(listItems.get(pos).getOption2())-Integer.parseInt(listItems.get(pos).getOption3());

                    listItems.get(pos).setOption4(String.valueOf(functional));

                    mAdapter.notifyItemChanged(pos);
                }
            }
        }

    }

    /************************************* Camera ********************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled capture leaves the row unchanged. Both
        // branches compress into the public Pictures directory under "ems/images".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 0 is the camera request started by selectImage, and the full-size photo
                // is already in the file at mCurrentPhotoPath.
                case 0:
                    new ImageCompressionAsyncTask(MainActivity.main).execute(mCurrentPhotoPath
                            ,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/ems/images");
                    break;
                // Request 1 expects a content URI in the result intent and resolves it to a file
                // path through the MediaStore DATA column of the first cursor row.
                case 1:
                    Uri uri = data.getData();
                    String[] paths = new String[]{MediaStore.Images.Media.DATA};
                    if (uri != null) {
                        Cursor cursor = MainActivity.main.getContentResolver().query(uri, paths, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int index = cursor.getColumnIndex(paths[0]);

                            String picturePath = cursor.getString(index);

                            new ImageCompressionAsyncTask(MainActivity.main).execute(picturePath
                                    ,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/ems/images");

                            cursor.close();
                        }
                        break;
                    }
            }
        }
    }

    /**
     * Compresses an image off the main thread. The first parameter is the source path and the
     * second is the destination directory; the compressed file's path is handed to onPostExecute
     * on the main thread.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void,String> {
        Context mContext;
        public ImageCompressionAsyncTask(Context context){
            mContext = context;
        }
        @Override
        protected String doInBackground(String... params) {
            String filePath = SiliCompressor.with(mContext).compress(params[0],new File(params[1]));
            return filePath;
        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            File imageFile = new File(compressedFilePath);
            // currentImage is unboxed for this comparison. onImageSelected sets it to TYPE_IMAGE
            // before the camera can start, so a finished compression is stored
            // on the row at Position.
            if (currentImage == TYPE_IMAGE){
                // The row keeps the Base64 text, not a file path, in ImagePath, and Submit sends
                // that text. If encoding fails, null is stored, and validate asks for the image
                // again.
                ImageUri  = Uri.fromFile(imageFile);
                person_image_64 = getFileToByte(imageFile.getPath());
                listItems.get(Position).setImagePath(person_image_64);
                mAdapter.notifyItemChanged(Position);
            }else {
                Toast.makeText(MainActivity.main, "lol", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows an untitled dialog with a transparent background holding an image view. The view shows
     * ImageUri only when the type is TYPE_IMAGE; otherwise it stays empty.
     */
    private void loadPhoto(int Type) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(dialog1 -> {
        });
        ImageView iv = new ImageView(getContext());
        if (Type == TYPE_IMAGE) {
            iv.setImageURI(ImageUri);
        }
        dialog.addContentView(iv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Decodes the file to a bitmap, re-encodes it as JPEG at quality 20 and returns it as Base64
     * with Android's DEFAULT flags, which wrap lines. Any exception, including the one raised when
     * decodeFile returns null for an unreadable file, makes it return null.
     */
    public static String getFileToByte(String filePath) {
        Bitmap bmp;
        String encodeBytes;
        try {
            bmp = BitmapFactory.decodeFile(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 20, bos);
            byte[] byte_arr = bos.toByteArray();
            encodeBytes = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return encodeBytes;
    }

    /**
     * Starts the capture only when some app can handle it. The file comes from createMediaFile and
     * is exposed through the FileProvider authority as EXTRA_OUTPUT, so the camera writes the full
     * image there. NumberCheck becomes the request code that onActivityResult switches on.
     */
    public void dispatchTakePictureIntent(Integer NumberCheck) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (takePictureIntent.resolveActivity(MainActivity.main.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createMediaFile(TYPE_IMAGE);
            } catch (IOException ex) {
                Log.d("abc", "Error occurred while creating the file");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                capturedUri = FileProvider.getUriForFile(MainActivity.main,"com.zalrilia.healthwatch.fileprovider",photoFile);
                Log.d("abc", "Log1: "+capturedUri);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);
                startActivityForResult(takePictureIntent, NumberCheck);
            }
        } else {
            Log.d("lol", "Log1: ");
        }
    }

    /**
     * Creates a uniquely named empty file in the public Pictures directory, or Movies for other
     * types, and creates that directory if needed. createTempFile adds random digits after the
     * timestamped prefix. Setting mCurrentPhotoPath here is what lets onActivityResult find the
     * capture.
     */
    private File createMediaFile(int type) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = ((type == TYPE_IMAGE) ? "JPEG_" : "VID_") + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(((type == TYPE_IMAGE) ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES));
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File mediaFile = File.createTempFile(imageFileName, ((type == TYPE_IMAGE) ? ".jpg" : ".mp4"), storageDir);
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        Log.d("abc", "mCurrentPhotoPath: "+mCurrentPhotoPath);
        return mediaFile;
    }

    /**
     * Loads the full bitmap for the URI through MediaStore and lets Glide centre-crop it into the
     * given view. An IOException is only printed.
     */
    void loadPreview(Uri URI, ImageView Imagev){
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(MainActivity.main.getContentResolver(), URI);

            Glide.with(MainActivity.main).load(bitmap).centerCrop().into(Imagev);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers "Take Photo" or "Cancel". Choosing the photo starts the capture with request code 0,
     * which onActivityResult handles by compressing mCurrentPhotoPath.
     */
    private void selectImage(Context context) {
        // open a dialog to take a photo with the camera
        final CharSequence[] options = { "Take Photo", "Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your profile picture");
        builder.setItems(options, (dialog, item) -> {
            if (options[item].equals("Take Photo")) {
                dispatchTakePictureIntent(0);
            } else if (options[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /********************************** Camera ****************************************/

    void sendData(SaveInspections inspections) {
        PD.setMessage("Please wait...");
        PD.setCancelable(false);
        PD.show();
        ServerCalls.getInstance().Save(inspections, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse body) {
                if (body.getErr().equals("N")){
                    PD.dismiss();
                    AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Success", "Data Saved Successfully", "-", "Ok", "thumbs.json", MainActivity.main.getResources().getColor(R.color.green_700), -1, true, new AppController.OnPopupResult() {
                        @Override
                        public void onPositive() {
                            navigate();
                        }

                        @Override
                        public void onNegative() {
                            navigate();
                        }
                    });
                }else {
                    PD.dismiss();
                    Toast.makeText(getContext(), body.getRes(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorcode, String errormessage) {
                PD.dismiss();
                Toast.makeText(getContext(), errormessage+" => "+errorcode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets the AppController completion flag that matches CAT, for example MedicineBalanceStatus
     * for 16. Codes 1, 2 and 6 set no flag. It then shows the saved toast and stacks
     * CategoriesFragment through Back.
     */
    void navigate(){
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 16){
            AppController.MedicineBalanceStatus = true;
        }
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 3){
            AppController.SinageStatus = true;
        }
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 4){
            AppController.UtilitiesStatus = true;
        }
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 5){
            AppController.FacilityOutlookStatus = true;
        }
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 7){
            AppController.VaccineStatus = true;
        }
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 8){
            AppController.EquipmentsStatus = true;
        }
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 10){
            AppController.FacilityIndicatorsStatus = true;
        }
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 12){
            AppController.HepatitisStatus = true;
        }
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 9){
            AppController.OTPStatus = true;
        }
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 17){
            AppController.suppliesStatus = true;
        }
        if(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("CAT")) == 11){
            AppController.SocialMobilizationStatus = true;
        }
        Toast.makeText(getContext(), "Record Save Successfully!", Toast.LENGTH_LONG).show();
        Back();
    }
}
