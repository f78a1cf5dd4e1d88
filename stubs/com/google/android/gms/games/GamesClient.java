// Stand-in for the Play Games class GamesClient: this stand-in shows no popups, so where they would go is not kept.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    GamesClient() {
    }

    public void setViewForPopups(View view) {
    }

    public void setGravityForPopups(int gravity) {
    }
}
