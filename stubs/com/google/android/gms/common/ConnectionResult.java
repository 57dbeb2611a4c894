// Stand-in for Google Play services, which no registry here serves: the result a failed
// connection hands to its listener. The game's build supplies the real services.
package com.google.android.gms.common;

/**
 * Holds no error code here, unlike Play services.
 */
public class ConnectionResult {
}
