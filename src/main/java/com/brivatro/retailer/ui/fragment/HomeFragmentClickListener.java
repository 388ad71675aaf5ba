package com.brivatro.retailer.ui.fragment;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bds.retailer.R;
import com.brivatro.retailer.utils.DialogUtils;

/**
 * Dashboard tiles of HomeFragment. Modes 0 to 5 and 7 open a DevicesFragment for one status
 * filter. Modes 6, 8, 9 and the default run a filter method on HomeFragment instead.
 */
public final class HomeFragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragment fragment;

    public HomeFragmentClickListener(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:                                                                                        // *** ACTIVE DEVICES ***
                // The filter string is handed to DevicesFragment, and a fresh instance is built on
                // every tap.
                DevicesFragment devicesFragment11 = new DevicesFragment("active");
                HomeFragment homeFragment11 = this.fragment;
                FragmentManager host11 = GeneralUtils.supportFragmentManagerOf(homeFragment11, "getSupportFragmentManager(...)");
                // Every tile passes the same "devicesFragment" tag and R.id.frameContainer, so a
                // change to either must be made in all branches alike.
                DialogUtils.replaceFragment(devicesFragment11, host11, "devicesFragment", a5.i_2.b(R.id.frameContainer, homeFragment11, "findViewById(...)"));
                break;
            case 1:                                                                                         // *** ALL DEVICES ***
                DevicesFragment devicesFragment10 = new DevicesFragment("all");
                HomeFragment homeFragment10 = this.fragment;
                FragmentManager host10 = GeneralUtils.supportFragmentManagerOf(homeFragment10, "getSupportFragmentManager(...)");
                DialogUtils.replaceFragment(devicesFragment10, host10, "devicesFragment", a5.i_2.b(R.id.frameContainer, homeFragment10, "findViewById(...)"));
                break;
            case 2:                                                                                            // *** INACTIVE DEVICES ***
                DevicesFragment devicesFragment9 = new DevicesFragment("inactive");
                HomeFragment homeFragment9 = this.fragment;
                FragmentManager host9 = GeneralUtils.supportFragmentManagerOf(homeFragment9, "getSupportFragmentManager(...)");
                DialogUtils.replaceFragment(devicesFragment9, host9, "devicesFragment", a5.i_2.b(R.id.frameContainer, homeFragment9, "findViewById(...)"));
                break;
            case 3:                                                                                         // *** LOCKED DEVICES ***
                DevicesFragment devicesFragment8 = new DevicesFragment("lock");
                HomeFragment homeFragment8 = this.fragment;
                FragmentManager host8 = GeneralUtils.supportFragmentManagerOf(homeFragment8, "getSupportFragmentManager(...)");
                DialogUtils.replaceFragment(devicesFragment8, host8, "devicesFragment", a5.i_2.b(R.id.frameContainer, homeFragment8, "findViewById(...)"));
                break;
            case 4:                                                                                          // *** UNLOCKED DEVICES  ***
                DevicesFragment devicesFragment7 = new DevicesFragment("unlock");
                HomeFragment homeFragment7 = this.fragment;
                FragmentManager host7 = GeneralUtils.supportFragmentManagerOf(homeFragment7, "getSupportFragmentManager(...)");
                DialogUtils.replaceFragment(devicesFragment7, host7, "devicesFragment", a5.i_2.b(R.id.frameContainer, homeFragment7, "findViewById(...)"));
                break;
            case 5:                                                                                         // *** INITIATED DEVICES ***
                DevicesFragment devicesFragment6 = new DevicesFragment("initiate");
                HomeFragment homeFragment6 = this.fragment;
                FragmentManager host6 = GeneralUtils.supportFragmentManagerOf(homeFragment6, "getSupportFragmentManager(...)");
                DialogUtils.replaceFragment(devicesFragment6, host6, "devicesFragment", a5.i_2.b(R.id.frameContainer, homeFragment6, "findViewById(...)"));
                break;
            // The filter modes call static HomeFragment methods with this fragment rather than
            // opening a new one.
            case 6:                                                                                        // *** FILTER THREE ***
                HomeFragment.loadFilterThree(this.fragment);

                break;
            // This opens the same "initiate" list as mode 5, so two tiles lead to one screen.
            case 7:                                                                                          // *** INITIATED DEVICES ***
                DevicesFragment devicesFragment5 = new DevicesFragment("initiate");
                HomeFragment homeFragment5 = this.fragment;
                FragmentManager host5 = GeneralUtils.supportFragmentManagerOf(homeFragment5, "getSupportFragmentManager(...)");
                DialogUtils.replaceFragment(devicesFragment5, host5, "devicesFragment", a5.i_2.b(R.id.frameContainer, homeFragment5, "findViewById(...)"));
                break;
            case 8:                                                                                       // *** FILTER ONE ***

                HomeFragment.loadFilterOne(this.fragment);
                break;
            case 9:                                                                                             // *** FILTER TWO ***
                HomeFragment.loadFilterTwo(this.fragment);
                break;
            // Any mode above 9 or below 0 ends up here.
            default:                                                                                        // *** FILTER FOUR ***
                HomeFragment.loadFilterFour(this.fragment);
                break;
        }
    }
}
