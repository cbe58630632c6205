package app.util;

import com.briverex.core.framework.SupportedContentType;

import java.io.File;
import java.io.IOException;

import app.core.AppFacade;
import app.io.FileHelper;

public class TempFileWriter {
	private static File createTempFile(String fileSuffix) {
		try {
			// The timestamp prefix and createTempFile's own random part keep the names distinct.
			// The file stays in the cache directory and is not deleted here.
			return File.createTempFile("tempfile_" + System.currentTimeMillis() + "_",
					"." + fileSuffix, AppFacade.getCacheDir());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static File writeTempFile(byte[] body, SupportedContentType type) {
		try {
			// Expects the suffix without a dot, such as "pdf", which becomes ".pdf".
			File tempFile = createTempFile(type.getSuffix());
			FileHelper.writeBytes(tempFile, body);

			return tempFile;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
