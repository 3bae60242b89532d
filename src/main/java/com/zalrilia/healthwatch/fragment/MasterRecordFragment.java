/*
 * Binds a master-information form of location dropdowns (division, district, tehsil, health
 * facility and ambulance, some as searchable spinners) and gates the Proceed button on validate.
 * Selections are kept in String fields where null means not chosen, and the integer LocationValue
 * selects which location rules apply. Proceed disables itself, runs validate, and re-enables only
 * when validation fails; on success it stays disabled and the handler does nothing more.
 */
package com.zalrilia.healthwatch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrilia.healthwatch.Database.Location;
import com.zalrilia.healthwatch.Database.Vehicle;
import com.zalrilia.healthwatch.MainActivity;
import com.zalrilia.healthwatch.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.List;

public class MasterRecordFragment extends Fragment {


	Spinner Division, District, Tehsil, HealthFacility;
	SearchableSpinner STehsil, SHealthFacilities;
	Button Proceed;
	/**
	 * Null is the "not selected" state that validate tests for, so clearing a choice must set the
	 * field back to null.
	 */
	String DivisionValue = null, DistrictValue = null;
	String TehsilValue = null, HealthFacilityValue = null, HFMISCODE = null;
	List<Location> DivisionList;
	List<Location> DistrictList;
	List<Location> TehsilList;
	List<Location> HealthFacilityList;
	List<Vehicle> VehiclesList;
	String VehicleID = null;

	/**
	 * A null LocationValue skips both the district and the tehsil checks.
	 */
	Integer LocationValue;
	FragmentManager fragmentManager;

	LinearLayout DivisionLayout, DistrictLayout, TehsilLayout, HealthFacilityLayout, AmbulanceLayout;
	SearchableSpinner SAmbulanceList;


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.master_info_fragment, container, false);
		Division = v.findViewById(R.id.Division);
		District = v.findViewById(R.id.District);
		Tehsil = v.findViewById(R.id.Tehsil);
		HealthFacility = v.findViewById(R.id.HealthFacility);
		Proceed = v.findViewById(R.id.Proceed);
		DivisionLayout = v.findViewById(R.id.DivisionLayout);
		DistrictLayout = v.findViewById(R.id.DistrictLayout);
		AmbulanceLayout = v.findViewById(R.id.AmbulanceDropdownLayout);
		TehsilLayout = v.findViewById(R.id.TehsilLayout);
		HealthFacilityLayout = v.findViewById(R.id.HealthFacilityLayout);
		STehsil = v.findViewById(R.id.TehsilSearchable);
		SHealthFacilities = v.findViewById(R.id.HFSearchable);
		SAmbulanceList = v.findViewById(R.id.AmbulanceSearchable);
		fragmentManager = getFragmentManager();
		MainActivity.main.setTitle("Dashboard");

		Proceed.setOnClickListener(v1 -> {
			// Disabling the button first means a second tap cannot fire while this one runs.
			Proceed.setEnabled(false);

			if (!validate()) {
				Proceed.setEnabled(true);
			}

		});
		return v;
	}

	/**
	 * Rules by LocationValue: 3 or less needs a district, 6 needs a tehsil, 4 and 5 need neither,
	 * and nor does an unset one. A health facility is always required. All failing checks show
	 * their toast, not only the first.
	 */
	public boolean validate() {
		boolean valid = true;
		// Example: LocationValue 2 with no district and no facility shows both the district toast
		// and the facility toast and returns false.
		if (LocationValue != null && LocationValue <= 3) {
			if (DistrictValue == null) {
				Toast.makeText(getContext(), "Please select District", Toast.LENGTH_LONG).show();
				valid = false;
			}
		} else if (LocationValue != null && LocationValue == 6) {
			if (TehsilValue == null) {
				Toast.makeText(getContext(), "Please select Tehsil", Toast.LENGTH_LONG).show();
				valid = false;
			}
		}
		if (HealthFacilityValue == null) {
			Toast.makeText(getContext(), "Please select Health Facility", Toast.LENGTH_LONG).show();
			valid = false;
		}
		return valid;
	}
}
