/*
 * A full-screen, untitled DialogFragment that holds either the register or the log-in fragment.
 * create stores the choice and the host activity. show attaches the dialog through that host, and
 * onCreateView builds the container and adds the chosen child fragment.
 */
package com.example.yimin.yiminlodge.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.ui.auth.LoginFragment;
import com.example.yimin.yiminlodge.ui.auth.RegisterFragment;

/** The log-in or register dialog: a full-screen dialog holding LoginFragment or RegisterFragment. */
public class AuthDialog extends DialogFragment {
    private FragmentActivity host;

    static AuthDialog create(Context context, boolean register) {
        AuthDialog dialog = new AuthDialog();
        Bundle args = new Bundle();
        // Kept in the arguments bundle so the choice survives recreation of the fragment.
        args.putBoolean("register", register);
        dialog.setArguments(args);
        // The context must be a FragmentActivity, or this cast throws. show() depends on this
        // field.
        dialog.host = (FragmentActivity) context;
        dialog.setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        return dialog;
    }

    public void show() {
        // The fragment is added under the tag "auth".
        show(host.getSupportFragmentManager(), "auth");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        frame.setId(R.id.core_auth_container);
        // On recreation the child fragment manager restores its earlier child, so adding only on a
        // fresh start avoids two stacked forms.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.core_auth_container,
                    getArguments().getBoolean("register") ? new RegisterFragment() : new LoginFragment()).commit();
        }
        return frame;
    }
}
