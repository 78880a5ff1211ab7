// Stands in for the browser tools SDK's NamedTask (core): a piece of background work with a name.
package core;

public abstract class NamedTask implements Runnable {
    private final String name;

    public NamedTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
