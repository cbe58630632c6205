package crash.nativebridge;

import java.io.File;

/**
 * The files a native crash session wrote; any may be null.
 */
public interface SessionFileProvider {
    File getDumpFile();

    File getMetadataFile();

    File getSessionFile();

    File getAppFile();

    File getDeviceFile();

    File getOsFile();
}
