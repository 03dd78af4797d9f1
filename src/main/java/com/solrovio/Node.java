/*
 * Models a parsed scriptlet as a list of text, code and expression nodes and turns that list into
 * JavaScript. generate walks the nodes in order, and each node calls back the visit for its own
 * kind. The visits append their pieces to one shared script, which is written out once at the end.
 */
package com.solrovio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * A part of a scriptlet.
 */
abstract class Node {

    final String text;

    Node(String text) { this.text = text; }

    abstract void accept(Visitor v);

    /** Text outside the tags, printed as it is. */
    static class TemplateText extends Node {
        TemplateText(String text) { super(text); }
        void accept(Visitor v) { v.visit(this); }
    }

    /** The code of a <% %> tag. */
    static class Scriptlet extends Node {
        Scriptlet(String text) { super(text); }
        void accept(Visitor v) { v.visit(this); }
    }

    /** The expression of a <%= %> tag, printed as a string. */
    static class Expression extends Node {
        Expression(String text) { super(text); }
        void accept(Visitor v) { v.visit(this); }
    }

    /** The nodes of a scriptlet, in order. */
    static class Nodes extends ArrayList<Node> {
    }

    /**
     * Generates the JavaScript that prints a scriptlet's output through the "casper" variable.
     */
    static class Visitor {

        private final StringBuilder script = new StringBuilder();

        void visit(TemplateText n) {
            // The parser adds empty text between adjacent tags and at the end of the input, and
            // these should print nothing.
            if (n.text.isEmpty()) {
                return;
            }
            script.append("casper.print(\"");
            for (char c : n.text.toCharArray()) {
                // Escaping all but printable ASCII keeps the text exact in any charset.
                if (c < ' ' || c > '~' || c == '"' || c == '\\') {
                    script.append(String.format("\\u%04x", (int) c));
                } else {
                    script.append(c);
                }
            }
            script.append("\");\n");
        }

        void visit(Scriptlet n) {
            // Code goes in unchanged, and the newline keeps the next piece off its last line.
            script.append(n.text).append('\n');
        }

        void visit(Expression n) {
            // String() turns any value into text, so the array [1,2] prints as 1,2.
            script.append("casper.print(String(").append(n.text).append("));\n");
        }

        /**
         * Writes the script for the nodes to op, flushed but not closed.
         */
        static void generate(Nodes nodes, OutputStream op) throws IOException {
            Visitor v = new Visitor();
            for (Node n : nodes) {
                n.accept(v);
            }
            Writer w = new OutputStreamWriter(op);
            w.write(v.script.toString());
            w.flush();
        }
    }
}
