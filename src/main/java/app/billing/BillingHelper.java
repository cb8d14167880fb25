/*
 * Connects to the billing service, queries the details of the single "remove_ads" product, starts
 * the purchase flow for it, and saves and acknowledges completed purchases. After either
 * constructor, startBillingClient must be called. It creates billingClient and, once setup reports
 * code 0, starts the product query and, for menu callers, a purchase history query.
 * launchBillingFlow and handlePurchase cast billingClient without a null check, so they also
 * depend on that call. Setup and purchase outcomes are shared through the "sharedPrefs"
 * preferences and the static playServicesInstalled flag. endConnection tears the client down when
 * one exists.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.torbevik.brainiacgeneralknowledgequiz.MainActivity;
import uk.co.torbevik.brainiacgeneralknowledgequiz.MenuActivity;

public class BillingHelper{

    /**
     * Set by both constructors; prefsEditor is one editor kept for the helper's lifetime, and each
     * write through it calls apply() at once.
     */
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Only one of these is set per instance: purchaseCallback by the two-argument constructor, the
     * other two by the three-argument one.
     */
    public PurchaseCallback purchaseCallback;
    public BillingReadyListener readyListener;
    public HistoryCallback historyCallback;

    //whether or not the user's device has Google Play Services installed
    public static Boolean playServicesInstalled = true;

    /**
     * Null until startBillingClient runs; only endConnection checks it for null before use.
     */
    public c.b.a.a.c_2 billingClient;
    /**
     * launchBillingFlow buys only the element at index 0 of this list.
     */
    public ArrayList<SkuDetails> skuDetailsList;

    public int requestCount;
    /**
     * startBillingClient stores a SetupListener here before connecting, and the setup callback
     * reads it back to decide whether to run the product query.
     */
    public ListenerHolder listenerHolder;

    /**
     * Receives the product IDs found in purchase history, or an empty list when the history query
     * fails.
     */
    public interface HistoryCallback {
        void handlePurchaseList(ArrayList<String> productIDList);
    }

    /**
     * The SKU details listener kept in listenerHolder. It carries this helper, so the query's
     * result is stored in its skuDetailsList.
     */
    public class SetupListener implements ListenerHolder.QueryListener {
        /**
         * Captures the enclosing helper so a listener built from this object can reach it.
         */
        public final BillingHelper billingManager = BillingHelper.this;
    }

    /**
     * Carries no methods; handlePurchase casts the implementer to MainActivity to report a
     * purchase.
     */
    public interface PurchaseCallback {
    }

    /**
     * Carries no methods; the setup callback casts the implementer to MenuActivity.
     */
    public interface BillingReadyListener {
    }

    /**
     * Constructor for the purchase screen; readyListener stays null, so setup skips the history
     * query.
     */
    public BillingHelper(Context context, PurchaseCallback purchaseCallback){
        this.context = context;
        // Both constructors open the same "sharedPrefs" file that handlePurchase and the setup
        // callback write to.
        prefs = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        skuDetailsList = new ArrayList<>();

        requestCount = 0;

        listenerHolder = new ListenerHolder();

        this.purchaseCallback = purchaseCallback;
    }

    /**
     * Constructor for the menu screen; purchaseCallback stays null, so handlePurchase cannot
     * report to it from an instance built this way.
     */
    public BillingHelper(Context context, BillingReadyListener readyListener, HistoryCallback historyCallback){
        this.context = context;
        prefs = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        skuDetailsList = new ArrayList<>();

        requestCount = 0;

        listenerHolder = new ListenerHolder();

        this.readyListener = readyListener;
        this.historyCallback = historyCallback;
    }

    /**
     * Does nothing unless billingClient is set and its a() returns true. Otherwise it tears the
     * client down step by step, and any exception is logged, not rethrown.
     */
    public void endConnection() {
        final c.b.a.a.c_2 client = this.billingClient;
        if (client != null && client.a()) {
            c.b.a.a.d_2 clientImpl = (c.b.a.a.d_2) client;
            try {
                clientImpl.d.a();
                if (clientImpl.g != null) {
                    c.b.a.a.o connection = clientImpl.g;
                    // Clears c_4 and sets b while holding the monitor of connection.a, so other
                    // code locking the same object sees both changes together.
                    synchronized (connection.a) {
                        connection.c_4 = null;
                        connection.b = true;
                    }
                }
                if (clientImpl.g != null && clientImpl.f != null) {
                    c.c.b.b.h.l.a_2.e("BillingClient", "Unbinding from service.");
                    // unbindService is called on clientImpl.e, a Context; g is then cleared so a
                    // later call does not unbind the same connection again.
                    clientImpl.e.unbindService(clientImpl.g);
                    clientImpl.g = null;
                }
                clientImpl.f = null;
                ExecutorService executor = clientImpl.q_2;
                if (executor != null) {
                    // shutdownNow interrupts running tasks and drops queued ones, and the field is
                    // cleared so the executor is not reused.
                    executor.shutdownNow();
                    clientImpl.q_2 = null;
                }
            } catch (Exception e) {
                c.c.b.b.h.l.a_2.f("BillingClient", "There was an exception while ending connection: " + e);
            } finally {
                // Runs in finally, so a is set to 3 even when a teardown step threw.
                clientImpl.a = 3;
            }
        }
    }

    /**
     * Each call replaces billingClient and listenerHolder.queryListener. The connection result
     * arrives later in the setup callback, not in this method.
     */
    public void startBillingClient(){
        Log.d("BillingHelperTAG", "startBillingClient: enter");
        // Set before connecting, because the setup callback runs the product query only when this
        // holder field is non-null.
        listenerHolder.queryListener = new SetupListener();
        c.b.a.a.i purchasesUpdatedListener = new c.b.a.a.i() {
            public void a(BillingResult billingResult, List<Purchase> purchases) {
                Log.d("BillingHelperTAG", "onPurchasesUpdated: billingResult.getResponseCode() " + billingResult.getResponseCode());
                int responseCode = billingResult.getResponseCode();
                // Code 0 with a non-null list sends every purchase to handlePurchase; code 1 shows
                // the cancellation toast; any other code, or code 0 with a null list, is ignored.
                if (responseCode == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (responseCode == 1) {
                    Toast.makeText(context, "Purchase cancelled", Toast.LENGTH_LONG).show();
                }
            }
        };

        if (this.context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The client gets the context and the purchases listener built above; the null context
        // check comes first so construction never sees a null context.
        billingClient = new c.b.a.a.d_2(null, true, this.context, purchasesUpdatedListener);
        billingClient.b(new c.b.a.a.e_2() {
            @Override
            public void a(BillingResult billingResult) {
                Log.d("BillingHelperTAG", "onBillingSetupFinished: code: "+ billingResult.getResponseCode());
                // Code 3 records in both the preference and the static flag that Play Services are
                // missing; code 0 writes true only to the preference, and the static flag is never
                // set back to true here.
                if(billingResult.getResponseCode() == 3){
                    prefsEditor.putBoolean("keyPlayServicesInstalled", false).apply();

                    playServicesInstalled = false;

                    Log.d("BillingHelperTAG", "onBillingSetupFinished: doesUserHaveGooglePlayServicesInstalled: " + playServicesInstalled);
                }
                if (billingResult.getResponseCode() == 0) {
                    prefsEditor.putBoolean("keyPlayServicesInstalled", true).apply();
                    final ListenerHolder.QueryListener skuDetailsListener = listenerHolder.queryListener;

                    if(skuDetailsListener != null){
                        // The query list is fixed: with one entry the request covers only
                        // ["remove_ads"] of type "inapp".
                        List<String> skuList = new ArrayList<>();
                        skuList.add("remove_ads");
                        ArrayList<String> skus = new ArrayList<>(skuList);
                        SkuDetailsQueryListener skuResponseListener = new SkuDetailsQueryListener(skuDetailsListener);
                        c.b.a.a.d_2 client = (c.b.a.a.d_2) billingClient;
                        // When client.a() is false, the listener gets c.b.a.a.q.m at once and no
                        // query is sent.
                        if (!client.a()) {
                            skuResponseListener.onSkuDetailsResponse(c.b.a.a.q.m, null);
                        } else if (TextUtils.isEmpty("inapp")) {
                            c.c.b.b.h.l.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                            skuResponseListener.onSkuDetailsResponse(c.b.a.a.q.f, null);
                        } else {
                            // Each SKU is wrapped in a c.b.a.a.r; an empty SKU string throws
                            // IllegalArgumentException instead of being skipped.
                            ArrayList<c.b.a.a.r> skuParams = new ArrayList<>();
                            for (String sku : skus) {
                                if (TextUtils.isEmpty(sku)) {
                                    throw new IllegalArgumentException("SKU must be set.");
                                }
                                skuParams.add(new c.b.a.a.r(sku));
                            }
                            // The query is submitted through client.f with a 30000 ms timeout, a
                            // c.b.a.a.a0 built on the same listener, and client.c(). When f
                            // returns null, client.e() goes straight to the listener.
                            if (client.f(new c.b.a.a.x(client, "inapp", skuParams, skuResponseListener), 30000L, new c.b.a.a.a0(skuResponseListener), client.c()) == null) {
                                skuResponseListener.onSkuDetailsResponse(client.e(), null);
                            }
                        }
                    }

                    // Runs only for helpers built with the three-argument constructor, and
                    // readyListener must then be a MenuActivity or the cast throws
                    // ClassCastException.
                    if(readyListener != null) {
                        MenuActivity act = (MenuActivity) readyListener;
                        Log.d("MenuActivityTAG", "billingClientStarted: enter");
                        // The history query uses act.billingHelper rather than this helper, so
                        // that field must already hold a helper whose billingClient is set when
                        // setup finishes.
                        BillingHelper helper = act.billingHelper;
                        PurchaseHistoryListener historyListener = new PurchaseHistoryListener(helper);
                        c.b.a.a.d_2 client = (c.b.a.a.d_2) helper.billingClient;
                        if (!client.a()) {
                            historyListener.a(c.b.a.a.q.m, null);
                        } else if (client.f(new c.b.a.a.k(client, "inapp", historyListener), 30000L, new c.b.a.a.z(historyListener), client.c()) == null) {
                            historyListener.a(client.e(), null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Validates the product, fills the flow parameters with fixed defaults, and checks the
     * client's capability flags. It then builds an extras Bundle, asks the client for a buy intent
     * within 5000 ms, and starts ProxyBillingActivity with the returned PendingIntent. Failures
     * after the argument checks are reported to client.d as result objects instead of exceptions.
     */
    public void launchBillingFlow(Activity activity){
        // This local list shadows the field and holds exactly one element. get(0) throws
        // IndexOutOfBoundsException when the field list is empty, before the isEmpty check is
        // reached.
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(this.skuDetailsList.get(0));
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (int i = 0; i < skuDetailsList.size(); ++i) {
            // A null first entry in the field list throws here.
            if (skuDetailsList.get(i) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        // For two or more SKUs, each must share the first one's b() and c() values unless either
        // side's b() is "play_pass_subs".
        if (skuDetailsList.size() > 1) {
            SkuDetails firstSkuDetails = skuDetailsList.get(0);
            String skuType = firstSkuDetails.b();

            int i;
            SkuDetails otherSkuDetails;
            for (i = 0; i < skuDetailsList.size(); ++i) {
                otherSkuDetails = skuDetailsList.get(i);
                if (!skuType.equals("play_pass_subs") && !otherSkuDetails.b().equals("play_pass_subs") && !skuType.equals(otherSkuDetails.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }

            String packageName = firstSkuDetails.c();

            for (i = 0; i < skuDetailsList.size(); ++i) {
                otherSkuDetails = skuDetailsList.get(i);
                if (!skuType.equals("play_pass_subs") && !otherSkuDetails.b().equals("play_pass_subs") && !packageName.equals(otherSkuDetails.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        c.b.a.a.f_2 billingFlowParams = new c.b.a.a.f_2();
        // a is true when the first SKU's c() is non-empty. The capability check below counts that
        // as a non-default parameter.
        billingFlowParams.a = !skuDetailsList.get(0).c().isEmpty();
        billingFlowParams.b = null;
        billingFlowParams.d = null;
        billingFlowParams.c = null;
        billingFlowParams.e = 0;
        billingFlowParams.f = skuDetailsList;
        billingFlowParams.g = false;
        c.b.a.a.d_2 client = (c.b.a.a.d_2) this.billingClient;
        // When client.a() is false, c.b.a.a.q.m goes to client.d and no flow starts.
        if (!client.a()) {
            client.d(c.b.a.a.q.m);
        } else {
            ArrayList<SkuDetails> allSkuDetails = new ArrayList<>();
            allSkuDetails.addAll(billingFlowParams.f);
            SkuDetails skuDetails = allSkuDetails.get(0);
            String skuType = skuDetails.b();

            int index;
            String skuText;
            // Three capability gates run in order: a "subs" SKU without client.h gives q.o; any
            // non-default parameter without client.j gives q.g; more than one SKU without client.o
            // gives q.p. Example: a first SKU whose c() is "x" on a client with j false stops at
            // q.g.
            if (skuType.equals("subs") && !client.h) {
                c.c.b.b.h.l.a_2.f("BillingClient", "Current client doesn't support subscriptions.");
                client.d(c.b.a.a.q.o);
            } else if (!(!billingFlowParams.g && billingFlowParams.b == null && billingFlowParams.d == null && billingFlowParams.e == 0 && !billingFlowParams.a) && !client.j) {
                c.c.b.b.h.l.a_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                client.d(c.b.a.a.q.g);
            } else if (allSkuDetails.size() > 1 && !client.o) {
                c.c.b.b.h.l.a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                client.d(c.b.a.a.q.p);
            } else {
                // Builds a comma-separated text of the SKUs for the log and error messages; two
                // entries A and B give "A, B", each rendered with String.valueOf.
                String skusText = "";
                for (index = 0; index < allSkuDetails.size(); ++index) {
                    skusText = String.valueOf(skusText);
                    skuText = String.valueOf(allSkuDetails.get(index));
                    StringBuilder skuBuilder = new StringBuilder(skusText.length() + skuText.length());
                    skuBuilder.append(skusText);
                    skuBuilder.append(skuText);
                    skusText = skuBuilder.toString();
                    if (index < allSkuDetails.size() - 1) {
                        skusText = String.valueOf(skusText).concat(", ");
                    }
                }
                c.c.b.b.h.l.a_2.e("BillingClient", "Constructing buy intent for " + skusText + ", item type: " + skuType);
                Future result;
                // With client.j set, a full extras Bundle is built and sent through a c.b.a.a.c0
                // task. Otherwise only the SKU and its type go through a c.b.a.a.w task.
                if (client.j) {
                    boolean apiVersion9Supported = client.k;
                    boolean pendingPurchasesEnabled = client.p;
                    String sdkVersion = client.b;
                    Bundle extraParams = new Bundle();
                    extraParams.putString("playBillingLibraryVersion", sdkVersion);
                    // index is reused to hold e; a value of 0 leaves prorationMode out of the
                    // extras.
                    index = billingFlowParams.e;
                    if (index != 0) {
                        extraParams.putInt("prorationMode", index);
                    }

                    if (!TextUtils.isEmpty(billingFlowParams.b)) {
                        extraParams.putString("accountId", billingFlowParams.b);
                    }

                    if (!TextUtils.isEmpty(billingFlowParams.d)) {
                        extraParams.putString("obfuscatedProfileId", billingFlowParams.d);
                    }

                    if (billingFlowParams.g) {
                        extraParams.putBoolean("vr", true);
                    }

                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                    }

                    if (!TextUtils.isEmpty(billingFlowParams.c)) {
                        extraParams.putString("oldSkuPurchaseToken", billingFlowParams.c);
                    }

                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("oldSkuPurchaseId", null);
                    }

                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("paymentsPurchaseParams", null);
                    }

                    // enablePendingPurchases is added only when both client.k and client.p are
                    // set.
                    if (apiVersion9Supported && pendingPurchasesEnabled) {
                        extraParams.putBoolean("enablePendingPurchases", true);
                    }

                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> offerIdTokens = new ArrayList<>();
                    ArrayList<String> offerIds = new ArrayList<>();
                    ArrayList<Integer> offerTypes = new ArrayList<>();
                    ArrayList<String> serializedDocids = new ArrayList<>();
                    int skuCount = allSkuDetails.size();
                    boolean hasOfferIdToken = false;
                    boolean hasOfferId = false;
                    int offerTypeValues = 0;
                    boolean hasSerializedDocid = false;

                    // skuDetailsTokens only gets non-empty tokens, but every SKU adds an entry to
                    // the four offer lists, even an empty string or 0. This keeps them
                    // index-aligned with allSkuDetails, and each list goes into the extras only if
                    // at least one entry is non-empty.
                    for (int i = 0; i < skuCount; ++i) {
                        SkuDetails allSkuDetailsItem = allSkuDetails.get(i);
                        if (!allSkuDetailsItem.b.optString("skuDetailsToken").isEmpty()) {
                            skuDetailsTokens.add(allSkuDetailsItem.b.optString("skuDetailsToken"));
                        }

                        // The offer token is read by parsing the a string as JSON; if that string
                        // is not valid JSON, the token becomes "".
                        String offerIdToken = allSkuDetailsItem.a;

                        try {
                            offerIdToken = new JSONObject(offerIdToken).optString("offer_id_token");
                        } catch (JSONException e) {
                            offerIdToken = "";
                        }

                        String offerId = allSkuDetailsItem.b.optString("offer_id");
                        int offerType = allSkuDetailsItem.b.optInt("offer_type");
                        String serializedDocid = allSkuDetailsItem.b.optString("serializedDocid");
                        offerIdTokens.add(offerIdToken);
                        hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                        offerIds.add(offerId);
                        hasOfferId |= !TextUtils.isEmpty(offerId);
                        offerTypes.add(offerType);
                        // Becomes 1 as soon as any offer type is nonzero; types [0, 2] give 1, and
                        // [0, 0] leave it 0.
                        offerTypeValues |= offerType == 0 ? 0 : 1;
                        hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                        serializedDocids.add(serializedDocid);
                    }

                    if (!skuDetailsTokens.isEmpty()) {
                        extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }

                    // Offer tokens on a client without m end the flow with q.h before any intent
                    // is requested.
                    if (hasOfferIdToken) {
                        if (!client.m) {
                            client.d(c.b.a.a.q.h);
                            return;
                        }

                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                    }

                    if (hasOfferId) {
                        extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                    }

                    if (offerTypeValues != 0) {
                        extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                    }

                    if (hasSerializedDocid) {
                        extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                    }

                    // isPlayPass is true whenever the first SKU's c() is non-empty. Together with
                    // client.n, it selects api version 15 below.
                    boolean isPlayPass = false;
                    if (!TextUtils.isEmpty(skuDetails.c())) {
                        extraParams.putString("skuPackageName", skuDetails.c());
                        isPlayPass = true;
                    }

                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("accountName", null);
                    }

                    if (allSkuDetails.size() > 1) {
                        ArrayList<String> skuNames = new ArrayList<>(allSkuDetails.size() - 1);
                        ArrayList<String> skuTypes = new ArrayList<>(allSkuDetails.size() - 1);

                        for (int i = 1; i < allSkuDetails.size(); ++i) {
                            skuNames.add(allSkuDetails.get(i).a());
                            skuTypes.add(allSkuDetails.get(i).b());
                        }

                        extraParams.putStringArrayList("additionalSkus", skuNames);
                        extraParams.putStringArrayList("additionalSkuTypes", skuTypes);
                    }

                    int apiVersion;
                    // PROXY_PACKAGE comes from the launching activity's intent. Its version is
                    // looked up through client.e's PackageManager, and "package not found" is
                    // recorded when it is not installed.
                    if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                        String proxyPackageName = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                        extraParams.putString("proxyPackage", proxyPackageName);

                        try {
                            String versionName = client.e.getPackageManager().getPackageInfo(proxyPackageName, 0).versionName;
                            extraParams.putString("proxyPackageVersion", versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            extraParams.putString("proxyPackageVersion", "package not found");
                        }
                    }

                    // Example choices: client.n set and a non-empty c() give 15; otherwise
                    // client.k gives 9, g gives 7, else 6. Since g is false here, a non-play-pass
                    // SKU gets 9 or 6.
                    if (!client.n || !isPlayPass) {
                        if (client.k) {
                            apiVersion = 9;
                        } else if (billingFlowParams.g) {
                            apiVersion = 7;
                        } else {
                            apiVersion = 6;
                        }
                    } else {
                        apiVersion = 15;
                    }

                    // Both task kinds are submitted with 5000 ms, no fallback, and client.c_4.
                    result = client.f(new c.b.a.a.c0(client, apiVersion, skuDetails, skuType, billingFlowParams, extraParams), 5000L, null, client.c_4);
                } else {
                    result = client.f(new c.b.a.a.w(client, skuDetails, skuType), 5000L, null, client.c_4);
                }

                try {
                    // result.get blocks the calling thread for up to 5000 ms. A null Future fails
                    // here and is handled by the generic catch below.
                    Bundle billingIntentResult = (Bundle) result.get(5000L, TimeUnit.MILLISECONDS);
                    int responseCode = c.c.b.b.h.l.a_2.a(billingIntentResult, "BillingClient");
                    c.c.b.b.h.l.a_2.d(billingIntentResult, "BillingClient");
                    // Any nonzero value that a_2.a reads from the Bundle is wrapped in a new
                    // BillingResult and sent to client.d instead of launching.
                    if (responseCode != 0) {
                        StringBuilder responseErrBuilder = new StringBuilder(52);
                        responseErrBuilder.append("Unable to buy item, Error response code: ");
                        responseErrBuilder.append(responseCode);
                        c.c.b.b.h.l.a_2.f("BillingClient", responseErrBuilder.toString());
                        BillingResult errorResult = new BillingResult();
                        errorResult.responseCode = responseCode;
                        client.d(errorResult);
                        return;
                    }

                    // The BUY_INTENT PendingIntent is forwarded inside an Intent to
                    // ProxyBillingActivity. This method returns after starting it and gets no
                    // purchase result itself.
                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                    PendingIntent pendingIntent = (PendingIntent) billingIntentResult.getParcelable("BUY_INTENT");
                    intent.putExtra("BUY_INTENT", pendingIntent);
                    activity.startActivity(intent);
                } catch (TimeoutException | CancellationException e) {
                    // A timeout or cancellation reports q.n; any other exception reports q.m. The
                    // builder capacities only size the first allocation.
                    StringBuilder errorBuilder = new StringBuilder(skusText.length() + 68);
                    errorBuilder.append("Time out while launching billing flow: ; for sku: ");
                    errorBuilder.append(skusText);
                    errorBuilder.append("; try to reconnect");
                    c.c.b.b.h.l.a_2.f("BillingClient", errorBuilder.toString());
                    client.d(c.b.a.a.q.n);
                } catch (Exception e) {
                    StringBuilder errorBuilder = new StringBuilder(skusText.length() + 69);
                    errorBuilder.append("Exception while launching billing flow: ; for sku: ");
                    errorBuilder.append(skusText);
                    errorBuilder.append("; try to reconnect");
                    c.c.b.b.h.l.a_2.f("BillingClient", errorBuilder.toString());
                    client.d(c.b.a.a.q.m);
                }
            }
        }
    }

    /**
     * Purchase data is read from the JSON object purchase.c. It saves the token, reports it to
     * MainActivity, then acknowledges the purchase when needed.
     */
    private void handlePurchase(Purchase purchase) {
        // Created up front because every acknowledgement outcome, success or failure, is reported
        // through it, and it only logs.
        AcknowledgeListener acknowledgePurchaseResponseListener = new AcknowledgeListener(this);

        //anything that is not pending (state 4) is treated as purchased
        if (purchase.c.optInt("purchaseState", 1) != 4) {
            // "token" is preferred, with "purchaseToken" as fallback. {"purchaseToken":"t"} gives
            // "t", and an object with neither key gives "".
            String purchaseData = purchase.c.optString("token", purchase.c.optString("purchaseToken"));

            // The token is saved before purchaseConfirmed runs. apply() updates the in-memory
            // preferences at once, so the read in the log line below already sees it.
            prefsEditor.putString("keyPremiumPurchaseToken", purchaseData).apply();

            ((MainActivity)purchaseCallback).purchaseConfirmed(purchaseData);

            Log.d("BillingHelperTAG", "handlePurchase: retrieving purchase token that's just been put into SP: " + prefs.getString("keyPremiumPurchaseToken", ""));

            // A missing "acknowledged" key defaults to true, so only an explicit false triggers
            // acknowledgement.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                Log.d("BillingHelperTAG", "handlePurchase: acknowledging purchase");
                String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                if (token != null) {
                    c.b.a.a.a_2 params = new c.b.a.a.a_2();
                    params.a = token;

                    c.b.a.a.d_2 client = (c.b.a.a.d_2) this.billingClient;

                    // When client.a() is false the result is q.m; an empty token gives q.j; no
                    // client.k gives q.b. Otherwise a c.b.a.a.v task is submitted for 30000 ms
                    // with a c.b.a.a.u fallback, and a null return sends client.e().
                    if (!client.a()) {
                        acknowledgePurchaseResponseListener.a(c.b.a.a.q.m);
                    } else {
                        if (TextUtils.isEmpty(params.a)) {
                            c.c.b.b.h.l.a_2.f("BillingClient", "Please provide a valid purchase token.");
                            acknowledgePurchaseResponseListener.a(c.b.a.a.q.j);
                        } else if (!client.k) {
                            acknowledgePurchaseResponseListener.a(c.b.a.a.q.b);
                        } else if (client.f(new c.b.a.a.v(client, params, acknowledgePurchaseResponseListener), 30000L, new c.b.a.a.u(acknowledgePurchaseResponseListener), client.c()) == null) {
                            acknowledgePurchaseResponseListener.a(client.e());
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
            }
        }
    }
}
