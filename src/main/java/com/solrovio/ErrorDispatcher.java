/*
 * Turns a Mark into the line and column that a DefaultErrorHandler reports, passing null as the
 * handler's last argument.
 */
package com.solrovio;

/**
 * Hands the errors found in a scriptlet on to an ErrorHandler.
 */
class ErrorDispatcher {

    private final ErrorHandler handler = new DefaultErrorHandler();

    /**
     * Reports an error at a position of the scriptlet.
     */
    void casperError(Mark where, String errMsg) throws CasperException {
        handler.casperError(where.getLineNumber(), where.getColumnNumber(), errMsg, null);
    }
}
