// Stand-in for the Meta Audience Network SDK (not served by any registry here): any ad, as handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
