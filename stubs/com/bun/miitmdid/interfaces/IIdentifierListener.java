// Stand-in for the device id service's listener (com.bun.miitmdid).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
	void OnSupport(boolean idSupported, IdSupplier supplier);
}
