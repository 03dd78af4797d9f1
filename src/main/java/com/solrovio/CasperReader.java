/*
 * Loads the whole input into memory and walks it one character at a time, keeping line and column
 * in a single Mark that every read updates. matches and readUntil move forward only through
 * nextChar, so line and column stay right across the text they consume.
 */
package com.solrovio;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

/**
 * Reads a scriptlet, keeping the current position in a Mark.
 */
class CasperReader {

    final ErrorDispatcher err;
    private final String text;
    private final Mark current;

    CasperReader(Reader reader, ErrorDispatcher err) throws IOException {
        StringWriter all = new StringWriter();
        reader.transferTo(all);
        this.err = err;
        text = all.toString();
        current = new Mark(this, text.toCharArray());
    }

    boolean hasMoreInput() { return current.cursor < text.length(); }

    Mark mark() { return new Mark(current); }

    /**
     * After a newline the column resets to 1, so reading "a\nb" raises the line by one and leaves
     * the column at 2.
     */
    char nextChar() {
        char c = current.stream[current.cursor++];
        if (c == '\n') {
            current.line++;
            current.col = 1;
        } else {
            current.col++;
        }
        return c;
    }

    /**
     * Consumes s if the input goes on with it.
     */
    boolean matches(String s) {
        if (!text.startsWith(s, current.cursor)) {
            return false;
        }
        skip(s.length());
        return true;
    }

    /**
     * Reads the text before the next limit and consumes both; null if no limit follows.
     */
    String readUntil(String limit) {
        int end = text.indexOf(limit, current.cursor);
        if (end < 0) {
            return null;
        }
        String read = text.substring(current.cursor, end);
        // Skips the text read plus the limit: with the cursor at 3 and "%>" found at 10, that is
        // 10 + 2 - 3 = 9 characters.
        skip(end + limit.length() - current.cursor);
        return read;
    }

    private void skip(int count) {
        for (int i = 0; i < count; i++) {
            nextChar();
        }
    }
}
