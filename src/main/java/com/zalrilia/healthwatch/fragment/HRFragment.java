/*
 * Shows a facility's human-resource vacancy rows and submits them with attendance and location as
 * one inspection record. On creation it resets the shared AppController.MainList and asks the
 * server for category "15" indicators, which become one GetDesignationsData row each in the
 * RecyclerView. Save fills the shared record from static AppController state and SharedPref, stops
 * if any loaded attendance profile has no status, and sends only if validate passes. A successful
 * send shows a popup, and either button resets the record, sets AppController.HRStatus and opens
 * CategoriesFragment.
 */
package com.zalrilia.healthwatch.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.healthwatch.AppController;
import com.zalrilia.healthwatch.Database.Inspections;
import com.zalrilia.healthwatch.Database.SaveInspections;
import com.zalrilia.healthwatch.MainActivity;
import com.zalrilia.healthwatch.Models.GenericResponse;
import com.zalrilia.healthwatch.Models.GetIndicatorsBody;
import com.zalrilia.healthwatch.Models.IndicatorsResponse;
import com.zalrilia.healthwatch.R;
import com.zalrilia.healthwatch.SharedPref;
import com.zalrilia.healthwatch.adapters.GetDesignationsAdapter;
import com.zalrilia.healthwatch.adapters.GetDesignationsData;
import com.zalrilia.healthwatch.utils.ServerCalls;

import java.util.Arrays;
import java.util.List;

public class HRFragment extends Fragment {


	LinearLayout back, HRSave;

	String LocationValue;
	RecyclerView HrRecyclerview;
	public List<Inspections> InsUnsyc;
	SaveInspections MainList;
	ProgressDialog PD;
	FragmentManager fragmentManager;
	TextView totalCount, syncCount;

	String createdBy = null;
	Integer CurrentIndex = 0;
	private ProgressDialog dialog;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_hr, container, false);
		MainActivity.main.setTitle("Human Resource");
		// PD covers the save request in sendData; the separate dialog field covers the indicator
		// load.
		PD = new ProgressDialog(getActivity());
		fragmentManager = MainActivity.main.getSupportFragmentManager();
		HrRecyclerview = v.findViewById(R.id.HRrecyclerView);


		back = v.findViewById(R.id.hrback);
		MainList = new SaveInspections();
		// Save, validate and sendData all work on AppController.MainList, not on the MainList
		// field, so this reset is what makes each visit start from an empty record.
		AppController.MainList = new SaveInspections();
		LocationValue = new SharedPref(getContext()).GetHFMISCode();
		GetIndicators(v);


		HRSave = v.findViewById(R.id.hrsave);
		HRSave.setOnClickListener(v1 -> {
			Save(v);
		});
		back.setOnClickListener(view -> {
			Fragment fragment = new CategoriesFragment();
			// Replaces the content frame without adding to the back stack; if the commit throws
			// IllegalStateException, the exception is dropped and the tap has no effect.
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			try {
				fragmentTransaction.replace(R.id.content_frame, fragment, "Categories Fragment").commit();
			} catch (IllegalStateException e) {
			}
		});
		return v;
	}

	void Save(View v) {
		// HealthFacilityValue and the stored MODEID must be numeric strings, or parseInt throws
		// before anything is sent.
		AppController.MainList.setHFId(Integer.parseInt(AppController.HealthFacilityValue));
		AppController.MainList.setHfmiscode(AppController.HFMISCode);
		AppController.MainList.setModeTypeId(Integer.parseInt(new SharedPref(getContext()).GetKeyValue("MODEID")));
		AppController.MainList.setVacancystatus(Arrays.asList(AppController.MainListC));


		// An empty status blocks the save as much as a null one; the first unmarked profile stops
		// Save before location or validation are touched. If monarraylist is null, the check is
		// skipped and the monitoring child is left unset.
		if(AppController.monarraylist!=null){
			for(int i=0; i<AppController.monarraylist.size();i++){
				if(AppController.monarraylist.get(i).getPersonStatus()==null || AppController.monarraylist.get(i).getPersonStatus().equals("")){
					Toast.makeText(v.getContext(),"Please Mark attendance of all loaded profiles ",Toast.LENGTH_SHORT).show();
					return;
				}
			}
			AppController.MainList.setMonitoringchild(AppController.monarraylist);
		}

		// Without a location fix, both coordinates are sent as null rather than left with earlier
		// values.
		if(AppController.location!=null){
			AppController.MainList.setLattitude(AppController.location.getLatitude());
			AppController.MainList.setLongitude(AppController.location.getLongitude());
		}
		else{
			AppController.MainList.setLattitude(null);
			AppController.MainList.setLongitude(null);
		}
		// The record has already been filled by this point, so a failed validation leaves it
		// changed; the next Save overwrites the same fields.
		if (validate(v)) sendData(AppController.MainList);


	}

	/**
	 * Runs only after a confirmed save, so the reset cannot drop unsent data.
	 */
	void navigate() {
		AppController.MainList = new SaveInspections();
		AppController.HRStatus = true;

		Back();


	}

	/**
	 * The progress dialog cannot be cancelled, so the screen stays blocked until one of the
	 * callbacks below dismisses it; each path dismisses it exactly once.
	 */
	void sendData(SaveInspections data) {
		PD.setMessage("Please wait...");
		PD.setCancelable(false);
		PD.show();
		ServerCalls.getInstance().Save(data, new ServerCalls.OnGenericResult() {
			@Override
			public void onSuccess(GenericResponse response) {
				// Only an error flag of "N" counts as success; any other flag shows the server's
				// response text instead.
				if (response.getErr().equals("N")) {
					PD.dismiss();
					AppController.getInstance().PopupDialog(
							MainActivity.main.getLayoutInflater(),
							"Success",
							"Data Saved Successfully",
							"-",
							"Ok",
							"thumbs.json",
							MainActivity.main.getResources().getColor(R.color.green_700),
							-1,
							true, new AppController.OnPopupResult() {
								@Override
								public void onPositive() {
									navigate();
								}

								@Override
								public void onNegative() {
									navigate();
								}
							}
					);

				} else {
					PD.dismiss();
					Toast.makeText(getContext(), response.getRes(), Toast.LENGTH_SHORT).show();

				}
			}

			@Override
			public void onFailed(int code, String message) {
				// Shows the message and code joined by an arrow, e.g. "Not Found => 404".
				PD.dismiss();
				Toast.makeText(getContext(), message + " => " + code, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Unlike the back button, this adds CategoriesFragment on top and pushes the transaction to
	 * the back stack, so system back returns to this screen.
	 */
	void Back() {

		Fragment fragment = new CategoriesFragment();
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		try {
			fragmentTransaction.add(R.id.content_frame, fragment, "Categories Fragment").addToBackStack(null).commit();
		} catch (IllegalStateException e) {
		}

	}


	/**
	 * A row counts only when filled, sanctioned and vacant are all non-null. For example, 7 rows
	 * with 4 complete give k=4 and show the toast, while 5 complete rows return true. A null list
	 * gets the same toast.
	 */
	boolean validate(View x) {


		boolean valid = false;

		if (AppController.MainList.getVacancystatus() != null) {
			List<SaveInspections.Vacancystatus> vacancies = AppController.MainList.getVacancystatus();
			int k=0;
			for (int i = 0 ; i<vacancies.size(); i++){
				if(vacancies.get(i).getFilled()!=null && vacancies.get(i).getSanctioned() != null && vacancies.get(i).getVacant()!=null){
					k++;
				}
			}
			if(k<5){
				Toast.makeText(x.getContext(), "Please fil at least 5 vacancy status fields ", Toast.LENGTH_LONG).show();
			}
			else{
				valid = true;
			}

		} else {
			Toast.makeText(x.getContext(), "Please fil at least 5 vacancy status fields ", Toast.LENGTH_LONG).show();
		}

		return valid;

	}

	/**
	 * The dialog is not set non-cancelable here, unlike PD in sendData. A response whose flag is
	 * not "N", or whose list is empty, only dismisses the dialog, so the list stays blank with no
	 * toast.
	 */
	void GetIndicators(View x) {
		dialog = new ProgressDialog(x.getContext());
		dialog.setMessage("Please wait...");
		dialog.show();

		GetIndicatorsBody body = new GetIndicatorsBody();
		body.setCatMasterId("15");
		body.setHFId(AppController.HealthFacilityValue);
		body.setModeid(new SharedPref(getContext()).GetKeyValue("MODEID"));
		ServerCalls.getInstance().GetIndicators(body, new ServerCalls.OnIndicatorResult() {
			@Override
			public void onSuccess(@NonNull IndicatorsResponse response) {
				dialog.dismiss();
				if (response.getErr().equals("N") && response.getRes().size() > 0) {
					// option1, option2 and option3 map to sanctioned, filled and vacant, in that
					// order.
					GetDesignationsData[] insList = new GetDesignationsData[response.getRes().size()];
					for (int i = 0; i < insList.length; i++) {
						insList[i] = new GetDesignationsData();
						insList[i].setIndicatorName(response.getRes().get(i).indicatorName);
						insList[i].setIndicatorID(response.getRes().get(i).indicatorId.toString());
						insList[i].setDesignationID(response.getRes().get(i).getDesignationId());
						insList[i].setSanctioned(response.getRes().get(i).option1);
						insList[i].setFilled(response.getRes().get(i).option2);
						insList[i].setVaccant(response.getRes().get(i).option3);


					}
					GetDesignationsAdapter hrAdapter = new GetDesignationsAdapter(insList);
					HrRecyclerview.setHasFixedSize(true);
					// A cache as large as the row count keeps every row view off-screen without
					// rebinding.
					HrRecyclerview.setItemViewCacheSize(insList.length);
					HrRecyclerview.setLayoutManager(new LinearLayoutManager(x.getContext()));
					HrRecyclerview.setAdapter(hrAdapter);
				}
			}

			@Override
			public void onFailed(int code, String message) {
				dialog.dismiss();
				Toast.makeText(x.getContext(), "Failed to load designations", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
