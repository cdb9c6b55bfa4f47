// Stand-in for Facebook's Audience Network SDK: an ad, as its listeners receive it.
package com.facebook.ads;

public interface Ad {
}
