/*
 * Screen whose ppt_view click opens a fixed presentation file in BrowserActivity through an online
 * Office viewer URL.
 */
package com.caltabex.robot.girl.activity;

import android.view.View;

import com.caltabex.robot.girl.R;
import com.fast.library.ui.ContentView;

@ContentView(R.layout.activity_ppt)
public class PPTActivity extends CommonActivity {

    @Override
    public void onInitStart() {

        findViewById(R.id.ppt_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start();
            }
        });
    }

    private void start(){
        String url = "http://files.example/uploadFiles/php/upload/file/20170613/1497346332311450.ppt";
        // The file URL is appended as is, without encoding, as the viewer's src query value.
        BrowserActivity.startPPT(this, "https://view.officeapps.live.com/op/view.aspx?src=" +  url);
    }
}
