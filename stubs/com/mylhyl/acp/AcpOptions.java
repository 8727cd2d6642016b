/*
 * Holds permission-request options; each Builder setter stores its argument unchanged, and build
 * returns that Builder's one instance.
 */
package com.mylhyl.acp;

/** Stand-in for the Acp permission library's request options (not served). */
public class AcpOptions {
    String[] permissions;
    String deniedMessage;
    String deniedCloseBtn;
    String deniedSettingBtn;

    public static class Builder {
        private final AcpOptions options = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            options.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setDeniedCloseBtn(String deniedCloseBtn) {
            options.deniedCloseBtn = deniedCloseBtn;
            return this;
        }

        public Builder setDeniedSettingBtn(String deniedSettingBtn) {
            options.deniedSettingBtn = deniedSettingBtn;
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}
