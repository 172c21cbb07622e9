/*
 * Unchecked exception carrying a message about an unsupported operating system.
 */
package mellara;

public class UnsupportedOperatingSystemException extends RuntimeException {

    public UnsupportedOperatingSystemException(String message) {
        super(message);
    }

}
