package app.accessibility.service;

public class ConfigData {
    /** This app's accessibility service, as it stands in the enabled-services setting. */
    public static final String VERSION_NAME = "com.fb.lantevik.accessibility.RobotAccessibilityService";
}
