/*
 * Hosts the inspection's thirteen sections as tabs over a ViewPager whose TabsAdapter gets its
 * page count from the tab count. onCreateView publishes the instance in the static LF so other
 * code can call changeTab, and resets the shared AppController.CurrentScreen and MaxScreen to 0.
 * changeTab sets the activity title, records the current index, raises MaxScreen to that index if
 * it is higher, and then moves the pager. MaxScreen therefore only grows and holds the furthest
 * tab reached since the view was last created.
 */
package com.zalrilia.healthwatch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrilia.healthwatch.AppController;
import com.zalrilia.healthwatch.MainActivity;
import com.zalrilia.healthwatch.R;
import com.zalrilia.healthwatch.TabsAdapter;

public class LinkFragment extends Fragment {
	TabLayout tabLayout;
	/**
	 * Set to the most recently created view's fragment in onCreateView; null until the first one
	 * is created.
	 */
	public static LinkFragment LF;
	public ViewPager viewPager;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_link, container, false);
		MainActivity.main.setTitle("Dashboard");
		LF = this;
		tabLayout = v.findViewById(R.id.tab_layout);
		// The order here fixes the indexes changeTab switches on (Dashboard 0 through Hepatitis
		// 12), so adding or moving a tab must be mirrored there.
		tabLayout.addTab(tabLayout.newTab().setText("Dashboard"));
		tabLayout.addTab(tabLayout.newTab().setText("Attendance"));
		tabLayout.addTab(tabLayout.newTab().setText("Vacancy Position"));
		tabLayout.addTab(tabLayout.newTab().setText("Signage"));
		tabLayout.addTab(tabLayout.newTab().setText("Utilities"));
		tabLayout.addTab(tabLayout.newTab().setText("Facility Outlook"));
		tabLayout.addTab(tabLayout.newTab().setText("Medicines and Supplies"));
		tabLayout.addTab(tabLayout.newTab().setText("Vaccines"));
		tabLayout.addTab(tabLayout.newTab().setText("Equipments"));
		tabLayout.addTab(tabLayout.newTab().setText("Facility Indicator"));
		tabLayout.addTab(tabLayout.newTab().setText("Social Mobilization"));
		tabLayout.addTab(tabLayout.newTab().setText("OTP"));
		tabLayout.addTab(tabLayout.newTab().setText("Hepatitis And Infection Control Program"));
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		viewPager = v.findViewById(R.id.view_pager);
		// The adapter is sized from the tab count, 13 here, so it must be created after all tabs
		// are added.
		final TabsAdapter adapter = new TabsAdapter(getChildFragmentManager(), tabLayout.getTabCount());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// A limit of 12 on each side means that, from any of the 13 pages, every other page stays
		// created, so no section loses its view state when the user moves between tabs.
		viewPager.setOffscreenPageLimit(12);
		AppController.MaxScreen=0;
		AppController.CurrentScreen=0;
		return v;
	}

	/**
	 * Example: with MaxScreen 5, changeTab(3) sets CurrentScreen to 3 and leaves MaxScreen at 5,
	 * while changeTab(7) raises it to 7. An index outside 0 to 12 matches no case and leaves the
	 * title and counters unchanged, but still goes to setCurrentItem. A null index throws when the
	 * switch unboxes it.
	 */
	public void changeTab(Integer index) {
		switch (index) {
			case 0:
				MainActivity.main.setTitle("Dashboard");
				AppController.CurrentScreen=0;
				if(AppController.MaxScreen<0){
					AppController.MaxScreen=0;
				}
				break;
			case 1:
				MainActivity.main.setTitle("Attendance");
				AppController.CurrentScreen=1;
				if(AppController.MaxScreen<1){
					AppController.MaxScreen=1;
				}
				break;
			case 2:
				MainActivity.main.setTitle("Vacancy Position");
				AppController.CurrentScreen=2;
				if(AppController.MaxScreen<2){
					AppController.MaxScreen=2;
				}
				break;
			case 3:
				MainActivity.main.setTitle("Signage");
				AppController.CurrentScreen=3;
				if(AppController.MaxScreen<3){
					AppController.MaxScreen=3;
				}
				break;
			case 4:
				MainActivity.main.setTitle("Utilities");
				AppController.CurrentScreen=4;
				if(AppController.MaxScreen<4){
					AppController.MaxScreen=4;
				}
				break;
			case 5:
				MainActivity.main.setTitle("Facility Outlook");
				AppController.CurrentScreen=5;
				if(AppController.MaxScreen<5){
					AppController.MaxScreen=5;
				}
				break;
			case 6:
				MainActivity.main.setTitle("Medicines and Supplies");
				AppController.CurrentScreen=6;
				if(AppController.MaxScreen<6){
					AppController.MaxScreen=6;
				}
				break;
			case 7:
				MainActivity.main.setTitle("Vaccines");
				AppController.CurrentScreen=7;
				if(AppController.MaxScreen<7){
					AppController.MaxScreen=7;
				}
				break;
			case 8:
				MainActivity.main.setTitle("Equipments");
				AppController.CurrentScreen=8;
				if(AppController.MaxScreen<8){
					AppController.MaxScreen=8;
				}
				break;
			case 9:
				MainActivity.main.setTitle("Facility Indicator");
				AppController.CurrentScreen=9;
				if(AppController.MaxScreen<9){
					AppController.MaxScreen=9;
				}
				break;
			case 10:
				MainActivity.main.setTitle("Social Mobilization");
				AppController.CurrentScreen=10;
				if(AppController.MaxScreen<10){
					AppController.MaxScreen=10;
				}
				break;
			case 11:
				MainActivity.main.setTitle("OTP");
				AppController.CurrentScreen=11;
				if(AppController.MaxScreen<11){
					AppController.MaxScreen=11;
				}
				break;
			case 12:
				// The title spells "&" where the tab text reads "And".
				MainActivity.main.setTitle("Hepatitis & Infection Control Program");
				AppController.CurrentScreen=12;
				if(AppController.MaxScreen<12){
					AppController.MaxScreen=12;
				}
				break;


		}
		viewPager.setCurrentItem(index);

	}

}
