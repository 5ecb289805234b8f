/*
 * Lazily created, process-wide holder of one boolean flag, read and written through the shared
 * instance.
 */
package app.reporting;

/**
 * The home screen's reporting switch, one for the whole app. Starts off.
 */
public class ReportSwitch {
    public static ReportSwitch instance;
    /**
     * Public, so it can also be set without going through setEnabled.
     */
    public boolean enabled;

    public static ReportSwitch getInstance() {
        if (instance == null) {
            instance = new ReportSwitch();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
