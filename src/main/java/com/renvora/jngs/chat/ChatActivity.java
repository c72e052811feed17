/*
 * Opens a chat screen for the ChatBase passed in the intent, hosts an EaseChatFragment for it,
 * then asks ChatHelper for the other party's user info.
 */
package com.renvora.jngs.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renvora.sdnysqclient.R;
import com.hyphenate.easeui.ui.EaseChatFragment;

public class ChatActivity extends FragmentActivity {

    private ChatBase mData;
    private String TAG = getClass().getSimpleName();
    private EaseChatFragment chatFragment;
    private ChatHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The launching intent must carry a ChatBase under "data"; every later step reads from it.
        mData = (ChatBase) getIntent().getSerializableExtra("data");

        chatFragment = new EaseChatFragment();
        //传入参数
        Bundle args = new Bundle();

        chatFragment.setToUserName(mData.getToName());
        args.putInt("chatType", mData.getType());
        args.putString("userId", mData.getToAccount());
        // Arguments are attached before the fragment is added, so they are already in place when
        // the transaction runs.
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.chat_frag_container, chatFragment).commit();

        helper = new ChatHelper(this);
        helper.getUserInfo(mData.getToAccount());

    }


}
