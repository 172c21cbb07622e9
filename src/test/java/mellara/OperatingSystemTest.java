/*
 * Drives detection by overwriting the os.name property before each getOperatingSystem call. The
 * real value, captured when the test instance is created, is restored after every test.
 */
package mellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OperatingSystemTest {
    private final String osName = System.getProperty("os.name");

    @AfterEach
    void restoreOsName() {
        System.setProperty("os.name", osName);
    }

    private OperatingSystem detect(String name) {
        System.setProperty("os.name", name);
        return OperatingSystem.getOperatingSystem().getType();
    }

    @Test
    void tellsSystemFromOsNameAndRefusesUnknownOne() {
        assertEquals(OperatingSystem.WINDOWS, detect("Windows 11"));
        assertEquals(OperatingSystem.LINUX, detect("Linux"));
        // "mac os x" contains neither "win" nor "linux", so this result depends on OSXDetector.
        assertEquals(OperatingSystem.OSX, detect("Mac OS X"));
        assertThrows(UnsupportedOperatingSystemException.class, () -> detect("SunOS"));
    }
}
