// Stand-in for the billing library's client implementation, talking to StandInStore instead of a
// bound Play service. Deterministic under Robolectric: requests run in the calling thread, and
// every listener call is posted to the main looper.
package c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public class d_2 extends c_2 {
    private static final String TAG = "BillingClient";
    private static int clientsMade;

    /** Tells this client's buy flows apart from other clients'. */
    final int id;

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version sent with buy intents. */
    public String b;
    /** Main-looper Handler that results are posted to. */
    public Handler c_4;
    /** Purchases-updated receiver; a() unregisters it. */
    public PurchasesUpdatedReceiver d;
    /** The caller's Context. */
    public Context e;
    /** The bound service; always null, as the stand-in store is not a bound service. */
    public Object f;
    /** The connection holding the setup listener; set by b(...). */
    public o g;
    /** Feature flags, all true once the store is connected: subscriptions (h), extra buy-intent
     *  params (j), buy-intent API 9 and acknowledging (k), offer id tokens (m), SKU package names
     *  (n), multi-item purchases (o), pending purchases (p). */
    public boolean h, j, k, m, n, o, p;
    /** Runs requests, in the calling thread. */
    public ExecutorService q_2;
    /** The purchases-updated listener. */
    public i i;

    public d_2(String version, boolean enablePendingPurchases, Context context, i listener) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        synchronized (d_2.class) {
            id = ++clientsMade;
        }
        a = 0;
        b = version != null ? version : "stand-in";
        c_4 = new Handler(Looper.getMainLooper());
        d = new PurchasesUpdatedReceiver(this);
        e = context;
        i = listener;
        q_2 = new CallingThreadExecutor();
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    @Override
    public void b(e_2 listener) {
        if (a()) {
            c.c.b.b.h.l.a_2.e(TAG, "Service connection is valid. No need to re-initialize.");
            new o(this, listener).deliver(q.result(0, ""));
            return;
        }
        if (a == 1) {
            c.c.b.b.h.l.a_2.f(TAG, "Client is already in the process of connecting to billing service.");
            new o(this, listener).deliver(q.result(5, "Client is already connecting."));
            return;
        }
        if (a == 3) {
            c.c.b.b.h.l.a_2.f(TAG, "Client was already closed and can't be reused. Please create another instance.");
            new o(this, listener).deliver(q.m);
            return;
        }
        a = 1;
        c.c.b.b.h.l.a_2.e(TAG, "Starting in-app billing setup.");
        g = new o(this, listener);
        if (!StandInStore.isInstalled(e)) {
            a = 0;
            c.c.b.b.h.l.a_2.e(TAG, "Billing service unavailable on device.");
            g.deliver(q.result(3, "Billing service unavailable on device."));
            return;
        }
        d.register(e);
        h = j = k = m = n = o = p = true;
        a = 2;
        g.deliver(q.result(0, ""));
    }

    /** The Handler that results are posted to (the main looper's). */
    public Handler c() {
        return c_4;
    }

    /** Hands a result without purchases to the purchases-updated listener. */
    public void d(BillingResult result) {
        deliver(result, null);
    }

    /** Posts a buy-flow answer to the purchases-updated listener. */
    void deliver(final BillingResult result, final List<Purchase> purchases) {
        final i listener = i;
        if (listener == null) {
            return;
        }
        c_4.post(new Runnable() {
            @Override
            public void run() {
                listener.a(result, purchases);
            }
        });
    }

    /** The result for a request that cannot be queued in the current state. */
    public BillingResult e() {
        if (a == 0 || a == 3) {
            return q.m;
        }
        return q.result(6, "The client cannot run requests now.");
    }

    /**
     * Runs the task on the client's executor and returns its Future, or null when it can't be
     * queued. If the task is still running after the timeout, it is cancelled and onTimeout runs.
     */
    public <T> Future<T> f(Callable<T> task, long timeoutMs, final Runnable onTimeout, Handler handler) {
        ExecutorService executor = q_2;
        if (executor == null || executor.isShutdown()) {
            return null;
        }
        final Future<T> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException ex) {
            c.c.b.b.h.l.a_2.f(TAG, "Async task throws exception " + ex);
            return null;
        }
        if (!future.isDone()) {
            (handler != null ? handler : c_4).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        c.c.b.b.h.l.a_2.f(TAG, "Async task is taking too long, cancel it!");
                        if (onTimeout != null) {
                            onTimeout.run();
                        }
                    }
                }
            }, (long) (timeoutMs * 0.95));
        }
        return future;
    }

    /** An executor that runs each task at once in the thread that submits it. */
    private static final class CallingThreadExecutor extends AbstractExecutorService {
        private volatile boolean shutdown;

        @Override
        public void execute(Runnable command) {
            if (shutdown) {
                throw new RejectedExecutionException("Executor is shut down.");
            }
            command.run();
        }

        @Override
        public void shutdown() {
            shutdown = true;
        }

        @Override
        public List<Runnable> shutdownNow() {
            shutdown = true;
            return Collections.emptyList();
        }

        @Override
        public boolean isShutdown() {
            return shutdown;
        }

        @Override
        public boolean isTerminated() {
            return shutdown;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return shutdown;
        }
    }
}
