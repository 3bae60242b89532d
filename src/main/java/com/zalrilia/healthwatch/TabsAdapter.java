/*
 * Supplies the pages of a FragmentStatePagerAdapter. Position 0 gets a new DashboardFragment on
 * every call, positions 1 to 12 get the fragment instances AppController keeps in static fields,
 * and the page count is whatever the caller passed in.
 */
package com.zalrilia.healthwatch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalrilia.healthwatch.fragment.DashboardFragment;

/**
 * Pages of LinkFragment in its tab order: the dashboard, then the category screens AppController
 * holds. A category with no screen held gets an empty page (an IndicatorsFragment built here would
 * show the "CAT" category, not the tab's).
 */
public class TabsAdapter extends FragmentStatePagerAdapter {
    /**
     * This is not checked against the switch: positions from 13 up to count minus one fall to the
     * default case, so a count of 15 gives blank pages at 13 and 14.
     */
    private final int count;

    public TabsAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                return new DashboardFragment();
            case 1:
                // These cases return the held instance itself rather than a new one, so the pager
                // adds the very object that AppController's field points to.
                fragment = AppController.AttendanceFragment;
                break;
            case 2:
                fragment = AppController.VacancyPosition;
                break;
            case 3:
                fragment = AppController.Display;
                break;
            case 4:
                fragment = AppController.Utilities;
                break;
            case 5:
                fragment = AppController.FacilityOutlook;
                break;
            case 6:
                fragment = AppController.MedicinesAndSupplies;
                break;
            case 7:
                fragment = AppController.VaccineAndLogistics;
                break;
            case 8:
                fragment = AppController.Equipment;
                break;
            case 9:
                fragment = AppController.FacilityIndicator;
                break;
            case 10:
                fragment = AppController.SocialMobilization;
                break;
            case 11:
                fragment = AppController.OTP;
                break;
            case 12:
                fragment = AppController.HAIC;
                break;
            default:
                fragment = null;
        }
        // The plain Fragment fallback keeps getItem from ever returning null to the pager.
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
