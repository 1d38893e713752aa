package app.accessibility.service;

public class ConfigData {
    /** This app's accessibility service, as it stands in the enabled-services setting. */
    public static final String ACCESSIBILITY_SERVICE = "com.fb.lantevik.accessibility.RobotAccessibilityService";
}
