/*
 * A single call to eval reads the scriptlet from the console and prints its output there, with no
 * variables bound.
 */
package com.solrovio;

/**
 * The README's example: evaluates a scriptlet from standard input to standard output.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Casper.eval(System.in, System.out);
    }
}
