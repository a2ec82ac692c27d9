// Stand-in for the device id service's id supplier (com.bun.miitmdid).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
	boolean isSupported();

	String getOAID();

	String getAAID();

	String getVAID();
}
