/*
 * Implements the JavaPOS Hard Totals service by turning each call into a message for the model
 * layer and waiting for its reply. Each operation calls checkEntry and then, under lock, builds a
 * buffer holding a short command code, a fresh request ID and its arguments. It sends the buffer
 * through modelProxy with a request tracker and passes the tracker's status to
 * translateStatusAndThowException. Replies that carry data arrive in processDeviceSpecificMessage,
 * which stores them in the shared reply fields; create, find, findByIndex and read copy those
 * fields out after the send returns. claimFile also waits on a second tracker for the claim
 * result.
 */
package com.norsarel.retail.jpos.services.hardtotals;

import com.norsarel.retail.jpos.services.ANCRClaimableService;
import com.norsarel.retail.jpos.services.INCRModelLayerConst;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Locale;
import java.util.ResourceBundle;

import jpos.HardTotalsConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.services.HardTotalsService19;

/**
 * Uses lock, modelHandler, modelProxy, strResources and checkEntry from the claimable base, along
 * with the base status translation that every operation here falls back on.
 */
public class HardTotalsService extends ANCRClaimableService implements
		HardTotalsService19 {

	/**
	 * Messages for the two extended errors, 201 and 202, which translateStatusAndThowException
	 * reports with the Hard Totals extended codes.
	 */
	protected ResourceBundle htResources;
	
	/**
	 * Holds the integer from a target 115 or 116 reply, and -1 means no reply has set it. create
	 * and find copy it into fileType[0], and both treat -1 as failure.
	 */
	protected int integerResponse1;
	
	/**
	 * Second integer of a target 116 reply, which find copies into fileSize[0]. A value of -1 also
	 * counts as failure there.
	 */
	protected int integerResponse2;
	
	/**
	 * Name from a target 117 reply, used by findByIndex. It is also null when the string cannot be
	 * read, and null counts as failure.
	 */
	protected String stringResponse;
	
	/**
	 * Bytes from a target 118 reply, which read copies into the caller's buffer when the lengths
	 * match.
	 */
	protected byte [] byteResponse;
	
	private static final String DEVICE_CATEGORY = "HardTotals";
	
	public HardTotalsService() {
		super();
		sDeviceServiceDescription = strResources.getString("HardTotalsDesc");
		// 1009000 follows the JavaPOS version form major * 1000000 + minor * 1000 + build, which
		// gives 1.9.0 and matches the HardTotalsService19 interface.
		nDeviceServiceVersion = 1009000;
		htResources = ResourceBundle
				.getBundle(
						"com.norsarel.retail.jpos.res.HardTotalsResources", Locale.getDefault());
		// The reply fields start at -1 and null, the values that the result-returning methods
		// treat as no reply.
		integerResponse1 = -1;
		integerResponse2 = -1;
		stringResponse = null;
		byteResponse = null;
	}

	@Override
	public boolean getCapErrorDetection() throws JposException {
		checkEntry(1);
		// Capability properties arrive as numbers, and any nonzero value reads as true.
		return getNumericProperty((short) 104) != 0;
	}

	@Override
	public boolean getCapSingleFile() throws JposException {
		checkEntry(1);
		return getNumericProperty((short) 105) != 0;
	}

	@Override
	public boolean getCapTransactions() throws JposException {
		checkEntry(1);
		return getNumericProperty((short) 106) != 0;
	}

	@Override
	public int getFreeData() throws JposException {
		checkEntry(5);
		// The count properties are returned exactly as the model layer reports them.
		return getNumericProperty((short) 100);
	}

	@Override
	public int getNumberOfFiles() throws JposException {
		checkEntry(5);
		return getNumericProperty((short) 101);
	}

	@Override
	public int getTotalsSize() throws JposException {
		checkEntry(5);
		return getNumericProperty((short) 102);
	}

	@Override
	public boolean getTransactionInProgress() throws JposException {
		checkEntry(1);
		return getNumericProperty((short) 103) != 0;
	}

	@Override
	public void beginTrans() throws JposException {
		// Status starts as failure, so with no modelHandler the call still reaches
		// translateStatusAndThowException with that code rather than the success code 0.
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		// Holding lock stops this request from interleaving with the other operations of this
		// service, since all of them take the same lock.
		synchronized (lock) {
			if (modelHandler != null) {
				// Sized for a 2-byte command code plus one 4-byte request ID: 2 + 4 = 6.
				NCRByteBuffer output_data = new NCRByteBuffer(6);
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 100);
				output_data.addInteger(request_tracker.getRequestID());
				
				try {
					// A send failure becomes JPOS_E_FAILURE straight away and skips
					// translateStatusAndThowException. Otherwise the tracker's response is the
					// status.
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}
	}

	@Override
	public void claimFile(int fileNumber, int timeout) throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				// Uses two trackers. request_tracker gets the status of the claim request itself,
				// and immediate_request_tracker gets the later claim result.
				NCRByteBuffer output_data = new NCRByteBuffer(14);
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				NCRSDIntegerRequestTracker immediate_request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());

				output_data.addShortInteger((short) 103);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addInteger(immediate_request_tracker.getRequestID());
				output_data.addInteger(fileNumber);
				output_data.addInteger(timeout);
				
				try {
					// The immediate tracker is registered before sending, so a claim result that
					// comes back while the send is still in progress finds it.
					modelProxy.trackRequest(immediate_request_tracker);
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
					// A nonzero first status means the claim request itself was refused, so there
					// is no claim result to wait for.
					if (status_code == 0) {
						// wait at least 250 ms for the claim result
						int wait_time = timeout;
						// The wait has a floor of 250 ms. A timeout of 0, 100 or any negative
						// value other than JPOS_FOREVER waits 250 ms, 1000 waits 1000 ms, and
						// JPOS_FOREVER waits until the claim result arrives.
						if (timeout <= 250 && timeout != JposConst.JPOS_FOREVER) {
							wait_time = 250;
						}
						// If the event fires within wait_time, the claim result becomes the
						// status. Otherwise the status becomes the model layer's timeout code.
						if (immediate_request_tracker
								.getResponseReceivedEvent().waitEvent(wait_time)) {
							status_code = immediate_request_tracker.getResponse();
						} else {
							status_code = INCRModelLayerConst.NCR_STATUS_E_TIMEOUT;
						}
					}
				} catch (NCRSDException e) {
					// After a send failure the immediate tracker is removed again, so it does not
					// stay registered with nobody waiting on it.
					modelProxy.removeTracker(immediate_request_tracker.getRequestID());
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}
	}

	@Override
	public void commitTrans() throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				NCRByteBuffer output_data = new NCRByteBuffer(6);
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 101);
				output_data.addInteger(request_tracker.getRequestID());
				
				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}
	}

	@Override
	public void create(String name, int[] fileType, int fileSize,
			boolean errorDetection) throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				// Sized as 2 + 4 + 4 + 1 = 11 for the code, request ID, file size and flag, plus
				// the length of the name.
				NCRByteBuffer output_data = new NCRByteBuffer(11 + name.length());
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 105);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addString(name);
				output_data.addInteger(fileSize);
				output_data.addBoolean(errorDetection);
				
				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
					// If integerResponse1 is still -1, no target 115 or 116 reply has set it, and
					// the call fails even when the status was 0.
					if (integerResponse1 == -1) {
						status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
					}
					// fileType[0] is written even when the call fails, and in that case it
					// receives -1.
					fileType[0] = integerResponse1;
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}
	}

	@Override
	public void delete(String name) throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				// Sized as 2 + 4 for the code and request ID, plus the length of the name.
				NCRByteBuffer output_data = new NCRByteBuffer(6 + name.length());
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 106);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addString(name);
				
				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}
	}

	@Override
	public void find(String name, int[] fileType, int[] fileSize)
			throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				NCRByteBuffer output_data = new NCRByteBuffer(6 + name.length());
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 108);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addString(name);
				
				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
					// Both integers must be set, as a target 116 reply does. A target 115 reply
					// sets only the first, which is not enough here.
					if (integerResponse1 == -1 || integerResponse2 == -1) {
						status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
					}
					fileType[0] = integerResponse1;
					fileSize[0] = integerResponse2;
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}		
	}

	@Override
	public void findByIndex(int fileNumber, String[] fileName)
			throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				// 10 = 2 + 4 + 4, for the code, request ID and file index.
				NCRByteBuffer output_data = new NCRByteBuffer(10);
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 109);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addInteger(fileNumber);
				
				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
					// No readable name means failure, and fileName[0] then receives null.
					if (stringResponse == null) {
						status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
					}
					fileName[0] = stringResponse;
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}			
	}

	@Override
	public void read(int offset, byte[] buffer, int hintValue, int count)
			throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				// 18 = 2 + 4 * 4, for the code and then the request ID, offset, hint and count.
				NCRByteBuffer output_data = new NCRByteBuffer(18);
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 110);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addInteger(offset);
				output_data.addInteger(hintValue);
				output_data.addInteger(count);

				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
					// The reply must match buffer.length exactly, not count. With a 16-byte
					// buffer, a 16-byte reply is copied whole, while an 8-byte reply fails and
					// leaves the buffer untouched.
					if (byteResponse == null || byteResponse.length != buffer.length) {
						status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
					} else {
						for (int i = 0; i < byteResponse.length; i++) {
							buffer[i] = byteResponse[i];
						}
					}
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}		
	}

	@Override
	public void recalculateValidationData(int fileNumber) throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				NCRByteBuffer output_data = new NCRByteBuffer(10);
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				// Only the file number goes with the request, and the status is the whole result.
				output_data.addShortInteger((short) 113);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addInteger(fileNumber);
				
				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}			
	}

	@Override
	public void releaseFile(int fileNumber) throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				// Same layout as validateData and recalculateValidationData: code, request ID,
				// file number.
				NCRByteBuffer output_data = new NCRByteBuffer(10);
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 104);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addInteger(fileNumber);
				
				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}			
	}

	@Override
	public void rename(int fileNumber, String newName) throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				// 10 = 2 + 4 + 4, for the code, request ID and file number, plus the length of the
				// new name sent after them.
				NCRByteBuffer output_data = new NCRByteBuffer(10 + newName.length());
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 107);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addInteger(fileNumber);
				output_data.addString(newName);
				
				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}			
	}

	@Override
	public void rollback() throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				NCRByteBuffer output_data = new NCRByteBuffer(6);
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				// Same 6-byte layout as beginTrans and commitTrans, with a different command code.
				output_data.addShortInteger((short) 102);
				output_data.addInteger(request_tracker.getRequestID());
				
				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}			
	}

	@Override
	public void setAll(int offset, byte value) throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				// 11 = 2 + 4 + 4 + 1, for the code, request ID, offset and the single fill byte.
				NCRByteBuffer output_data = new NCRByteBuffer(11);
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 114);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addInteger(offset);
				output_data.addByte(value);
								
				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}			
	}

	@Override
	public void validateData(int fileNumber) throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				NCRByteBuffer output_data = new NCRByteBuffer(10);
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 112);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addInteger(fileNumber);
				
				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}			
	}

	@Override
	public void write(int offset, byte[] buffer, int hintValue, int count)
			throws JposException {
		int status_code = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		
		checkEntry(5);

		synchronized (lock) {
			if (modelHandler != null) {
				// When count is smaller than the buffer, only the first count bytes are sent. For
				// example, a 10-byte buffer with count 4 sends bytes 0 to 3. A negative count
				// reaches new byte[count] and throws NegativeArraySizeException.
				if (count < buffer.length) {
					byte [] temp = new byte[count];
					for (int i = 0; i < count; i++) {
						temp[i] = buffer[i];
					}
					buffer = temp;
				}
				// Reached only when count exceeds the caller's buffer, for example count 12 with a
				// 10-byte buffer, and nothing is sent in that case.
				if (count > buffer.length) {
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				// 18 + count covers the 2-byte code, four 4-byte integers and the data. count goes
				// before the data and hintValue after it, whereas read sends hintValue before
				// count.
				NCRByteBuffer output_data = new NCRByteBuffer(18 + count);
				NCRSDIntegerRequestTracker request_tracker = new NCRSDIntegerRequestTracker(
						modelProxy.getNextRequestID());
				
				output_data.addShortInteger((short) 111);
				output_data.addInteger(request_tracker.getRequestID());
				output_data.addInteger(offset);
				output_data.addInteger(count);
				output_data.addData(buffer);
				output_data.addInteger(hintValue);

				try {
					modelProxy.transmitMessage(modelHandler,
							output_data, request_tracker, false);
					status_code = request_tracker.getResponse();
				} catch (NCRSDException e) {
					throw new JposException(JposConst.JPOS_E_FAILURE);
				}
			}
			translateStatusAndThowException(status_code);
		}				
	}
	
	@Override
	public String getDeviceCategory() {
		return DEVICE_CATEGORY;
	}

	@Override
	protected byte getDeviceSpecificProtocolMajorVersion() {
		// Together with the minor version below, this reports device-specific protocol 1.0.
		return 1;
	}

	@Override
	protected byte getDeviceSpecificProtocolMinorVersion() {
		return 0;
	}

	@Override
	protected String getModelLayerInterface() {
		return "ANCRHardTotalsModel";
	}
	
	@Override
	protected void translateStatusAndThowException(int statusCode)
			throws JposException {
		// sCodes holds the error code and the extended code, and temp holds the message. The
		// matching case fills them before the throw.
		int sCodes[] = new int[2];
		String temp[] = new String[1];
		// 0 is success and returns without throwing.
		if (statusCode == 0) {
			return;
		}
		// 201 and 202 are reported as extended errors
		switch (statusCode) {
		case 201:
			sCodes[0] = JposConst.JPOS_E_EXTENDED;
			sCodes[1] = HardTotalsConst.JPOS_ETOT_NOROOM;
			temp[0] = htResources.getString("NoRoom");
			break;
		case 202:
			sCodes[0] = JposConst.JPOS_E_EXTENDED;
			sCodes[1] = HardTotalsConst.JPOS_ETOT_VALIDATION;
			temp[0] = htResources.getString("Validation");
			break;
		default:
			// Every other status goes to the base translation.
			super.translateStatusAndThowException(statusCode);
			break;
		}
		throw new JposException(sCodes[0], sCodes[1], temp[0]);
	}

	@Override
	protected void processDeviceSpecificMessage(short targetValue,
			NCRByteBuffer messageBuffer, int[] status,
			ANCRSDBaseConnectionHandler connectionHandler) {
		// handleResponse reads the request ID at the front of the buffer and lets the tracker
		// parse its part. The payload reads below therefore start after those, and they must
		// follow the message layout in order.
		NCRSDRequestTracker request_tracker = handleResponse(messageBuffer,
				status); 
		
		// targetValue decides which reply field to fill. Any other target only completes the
		// tracker.
		switch (targetValue) {
		case 115:
			integerResponse1 = messageBuffer.getInteger(status);
			break;
		case 116:	
			integerResponse1 = messageBuffer.getInteger(status);
			integerResponse2 = messageBuffer.getInteger(status);
			break;
		case 117:
			try {
			stringResponse = messageBuffer.getString(status);
			} catch (Exception e) {
				stringResponse = null;
			}
			break;
		case 118:
			// The data is length-prefixed: an integer count followed by that many bytes. For
			// example, 4 followed by four bytes gives a 4-element byteResponse.
			int byte_length = messageBuffer.getInteger(status);
			byteResponse = new byte[byte_length];
			messageBuffer.getData(status, byte_length, byteResponse);
			break;
		default:
			break;
		}
				
		try {
			// Signalling releases the thread waiting on this tracker, such as the claim wait in
			// claimFile. The reply fields are set before this point, so the waiter sees them. A
			// reply that no tracker waits for any more wakes nobody.
			if (request_tracker != null)
				request_tracker.getResponseReceivedEvent().setEvent();
		} catch (Exception e) {
			request_tracker.getResponseReceivedEvent().setEvent();
		}
	}

	protected NCRSDRequestTracker handleResponse(NCRByteBuffer messageBuffer,
			int[] statusCode) {
		// Every reply starts with the request ID, which selects the tracker.
		int request_id = messageBuffer.getInteger(statusCode);

		// Looks up the tracker for this ID. The result is null when none matches, and then no
		// response is parsed and nobody is signalled.
		NCRSDRequestTracker request_tracker = modelProxy
				.removeTracker(request_id);
		
		if (request_tracker != null) {
			try {
				request_tracker.parseResponse(messageBuffer, statusCode);
			} catch (Exception e) {
				// Can't do anything if an exception is thrown other than to do nothing.
			}
		}
		
		// Returned even if parsing failed, so the caller still signals the tracker and its waiter
		// is released.
		return request_tracker;
	}	
}
