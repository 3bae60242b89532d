/*
 * Shows the ambulance checklist as a list of indicator rows, collects each row's answers, counts
 * and photo through adapter callbacks, checks them and posts them to the server. onCreateView
 * reads the user's ids and calls LoadIndicators, which fills listItems and hands it to
 * IndicatorsAdapter. After that, each callback writes into the row at its adapter position. Submit
 * runs validate, turns every row into a SaveInspections child with facility, vehicle, mode and
 * location added, and sendData posts it, returning to the dashboard on success. For photos,
 * onImageSelected records the row, the camera writes to the file from createMediaFile, and a
 * background task compresses it and stores Base64 text on that row.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrilia.healthwatch.AppController;
import com.zalrilia.healthwatch.Database.Indicators;
import com.zalrilia.healthwatch.Database.SaveInspections;
import com.zalrilia.healthwatch.IndicatorsAdapter;
import com.zalrilia.healthwatch.MainActivity;
import com.zalrilia.healthwatch.Models.GenericResponse;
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
 * Acts as the adapter's listener, so every edit a row reports is written straight into listItems.
 * listItems is what validate checks and Submit sends.
 */
public class AmbulanceFragment extends Fragment implements IndicatorsAdapter.ChecklistAdapterListener {
   private RecyclerView RV;
   private IndicatorsAdapter mAdapter;
   /**
    * Built by LoadIndicators and passed to the adapter. Callbacks index it by adapter position, so
    * each position they receive must be within its size.
    */
   private List<Indicators> listItems;
   /**
    * Progress dialog created anew by each sendData call and dismissed in both server callbacks.
    */
   private ProgressDialog dialog;
   FragmentManager fragmentManager;
   LinearLayout save, back;
   public Context context;
   /**
    * person_image_64 holds the Base64 text of the last compressed photo. The two ids are read from
    * SharedPref in onCreateView.
    */
   public String person_image_64 = null, CreatedByValue = null, UserNameValue = null;
   /**
    * Set by onImageSelected and read by the compression task when it finishes, to choose the row
    * that gets the image. A second image tap before the first finishes overwrites Position, so
    * only one capture can be pending at a time.
    */
   private Integer currentImage = null, Position=0;
   private ImageView ImagePreview;
   /**
    * ImageUri points at the last compressed file and is what loadPhoto shows. capturedUri is the
    * content URI handed to the camera app as its output target.
    */
   private Uri ImageUri, capturedUri = null;
   private final static int CAMERA_REQUEST_1 = 1;
   /**
    * Absolute path of the file the camera writes to; set in createMediaFile and read when request
    * code 0 returns.
    */
   private String mCurrentPhotoPath;
   private static final int TYPE_IMAGE = 1;
   String category = null;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_ambulance, container,
                false);
        fragmentManager = getFragmentManager();
        RV = v.findViewById(R.id.recyclerView);
        save = v.findViewById(R.id.save);
        back = v.findViewById(R.id.back);

        // Both ids come from stored preferences, so they reflect whoever logged in last on the
        // device.
        CreatedByValue = new SharedPref(getContext()).GetserverID();
        UserNameValue = new SharedPref(getContext()).GetLoggedInUser();

        // MainActivity.main is a static activity reference used here and throughout for the title,
        // layout manager, adapter, dialogs and toasts.
        MainActivity.main.setTitle("Ambulance Checklist");
        RV.setHasFixedSize(true);
        RV.setLayoutManager(new LinearLayoutManager(MainActivity.main));

        // Submit gets the root view v rather than the clicked view v1. sendData later uses its
        // context for the progress dialog and toasts.
        save.setOnClickListener(v1 -> {
            Submit(v);
        });
        back.setOnClickListener(v1 -> {
            moveToDashboard();
        });
        // Runs after the RecyclerView has its layout manager, so the adapter can bind rows at
        // once.
        LoadIndicators();
        return v;
    }

    /**
     * Copies each stored indicator into a new Indicators field by field, so the rows the user
     * edits are separate objects from those GetType returned. Option1 to Option6 and the target
     * text are not copied, so those start as a fresh Indicators holds them.
     */
    public void LoadIndicators() {
        listItems = new ArrayList<Indicators>();
        // Rows are selected by the type "Ambulance Checklist" and the MODEID preference. Submit
        // sends the same MODEID as the mode type id.
        List<Indicators> indicators = Indicators.GetType("Ambulance Checklist", new SharedPref(getContext()).GetKeyValue("MODEID"));
        for (Indicators indicator : indicators) {
            Indicators indicatorsModel = new Indicators();
            indicatorsModel.setSync(indicator.getSync());
            indicatorsModel.setMonitoringMastId(indicator.getMonitoringMastId());
            indicatorsModel.setIndicatorId(indicator.getIndicatorId());
            indicatorsModel.setIndicatorName(indicator.getIndicatorName());
            indicatorsModel.setCategory(indicator.getCategory());
            indicatorsModel.setSubCategory(indicator.getSubCategory());
            indicatorsModel.sethFType(indicator.gethFType());
            indicatorsModel.setFieldType(indicator.getFieldType());
            indicatorsModel.setModesId(indicator.getModesId());
            indicatorsModel.setHint1(indicator.getHint1());
            indicatorsModel.setHint2(indicator.getHint2());
            indicatorsModel.setHint3(indicator.getHint3());
            indicatorsModel.setHint4(indicator.getHint4());
            indicatorsModel.setHint5(indicator.getHint5());
            indicatorsModel.setHint6(indicator.getHint6());
            indicatorsModel.setImagePath(indicator.getImagePath());
            indicatorsModel.setHavePicture(indicator.getHavePicture());
            indicatorsModel.setAnswer(indicator.getAnswer());
            indicatorsModel.setOptionsCount(indicator.getOptionsCount());
            indicatorsModel.setPersonStatus(indicator.getPersonStatus());
            indicatorsModel.setLeaveType(indicator.getLeaveType());
            indicatorsModel.setAuthorized(indicator.getAuthorized());
            indicatorsModel.setAuthorizedBy(indicator.getAuthorizedBy());
            indicatorsModel.setCharLimit(indicator.getCharLimit());
            listItems.add(indicatorsModel);
        }
        // With no rows, no adapter is set and listItems stays empty. validate then rejects any
        // submit with a reload message.
        if (listItems.size() > 0) {
            mAdapter = new IndicatorsAdapter(listItems, MainActivity.main, this);
            // The view cache equals the row count. With 20 rows, every bound row view is kept when
            // scrolled away instead of being rebound.
            RV.setItemViewCacheSize(listItems.size());
            RV.setDrawingCacheEnabled(true);
            RV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            RV.setAdapter(mAdapter);
        } else {
            Toast.makeText(getActivity(), "Error Loading indicators!", Toast.LENGTH_LONG).show();
        }
    }

    /*
    Post indicator data to the server
     */
    void sendData(SaveInspections indicators, View v) {
        dialog = new ProgressDialog(v.getContext());
        dialog.setMessage("Please wait...");
        dialog.show();
        // The request runs asynchronously. The callbacks run later, possibly after the fragment
        // has been replaced, which is why moving away is guarded by isAdded.
        ServerCalls.getInstance().Save(indicators, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                dialog.dismiss();
                // Only an Err value of "N" counts as success and leaves the screen, unless the user
                // has left it already. Any other value keeps the form and its answers so the user
                // can submit again.
                if (response.getErr().equals("N")) {
                    if (isAdded()) moveToDashboard();
                } else {
                    dialog.dismiss();
                    Toast.makeText(v.getContext(), "Failed to save data", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailed(int code, String error) {
                dialog.dismiss();
                // Shows the error text joined to the code, for example a message followed by " =>
                // 500".
                Toast.makeText(v.getContext(), error + " => " + code, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing unless validate passes; validate has already shown the reason with a toast.
     * Builds one child per row in list order.
     */
    void Submit(View v) {
        if (validate() == true) {
            SaveInspections indicators = new SaveInspections();
            List<SaveInspections.Monitoringchild> mc = new ArrayList<SaveInspections.Monitoringchild>();
            for (int i = 0; i < listItems.size(); i++) {
                SaveInspections.Monitoringchild single = new SaveInspections.Monitoringchild();
                single.setIndicatorId(listItems.get(i).getIndicatorId());
                single.setOption1(listItems.get(i).getOption1());
                single.setOption2(listItems.get(i).getOption2());
                single.setOption3(listItems.get(i).getOption3());
                single.setOption4(listItems.get(i).getOption4());
                single.setOption5(listItems.get(i).getOption5());
                single.setOption6(listItems.get(i).getOption6());
                // Rows without a photo leave the child's image path unset instead of setting it to
                // null explicitly.
                if (listItems.get(i).getImagePath() != null) {
                    single.setImagePath(listItems.get(i).getImagePath());
                }
                single.setLeaveType(listItems.get(i).getLeaveType());
                single.setAnswer(listItems.get(i).getAnswer());
                single.setPersonStatus(listItems.get(i).getPersonStatus());
                single.setAuthorized(listItems.get(i).getAuthorized());
                single.setAuthorizedBy(listItems.get(i).getAuthorizedBy());
                single.setAnswer(listItems.get(i).getAnswer());
                mc.add(single);
            }

            indicators.setMonitoringchild(mc);
            // The facility id is sent as 0 and the facility is identified by its code from
            // AppController.
            indicators.setHFId(0);
            indicators.setHfmiscode(AppController.HFMISCode);
            // SelectedVehicleId must hold a decimal integer. Null or non-numeric text makes
            // parseInt throw NumberFormatException, which nothing here catches; the same holds for
            // MODEID below.
            indicators.setVehicleId(Integer.parseInt(AppController.SelectedVehicleId));
            indicators.setModeTypeId(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("MODEID")));

            // Without a known location the inspection is still sent, with null coordinates.
            if (AppController.location != null) {
                indicators.setLattitude(AppController.location.getLatitude());
                indicators.setLongitude(AppController.location.getLongitude());
            } else {
                indicators.setLattitude(null);
                indicators.setLongitude(null);
            }

            // Nothing is kept locally. If the post fails, the answers survive only in listItems
            // for another try.
            sendData(indicators, v);

        }
    }

    /**
     * Replaces the content frame with a new dashboard. getActivity must be non-null, which is why
     * sendData checks isAdded first.
     */
    void moveToDashboard() {
        DashboardFragment cf = new DashboardFragment();
        FragmentManager cfm = getActivity().getSupportFragmentManager();
        try {
            cfm.beginTransaction()
                    .replace(R.id.content_frame, cf,
                            "Dashboard Fragment").commit();
        } catch (IllegalStateException ignored) {
            // There's no way to avoid getting this if saveInstanceState has already been called.
        }
    }

    /**
     * Returns true only when every row passes. The first failing row shows a toast and returns
     * false at once, so later rows are not checked. A null or empty list falls through to the
     * final false.
     */
    public boolean validate() {

        if (listItems == null) {
            Toast.makeText(getActivity(), "Error getting checklist! please reload.", Toast.LENGTH_LONG).show();
        } else if (listItems.size() == 0) {
            Toast.makeText(getActivity(), "Error getting checklist! please reload.", Toast.LENGTH_LONG).show();
        } else {
            for (int i = 0; i < listItems.size(); i++) {

                // AppController.CurrentScreen is a global read on every row. Screen 1 checks only
                // the person status fields; every other screen checks pictures and then field
                // values.
                if (AppController.CurrentScreen == 1) {
                    if (listItems.get(i).getPersonStatus() == null) {
                        Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                        return false;
                    } else if (listItems.get(i).getPersonStatus().equals("Present") && !listItems.get(i).getSubCategory().equals("Field Staff")) {
                        if (listItems.get(i).getImagePath() == null) {
                            Toast.makeText(getActivity(), "Please attach image", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    } else if (listItems.get(i).getPersonStatus().equals("Leave")) {
                        if (listItems.get(i).getLeaveType() == null) {
                            Toast.makeText(getActivity(), "Please fill complete form", Toast.LENGTH_LONG).show();
                            return false;
                        } else {
                            if (listItems.get(i).getAuthorized() == null) {
                                Toast.makeText(getActivity(), "Please fill complete form", Toast.LENGTH_LONG).show();
                                return false;
                            } else {
                                if (listItems.get(i).getAuthorized().equals("Yes")) {
                                    if (listItems.get(i).getAuthorizedBy() == null) {
                                        Toast.makeText(getActivity(), "Please fill complete form", Toast.LENGTH_LONG).show();
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                } else {

                    // On screen 3 a photo is required only when HavePicture is "true" and the
                    // answer is "Yes". Other screens require it whenever HavePicture is "true".
                    // HavePicture is compared as text, so a null value throws.
                    if (AppController.CurrentScreen == 3) {
                        if (listItems.get(i).getHavePicture().equals("true") && listItems.get(i).getAnswer() != null && listItems.get(i).getAnswer().equals("Yes")) {
                            if (listItems.get(i).getImagePath() == null) {
                                Toast.makeText(getActivity(), "Please attach image", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    } else {
                        if (listItems.get(i).getHavePicture().equals("true")) {
                            if (listItems.get(i).getImagePath() == null) {
                                Toast.makeText(getActivity(), "Please attach image", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    }
                    // A radio row needs an answer. A number row needs Option1 through Option n,
                    // where n is OptionsCount. Any other field type passes.
                    if (listItems.get(i).getFieldType().equals("radio")) {
                        if (listItems.get(i).getAnswer() == null) {
                            Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    } else if (listItems.get(i).getFieldType().equals("number")) {
                        // A null OptionsCount, or any value other than "1" to "6", skips the
                        // number checks. For example, "3" requires Option1, Option2 and Option3
                        // and ignores Option4 to Option6.
                        if (listItems.get(i).getOptionsCount() != null) {
                            if (listItems.get(i).getOptionsCount().equals("1")) {
                                if (listItems.get(i).getOption1() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                            if (listItems.get(i).getOptionsCount().equals("2")) {
                                if (listItems.get(i).getOption1() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption2() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                            if (listItems.get(i).getOptionsCount().equals("3")) {
                                if (listItems.get(i).getOption1() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption2() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption3() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                            if (listItems.get(i).getOptionsCount().equals("4")) {
                                if (listItems.get(i).getOption1() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption2() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption3() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption4() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                            if (listItems.get(i).getOptionsCount().equals("5")) {
                                if (listItems.get(i).getOption1() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption2() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption3() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption4() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption5() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                            if (listItems.get(i).getOptionsCount().equals("6")) {
                                if (listItems.get(i).getOption1() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption2() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption3() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption4() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption5() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                if (listItems.get(i).getOption6() == null) {
                                    Toast.makeText(getActivity(), "Please submit complete indicators", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                        }
                    }

                }
            }
            // Reached only after every row has passed.
            return true;
        }
        return false;
    }

    /**
     * Each simple callback below stores the reported value on the row at that position without
     * redrawing it, since the row's own view already shows the value.
     */
    @Override
    public void onrSelected(Indicators item, int position, String s) {
        listItems.get(position).setAnswer(s);
    }

    @Override
    public void onStatusSelected(Indicators item, int position, String s) {
        listItems.get(position).setPersonStatus(s);
    }

    @Override
    public void onLeaveTypeSelected(Indicators item, int position, String s) {
        listItems.get(position).setLeaveType(s);
    }

    /**
     * The verified choice is not stored, so it never reaches validate or the request.
     */
    @Override
    public void onIsVerifiedSelected(Indicators item, int position, String s) {

    }

    @Override
    public void onAuthorizedSelected(Indicators item, int position, String s) {
        listItems.get(position).setAuthorized(s);
    }

    /**
     * Records which row gets the photo before the dialog opens. onPostExecute uses Position and
     * currentImage once compression ends.
     */
    @Override
    public void onImageSelected(Indicators item, int position, String s) {
        Position = position;
        currentImage = TYPE_IMAGE;
        selectImage(MainActivity.main);
    }

    /**
     * For "Medicine and Supplies" rows, Option1 drives a target label. "40" gives the suffix 120
     * via TargetMed, and the row is redrawn to show it. Non-numeric input throws from parseInt.
     */
    @Override
    public void onEdit1Selected(Indicators item, int position, String s) {
        listItems.get(position).setOption1(s);
        if (item.getCategory().equals("Medicine and Supplies") && item.getOption1() != null) {
            Integer Value = TargetMed(item.getOption1());
            listItems.get(position).setTarget("Medicine Target(3 X Last month Consumption) - " + Value);
            mAdapter.notifyItemChanged(position);
        }
        // On screen 2, Option1 is the sanctioned total and checkVacant recomputes the vacant
        // count.
        if (AppController.CurrentScreen == 2) {
            checkVacant(position);
        }
    }

    /**
     * Option2 is the filled count on screen 2 and the total on screens 8 and 11, so each change
     * recomputes the matching difference.
     */
    @Override
    public void onEdit2Selected(Indicators item, int position, String s) {
        listItems.get(position).setOption2(s);
        if (AppController.CurrentScreen == 2) {
            checkVacant(position);
        }
        if (AppController.CurrentScreen == 8 || AppController.CurrentScreen == 11) {
            checkNonFunctional(position);
        }
    }

    /**
     * On screens 8 and 11, Option3 is the functional count checked against Option2.
     */
    @Override
    public void onEdit3Selected(Indicators item, int position, String s) {
        listItems.get(position).setOption3(s);
        if (AppController.CurrentScreen == 8 || AppController.CurrentScreen == 11) {
            checkNonFunctional(position);
        }
    }

    @Override
    public void onEdit4Selected(Indicators item, int position, String s) {
        listItems.get(position).setOption4(s);
    }

    @Override
    public void onEdit5Selected(Indicators item, int position, String s) {
        listItems.get(position).setOption5(s);
    }

    @Override
    public void onEdit6Selected(Indicators item, int position, String s) {
        listItems.get(position).setOption6(s);
    }

    /**
     * Writes Option1, the same slot as onEdit1Selected, but skips the target and vacancy updates.
     */
    @Override
    public void onEdit7Selected(Indicators item, int position, String s) {
        listItems.get(position).setOption1(s);
    }

    @Override
    public void onAuthorizedBySelected(Indicators item, int position, String s) {
        listItems.get(position).setAuthorizedBy(s);
    }


    /**
     * Cancelled or failed results are ignored. Request code 0 is the camera, started with
     * EXTRA_OUTPUT, so the image is read from mCurrentPhotoPath rather than from data. Compressed
     * copies go under Pictures/ems/images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                new ImageCompressionAsyncTask(MainActivity.main).execute(mCurrentPhotoPath,
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/ems/images");
            } else if (requestCode == 1) {
                // Request code 1 expects data to carry a picked image URI. Its file path is read
                // from the MediaStore DATA column.
                Uri selectedImageUri = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                if (selectedImageUri != null) {
                    Cursor c = MainActivity.main.getContentResolver().query(selectedImageUri, filePath, null, null, null);
                    if (c != null) {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        String picturePath = c.getString(columnIndex);
                        new ImageCompressionAsyncTask(MainActivity.main).execute(picturePath,
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/ems/images");
                        // The cursor is closed after the path string has been read, and the task
                        // only needs that string.
                        c.close();
                    }
                }
            }
        }
    }

    /**
     * Shows ImageUri full-size in an untitled dialog with a transparent background. Only
     * TYPE_IMAGE sets a picture, so any other type shows an empty view.
     */
    private void loadPhoto(int type) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(dialog1 -> {

        });
        ImageView imageView = new ImageView(getContext());
        if (type == TYPE_IMAGE) {
            imageView.setImageURI(ImageUri);
        }
        dialog.addContentView(imageView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

    }

    /**
     * Decodes the file, re-encodes it as JPEG at quality 25 and returns Base64 text;
     * Base64.DEFAULT wraps lines. If decoding fails, bmp is null, compress throws, the exception
     * is caught and null is returned. The row then has no image, so validate asks for one again.
     */
    public static String getFileToByte(String filePath) {
        Bitmap bmp = null;
        ByteArrayOutputStream bos = null;
        byte[] bt = null;
        String encodeString = null;
        try {
            bmp = BitmapFactory.decodeFile(filePath);
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 25, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeString;
    }

    /**
     * captureMode becomes the request code that onActivityResult checks. Nothing starts unless a
     * camera app resolves the intent and the output file could be created.
     */
    public void dispatchTakePictureIntent(Integer captureMode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (takePictureIntent.resolveActivity(MainActivity.main.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createMediaFile(TYPE_IMAGE);
            } catch (IOException ex) {
                Log.d("abc", "Error occurred while creating the file");
            }

            if (photoFile != null) {

                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws. The read-grant flag lets the camera app use the content URI.
                capturedUri = FileProvider.getUriForFile(MainActivity.main, "com.zalrilia.healthwatch.fileprovider", photoFile);
                Log.d("abc", "Log1: " + capturedUri);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);
                startActivityForResult(takePictureIntent, captureMode);
            }
        } else {
            Log.d("lol", "Log1: ");
        }
    }

    /**
     * params[0] is the source image path and params[1] the destination folder. doInBackground runs
     * off the main thread, and onPostExecute runs on it, so only onPostExecute touches listItems
     * and the adapter.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            // SiliCompressor returns the path of the compressed copy it wrote into the destination
            // folder.
            String filePath = SiliCompressor.with(mContext).compress(params[0], new File(params[1]));
            return filePath;
        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            File imageFile = new File(compressedFilePath);
            // Only a pending row image (currentImage TYPE_IMAGE) is stored; the Base64 text replaces any
            // earlier image on that row.
            if (currentImage == TYPE_IMAGE) {
                ImageUri = Uri.fromFile(imageFile);
                person_image_64 = getFileToByte(imageFile.getPath());
                listItems.get(Position).setImagePath(person_image_64);
                mAdapter.notifyItemChanged(Position);
            } else {
                Toast.makeText(MainActivity.main, "lol", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds a name from a yyyyMMdd_HHmmss timestamp. createTempFile adds random characters before
     * the suffix, so two captures in the same second still get distinct files. Images go to the
     * public Pictures folder and other types to Movies, each created if missing.
     */
    private File createMediaFile(int mediaType) throws IOException {
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mediaFileName = (mediaType == TYPE_IMAGE ? "JPEG_" : "VID_") + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                mediaType == TYPE_IMAGE ? Environment.DIRECTORY_PICTURES :
                        Environment.DIRECTORY_MOVIES);
        if (!storageDir.exists())
            storageDir.mkdirs();
        File mediaFile = File.createTempFile(
                mediaFileName,
                mediaType == TYPE_IMAGE ? ".jpg" : ".mp4",
                storageDir
        );
        // Path read back in onActivityResult
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        Log.d("abc", "mCurrentPhotoPath: " + mCurrentPhotoPath);
        return mediaFile;
    }

    /**
     * Loads the whole bitmap from the URI, then lets Glide centre-crop it into the view. An
     * IOException is only logged, and the view keeps its previous content.
     */
    void loadPreview(Uri uri, ImageView imageView) {
        try {
            Bitmap temp = MediaStore.Images.Media.getBitmap(MainActivity.main.getContentResolver(), uri);
            Glide.with(MainActivity.main).load(temp).centerCrop().into(imageView);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //Dialog to take a photo with the camera
    private void selectImage(Context context) {
        // Cancel just closes the dialog. Take Photo uses request code 0, which onActivityResult
        // treats as a camera capture read from mCurrentPhotoPath.
        final CharSequence[] options = {"Take Photo", "Cancel"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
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

    //Target is three times the given consumption
    public int  TargetMed(String Input) {
        // Non-numeric text throws NumberFormatException. Inputs above 715827882 overflow int and
        // wrap to a negative target.
        int number = Integer.parseInt(Input);
        int result = 3 * number;
        return result;
    }

    /**
     * Treats Option1 as the sanctioned total and Option2 as filled, and writes the difference into
     * Option3: 10 and 7 give "3". If filled exceeds the total, Option2 is cleared instead and
     * Option3 is left unchanged. Nothing happens until both values are present.
     */
    public void checkVacant(int pos) {
        if (listItems.get(pos).getOption1() != null && listItems.get(pos).getOption2() != null) {
            if (Integer.parseInt(listItems.get(pos).getOption1()) < Integer.parseInt(listItems.get(pos).getOption2())) {
                Toast.makeText(MainActivity.main, "Invalid Filled value", Toast.LENGTH_SHORT).show();
                listItems.get(pos).setOption2(null);
            } else {
                int TotalSanction = Integer.parseInt(listItems.get(pos).getOption1());
                int Filled = Integer.parseInt(listItems.get(pos).getOption2());
                int Vacant = TotalSanction - Filled;
                listItems.get(pos).setOption3(String.valueOf(Vacant));
            }
            // Redraws the row so the cleared Option2 or the new vacant count appears.
            mAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * Same rule one column over: Option2 is the total and Option3 the functional count, and
     * Option4 gets the difference, so 5 and 2 give "3". If Option3 exceeds Option2, Option3 is
     * cleared. Non-numeric values throw from parseInt.
     */
    public void checkNonFunctional(int pos) {
        if (listItems.get(pos).getOption2() != null && listItems.get(pos).getOption3() != null) {
            if (Integer.parseInt(listItems.get(pos).getOption2()) < Integer.parseInt(listItems.get(pos).getOption3())) {
                Toast.makeText(MainActivity.main, "Invalid Functional value", Toast.LENGTH_SHORT).show();
                listItems.get(pos).setOption3(null);
            } else {
                int TotalSanction = Integer.parseInt(listItems.get(pos).getOption2());
                int Filled = Integer.parseInt(listItems.get(pos).getOption3());
                int Vacant = TotalSanction - Filled;
                listItems.get(pos).setOption4(String.valueOf(Vacant));
            }
            mAdapter.notifyItemChanged(pos);
        }
    }
}
