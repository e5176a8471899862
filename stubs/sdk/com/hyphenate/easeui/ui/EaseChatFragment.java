package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the EaseUI chat kit's chat screen (not served by a registry). With no chat server
 * here no message is ever sent or received: it shows whom the chat is with.
 */
public class EaseChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(getArguments() == null ? "" : getArguments().getString("userId"));
        return view;
    }
}
