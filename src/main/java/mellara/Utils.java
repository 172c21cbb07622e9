package mellara;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public class Utils {

    public static List<String> readFile(File file) throws IOException {
        return Files.readAllLines(file.toPath());
    }

}
