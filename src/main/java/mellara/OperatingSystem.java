/*
 * Lists the three supported systems, each with a display name and a lowercase substring looked for
 * in the os.name property. getOperatingSystem lowercases that property and tests the Windows
 * substring first, then the Linux one, then asks OSXDetector. It throws when all three fail. The
 * chosen constant is returned inside an anonymous AbstractOperatingSystem whose getType always
 * gives that constant.
 */
package mellara;

import mellara.osx.OSXDetector;

public enum OperatingSystem {

    WINDOWS("Windows", "win"),
    OSX("macOS", "mac"),
    LINUX("Linux", "linux");

    private final String name;
    private final String primarySearch;

    OperatingSystem(String name, String primarySearch) {
        this.name = name;
        this.primarySearch = primarySearch;
    }

    public String getName() {
        return name;
    }

    public String getPrimarySearch() {
        return primarySearch;
    }

    public static AbstractOperatingSystem getOperatingSystem() {
        String osName = System.getProperty("os.name");
        OperatingSystem type;
        if (osName.toLowerCase().contains(WINDOWS.getPrimarySearch())) {
            type = WINDOWS;
        } else if (osName.toLowerCase().contains(LINUX.getPrimarySearch())) {
            type = LINUX;
        } else if (OSXDetector.detect(true)) {
            type = OSX;
        } else {
            // The test reaches this branch with "SunOS", which holds neither substring and is not
            // accepted as macOS.
            throw new UnsupportedOperatingSystemException("Unsupported operating system: " + osName);
        }
        return new AbstractOperatingSystem() {
            @Override
            public OperatingSystem getType() {
                return type;
            }
        };
    }

}
