// Stand-in for Audience Network's Ad: the common type of the ads passed to listener callbacks.
package com.facebook.ads;

public interface Ad {
}
