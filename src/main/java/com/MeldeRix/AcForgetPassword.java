/*
 * Asks the cloud to reset a user's password, reusing the shared account form with its password
 * field hidden and its button relabelled. The name comes from the launching intent's "user" extra
 * and can be edited. A click passes a non-empty name to ClientCore.resetUserPassword. The reply
 * arrives as a ResponseCommon in the Handler's message, and a toast reports whether it was sent.
 */
package com.MeldeRix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.MeldeRix.entity.Show;
import com.HkstreamNatPro.R;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.ClientCore;

public class AcForgetPassword extends Activity implements OnClickListener {
    private EditText editUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_account);
        editUser = findViewById(R.id.et_user);
        // A missing extra leaves the field empty, so a click without typing only shows the
        // enter-name toast.
        editUser.setText(getIntent().getStringExtra("user"));
        findViewById(R.id.et_password).setVisibility(View.GONE);
        Button button = findViewById(R.id.btn_ok);
        button.setText(R.string.send);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String user = editUser.getText().toString();
        // An empty name stops here, before any request is made.
        if (TextUtils.isEmpty(user)) {
            Show.toast(this, R.string.enter_user_name);
            return;
        }
        ClientCore.getInstance().resetUserPassword(this, user, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon result = (ResponseCommon) msg.obj;
                // A null reply or header counts as failed, and so does any header code other than
                // 200.
                boolean sent = result != null && result.h != null && result.h.e == 200;
                Show.toast(AcForgetPassword.this, sent ? R.string.reset_sent : R.string.reset_failed);
            }
        });
    }
}
