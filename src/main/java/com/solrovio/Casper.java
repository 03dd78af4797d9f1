package com.solrovio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * Companion utility for scriptlets (casperscripts).
 */
public class Casper {
    	
	/*
	 * Scriptlet utility methods
	 */
	
	/**
	 * Evaluates a scriptlet and outputs its output to another stream.
	 * <p>
	 * This is equivalent to <code>eval(io, op, null)</code>.
	 * 
	 * @param io the scriptlet
	 * @param op the output stream
	 * @throws CasperException 
	 * @throws IOException 
	 * @throws ScriptException 
	 */
	public static void eval(InputStream io, OutputStream op) 
		throws CasperException, IOException, ScriptException {
		// Passing null binds no extra variables, so only "casper" is visible to the scriptlet.
		eval(io, op, null);
	}	

	/**
	 * Evaluates a scriptlet and outputs its output to another stream.
	 * Scriptlet variables can be loaded from a Properties object.
	 * 
	 * 
	 * @param io the scriptlet 
	 * @param op the output stream
	 * @param variables scriptlet variables
	 * @throws CasperException 
	 * @throws IOException 
	 * @throws ScriptException 
	 */
	public static void eval(InputStream io, OutputStream op, Properties variables) 
		throws CasperException, IOException, ScriptException {
	
		CasperReader reader = new CasperReader(new InputStreamReader(io), new ErrorDispatcher());
		Node.Nodes nodes = Parser.parse(reader);
		ByteArrayOutputStream script = new ByteArrayOutputStream();
		Node.Visitor.generate(nodes, script);

		ScriptEngineManager mgr = new ScriptEngineManager();
		ScriptEngine jsEngine = mgr.getEngineByName("JavaScript");
		// Without a JavaScript engine nothing can run, so that is an error, not empty output.
		if (jsEngine == null) {
			throw new ScriptException("No JavaScript engine");
		}
		// Scriptlet output goes through the "casper" variable, a PrintStream wrapping op.
		jsEngine.put("casper", new PrintStream(op));				
		if (variables != null) {
			Enumeration names = variables.propertyNames();
			while (names.hasMoreElements()) {
				String name = names.nextElement().toString();
				// These reserved names are never rebound from the properties, so the output
				// binding stays intact.
				if (name.equals("casper") || name.equals("$out")) {
					// skip casper or $out variables from the properties
				} else {
					jsEngine.put(name, variables.getProperty(name));
				}
			}
		}
		jsEngine.eval(script.toString());
	}	

	/**
	 * Translate a scriptlet into the equivalent script.
	 * 
	 * @param io the scriptlet
	 * @param op the script
	 * @throws CasperException
	 * @throws IOException
	 */
	public static void compile(InputStream io, OutputStream op)	
	throws CasperException, IOException {

		CasperReader reader = new CasperReader(new InputStreamReader(io), new ErrorDispatcher());
		Node.Nodes nodes = Parser.parse(reader);
		// The generated script goes straight to op, so no script engine is needed here.
		Node.Visitor.generate(nodes, op);
	}	
}
