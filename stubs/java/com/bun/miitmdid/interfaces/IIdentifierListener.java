// Stand-in for the MSA device-id SDK (com.bun.miitmdid), which no registry serves: the listener
// that receives the ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
