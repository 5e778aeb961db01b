/*
 * Single-method sink that receives a priority, tag, message and optional throwable.
 */
package app.log;

public interface Printer {
    void print(int priority, String tag, String message, Throwable throwable);
}
