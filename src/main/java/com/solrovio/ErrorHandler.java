package com.solrovio;

/**
 * An interface for object that handle errors.
 */
interface ErrorHandler {

	/**
	 * Implementations should handle errors which 
	 * take place at a specific line number and 
	 * which occur while processing a scriptlet.
	 * <p>
	 * Note that there is a fallback method 
	 * which handles the case when the line number didn't
	 * get set properly.
	 * 
	 * @param line the scriptlet line number
	 * @param column the scriptlet column number
	 * @param errMsg description of the error
	 * @param ex the exception associated with this error.
	 * @throws CasperException should throw a <code>CasperException</code>.
	 */
    public void casperError(int line, int column, String errMsg, Exception ex) 
        throws CasperException;

	/**
	 * Implementations should handle errors which 
	 * don't have line number information.
	 * 
	 * @param errMsg description of the error
	 * @param ex the exception associated with this error.
	 * @throws CasperException should throw a <code>CasperException</code>.
	 */
    public void casperError(String errMsg, Exception ex) 
        throws CasperException;

}
