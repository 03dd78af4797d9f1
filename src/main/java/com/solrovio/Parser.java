/*
 * Scans the input once, gathering plain characters until a <% tag appears. It then emits the
 * gathered text and the tag's code as nodes. Trailing text is always added, even when it is empty.
 */
package com.solrovio;

/**
 * Splits a scriptlet into template text, <% code %> and <%= expression %> nodes.
 */
class Parser {

    static Node.Nodes parse(CasperReader reader) throws CasperException {
        Node.Nodes nodes = new Node.Nodes();
        StringBuilder text = new StringBuilder();
        while (reader.hasMoreInput()) {
            // The mark is taken before the tag, so an error points at the tag's first character.
            Mark start = reader.mark();
            if (!reader.matches("<%")) {
                text.append(reader.nextChar());
                continue;
            }
            // This is checked after <% has matched, so <%= becomes an expression.
            boolean expression = reader.matches("=");
            String code = reader.readUntil("%>");
            if (code == null) {
                reader.err.casperError(start, "Unterminated " + (expression ? "<%=" : "<%") + " tag");
            }
            nodes.add(new Node.TemplateText(text.toString()));
            text.setLength(0);
            nodes.add(expression ? new Node.Expression(code) : new Node.Scriptlet(code));
        }
        nodes.add(new Node.TemplateText(text.toString()));
        return nodes;
    }
}
