/*
 * Drives the home dashboard tiles and filters. Modes 0 to 5 and 7 build a new DevicesFragment with
 * a status key and show it through DialogUtils.showFragment in the activity's frameContainer.
 * Modes 6, 8 and 9 and any other value call HomeFragment's static filter loaders, passing the
 * fragment. Each tap looks up the fragment manager and the container view again.
 */
package com.brivatro.retailer.ui.fragment;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bds.retailer.R;
import com.brivatro.retailer.utils.DialogUtils;

public final class HomeFragmentClickListener implements View.OnClickListener {
    /**
     * Fixed per tile at construction. Modes 5 and 7 both open the "initiate" list, so two
     * different controls lead to the same screen.
     */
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
                // The constructor string picks the status, for example "active". All statuses
                // share the tag "devicesFragment", so the tag names the screen and not which
                // status is shown.
                DevicesFragment devicesFragment11 = new DevicesFragment("active");
                HomeFragment homeFragment11 = this.fragment;
                // The fragment manager is fetched through FragmentHelper on each tap, with the
                // literal text as its second argument.
                FragmentManager host11 = FragmentHelper.requireSupportFragmentManager(homeFragment11, "getSupportFragmentManager(...)");
                // The container comes from the activity's layout at tap time. requireActivity
                // throws IllegalStateException if the home fragment is detached.
                DialogUtils.showFragment(devicesFragment11, host11, "devicesFragment", homeFragment11.requireActivity().findViewById(R.id.frameContainer));
                break;
            case 1:                                                                                         // *** ALL DEVICES ***
                DevicesFragment devicesFragment10 = new DevicesFragment("all");
                HomeFragment homeFragment10 = this.fragment;
                FragmentManager host10 = FragmentHelper.requireSupportFragmentManager(homeFragment10, "getSupportFragmentManager(...)");
                DialogUtils.showFragment(devicesFragment10, host10, "devicesFragment", homeFragment10.requireActivity().findViewById(R.id.frameContainer));
                break;
            case 2:                                                                                            // *** INACTIVE DEVICES ***
                DevicesFragment devicesFragment9 = new DevicesFragment("inactive");
                HomeFragment homeFragment9 = this.fragment;
                FragmentManager host9 = FragmentHelper.requireSupportFragmentManager(homeFragment9, "getSupportFragmentManager(...)");
                DialogUtils.showFragment(devicesFragment9, host9, "devicesFragment", homeFragment9.requireActivity().findViewById(R.id.frameContainer));
                break;
            case 3:                                                                                         // *** LOCKED DEVICES ***
                // The key here is "lock", and mode 4 uses "unlock". The keys are passed verbatim,
                // with no mapping in between.
                DevicesFragment devicesFragment8 = new DevicesFragment("lock");
                HomeFragment homeFragment8 = this.fragment;
                FragmentManager host8 = FragmentHelper.requireSupportFragmentManager(homeFragment8, "getSupportFragmentManager(...)");
                DialogUtils.showFragment(devicesFragment8, host8, "devicesFragment", homeFragment8.requireActivity().findViewById(R.id.frameContainer));
                break;
            case 4:                                                                                          // *** UNLOCKED DEVICES  ***
                DevicesFragment devicesFragment7 = new DevicesFragment("unlock");
                HomeFragment homeFragment7 = this.fragment;
                FragmentManager host7 = FragmentHelper.requireSupportFragmentManager(homeFragment7, "getSupportFragmentManager(...)");
                DialogUtils.showFragment(devicesFragment7, host7, "devicesFragment", homeFragment7.requireActivity().findViewById(R.id.frameContainer));
                break;
            case 5:                                                                                         // *** INITIATED DEVICES ***
                // Mode 7 below repeats this exact call, so the tile behind either mode opens an
                // identical list.
                DevicesFragment devicesFragment6 = new DevicesFragment("initiate");
                HomeFragment homeFragment6 = this.fragment;
                FragmentManager host6 = FragmentHelper.requireSupportFragmentManager(homeFragment6, "getSupportFragmentManager(...)");
                DialogUtils.showFragment(devicesFragment6, host6, "devicesFragment", homeFragment6.requireActivity().findViewById(R.id.frameContainer));
                break;
            case 6:                                                                                        // *** FILTER THREE ***
                // Filter modes stay on the home screen and call a static HomeFragment method with
                // the fragment, instead of opening a new fragment.
                HomeFragment.loadFilterThree(this.fragment);

                break;
            case 7:                                                                                          // *** INITIATED DEVICES ***
                DevicesFragment devicesFragment5 = new DevicesFragment("initiate");
                HomeFragment homeFragment5 = this.fragment;
                FragmentManager host5 = FragmentHelper.requireSupportFragmentManager(homeFragment5, "getSupportFragmentManager(...)");
                DialogUtils.showFragment(devicesFragment5, host5, "devicesFragment", homeFragment5.requireActivity().findViewById(R.id.frameContainer));
                break;
            case 8:                                                                                       // *** FILTER ONE ***

                // Mode 8 runs the first filter loader.
                HomeFragment.loadFilterOne(this.fragment);
                break;
            case 9:                                                                                             // *** FILTER TWO ***
                HomeFragment.loadFilterTwo(this.fragment);
                break;
            default:                                                                                        // *** FILTER FOUR ***
                // Every mode above 9, and any negative one, lands here, so an unexpected value
                // runs the fourth filter instead of doing nothing.
                HomeFragment.loadFilterFour(this.fragment);
                break;
        }
    }
}
