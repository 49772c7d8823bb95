package com.ixriza.sdk.component.permission;

/**
 * What {@link PermissionManager} asks for and the texts of its dialogs. A text left unset leaves
 * out its dialog or button: no reason text, no reason dialog; no denied message, no denied dialog.
 */
public class PermissionRequestOptions {
    String[] permissions = new String[0];
    String requestReason;
    String requestReasonBtn;
    String requestCancelBtn;
    String deniedMessage;
    String deniedCloseBtn;
    String deniedRetryBtn;
    String deniedSettingBtn;

    public static class Builder {
        private final PermissionRequestOptions options = new PermissionRequestOptions();

        public Builder setPermissions(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        /** Shown before the system prompt, with the reason button (goes on) and the cancel button. */
        public Builder setRequestReason(String requestReason) {
            options.requestReason = requestReason;
            return this;
        }

        public Builder setRequestReasonBtn(String requestReasonBtn) {
            options.requestReasonBtn = requestReasonBtn;
            return this;
        }

        public Builder setRequestCancelBtn(String requestCancelBtn) {
            options.requestCancelBtn = requestCancelBtn;
            return this;
        }

        /**
         * Shown after a denial: with the retry button while the system may still ask, with the
         * settings button once it may not ("don't ask again"); the close button ends the request.
         */
        public Builder setDeniedMessage(String deniedMessage) {
            options.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setDeniedCloseBtn(String deniedCloseBtn) {
            options.deniedCloseBtn = deniedCloseBtn;
            return this;
        }

        public Builder setDeniedRetryBtn(String deniedRetryBtn) {
            options.deniedRetryBtn = deniedRetryBtn;
            return this;
        }

        public Builder setDeniedSettingBtn(String deniedSettingBtn) {
            options.deniedSettingBtn = deniedSettingBtn;
            return this;
        }

        public PermissionRequestOptions build() {
            return options;
        }
    }
}
