// Stand-in for the Merlin library: whether a network is connected.
package com.novoda.merlin;

public final class NetworkStatus {
    private final boolean available;

    NetworkStatus(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
