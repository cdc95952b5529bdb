/*
 * Stand-in for the Cocos2d-x Lua bridge, which is not rebuilt here: there is no Lua side, so each
 * call is printed and recorded in CALLS, where an example or a test reads what Lua was told.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> CALLS = new CopyOnWriteArrayList<String>();

	private static void record(String call) {
		System.out.println("Lua <- " + call);
		CALLS.add(call);
	}

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		record("function " + luaFunctionId + ": " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		record("release " + luaFunctionId);
		return 0;
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		record(luaFunctionName + ": " + value);
		return 0;
	}
}
