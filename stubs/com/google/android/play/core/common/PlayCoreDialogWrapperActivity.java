// Stand-in for Play core's dialog wrapper activity. Shows no store UI: when created it reports
// the review flow done through its "result_receiver" extra and finishes.
package com.google.android.play.core.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PlayCoreDialogWrapperActivity extends Activity {
    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null && savedInstanceState == null) {
            receiver.send(RESULT_OK, new Bundle());
        }
        finish();
    }
}
