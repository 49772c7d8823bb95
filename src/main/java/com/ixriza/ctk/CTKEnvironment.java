/*
 * Holds one process-wide server environment in the static ENV field, which starts as RELEASE and
 * is changed only by the three setters.
 */
package com.ixriza.ctk;

/**
 * 设置环境
 */

public class CTKEnvironment {

    public enum Environment {
        RELEASE,
        BETA,
        DEBUG;

        /**
         * Returns the three constants in declaration order, in a new array on each call.
         */
        public static Environment[] getAllValues() {
            return new Environment[]{
                    RELEASE,
                    BETA,
                    DEBUG
            };
        }
    }

    public static Environment ENV = Environment.RELEASE;

    public static void setReleaseEnvironment() {
        ENV = Environment.RELEASE;
    }

    public static void setBetaEnvironment() {
        ENV = Environment.BETA;
    }

    public static void setDebugEnvironment() {
        ENV = Environment.DEBUG;
    }

}
