/*
 * Decides whether the machine runs macOS: any line of /usr/bin/sw_vers output containing the OSX
 * name counts. If no line matches or the command fails, the fallback flag chooses between checking
 * os.name for the primary search string and answering false.
 */
package mellara.osx;

import java.util.List;

import mellara.OperatingSystem;

public class OSXDetector {

    public static boolean detect(boolean fallback) {
        try {
            List<String> lines = new String(new ProcessBuilder("/usr/bin/sw_vers").start().getInputStream().readAllBytes()).lines().toList();
            for (String line : lines) {
                if (line.contains(OperatingSystem.OSX.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fallback) {
            return System.getProperty("os.name").toLowerCase().contains(OperatingSystem.OSX.getPrimarySearch());
        } else {
            return false;
        }
    }

}
