/*
 * Log output sink with setup, flushing, level-tagged and plain writes.
 */
package app.callback;

public interface LogSink {
	void init();
	void flush();
	void writeLevel(int level, String message);
	void write(String msg);
	void setLevel(int  level);
}
