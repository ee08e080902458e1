/*
 * Task contract with a single run method that takes no arguments and returns nothing.
 */
package app.tasks;

public interface VoidTask {
    void run();
}
