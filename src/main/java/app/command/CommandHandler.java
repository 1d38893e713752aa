package app.command;

/**
 * Registered with CommandManager under an int id. The caller casts the result to the type it
 * expects.
 */
public interface CommandHandler {
    public Object execute(Object... params);
}
