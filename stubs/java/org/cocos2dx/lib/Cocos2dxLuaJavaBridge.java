// Stand-in for the cocos2d-x Lua bridge. There is no Lua VM here: each call to a Lua global
// function is recorded, in order, so that the example and the tests can read what reached Lua.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    /** One call that reached Lua: the global function's name and its string argument. */
    public static final class Call {
        public final String function;
        public final String argument;

        Call(String function, String argument) {
            this.function = function;
            this.argument = argument;
        }

        @Override
        public String toString() {
            return function + "(" + argument + ")";
        }
    }

    private static final List<Call> calls = new ArrayList<>();

    public static synchronized int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        calls.add(new Call(luaFunctionName, value));
        return 0;
    }

    /** Hands back the calls recorded since the last take, and forgets them. */
    public static synchronized List<Call> takeCalls() {
        List<Call> taken = new ArrayList<>(calls);
        calls.clear();
        return taken;
    }
}
