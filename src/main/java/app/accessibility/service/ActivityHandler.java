package app.accessibility.service;

/** The screen that shows the one-key permission guide. */
public interface ActivityHandler {
    void showPermission(String function, int needUi);
}
