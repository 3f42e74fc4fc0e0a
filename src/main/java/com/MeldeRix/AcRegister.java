/*
 * Creates a cloud account from the shared account form, then hands the new name back to the screen
 * that started this one. A click checks that the name and then the password are non-empty,
 * toasting the first one missing. Only then does it call ClientCore.registerUser. The reply is
 * read in the Handler, and code 200 both sets the result and finishes the screen.
 */
package com.MeldeRix;

import android.app.Activity;
import android.content.Intent;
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

public class AcRegister extends Activity implements OnClickListener {
    private EditText editUser, editPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_account);
        editUser = findViewById(R.id.et_user);
        editPassword = findViewById(R.id.et_password);
        Button button = findViewById(R.id.btn_ok);
        button.setText(R.string.register);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Final because the reply handler, running after this method returns, puts it in the
        // result intent.
        final String name = editUser.getText().toString();
        String password = editPassword.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Show.toast(this, R.string.enter_user_name);
        } else if (TextUtils.isEmpty(password)) {
            Show.toast(this, R.string.enter_password);
        } else {
            ClientCore.getInstance().registerUser(this, name, password, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseCommon result = (ResponseCommon) msg.obj;
                    // No reply or no header is reported as a failed call rather than as a taken
                    // name.
                    if (result == null || result.h == null) {
                        Show.toast(AcRegister.this, R.string.NPC_D_MPI_MON_ERROR_EXEC_ORDER_CALL_FAIL);
                    } else if (result.h.e == 200) {
                        // The caller gets RESULT_OK with the name under "name"; the login test
                        // reads it back into its user field.
                        setResult(RESULT_OK, new Intent().putExtra("name", name));
                        finish();
                    } else {
                        // Every other code is shown as a name already in use.
                        Show.toast(AcRegister.this, R.string.user_exists);
                    }
                }
            });
        }
    }
}
