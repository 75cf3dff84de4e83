/*
 * Stands in for the platform's NCRLogsTallies provider behind the SD daemon (SDDaemon). It answers
 * the requests of NCRLogsTalliesProxy as that class sends them: the capability query (-1), open,
 * close and log event (1-3), and open/close/register/increment/flush/delete/set/get tally and
 * set/get threshold (0-9). It keeps the logs, tallies and thresholds, and writes each event, each
 * threshold reached and each tally flushed to its output. Responses start with the short
 * MESSAGE_ID_RESPONSE, then the status (an int, 0 for success) and any value.
 *
 * The proxy sends only the low 16 bits of the tally IDs, so 1, 2 and 3 name both a log and a tally
 * request; their layouts tell them apart: close tally and close log are 6 bytes, increment tally is
 * 14 bytes, open log, register tally and log event are longer.
 */
package com.norsarel.stubs.sd;

import com.norsarel.retail.diags.INCRLogsTalliesConst;
import com.norsarel.retail.service.NCRSDAddress;
import com.norsarel.retail.util.NCRByteBuffer;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LogsTalliesProvider extends SDDaemonProvider implements INCRLogsTalliesConst {

	/** Sources ("source/extra ID") of the open logs and tallies, by ID. */
	private final Map<Integer, String> logs = new HashMap<Integer, String>();
	private final Map<Integer, String> tallySources = new HashMap<Integer, String>();
	/** Registered tallies of each open tally ID; tally value N is element N - 1 (null when deleted). */
	private final Map<Integer, List<Tally>> tallies = new HashMap<Integer, List<Tally>>();
	private int nNextID = 1;

	LogsTalliesProvider(SDDaemon daemon, NCRSDAddress address, PrintStream out) {
		super(daemon, address, out);
	}

	synchronized NCRByteBuffer messageReceived(NCRSDAddress from, NCRByteBuffer msg) {
		int[] pos = { 0 };
		short nType = msg.getShortInteger(pos);
		int nSize = msg.getUsedSize();
		NCRByteBuffer resp = new NCRByteBuffer();
		resp.addShortInteger((short) MESSAGE_ID_RESPONSE);

		if (nType == MESSAGE_ID_VERSION_INFO) {
			// logs major/minor, tallies major/minor wanted: the kinds whose major version is served
			int nLogsMajor = msg.getInteger(pos);
			msg.getInteger(pos);
			int nTalliesMajor = msg.getInteger(pos);
			resp.addInteger(STATUS_SUCCESS);
			resp.addInteger((nLogsMajor == LOGS_PROTOCOL_MAJOR_VERSION ? LOGS_SUPPORTED : 0)
					| (nTalliesMajor == TALLIES_PROTOCOL_MAJOR_VERSION ? TALLIES_SUPPORTED : 0));
		} else if (nType == MESSAGE_ID_OPEN_LOG && nSize > 6) {
			int nLogID = this.nNextID++;
			this.logs.put(nLogID, msg.getString(pos) + "/" + msg.getString(pos));
			resp.addInteger(STATUS_SUCCESS);
			resp.addInteger(nLogID);
		} else if (nType == MESSAGE_ID_CLOSE_LOG && nSize == 6) {
			resp.addInteger(this.logs.remove(msg.getInteger(pos)) != null ? STATUS_SUCCESS : STATUS_INVALID_PARAMETER);
		} else if (nType == MESSAGE_ID_LOG_EVENT && nSize != 14) {
			String sSource = this.logs.get(msg.getInteger(pos));
			StringBuilder sb = new StringBuilder("LOG " + sSource + " event " + msg.getInteger(pos) + " [");
			int nStrings = msg.getInteger(pos);
			for (int i = 0; i < nStrings; i++) {
				sb.append(i > 0 ? ", " : "").append(msg.getString(pos));
			}
			sb.append("]");
			msg.getInteger(pos);
			int nData = msg.getInteger(pos);
			for (int i = 0; i < nData; i++) {
				sb.append(String.format(i == 0 ? " data %02X" : " %02X", msg.getByte(pos)));
			}
			if (sSource != null) {
				this.out.println(sb);
			}
			resp.addInteger(sSource != null ? STATUS_SUCCESS : STATUS_INVALID_PARAMETER);
		} else if (nType == (short) MESSAGE_ID_OPEN_TALLY) {
			int nTallyID = this.nNextID++;
			this.tallySources.put(nTallyID, msg.getString(pos) + "/" + msg.getString(pos));
			this.tallies.put(nTallyID, new ArrayList<Tally>());
			resp.addInteger(STATUS_SUCCESS);
			resp.addInteger(nTallyID);
		} else if (nType == (short) MESSAGE_ID_CLOSE_TALLY) {
			int nTallyID = msg.getInteger(pos);
			this.tallySources.remove(nTallyID);
			resp.addInteger(this.tallies.remove(nTallyID) != null ? STATUS_SUCCESS : STATUS_INVALID_PARAMETER);
		} else if (nType == (short) MESSAGE_ID_REGISTER_TALLY) {
			List<Tally> list = this.tallies.get(msg.getInteger(pos));
			String sName = msg.getString(pos);
			boolean bAutoReset = msg.getBoolean(pos);
			int nValue = 0;
			for (int i = 0; list != null && i < list.size() && nValue == 0; i++) {
				nValue = (list.get(i) != null && list.get(i).sName.equals(sName)) ? i + 1 : 0;
			}
			if (list != null && nValue == 0) {
				list.add(new Tally(sName, bAutoReset));
				nValue = list.size();
			}
			resp.addInteger(list != null ? STATUS_SUCCESS : STATUS_INVALID_PARAMETER);
			resp.addInteger(nValue);
		} else if (nType == (short) MESSAGE_ID_FLUSH_TALLIES) {
			int nTallyID = msg.getInteger(pos);
			List<Tally> list = this.tallies.get(nTallyID);
			for (int i = 0; list != null && i < list.size(); i++) {
				Tally tally = list.get(i);
				if (tally != null) {
					this.out.println("TALLY " + this.tallySources.get(nTallyID) + " " + tally.sName + " = " + tally.nValue);
					tally.nValue = tally.bAutoReset ? 0 : tally.nValue;
				}
			}
			resp.addInteger(list != null ? STATUS_SUCCESS : STATUS_INVALID_PARAMETER);
		} else {
			int nTallyID = msg.getInteger(pos);
			List<Tally> list = this.tallies.get(nTallyID);
			int nValue = msg.getInteger(pos);
			Tally tally = (list != null && nValue > 0 && nValue <= list.size()) ? list.get(nValue - 1) : null;
			int nStatus = (tally != null) ? STATUS_SUCCESS : STATUS_INVALID_PARAMETER;

			if (nType == (short) MESSAGE_ID_GET_TALLY || nType == (short) MESSAGE_ID_GET_TALLY_THRESHOLD) {
				resp.addInteger(nStatus);
				if (tally != null) {
					resp.addInteger(nType == (short) MESSAGE_ID_GET_TALLY ? tally.nValue : tally.nThreshold);
				}
				if (tally != null && nType == (short) MESSAGE_ID_GET_TALLY_THRESHOLD) {
					resp.addBoolean(tally.bResetOnThreshold);
				}
			} else if (tally != null && nType == (short) MESSAGE_ID_INCREMENT_TALLY) {
				tally.nValue += msg.getInteger(pos);
				if (tally.nThreshold > 0 && tally.nValue >= tally.nThreshold) {
					this.out.println("TALLY THRESHOLD " + this.tallySources.get(nTallyID) + " " + tally.sName + " = " + tally.nValue);
					tally.nValue = tally.bResetOnThreshold ? 0 : tally.nValue;
				}
			} else if (tally != null && nType == (short) MESSAGE_ID_DELETE_TALLY) {
				list.set(nValue - 1, null);
			} else if (tally != null && nType == (short) MESSAGE_ID_SET_TALLY) {
				tally.nValue = msg.getInteger(pos);
			} else if (tally != null && nType == (short) MESSAGE_ID_SET_TALLY_THRESHOLD) {
				tally.nThreshold = msg.getInteger(pos);
				tally.bResetOnThreshold = msg.getBoolean(pos);
			} else if (tally != null) {
				nStatus = STATUS_UNKNOWN_MESSAGE;
			}
			if (resp.getUsedSize() == 2) {
				resp.addInteger(nStatus);
			}
		}
		return resp;
	}

	private static class Tally {
		final String sName;
		final boolean bAutoReset;
		int nValue;
		int nThreshold;
		boolean bResetOnThreshold;

		Tally(String sName, boolean bAutoReset) {
			this.sName = sName;
			this.bAutoReset = bAutoReset;
		}
	}
}
