/*
 * Stands in for a provider behind the platform's SD daemon: the base of the providers that
 * SDDaemon runs itself (LogsTalliesProvider, DataCaptureProvider). Each has an address of the
 * daemon and answers the envelopes sent to it.
 */
package com.norsarel.stubs.sd;

import com.norsarel.retail.service.NCRSDAddress;
import com.norsarel.retail.util.NCRByteBuffer;

import java.io.PrintStream;

abstract class SDDaemonProvider {

	final SDDaemon daemon;
	final NCRSDAddress address;
	final PrintStream out;

	SDDaemonProvider(SDDaemon daemon, NCRSDAddress address, PrintStream out) {
		this.daemon = daemon;
		this.address = address;
		this.out = out;
	}

	/**
	 * Handles the payload of an envelope from a partner.
	 * @return The response payload (it starts with a short, which the proxy skips), or null.
	 */
	abstract NCRByteBuffer messageReceived(NCRSDAddress from, NCRByteBuffer msg);
}
