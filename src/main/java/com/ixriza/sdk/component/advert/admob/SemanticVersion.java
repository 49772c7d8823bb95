/*
 * Represents a three-part version packed into one int code, and that code alone decides ordering,
 * equality and hashing. Each part must be 0 to 255. The code puts major in bits 16 and up, minor
 * in bits 8 to 15 and patch in bits 0 to 7. Comparing codes therefore orders versions part by
 * part. The isAtLeast checks compare the parts directly instead of the code.
 */
package com.ixriza.sdk.component.advert.admob;

import kotlin.SinceKotlin;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stores a version in the [major].[minor].[patch] scheme.
 */
@SinceKotlin(version = "1.1")
public final class SemanticVersion implements Comparable<SemanticVersion> {
    @NotNull
    public static final SemanticVersion.Factory Companion = new SemanticVersion.Factory((DefaultConstructorMarker)null);
    /**
     * Upper bound per part, which keeps each part inside its 8-bit slot of versionCode.
     */
    public static final int MAX_COMPONENT = 255;
    public final int major;
    public final int minor;
    public final int patch;
    public final int versionCode;
    @JvmField
    @NotNull
    public static final SemanticVersion DEFAULT = VersionFactory.createDefault();

    public SemanticVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.versionCode = this.computeVersionCode(this.major, this.minor, this.patch);
    }

    @Override
    public int compareTo(@NotNull SemanticVersion other) {

        // 安全检查
        ParamChecks.checkParam(other, "other");
        // Subtraction cannot overflow, since codes are at most 0xFFFFFF; for example, 1.2.3
        // against 1.3.0 gives 66051 - 66304 = -253.
        return this.versionCode - other.versionCode;
    }

    public final int getMajor() {
        return this.major;
    }

    public final int getMinor() {
        return this.minor;
    }

    public final int getPatch() {
        return this.patch;
    }

    public final int computeVersionCode(int major, int minor, int patch) {
        // Any part below 0 or above 255 throws IllegalArgumentException, so 1.256.0 cannot be
        // built.
        if (major >= 0 && major <= MAX_COMPONENT && minor >= 0 && minor <= MAX_COMPONENT && patch >= 0 && patch <= MAX_COMPONENT) {
            // For example, 1.2.3 gives 65536 + 512 + 3 = 66051.
            int code = (major << 16) + (minor << 8) + patch;

            return code;
        } else {
            String message = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public boolean equals(@Nullable Object other) {

        if (this == other) return true;

        // Null or a non-SemanticVersion argument compares unequal.
        SemanticVersion semanticVersion = (other instanceof SemanticVersion) ? (SemanticVersion) other : null;
        if (semanticVersion == null) return false;

        return this.versionCode == semanticVersion.versionCode;

    }

    @Override
    public int hashCode() {
        // Hashing the code keeps hashCode consistent with equals, which also compares only the
        // code.
        int hash = this.versionCode;
        return hash;
    }

    @NotNull
    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    /**
     * Two-part form with patch 0, so 1.2 equals 1.2.0.
     */
    public SemanticVersion(int major, int minor) {
        this(major, minor, 0);
    }

    public final boolean isAtLeast(int major, int minor) {
        // Ignores patch: 1.4.0 is at least 1.4 and at least 1.3, but not at least 2.0.
        return this.major > major || this.major == major && this.minor >= minor;
    }

    public final boolean isAtLeastWithPatch(int major, int minor, int patch) {
        // Checks major, then minor, then patch: 1.4.2 passes for 1.4.1 and 1.3.9 but fails for
        // 1.4.3.
        return this.major > major || this.major == major && this.minor > minor || this.major == major && this.minor == minor && this.patch >= patch;
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public Factory() {
        }
    }

}
