// Stand-in for the MSA device-id SDK (com.bun.miitmdid), which no registry serves: the ids handed
// to the listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
