// Stand-in for Facebook Audience Network's Ad (com.facebook.ads.Ad, shortened b_2): the ad a
// listener callback is about.
package com.facebook.ads;

public interface b_2 {
}
