/*
 * Builds a FileSystemException naming only the file, with no other file or reason.
 */
package com.ixriza.sdk.component.advert.admob;

import java.nio.file.FileSystemException;

public final class FileSystemExceptions {

    public static FileSystemException create(final String file) {
        return new FileSystemException(file);
    }

}
