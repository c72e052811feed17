/*
 * Plain stand-in for the Hyphenate EaseUI chat screen fragment, written from this app's callers
 * (ChatActivity sets the peer's name and the "chatType"/"userId" arguments). With no IM service
 * it shows only whom the chat is with.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EaseChatFragment extends Fragment {
    private String toUserName;

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToUserName() {
        return toUserName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        Bundle args = getArguments();
        title.setText(toUserName != null ? toUserName : args != null ? args.getString("userId") : "");
        return title;
    }
}
