// Stand-in for Google Play services, which no registry here serves: an OAuth scope that a
// GoogleApiClient asks for. The game's build supplies the real services.
package com.google.android.gms.common.api;

public final class Scope {
}
