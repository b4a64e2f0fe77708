package lib.app.core.common;

/** The one listener the settings module is given. */
public enum SettingsListener {
    /**
     * A single constant, so there is exactly one SettingsListener value.
     */
    INSTANCE
}
