/*
 * Fragment that offers onProfileSaved as a notification hook; its body performs no work.
 */
package com.hy.mainui.fragments;

import androidx.fragment.app.Fragment;

/** The profile page; CalendarHelper.saveUserProfile tells it when the profile has been saved. */
public class ProfileFragment extends Fragment {

    public void onProfileSaved() {
    }
}
