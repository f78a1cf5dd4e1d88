// Stand-in for the Unity services class UnityServices: only its error kinds are used.
package com.unity3d.services;

public final class UnityServices {
    public enum UnityServicesError {
        INIT_SANITY_CHECK_FAIL, INVALID_ARGUMENT
    }
}
