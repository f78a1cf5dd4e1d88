// Stand-in for the Facebook Audience Network interface Ad: any ad object, handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
