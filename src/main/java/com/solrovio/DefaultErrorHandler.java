/*
 * Turns each reported error into a thrown CasperException, prefixing the message with
 * "(line,column) " when a position is given.
 */
package com.solrovio;

class DefaultErrorHandler implements ErrorHandler {

    public void casperError(int line, int column, String errMsg, Exception ex) 
		throws CasperException {
        throw new CasperException("(" + line + "," + column + ") " + errMsg, ex);
    }

    public void casperError(String errMsg, Exception ex) throws CasperException {
        throw new CasperException(errMsg, ex);
    }
    
}
