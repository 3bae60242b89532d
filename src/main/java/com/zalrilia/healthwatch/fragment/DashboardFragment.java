/*
 * Runs the dashboard screen, which does three things: pick a health facility or vehicle to
 * inspect, push unsynced inspections to the server, and export the local database. Which sections
 * are visible depends on the access string in SharedPref. Each picker is filled from local
 * Location or Vehicle records, filtered by town ID or HFMIS code. Choosing an entry copies that
 * facility's details into static AppController fields and hands a mode number to submit(), which
 * opens the next fragment or first asks the server whether the facility may be monitored. Syncing
 * walks InsUnsyc one record at a time using CurrentIndex, and each server callback triggers the
 * next step.
 */
package com.zalrilia.healthwatch.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrilia.healthwatch.AppController;
import com.zalrilia.healthwatch.Database.ClosedMaster;
import com.zalrilia.healthwatch.Database.Inspections;
import com.zalrilia.healthwatch.Database.Location;
import com.zalrilia.healthwatch.Database.SaveIndicators;
import com.zalrilia.healthwatch.Database.Vehicle;
import com.zalrilia.healthwatch.MainActivity;
import com.zalrilia.healthwatch.Models.GenericResponse;
import com.zalrilia.healthwatch.R;
import com.zalrilia.healthwatch.SharedPref;
import com.zalrilia.healthwatch.utils.ServerCalls;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment behind the dashboard layout; every picker, the sync button and the export button live
 * in the view built by onCreateView.
 */
public class DashboardFragment extends Fragment {


    /**
     * One progress dialog shared by the sync flow and the status check; CheckFacilityMonthlyStatus
     * swaps in a new instance, so later sync calls update that newer dialog.
     */
    ProgressDialog PD;
    FragmentManager fragmentManager;
    /**
     * Server ID of the signed-in user, read once per view creation and used to query that user's
     * inspections.
     */
    String createdBy = null;

    RelativeLayout syncButton,export;
    TextView totalCount, syncCount;
    /**
     * Position in InsUnsyc of the inspection currently being synced; updateEntry resets it to 0,
     * and it moves forward after a skip or after a successful upload.
     */
    Integer CurrentIndex = 0;
    /**
     * Inspections still to be uploaded, reloaded by updateEntry; the sync click handler reads its
     * size, so updateEntry must have run before the button can be pressed.
     */
    public List<Inspections> InsUnsyc;



    /**
     * HFMIS code from SharedPref; it filters the facility lists when no town ID is stored, and it
     * always filters the vehicle list.
     */
    String LocationValue;
    List<String> BHUTypeList;


    /**
     * Searchable pickers whose adapters all put a prompt at position 0, so a picked position p
     * maps to index p - 1 in the matching list.
     */
    SearchableSpinner DHQSearchable, THQSearchable, RHCSearchable, BHUSearchable, BHU247Searchable, AmbulanceSearchable, DispensariesSearchable, ClosedSearchable, BHUTypeSearchable;
    /**
     * Facility rows backing the pickers above, in the same order as the names shown after the
     * prompt entry.
     */
    List<Location> DHQList, THQList, RHCList, BHUList, BHU247List, ClosedList;
    List<Vehicle> AmbulanceList;
    List<Location> DispensariesList;


    /**
     * Code of the last picked facility, or the vehicle ID when an ambulance was picked.
     */
    String HealthFacilityValue = null;

    RelativeLayout DHQ, THQ, RHC, CLOSED, BHU, BHU247, BHUTypeMain,AMBULANCECHECKLIST, mainDispensaries;

    /**
     * HF ID of the last picked facility; the ambulance picker does not change it.
     */
    String HFId = null;

    /**
     * Set true when the status check lets the user go on to the categories screen and false when
     * it refuses or fails.
     */
    boolean val = true;

    /**
     * Builds the dashboard, clears the shared inspection state left by any earlier visit, fills
     * every picker and wires the selection listeners. It ends with updateEntry so the unsynced
     * list exists before the sync button can be used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // MainActivity.main is a static activity reference; the title and the fragment manager
        // both come from it rather than from getActivity().
        MainActivity.main.setTitle("Dashboard");
        PD = new ProgressDialog(getActivity());
        fragmentManager = MainActivity.main.getSupportFragmentManager();
        createdBy = new SharedPref(getActivity()).GetserverID();
        syncButton = view.findViewById(R.id.syncButton);
        export = view.findViewById(R.id.export);
        BHU = view.findViewById(R.id.MainBHU);
        BHU247 = view.findViewById(R.id.MainBHU247);
        DHQ = view.findViewById(R.id.mainDHQ);
        THQ = view.findViewById(R.id.mainTHQ);
        RHC = view.findViewById(R.id.mainRHC);
        CLOSED = view.findViewById(R.id.mainClosed);
        AMBULANCECHECKLIST = view.findViewById(R.id.mainAmbulance);
        DHQSearchable = view.findViewById(R.id.DHQSearchable);
        THQSearchable = view.findViewById(R.id.TehsilSearchable);
        RHCSearchable = view.findViewById(R.id.HFSearchable);
        BHUSearchable = view.findViewById(R.id.BHUSearchable);
        BHU247Searchable = view.findViewById(R.id.BHU247Searchable);
        ClosedSearchable = view.findViewById(R.id.ClosedSearchable);
        AmbulanceSearchable = view.findViewById(R.id.AmbulanceSearchable);
        BHUTypeMain = view.findViewById(R.id.BHUType);
        DispensariesSearchable = view.findViewById(R.id.DispensariesSearchable);
        mainDispensaries = view.findViewById(R.id.mainDispensaries);

        //Initialize payload before action
        val = true;

        // Fresh lists so inspection data collected for a previous facility does not carry into the
        // next one.
        AppController.MasterInspectionsList = new ArrayList<>();
        AppController.monarraylist = new ArrayList<>();

        // Every section flag starts lowered; only a successful status check in
        // CheckFacilityMonthlyStatus raises them, one per entry of the server's monitored list.
        AppController.HRStatus = false;
        AppController.SinageStatus = false;
        AppController.UtilitiesStatus = false;
        AppController.FacilityStatus = false;
        AppController.FacilityOutlookStatus = false;
        AppController.FacilityBalanceStatus = false;
        AppController.MedicineBalanceStatus = false;
        AppController.VaccineStatus = false;
        AppController.EquipmentsStatus = false;
        AppController.FacilityIndicatorsStatus = false;
        AppController.HepatitisStatus = false;

        AppController.OTPStatus = false;
        AppController.SocialMobilizationStatus = false;
        AppController.suppliesStatus = false;

        export.setOnClickListener(view1 -> exportDB());

        // The button is disabled before the loop starts so a second tap cannot launch a parallel
        // sync; each server callback in sendData and sendClosedData enables it again.
        syncButton.setOnClickListener(view1 -> {
            syncButton.setEnabled(false);
            PD.setTitle("Syncing Record, Please wait...");
            // The initial progress reads 0 out of the number of inspections loaded by the last
            // updateEntry, for example "Progress : 0/5".
            PD.setMessage("Progress : " + 0 + "/" + InsUnsyc.size());
            PD.setCancelable(false);
            PD.show();
            SaveUnsyncData();


        });

        // Town ID and HFMIS code decide which facilities appear; the access string decides which
        // picker sections are shown.
        LocationValue = new SharedPref(getContext()).GetHFMISCode();
        String access = new SharedPref(getContext()).GetAccess();

        // The access string is tested by substring for each section digit, so an access of "14"
        // shows both the DHQ and the RHC sections. The section digits do not match the mode
        // numbers passed to submit: DHQ uses digit 1 but mode 4.
        if (access.contains("1")) {
            DHQ.setVisibility(View.VISIBLE);
        }

        if (access.contains("2")) {
            THQ.setVisibility(View.VISIBLE);
        }
        if (access.contains("3")) {
            BHUTypeMain.setVisibility(View.VISIBLE);
        }
        if (access.contains("4")) {
            RHC.setVisibility(View.VISIBLE);
        }
        if (access.contains("5")) {
            CLOSED.setVisibility(View.VISIBLE);
        }
        if (access.contains("6")) {
            AMBULANCECHECKLIST.setVisibility(View.VISIBLE);
        }
        if (access.contains("8")) {
            mainDispensaries.setVisibility(View.VISIBLE);
        }
        // All lists are loaded whatever the access string says; hidden sections still get their
        // adapters.
        GetDHQ();
        GetTHQ();
        GetBHU();
        GetBHU247();
        GetRHC();
        GetClosed();
        GetAmbulanceList();
        GetDispensaries();

        // Tapping the BHU type box swaps the dashboard for the two BHU pickers, standard and 24/7.
        BHUTypeMain.setOnClickListener(view1 -> {
            LoadBHUTYpes();
        });

        // Position 0 is the prompt and is ignored, including the callback a spinner can fire for
        // its initial selection. Any other position p reads DHQList entry p - 1; for example, p =
        // 3 reads index 2. That facility's ID, code, mode, coordinates and name go into
        // AppController, then submit(4) runs.
        DHQSearchable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (DHQSearchable.getSelectedItemPosition() == 0) {

                } else {
                    // HealthFacilityValue here holds the facility code, while
                    // AppController.HealthFacilityValue below holds the HF ID; submit later parses
                    // the AppController one as an integer.
                    HealthFacilityValue = DHQList.get(i - 1).getCode();
                    AppController.HealthFacilityValue = DHQList.get(i - 1).getHFId();
                    AppController.HFMISCode = DHQList.get(i - 1).getCode();
                    AppController.HfMode = DHQList.get(i - 1).getModesId();
                    AppController.FacilityLatitude = DHQList.get(i - 1).Latitude;
                    AppController.FacilityLongitude = DHQList.get(i - 1).Longitude;
                    AppController.HealthFacilityName = DHQList.get(i - 1).FacilityName;
                    HFId = DHQList.get(i - 1).getHFId();
                    submit(4);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same prompt rule and AppController copy as the DHQ picker, ending with mode 5.
        THQSearchable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (THQSearchable.getSelectedItemPosition() == 0) {

                } else {
                    HealthFacilityValue = THQList.get(i - 1).getCode();
                    HFId = THQList.get(i - 1).getHFId();
                    AppController.HfMode = THQList.get(i - 1).getModesId();

                    AppController.HealthFacilityValue = THQList.get(i - 1).getHFId();
                    AppController.HFMISCode = THQList.get(i - 1).getCode();
                    AppController.HealthFacilityName = THQList.get(i - 1).FacilityName;
                    AppController.FacilityLongitude = THQList.get(i - 1).getLongitude();
                    AppController.FacilityLatitude = THQList.get(i - 1).getLatitude();
                    submit(5);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Dispensary picks follow the same pattern and use mode 8.
        DispensariesSearchable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (DispensariesSearchable.getSelectedItemPosition() == 0) {

                } else {

                    HealthFacilityValue = DispensariesList.get(i - 1).getCode();
                    HFId = DispensariesList.get(i - 1).getHFId();
                    AppController.HfMode = DispensariesList.get(i - 1).getModesId();

                    AppController.HealthFacilityValue = DispensariesList.get(i - 1).getHFId();
                    AppController.HFMISCode = DispensariesList.get(i - 1).getCode();
                    AppController.HealthFacilityName = DispensariesList.get(i - 1).FacilityName;
                    AppController.FacilityLongitude = DispensariesList.get(i - 1).getLongitude();
                    AppController.FacilityLatitude = DispensariesList.get(i - 1).getLatitude();
                    submit(8);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Standard BHU picks use mode 1.
        BHUSearchable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (BHUSearchable.getSelectedItemPosition() == 0) {

                } else {
                    HealthFacilityValue = BHUList.get(i - 1).getCode();
                    HFId = BHUList.get(i - 1).getHFId();
                    AppController.HfMode = BHUList.get(i - 1).getModesId();

                    AppController.HealthFacilityValue = BHUList.get(i - 1).getHFId();
                    AppController.HFMISCode = BHUList.get(i - 1).getCode();
                    AppController.HealthFacilityName = BHUList.get(i - 1).FacilityName;
                    AppController.FacilityLongitude = BHUList.get(i - 1).getLongitude();
                    AppController.FacilityLatitude = BHUList.get(i - 1).getLatitude();
                    submit(1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // BHU 24/7 picks use mode 2.
        BHU247Searchable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (BHU247Searchable.getSelectedItemPosition() == 0) {

                } else {
                    HealthFacilityValue = BHU247List.get(i - 1).getCode();
                    HFId = BHU247List.get(i - 1).getHFId();
                    AppController.HfMode = BHU247List.get(i - 1).getModesId();

                    AppController.HealthFacilityValue = BHU247List.get(i - 1).getHFId();
                    AppController.HFMISCode = BHU247List.get(i - 1).getCode();
                    AppController.HealthFacilityName = BHU247List.get(i - 1).FacilityName;
                    AppController.FacilityLongitude = BHU247List.get(i - 1).getLongitude();
                    AppController.FacilityLatitude = BHU247List.get(i - 1).getLatitude();
                    submit(2);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // RHC picks use mode 3.
        RHCSearchable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (RHCSearchable.getSelectedItemPosition() == 0) {

                } else {
                    HealthFacilityValue = RHCList.get(i - 1).getCode();
                    HFId = RHCList.get(i - 1).getHFId();
                    AppController.HfMode = RHCList.get(i - 1).getModesId();

                    AppController.HealthFacilityValue = RHCList.get(i - 1).getHFId();
                    AppController.HFMISCode = RHCList.get(i - 1).getCode();
                    AppController.HealthFacilityName = RHCList.get(i - 1).FacilityName;
                    AppController.FacilityLongitude = RHCList.get(i - 1).getLongitude();
                    AppController.FacilityLatitude = RHCList.get(i - 1).getLatitude();
                    submit(3);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Picks from the closed-facility list use mode 7; submit then measures the distance from
        // the device to the coordinates stored here.
        ClosedSearchable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (ClosedSearchable.getSelectedItemPosition() == 0) {

                } else {

                    HealthFacilityValue = ClosedList.get(i - 1).getCode();
                    HFId = ClosedList.get(i - 1).getHFId();
                    AppController.HfMode = ClosedList.get(i - 1).getModesId();
                    AppController.HealthFacilityValue = ClosedList.get(i - 1).getHFId();
                    AppController.HFMISCode = ClosedList.get(i - 1).getCode();
                    AppController.HealthFacilityName = ClosedList.get(i - 1).FacilityName;
                    AppController.FacilityLongitude = ClosedList.get(i - 1).getLongitude();
                    AppController.FacilityLatitude = ClosedList.get(i - 1).getLatitude();
                    submit(7);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Ambulance picks store only the vehicle ID, in both HealthFacilityValue and
        // AppController.SelectedVehicleId, and leave the facility fields as they were before
        // submit(6).
        AmbulanceSearchable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (AmbulanceSearchable.getSelectedItemPosition() == 0) {

                } else {
                    HealthFacilityValue = AmbulanceList.get(i - 1).getVehicalId().toString();
                    AppController.SelectedVehicleId = AmbulanceList.get(i - 1).getVehicalId().toString();
                    submit(6);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Loads the unsynced inspections and sets the sync button's visibility.
        updateEntry();

        return view;
    }

    /**
     * Hides every section, including the BHU type box itself, and then shows only the standard and
     * 24/7 BHU pickers.
     */
    void LoadBHUTYpes() {
        DisableAllButtons();
        BHU.setVisibility(View.VISIBLE);
        BHU247.setVisibility(View.VISIBLE);
    }

    /**
     * Sets every section container on the dashboard to GONE; callers then show the ones they need.
     */
    void DisableAllButtons() {
        BHU.setVisibility(View.GONE);
        BHU247.setVisibility(View.GONE);
        BHUTypeMain.setVisibility(View.GONE);
        DHQ.setVisibility(View.GONE);
        THQ.setVisibility(View.GONE);
        RHC.setVisibility(View.GONE);
        CLOSED.setVisibility(View.GONE);
        mainDispensaries.setVisibility(View.GONE);

        AMBULANCECHECKLIST.setVisibility(View.GONE);
    }

    /**
     * Puts a ClosedFragment on top of content_frame and records it on the back stack so Back
     * returns here. If commit throws IllegalStateException, for example after the activity has
     * saved its state, the exception is swallowed and nothing opens.
     */
    void LoadClosed() {
        ClosedFragment nextFrag = new ClosedFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        try {
            fragmentTransaction.add(R.id.content_frame, nextFrag, "Closed Fragment").addToBackStack(null).commit();
        } catch (IllegalStateException e) {
        }

    }

    /**
     * Adds up the number of saved indicator rows over every inspection record that
     * Inspections.getAllRecord returns for this user; for example, two records with 3 and 4
     * indicators give 7.
     */
    void getTotal() {
        int Total = 0;
        List<Inspections> insp_list = Inspections.getAllRecord(createdBy);
        for (Inspections inspection : insp_list) {
            List<SaveIndicators> indicators = SaveIndicators.getAllChecklist(inspection.getServerid());
            Total = Total + indicators.size();
        }


    }

    /**
     * Deletes the inspection at CurrentIndex from the local database when it has no saved
     * indicators. The index check keeps it safe to call once the loop has passed the end of the
     * list.
     */
    void DeleteDAta() {
        if (CurrentIndex >= InsUnsyc.size()) {
            return;
        }

        List<SaveIndicators> indicators = SaveIndicators.getAllChecklist(InsUnsyc.get(CurrentIndex).getServerid());
        if (indicators.size() == 0) {
            Inspections.DeleteData(InsUnsyc.get(CurrentIndex).getServerid());
        }
    }

    /**
     * Drives the sync loop. An inspection with indicators is attached to them and uploaded, and
     * the loop only continues from the success callback in sendData. An inspection without
     * indicators is deleted and skipped by calling this method again at the next index. For
     * example, with three records where the second has no indicators, record 0 is sent; after
     * success record 1 is removed and skipped, record 2 is sent, and after that success finishSync
     * runs.
     */
    void SaveUnsyncData() {

        DeleteDAta();
        if (CurrentIndex < InsUnsyc.size()) {
            List<SaveIndicators> indicators = SaveIndicators.getAllChecklist(InsUnsyc.get(CurrentIndex).getServerid());
            if (indicators.size() != 0) {
                InsUnsyc.get(CurrentIndex).setIndicators(indicators);
                // The index is passed as a string key.
                sendData(InsUnsyc.get(CurrentIndex), String.valueOf(CurrentIndex));

            } else {
                CurrentIndex += 1;
                SaveUnsyncData();
            }
        } else {
            // Reached once CurrentIndex has passed the last inspection, whether by uploads or by
            // skips.
            finishSync();
        }

        // Runs at the end of every pass, including each recursive skip, not only once per sync.
        SaveClosedData();

    }

    /**
     * Closes the progress dialog and reloads the list, which also puts CurrentIndex back to 0 and
     * hides the button when nothing is left.
     */
    void finishSync() {
        PD.dismiss();
        updateEntry();
    }

    /**
     * Reloads this user's inspections into InsUnsyc from the local database and totals their
     * indicator rows. The sync button is shown only when at least one inspection is waiting and
     * AppController reports internet access.
     */
    void updateEntry() {
        int Total = 0;
        InsUnsyc = Inspections.getAllInspection(createdBy);

        for (Inspections inspection : InsUnsyc) {
            List<SaveIndicators> indicators = SaveIndicators.getAllChecklist(inspection.getServerid());
            Total = Total + indicators.size();
        }

        // Every reload restarts the loop from the first record, because the new list may have a
        // different length and order.
        CurrentIndex = 0;
        if (InsUnsyc.size() > 0 && AppController.getInstance().hasinternetAccess) {
            syncButton.setVisibility(View.VISIBLE);
        } else {
            syncButton.setVisibility(View.GONE);
        }

    }

    /**
     * Uploads one inspection with its indicators and updates the dialog, for example "Progress :
     * 2/4" while the third of four records is sent. The dialog is shown again if an earlier error
     * closed it.
     */
    void sendData(Inspections inspection, String key) {
        PD.setMessage("Progress : " + CurrentIndex + "/" + InsUnsyc.size());


        if (!PD.isShowing()) {
            PD.show();
        }

        ServerCalls.getInstance().SaveOfflineData(inspection, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {

                syncButton.setEnabled(true);
                // An err value of "N" counts as accepted. The inspection and its indicators are
                // then marked as synced locally, when a server ID exists, before the loop moves
                // on.
                if (response.getErr().equals("N")) {
                    if (inspection.getServerid() != null) {
                        Inspections.UpdateData(String.valueOf(inspection.getServerid()));
                        SaveIndicators.UpdateData(inspection.getServerid());
                    }
                    // Advancing here, inside the callback, keeps uploads strictly one at a time
                    // and in list order.
                    CurrentIndex += 1;
                    SaveUnsyncData();

                } else {
                    PD.dismiss();
                    syncButton.setEnabled(true);
                    AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "ERROR", response.getRes(), "Retry", "Cancel", "error.json", MainActivity.main.getResources().getColor(R.color.red_800), 0, false, new AppController.OnPopupResult() {
                        @Override
                        public void onPositive() {
                            // Retry does not change CurrentIndex, so the same inspection is sent
                            // again.
                            SaveUnsyncData();
                        }

                        @Override
                        public void onNegative() {
                            // Cancel reloads the list, which resets the index and shows the button
                            // again if records are still waiting.
                            updateEntry();
                        }
                    });

                }
            }

            @Override
            public void onFailed(int code, String error) {


                PD.dismiss();
                syncButton.setEnabled(true);
                // On a transport failure, the negative "Ok" button reloads the list and restarts
                // from index 0; the positive handler would resend the same record.
                AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "ERROR", error, "-", "Ok", "error.json", MainActivity.main.getResources().getColor(R.color.red_800), 0, true, new AppController.OnPopupResult() {
                    @Override
                    public void onPositive() {
                        SaveUnsyncData();
                    }

                    @Override
                    public void onNegative() {
                        updateEntry();
                        CurrentIndex = 0;
                    }
                });

            }
        });
    }
    void SaveClosedData() {
    }
    /**
     * Uploads one ClosedMaster record and reports the outcome with toasts. The "Data Saved
     * Successfully" popup at the end is shown right after the SaveClosedData call returns,
     * independently of its callbacks.
     */
    void sendClosedData(ClosedMaster closedMaster) {
        PD.setMessage("Syncing Closed data");


        if (!PD.isShowing()) {
            PD.show();
        }

        ServerCalls.getInstance().SaveClosedData(closedMaster, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {

                syncButton.setEnabled(true);
                if (response.getErr().equals("N")) {
                    PD.dismiss();

                    Toast.makeText(MainActivity.main, " Synced Successfully !", Toast.LENGTH_SHORT).show();
                    syncButton.setEnabled(true);

                } else {
                    PD.dismiss();
                    syncButton.setEnabled(true);
                    // A server refusal with err "Y" and a non-empty message shows that message;
                    // any other non-"N" reply shows a generic failure toast.
                    if (!response.getRes().isEmpty() && response.getErr().equals("Y")) {
                        Toast.makeText(MainActivity.main, response.getRes(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.main, " Failed to sync", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailed(int code, String error) {

                PD.dismiss();
                syncButton.setEnabled(true);

                Toast.makeText(MainActivity.main, error, Toast.LENGTH_SHORT).show();
            }
        });

        AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Success", "Data Saved Successfully", "-", "Ok", "thumbs.json", MainActivity.main.getResources().getColor(R.color.green_700), -1, true, new AppController.OnPopupResult() {
            @Override
            public void onNegative() {

            }

            @Override
            public void onPositive() {

            }
        });

    }

    /**
     * Copies healthwatch.db from the app's database directory to
     * Pictures/HEALTHWATCH/healthwatch_<serverID>.db in public storage, then offers it through a
     * share chooser. A directory that cannot be created, or any IOException, ends with a toast
     * instead of sharing.
     */
    private void exportDB() {

        try {
            File sd = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/HEALTHWATCH");
            boolean success = true;
            // mkdirs runs only when the folder is missing, so success stays true when the folder
            // already exists.
            if (!sd.exists()) {
                success = sd.mkdirs();
            }
            if (success) {
                File data = MainActivity.main.getDatabasePath("healthwatch.db");
                FileInputStream fis = new FileInputStream(data);
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/HEALTHWATCH" + File.separator + "healthwatch_" + new SharedPref(getActivity()).GetserverID() + ".db";


                OutputStream os = new FileOutputStream(filePath);
                // The copy moves 1024 bytes at a time; read returns -1 at end of file, which ends
                // the loop. A 2500-byte database takes writes of 1024, 1024 and 452 bytes.
                byte[] buff = new byte[1024];
                int length;
                while ((length = fis.read(buff)) > 0) {
                    os.write(buff, 0, length);
                }
                os.flush();
                os.close();
                fis.close();
                shareFile(new File(filePath));

            } else {
                Toast.makeText(MainActivity.main, "Failed to create directory", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            Log.e("dbBackup:", e.getMessage());
            Toast.makeText(MainActivity.main, "Failed to export database", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps the exported file in a content URI from the FileProvider registered under this
     * authority, so the receiving app can read it without direct file-path access. The authority
     * string must match the provider declared for the app.
     */
    private void shareFile(File filePath) {
        Uri fileUri = FileProvider.getUriForFile(MainActivity.main, "com.zalrilia.healthwatch.fileprovider", filePath);

        Intent intentShareFile = new Intent();
        intentShareFile.setAction(Intent.ACTION_SEND);
        intentShareFile.putExtra(Intent.EXTRA_STREAM, fileUri);
        intentShareFile.setType("text/*");

        startActivity(Intent.createChooser(intentShareFile, "Share File"));

    }

    /**
     * Loads DHQ facilities by town when a non-empty town ID is stored, otherwise by HFMIS code. An
     * empty result only shows a toast and leaves the picker without an adapter.
     */
    void GetDHQ() {
        if (new SharedPref(MainActivity.main).GetTownID() != null && !new SharedPref(MainActivity.main).GetTownID().equals("")) {
            DHQList = Location.GetDHQByTown(new SharedPref(MainActivity.main).GetTownID());
        } else {
            DHQList = Location.GetDHQ(LocationValue);
        }
        if (DHQList.size() == 0) {
            Toast.makeText(getContext(), "No DHQ found", Toast.LENGTH_SHORT).show();
        } else {
            // One extra slot holds the prompt, so two DHQs give the array ["Select DHQ", name1,
            // name2], and the listener's p - 1 mapping lines up with DHQList.
            String[] by_name = new String[DHQList.size() + 1];

            by_name[0] = "Select DHQ";
            for (int i = 0; i < DHQList.size(); i++) {
                by_name[i + 1] = DHQList.get(i).getFacilityName();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_layout, by_name);
            DHQSearchable.setAdapter(adapter);
            DHQSearchable.setTitle("Select DHQ");
            DHQSearchable.setPositiveButton("OK");
        }
    }

    /**
     * Same town-or-code lookup for THQs; the prompt entry reads "THQs".
     */
    void GetTHQ() {
        if (new SharedPref(MainActivity.main).GetTownID() != null && !new SharedPref(MainActivity.main).GetTownID().equals("")) {
            THQList = Location.GetTHQByTown(new SharedPref(MainActivity.main).GetTownID());
        } else {
            THQList = Location.GetTHQ(LocationValue);
        }
        if (THQList.size() == 0) {
            Toast.makeText(getContext(), "No THQ found", Toast.LENGTH_SHORT).show();
        } else {
            String[] by_name = new String[THQList.size() + 1];

            by_name[0] = "THQs";
            for (int i = 0; i < THQList.size(); i++) {
                by_name[i + 1] = THQList.get(i).getFacilityName();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_layout, by_name);
            THQSearchable.setAdapter(adapter);
            THQSearchable.setTitle("Select THQ");
            THQSearchable.setPositiveButton("OK");
        }
    }

    /**
     * Same lookup and prompt layout for standard BHUs.
     */
    void GetBHU() {
        if (new SharedPref(MainActivity.main).GetTownID() != null && !new SharedPref(MainActivity.main).GetTownID().equals("")) {
            BHUList = Location.GetBHUByTown(new SharedPref(MainActivity.main).GetTownID());
        } else {
            BHUList = Location.GetBHU(LocationValue);
        }
        if (BHUList.size() == 0) {
            Toast.makeText(getContext(), "No BHU found", Toast.LENGTH_SHORT).show();
        } else {
            String[] by_name = new String[BHUList.size() + 1];

            by_name[0] = "Select BHU";
            for (int i = 0; i < BHUList.size(); i++) {
                by_name[i + 1] = BHUList.get(i).getFacilityName();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_layout, by_name);
            BHUSearchable.setAdapter(adapter);
            BHUSearchable.setTitle("Select BHU");
            BHUSearchable.setPositiveButton("OK");
        }
    }

    /**
     * Same lookup and prompt layout for BHU 24/7 facilities.
     */
    void GetBHU247() {
        if (new SharedPref(MainActivity.main).GetTownID() != null && !new SharedPref(MainActivity.main).GetTownID().equals("")) {
            BHU247List = Location.GetBHU247ByTown(new SharedPref(MainActivity.main).GetTownID());
        } else {
            BHU247List = Location.GetBHU247(LocationValue);
        }
        if (BHU247List.size() == 0) {
            Toast.makeText(getContext(), "No BHU 24/7 found", Toast.LENGTH_SHORT).show();
        } else {
            String[] by_name = new String[BHU247List.size() + 1];

            by_name[0] = "Select BHU 24/7";
            for (int i = 0; i < BHU247List.size(); i++) {
                by_name[i + 1] = BHU247List.get(i).getFacilityName();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_layout, by_name);
            BHU247Searchable.setAdapter(adapter);
            BHU247Searchable.setTitle("Select BHU 24/7");
            BHU247Searchable.setPositiveButton("OK");
        }
    }

    /**
     * Same lookup and prompt layout for RHCs.
     */
    void GetRHC() {
        if (new SharedPref(MainActivity.main).GetTownID() != null && !new SharedPref(MainActivity.main).GetTownID().equals("")) {
            RHCList = Location.GetRHCByTown(new SharedPref(MainActivity.main).GetTownID());
        } else {
            RHCList = Location.GetRHC(LocationValue);
        }
        if (RHCList.size() == 0) {
            Toast.makeText(getContext(), "No RHC found", Toast.LENGTH_SHORT).show();
        } else {
            String[] by_name = new String[RHCList.size() + 1];

            by_name[0] = "Select RHC";
            for (int i = 0; i < RHCList.size(); i++) {
                by_name[i + 1] = RHCList.get(i).getFacilityName();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_layout, by_name);
            RHCSearchable.setAdapter(adapter);
            RHCSearchable.setTitle("Select RHC");
            RHCSearchable.setPositiveButton("OK");
        }
    }

    /**
     * Loads the facilities offered under the closed section, by town or by code, with the same
     * prompt layout.
     */
    void GetClosed() {
        if (new SharedPref(MainActivity.main).GetTownID() != null && !new SharedPref(MainActivity.main).GetTownID().equals("")) {
            ClosedList = Location.GetHealthFacilitiesClosedByTown(new SharedPref(MainActivity.main).GetTownID());
        } else {
            ClosedList = Location.GetHealthFacilitiesClosed(LocationValue);
        }
        if (ClosedList.size() == 0) {
            Toast.makeText(getContext(), "No Health Facility found", Toast.LENGTH_SHORT).show();
        } else {
            String[] by_name = new String[ClosedList.size() + 1];

            by_name[0] = "Select Health Facility";
            for (int i = 0; i < ClosedList.size(); i++) {
                by_name[i + 1] = ClosedList.get(i).getFacilityName();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_layout, by_name);
            ClosedSearchable.setAdapter(adapter);
            ClosedSearchable.setTitle("Select Health Facility");
            ClosedSearchable.setPositiveButton("OK");
        }
    }

    /**
     * Vehicles are always filtered by HFMIS code, never by town. The prompt slot lines up with the
     * ambulance listener's p - 1 mapping.
     */
    void GetAmbulanceList() {
        AmbulanceList = Vehicle.GetVehicles(LocationValue);
        if (AmbulanceList.size() == 0) {
            Toast.makeText(getContext(), "No Vehicles found", Toast.LENGTH_SHORT).show();
            AmbulanceSearchable.setSelection(0);
            // With no vehicles the list is set to null, and the picker keeps whatever adapter it
            // already had.
            AmbulanceList = null;

        } else {
            String[] by_name = new String[AmbulanceList.size() + 1];
            by_name[0] = "Select Vehicles";
            for (int i = 0; i < AmbulanceList.size(); i++) {
                by_name[i + 1] = AmbulanceList.get(i).getVehicalRegisterationNo();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_layout, by_name);
            AmbulanceSearchable.setAdapter(adapter);
        }
    }

    /**
     * Dispensaries by town use the general facility query with type 8; without a town ID the
     * dedicated dispensary query is used.
     */
    void GetDispensaries() {
        if (new SharedPref(MainActivity.main).GetTownID() != null && !new SharedPref(MainActivity.main).GetTownID().equals("")) {
            DispensariesList = Location.GetHealthFacilitiesByTown(new SharedPref(MainActivity.main).GetTownID(), 8);
        } else {
            DispensariesList = Location.GetDispensaries(LocationValue);
        }
        if (DispensariesList.size() == 0) {
            Toast.makeText(getContext(), "No Dispensaries found", Toast.LENGTH_SHORT).show();
        } else {
            String[] by_name = new String[DispensariesList.size() + 1];

            by_name[0] = "Dispensaries";
            for (int i = 0; i < DispensariesList.size(); i++) {
                by_name[i + 1] = DispensariesList.get(i).getFacilityName();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_layout, by_name);
            DispensariesSearchable.setAdapter(adapter);
            DispensariesSearchable.setTitle("Select Dispensaries");
            DispensariesSearchable.setPositiveButton("OK");
        }
    }

    /**
     * Opens the ambulance checklist on top of the dashboard, with the same back-stack handling and
     * the same swallowed IllegalStateException as LoadClosed.
     */
    void LoadAmbulance() {
        AmbulanceFragment nextFrag = new AmbulanceFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        try {
            fragmentTransaction.add(R.id.content_frame, nextFrag, "Ambulance Fragment").addToBackStack(null).commit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Asks the server whether the facility with this HF ID can be monitored now, while a new
     * progress dialog is shown. An err of "N" together with res "true" means yes: the monitored
     * screens are stored and the categories fragment opens. Anything else shows the "already
     * monitored" popup.
     */
    void CheckFacilityMonthlyStatus(int hfID) {
        PD = new ProgressDialog(getActivity());
        PD.setMessage("Checking Status Please Wait...");

         if (!PD.isShowing()) {
            PD.show();
        }
        if (!PD.isShowing()) {
            PD.show();
        }
        ServerCalls.getInstance().CheckIsLocked(hfID, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {

                PD.dismiss();
                if (response.getErr().equals("N") && response.getRes().equals("true")) {

                    // AvailableScreens is replaced, not appended to, so only the latest facility's
                    // screens remain.
                    AppController.AvailableScreens.clear();
                    if (response.getMonitored() != null) {
                        AppController.AvailableScreens.addAll(response.getMonitored());


                        // The monitored list is read by fixed position and must hold at least
                        // twelve entries, in this order: HR, signage, utilities, outlook,
                        // medicine, vaccine, equipment, OTP, facility indicators, social
                        // mobilization, hepatitis, supplies. Only the HR entry also counts a
                        // vaccine flag; each flag is only raised here, and onCreateView lowers
                        // them.
                        if(AppController.AvailableScreens.get(0).getHasIndicators() || AppController.AvailableScreens.get(0).getHasvaccany()){
                            AppController.HRStatus = true;
                        }
                        if(AppController.AvailableScreens.get(1).getHasIndicators()){
                            AppController.SinageStatus = true;
                        }
                        if(AppController.AvailableScreens.get(2).getHasIndicators()){
                            AppController.UtilitiesStatus = true;
                        }
                        if(AppController.AvailableScreens.get(3).getHasIndicators()){
                            AppController.FacilityOutlookStatus = true;
                        }
                        if(AppController.AvailableScreens.get(4).getHasIndicators()){
                            AppController.MedicineBalanceStatus = true;
                        }
                        if(AppController.AvailableScreens.get(5).getHasIndicators()){
                            AppController.VaccineStatus = true;
                        }
                        if(AppController.AvailableScreens.get(6).getHasIndicators()){
                            AppController.EquipmentsStatus = true;
                        }
                        if(AppController.AvailableScreens.get(7).getHasIndicators()){
                            AppController.OTPStatus = true;
                        }
                        if(AppController.AvailableScreens.get(8).getHasIndicators()){
                            AppController.FacilityIndicatorsStatus = true;
                        }

                        if(AppController.AvailableScreens.get(9).getHasIndicators()){
                            AppController.SocialMobilizationStatus = true;
                        }

                        if(AppController.AvailableScreens.get(10).getHasIndicators()){
                            AppController.HepatitisStatus = true;
                        }

                        if(AppController.AvailableScreens.get(11).getHasIndicators()){
                            AppController.suppliesStatus = true;
                        }


                    }
                    val =true;


                    // The categories screen is added over the dashboard so Back returns to it;
                    // commit errors after state save are swallowed.
                    CategoriesFragment nextFrag = new CategoriesFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    try {
                        fragmentTransaction.add(R.id.content_frame, nextFrag, "Categories Fragment").addToBackStack(null).commit();
                    }
                    catch (IllegalStateException e){}

                } else {
                    val =false;


                    AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Failed", "This Health Facility is already monitored", "-", "Ok", "error.json", MainActivity.main.getResources().getColor(R.color.red_500), -1, true, new AppController.OnPopupResult() {
                        @Override
                        public void onNegative() {

                        }

                        @Override
                        public void onPositive() {

                        }

                    });


                }


            }

            @Override
            public void onFailed(int code, String error) {
                // A transport failure closes the dialog and shows a toast, and the user stays on
                // the dashboard.
                PD.dismiss();

                val = false;
                Toast.makeText(getContext(), "Failed to check the status of Health Facility", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void movetoNext(int mode) {
    }

    /**
     * Saves the mode under MODEID and routes by it. Mode 7 measures the distance from the device
     * to the facility and opens the closed-facility screen. Mode 6 also saves CAT and opens the
     * ambulance checklist. Every other mode runs the server status check first.
     */
    void submit(int i) {
        new SharedPref(MainActivity.main).SaveKeyValue("MODEID", String.valueOf(i));
        if (i == 7) {
            // distanceBetween writes the distance in meters into results[0]. It reads
            // AppController's current location, which must be non-null by the time a closed
            // facility is picked.
            float[] results = new float[1];
            android.location.Location.distanceBetween(AppController.FacilityLatitude, AppController.FacilityLongitude,
                    AppController.getInstance().location.getLatitude(), AppController.getInstance().location.getLongitude(),
                    results);
            float distanceInMeters = results[0];
            boolean isWithin500m = distanceInMeters < 500;

            fragmentManager.beginTransaction().add(R.id.content_frame, new ClosedFragment(), "Closed").addToBackStack(null).commit();


        }  else if (i == 6) {
            new SharedPref(MainActivity.main).SaveKeyValue("CAT", String.valueOf(i));
            LoadAmbulance();
        } else {
            // AppController.HealthFacilityValue holds the HF ID as text and must parse as an int
            // here, or Integer.parseInt throws NumberFormatException.
            CheckFacilityMonthlyStatus(Integer.parseInt(AppController.HealthFacilityValue));

        }
    }
}
