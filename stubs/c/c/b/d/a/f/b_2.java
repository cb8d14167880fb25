// Stand-in for the obfuscated Play in-app review library: the ResultReceiver handed to the
// dialog wrapper activity; completes the review-flow task when the activity reports.
package c.c.b.d.a.f;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import c.c.b.d.a.h.n;

public final class b_2 extends ResultReceiver {
    private final n<Void> flow;

    public b_2(Handler handler, n<Void> flow) {
        super(handler);
        this.flow = flow;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        flow.b(null);
    }
}
