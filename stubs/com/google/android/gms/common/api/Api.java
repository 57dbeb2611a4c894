// Stand-in for Google Play services, which no registry here serves: names an API that a
// GoogleApiClient is built for. The game's build supplies the real services.
package com.google.android.gms.common.api;

public final class Api {
}
