package app.command;

/**
 * Template handler: execute runs prepare, run and buildResult in that order. The default does
 * nothing and returns null.
 */
public class SimpleCommand implements CommandHandler {
    @Override
    public Object execute(Object... params) {
        prepare(params);
        run();
        return buildResult();
    }

    public void prepare(Object... params) {

    }

    public void run() {

    }

    public Object buildResult() {
        return null;
    }
}
