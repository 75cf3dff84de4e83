/*
 * Exception carrying an integer type code next to the usual message; the no-argument and int
 * constructors set the code, while the message constructor leaves it at UNKNOWN (0).
 */
package com.norsarel.jpos.services.scannerscale.comm;

public class NcrIOPortException extends Exception {
	private static final long serialVersionUID = 1L;
	public static final int UNKNOWN = 0;
	public static final int PORT_IN_USE = 1;
	public static final int PORT_UNKNONW = 2;
	public static final int PARAMETER_ERROR = 3;
	
	private int type = UNKNOWN;

	public NcrIOPortException(){
		type = UNKNOWN;
	}
	
	public NcrIOPortException(String message){
		super(message);
		
	}

	public NcrIOPortException(int type){
		this.type = type;		
	}
	
	public int getType(){
		return type;	
	}
	
}
