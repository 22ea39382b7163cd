/*
 * Shows the signed-in user's profile and opens the edit, change-mobile and change-password screens
 * from it. onCreateView builds the UI manager and copies the stored token and passkey into a
 * SessionBean. It then starts MyProfileCall with this fragment as its callback and shows the
 * activity's progress dialog. getMyProfile keeps the returned bean in profileBean and fills the
 * views on the UI thread. onClick later passes that same bean to the edit screen, so a tap before
 * the answer arrives sends null.
 */
package com.peldelix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.MyProfileBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.MyProfileCallBack;
import com.peldelix.network.MyProfileCall;
import com.peldelix.ui.MyProfileFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;

public class MyProfileFragment extends Fragment implements View.OnClickListener, MyProfileCallBack {

    private MyProfileFragmentUIManager manager;
    /**
     * Written by getMyProfile, which runs when the network answer comes in. Read by onClick when
     * it builds the edit screen's arguments.
     */
    MyProfileBean profileBean;

    public static MyProfileFragment instanceOf() {
        return new MyProfileFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseActivity, for progressBarDialog, and also a SubscriptionActivity,
        // for the title. Any other host makes these casts throw ClassCastException.
        final BaseActivity activity = (BaseActivity) getActivity();
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.myProfile));
        // With a null parent, the layout params of the XML root are not resolved against
        // container. The fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.my_profile_fragment, null,
                false);
        manager = new MyProfileFragmentUIManager(view, activity);
        manager.setOnClickListener(this);
        ReferenceWrapper wrapper = ReferenceWrapper
                .getInstance(getActivity());
        SessionBean sessionBean = new SessionBean();
        sessionBean.setTokenId(wrapper.getTokenId());
        sessionBean.setPasskey(wrapper.getPasskey());
        // The call reports back through getMyProfile, which hides the dialog shown on the next
        // line.
        new MyProfileCall(sessionBean, this).start();
        activity.progressBarDialog.show();
        return view;
    }

    @Override
    public void onClick(View v) {
        SubscriptionActivity activity = (SubscriptionActivity) getActivity();
        // Any id other than the three below falls to default and does nothing.
        switch (v.getId()) {

            case R.id.tv_editProfile:
                EditProfileFragment editProfileFragment = EditProfileFragment.instanceOf();
                Bundle bundle = new Bundle();
                // The key "array" holds the profile bean itself, not an array. EditProfileFragment
                // has to read it under this same key.
                bundle.putSerializable("array", profileBean);
                editProfileFragment.setArguments(bundle);
                activity.manager.showMessageSubSectorFragment(getFragmentManager(),
                        editProfileFragment);
                break;

            case R.id.rl_changeMobileNumber:
                activity.manager.showMessageSubSectorFragment(getFragmentManager(),
                        ChangeMobileNumberFragment.instanceOf());
                break;

            case R.id.rl_changePassword:
                activity.manager.showMessageSubSectorFragment(getFragmentManager(),
                        ChangePasswordFragment.instanceOf());
                break;

            default:
                break;
        }

    }

    @Override
    public void getMyProfile(final MyProfileBean bean) {
        // Stored before the activity check, so the bean is kept even when the view can no longer
        // be updated.
        profileBean = bean;
        final BaseActivity activity = (BaseActivity) getActivity();
        // getActivity is null once the fragment is detached. The result is then dropped and the
        // dialog is left untouched.
        if (activity == null) {
            return;
        }
        // runOnUiThread moves the work to the main thread, where the dialog and views must be
        // changed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                // The screen may have gone since the profile came, e.g. when the phone turned.
                if (isAdded()) {
                    manager.setValues(bean);
                }

            }
        });
    }
}
