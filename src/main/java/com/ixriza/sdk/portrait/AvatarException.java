package com.ixriza.sdk.portrait;

/**
 * A failure of the avatar flow itself (for example a picture that cannot be read).
 */
public class AvatarException extends Exception {
    public AvatarException(String message) {
        super(message);
    }
}
