// Stand-in for Google Play Games services, which no registry here serves: the entry points
// that GameHelper uses. The game's build supplies the real services.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {

    public static final Api API = new Api();

    public static final Scope SCOPE_GAMES = new Scope();

    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }
}
