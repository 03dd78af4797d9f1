/*
 * Drives eval and compile end to end with a JavaScript engine, checking printed output, error
 * positions and variable binding.
 */
package com.solrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.junit.Test;

public class CasperTest {

    static InputStream in(String scriptlet) {
        return new ByteArrayInputStream(scriptlet.getBytes());
    }

    static String eval(String scriptlet) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Casper.eval(in(scriptlet), out);
        return out.toString();
    }

    @Test
    public void evalPrintsTextLoopsAndExpressions() throws Exception {
        // Covers a quote, a backslash and a tab in the text, a loop whose body spans several tags,
        // and expressions yielding a number, an array and a string.
        String scriptlet = "Say \"a\\b\"\t<% for (var i = 0; i < 3; i++) { %>\n<%= i * 2 %>;<% } %>\n<%= [1,2] %> <%= \"a\" + 1 %>";
        assertEquals("Say \"a\\b\"\t\n0;\n2;\n4;\n1,2 a1", eval(scriptlet));
    }

    @Test(timeout = 20000)
    public void evalReturnsForScriptOverPipeBuffer() throws Exception {
        // Produces 200 output lines, and the timeout fails the test instead of letting it hang if
        // eval blocks.
        String scriptlet = "<% var n = 0; %>" + "line <%= ++n %>\n".repeat(200);
        String output = eval(scriptlet);
        assertTrue(output, output.startsWith("line 1\nline 2\n") && output.endsWith("line 200\n"));
    }

    @Test(expected = ScriptException.class)
    public void evalWithoutEngineThrows() throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // ScriptEngineManager searches the context class loader, and the test expects no
        // JavaScript engine to be found through the platform loader, so eval must throw.
        thread.setContextClassLoader(ClassLoader.getPlatformClassLoader());
        try {
            eval("text");
        } finally {
            // Restores the loader so later tests on the same thread still find the engine.
            thread.setContextClassLoader(loader);
        }
    }

    @Test
    public void compiledScriptPrintsWhatEvalPrints() throws Exception {
        // In Java source \\n is a backslash followed by n, which must print as those two
        // characters rather than a newline, and \r\n must also survive.
        String scriptlet = "<% var s = 'x'; %>Line \\n\n<%= s.toUpperCase() %>\r\n";
        ByteArrayOutputStream script = new ByteArrayOutputStream();
        Casper.compile(in(scriptlet), script);
        ScriptEngine engine = new ScriptEngineManager().getEngineByName("JavaScript");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Binding casper to a PrintStream gives the compiled script the target its casper.print
        // calls write to.
        engine.put("casper", new PrintStream(out));
        engine.eval(script.toString());
        assertEquals(eval(scriptlet), out.toString());
        assertEquals("Line \\n\nX\r\n", out.toString());
    }

    @Test
    public void unterminatedTagNamesItsPosition() throws Exception {
        try {
            Casper.compile(in("a\nbc <%= 1 + 2 %"), new ByteArrayOutputStream());
            fail();
        } catch (CasperException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("(2,4) Unterminated <%="));
        }
    }

    @Test
    public void evalBindsVariablesWithDefaultsButNotCasper() throws Exception {
        Properties defaults = new Properties();
        defaults.setProperty("who", "world");
        Properties variables = new Properties(defaults);
        variables.setProperty("greeting", "Hello");
        // who exists only in the defaults, yet must still be bound, while this casper entry must
        // not replace the print target.
        variables.setProperty("casper", "replaced");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Casper.eval(in("<%= greeting %> <%= who %>"), out, variables);
        assertEquals("Hello world", out.toString());
    }
}
