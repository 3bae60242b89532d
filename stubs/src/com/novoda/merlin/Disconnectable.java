// Stand-in for the Merlin library: told when the network disconnects.
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}
