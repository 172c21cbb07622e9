/*
 * Stand-in for the maker's own LoggerA logging library, which is not published. From init() on,
 * what the program prints to System.out and System.err also goes to launcher.log in the working
 * folder; destroy() flushes and closes it.
 */
package me.socrum.advanced.loggera;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;

public class LoggerA {
    private PrintStream log;
    private PrintStream out;
    private PrintStream err;

    public void init() {
        try {
            log = new PrintStream("launcher.log");
        } catch (FileNotFoundException e) {
            throw new UncheckedIOException(e);
        }
        out = System.out;
        err = System.err;
        System.setOut(tee(out));
        System.setErr(tee(err));
    }

    private PrintStream tee(PrintStream console) {
        return new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                log.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                log.write(b, off, len);
            }

            @Override
            public void flush() {
                console.flush();
                log.flush();
            }
        }, true);
    }

    public void destroy() {
        System.setOut(out);
        System.setErr(err);
        log.close();
    }
}
