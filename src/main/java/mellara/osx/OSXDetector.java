package mellara.osx;

import java.io.File;
import java.util.List;

import mellara.OperatingSystem;

public class OSXDetector {

    public static boolean detect(boolean fallback) {
        File sw_vers = new File("/usr/bin/sw_vers");
        try {
            List<String> st = new String(new ProcessBuilder(sw_vers.getPath()).start().getInputStream().readAllBytes()).lines().toList();
            for (String s : st) {
                if (s.contains(OperatingSystem.OSX.getName())) {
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
