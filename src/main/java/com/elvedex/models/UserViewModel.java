/*
 * fetchUser reads the stored agreement flag, false when it was never saved, and publishes it with
 * postValue. It may therefore be called from any thread, and observers see the value on a later
 * pass of the main loop.
 */
package com.elvedex.models;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvedex.common.SharedPrefs;

/**
 * The user's state as the splash needs it: agreed = whether the user agreement ("yonghuxieyi")
 * was accepted before.
 */
public class UserViewModel extends ViewModel {
    public final MutableLiveData<Boolean> agreed = new MutableLiveData<>();

    public void fetchUser() {
        agreed.postValue(SharedPrefs.getBoolean("yonghuxieyi", false));
    }
}
