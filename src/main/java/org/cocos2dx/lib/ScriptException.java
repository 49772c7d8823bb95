/*
 * Checked exception whose toString prefixes the message with a script label, "Lua" unless
 * setScriptType changes it, e.g. "Lua.Exception: bad call".
 */
package org.cocos2dx.lib;

public class ScriptException extends Exception {
    private String scriptType = "Lua";
    public ScriptException(String message) {
        super(message);
    }

    public void setScriptType(String name) {
        scriptType = name;
    }

    @Override
    public String toString() {
        String message = scriptType + ".Exception";
        String localizedMessageformat = super.getLocalizedMessage();
        if (localizedMessageformat != null) {
            message += ": " + localizedMessageformat;
        }
        return message;
    }
}
