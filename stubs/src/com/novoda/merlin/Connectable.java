// Stand-in for the Merlin library: told when the network connects.
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}
