// Stand-in for the Audience Network ad SDK, which is not reachable here: an ad the SDK hands back.
package com.facebook.ads;

public interface Ad {
}
