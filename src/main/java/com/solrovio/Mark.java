package com.solrovio;

/**
 * Position information for error handling.
 */
class Mark {

    private CasperReader reader = null;
    char[] stream = null;
    int cursor, line, col;

    Mark(CasperReader reader, char[] inStream) {
        this.reader = reader;
        stream = inStream;
        cursor = 0;
        line = 1;
        col = 1;
    }

    /**
     * Copies the fields; the stream array itself is shared, not duplicated.
     */
    Mark(Mark other) {
        this.reader = other.reader;
        this.stream = other.stream;
        this.cursor = other.cursor;
        this.line = other.line;
        this.col = other.col;
    }

    Mark(int line, int col) {
        this.reader = null;
        this.stream = null;
        cursor = 0;
        this.line = line;
        this.col = col;
    }
    
    public int getLineNumber() { return line; }
    
    public int getColumnNumber() { return col; }

    public String toString() {
        return "(" + line + "," + col + ")";
    }

    /**
     * The reader is compared by identity and the stream is ignored, so equal marks share one
     * reader and the same cursor, line and col.
     */
    public boolean equals(Object other) {
        if (other instanceof Mark) {
            Mark m = (Mark) other;
            return (
                (reader == m.reader)
                    && (cursor == m.cursor)
                    && (line == m.line)
                    && (col == m.col));
        } else {
            return false;
        }
    }

    /**
     * Resets the position to the start of the new stream and keeps the same reader.
     */
    public void pushStream(char[] inStream) {
        cursor = 0;
        line = 1;
        col = 1;
        stream = inStream;
    }
}
