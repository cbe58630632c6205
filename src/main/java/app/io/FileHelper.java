package app.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small file operations.
 */
public class FileHelper {

    /**
     * Creates or truncates the file and writes the bytes.
     */
    public static void writeBytes(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
