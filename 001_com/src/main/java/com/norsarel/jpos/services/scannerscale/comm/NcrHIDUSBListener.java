/*
 * Keeps the set of port event listeners that a reader thread walks through when HID data is
 * available. Adding, removing, counting and clearing each lock the vector itself and then call
 * notifyAll on it, so any thread waiting on that monitor wakes after each change.
 */
package com.norsarel.jpos.services.scannerscale.comm;

import java.util.Vector;

/** Maintains the list of objects subscribed for eventCallback from
 * 	ioport upon receiving any data from HID device 
 *  
 */

public class NcrHIDUSBListener  {

	/** Scanner/scale class uses this object to subscribe for call backs from ioport.
	 *  
	 * */

	private Vector<NcrIOPortEventListener> listeners = null;

		
	public NcrHIDUSBListener() {
		listeners = new Vector<>();
	}


	public void addListener( NcrIOPortEventListener portListener ){
		
		synchronized( listeners ) {
			
			// Duplicates are skipped, so a listener sits in the list at most once and is notified
			// at most once per pass.
			if(!listeners.contains( portListener)) {
				listeners.add( portListener );
				listeners.notifyAll();
			}
		}
	}

	
	
	public int size() {
		int nSize = 0;
		
		synchronized( listeners ) {
			nSize = listeners.size();
			listeners.notifyAll();
		}
		
		return nSize ;
		
	}
	
	public boolean removeListener( NcrIOPortEventListener portListener ){
		
		boolean bRemoved = false;
		
		// The size check makes removal from an empty list a no-op that returns false.
		if ( size() > 0 ) {
			
			synchronized( listeners ) {
				bRemoved = listeners.remove( portListener );
				listeners.notifyAll();
			}
		}
		
		return bRemoved;
	}

	public void removeListener( int index ) {
		
		if ( size() > 0 ) {
			
			synchronized( listeners ) {
				listeners.remove( index );
				listeners.notifyAll();
			}
		}
	}
	
	public NcrIOPortEventListener getListener( int index ) {

		NcrIOPortEventListener portEventListener = null;
		
		// Returns null on an empty list; an index past the end of a non-empty list throws from
		// elementAt.
		if ( size() > 0 ) {
			portEventListener = listeners.elementAt( index );
		}
		
		return portEventListener ;
		
	}

	public boolean isEmpty(){
		
		synchronized( listeners ) {
			return listeners.isEmpty();
		}
	}

	public void clear() {
		synchronized( listeners ) {
			listeners.clear();
			listeners.notifyAll();
		}

	}

	
	
}
