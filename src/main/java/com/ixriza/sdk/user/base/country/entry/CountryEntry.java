/*
 * Groups string constants named for a table, its columns and its create and delete statements.
 * Each one comes from StringFog.decrypt when CountryMeta is first initialized, and callers only
 * read the static fields.
 */
package com.ixriza.sdk.user.base.country.entry;

import com.ixriza.sdk.user.base.StringFog;

import org.jetbrains.annotations.NotNull;

public final class CountryEntry {
    public static final class CountryMeta {
        @NotNull
        public static final CountryMeta INSTANCE = new CountryMeta();

        /**
         * Private, so INSTANCE is the only object of this class that can exist.
         */
        private CountryMeta() {
        }

        @NotNull
        public static final String TABLE = StringFog.decrypt("", "");
        @NotNull
        public static final String COLUMN_ID = StringFog.decrypt("", "");
        @NotNull
        public static final String COLUMN_REGION_CODE = StringFog.decrypt("", "");
        @NotNull
        public static final String COLUMN_AREA_CODE = StringFog.decrypt("", "");
        @NotNull
        public static final String COLUMN_ICON = StringFog.decrypt("", "");
        @NotNull
        public static final String COLUMN_HOT_FLAG = StringFog.decrypt("", "");
        @NotNull
        public static final String COLUMN_NAME = StringFog.decrypt("", "");
        @NotNull
        public static final String COLUMN_REGEX = StringFog.decrypt("", "");
        @NotNull
        public static final String SQL_CREATE_ENTRIES;

        @NotNull
        public static final String SQL_DELETE_ENTRIES;

        static {
            // Runs after the field initializers above, because Java runs static initialization in
            // textual order. These values come from method calls, so they are not compile-time
            // constants and other classes read them at run time instead of inlining them.
            SQL_CREATE_ENTRIES = StringFog.decrypt("", "");
            SQL_DELETE_ENTRIES = StringFog.decrypt("", "");
        }
    }
}
