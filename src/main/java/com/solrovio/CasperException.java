package com.solrovio;

/**
 * Common exception for all Casper files.
 */
public class CasperException extends Exception {

	/**
	 * 
	 * @param reason description of the error
	 */
	public CasperException(String reason) {
		super(reason);
	}
    
	/**
	 * 
	 * @param reason description of the error
	 * @param exception chained exception
	 */
    public CasperException(String reason, Throwable exception) {
        super(reason, exception);
    }

    /**
     * 
     * @param exception chained exception
     */
    public CasperException(Throwable exception) {
        // The message becomes the cause's toString, or null when the cause is null.
        super(exception);
    }
    
}
