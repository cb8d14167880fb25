// Stand-in for Play Billing's BillingResult: the plain result type the app's SkuDetailsHandler
// receives. The client's result class c.b.a.a.g extends it and carries the response code.
package com.android.billingclient.api;

public class BillingResult {
}
