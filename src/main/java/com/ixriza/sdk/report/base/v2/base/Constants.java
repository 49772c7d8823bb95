/*
 * Holds shared constants for the reporting code. These are the row status codes, two API version
 * strings, the column names of the event tables, and relative endpoint paths kept in the nested
 * API holder. Most values are fixed when the class loads. The four RUN paths start with the same
 * prefix and can be replaced at runtime through their setters.
 */
package com.ixriza.sdk.report.base.v2.base;

import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.IxriZaCore;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class Constants {

    /**
     * Row status codes as plain ints; zero is the default state.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_UPLOAD_FAILED = 2;

    @NotNull public static final Constants INSTANCE = new Constants();
    
    @NotNull public static final String SDK_API_VERSION = "1.0.0";

    @NotNull public static final String CTK_API_VERSION = "2.0.0";

    /**
     * These names match the columns of sdk_event_db and ctk_event_db in DataTransHubDBHelper, so a
     * renamed column must be changed in both places.
     */
    @NotNull public static final String COLUMN_EVENT_NAME = "eventName";
    @NotNull public static final String COLUMN_EVENT_TYPE = "eventType";
    @NotNull public static final String COLUMN_CREATE_TIME = "createTime";
    @NotNull public static final String COLUMN_STATUS = "status";
    @NotNull public static final String COLUMN_TRACE_ID = "traceId";
    @NotNull public static final String COLUMN_IS_CRYPTO = "isCrypto";
    @NotNull public static final String COLUMN_DATA = "data";

    private Constants() {
    }

    /**
     * Endpoint paths are relative strings with no host. KAFKA, REPORT and NON_SENSITIVE are final;
     * the RUN paths are static fields with setters.
     */
    public static final class API {

        @NotNull private static final String KAFKA;

        @NotNull private static final String REPORT;
        
        @NotNull private static final String NON_SENSITIVE;

        private API() {
        }

        public final @NotNull String getKAFKA() {
            return KAFKA;
        }

        public final @NotNull String getNON_SENSITIVE() {
            return NON_SENSITIVE;
        }

        public final @NotNull String getREPORT() {
            return REPORT;
        }

        /**
         * Unlike the other getters, the RUNSIP getter and setter are static and can be called
         * without API.INSTANCE.
         */
        @NotNull
        public static final String getRUNSIP() {
            return RUNSIP;
        }

        /**
         * A null value fails the Intrinsics check and throws. The field is static, so the new
         * value is seen by every caller.
         */
        public static final void setRUNSIP(@NotNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            RUNSIP = value;
        }
        
        public final @NotNull String getRUNEVENT() {
            return RUNEVENT;
        }

        public final @NotNull String getRUNSTRATEGY() {
            return RUNSTRATEGY;
        }

        public final @NotNull String getRUNTIME() {
            return RUNTIME;
        }

        @JvmStatic
        public static void getRUNSIP$annotations() {
        }
        
        public final void setRUNEVENT(@NotNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            RUNEVENT = value;
        }
        
        public final void setRUNSTRATEGY(@NotNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            RUNSTRATEGY = value;
        }

        public final void setRUNTIME(@NotNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            RUNTIME = value;
        }

        @NotNull 
        public static final API INSTANCE;
        @NotNull
        private static String RUNSIP;
        @NotNull
        private static String RUNTIME;
        @NotNull
        private static String RUNSTRATEGY;
        @NotNull
        private static String RUNEVENT;
        
        static {
            // Static initializers run in textual order, so INSTANCE and the RUN paths are set
            // before the second block assigns the fixed paths.
            API instance = new API();
            INSTANCE = instance;
            
            IxriZaCore.isChinaV2();
            RUNSIP = "apiauth/client/";

            IxriZaCore.isChinaV2();
            RUNTIME = "apiauth/client/";

            IxriZaCore.isChinaV2();
            RUNSTRATEGY = "apiauth/client/";

            IxriZaCore.isChinaV2();
            RUNEVENT = "apiauth/client/";
        }

        static {

            // The version is written as a literal here, so changing SDK_API_VERSION does not
            // update this path.
            KAFKA = "apiauth/sdk/1.0.0/report";
            
            IxriZaCore.isChinaV2();
            REPORT = "apiauth/ctk/";
            NON_SENSITIVE = "apiauth/data.report.log/1.0.0";
        }
    }
}
