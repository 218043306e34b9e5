// Stands in for the AdMob SDK (com.google.ads), which cannot be had here: an ad.
package com.google.ads;

public interface Ad {
}
