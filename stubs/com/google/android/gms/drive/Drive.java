// Stand-in for the Play services Drive entry class: only the app-folder scope asked at sign-in.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Scope SCOPE_APPFOLDER = new Scope("drive.appfolder");
}
