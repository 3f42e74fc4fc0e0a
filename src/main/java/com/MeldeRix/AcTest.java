/*
 * Puts a lone TextView on screen and fills it with the reply to a user-info query for
 * StreamData.UserName. Code 200 shows the body as JSON, any other code shows that code, and a
 * missing reply or header shows msg.what.
 */
package com.MeldeRix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.MeldeRix.utils.StreamData;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.websocket.ClientCore;

/** Shows the cloud's reply to a look-up of the signed-in user. */
public class AcTest extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView text = new TextView(this);
        setContentView(text);
        // Uses whatever name is in StreamData when the screen is created; the demo test sets it to
        // user1 first.
        ClientCore.getInstance().queryUserInfo(this, StreamData.UserName, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseQueryUserInfo result = (ResponseQueryUserInfo) msg.obj;
                if (result == null || result.h == null) {
                    text.setText("error=" + msg.what);
                } else if (result.h.e == 200) {
                    text.setText(result.b.toJsonString());
                } else {
                    text.setText("code=" + result.h.e);
                }
            }
        });
    }
}
