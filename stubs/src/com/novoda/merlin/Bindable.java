// Stand-in for the Merlin library: told the network state when Merlin binds.
package com.novoda.merlin;

public interface Bindable {
    void onBind(NetworkStatus networkStatus);
}
