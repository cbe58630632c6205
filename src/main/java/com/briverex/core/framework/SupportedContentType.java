/*
 * Lists the content types handled, each mapped to its MIME type and file suffix; JPEG uses the
 * three-letter suffix jpg. A constant added without a matching case throws at runtime.
 */
package com.briverex.core.framework;

public enum SupportedContentType {
	JPEG, PNG, SVG, MP3;

	public String getMimeType() {
		switch (this) {
		case JPEG:
			return "image/jpeg";
		case MP3:
			return "audio/mpeg";
		case PNG:
			return "image/png";
		case SVG:
			return "image/svg+xml";
		default:
			throw new RuntimeException("not supported");
		}
	}

	public String getSuffix() {
		switch (this) {
		case JPEG:
			return "jpg";
		case MP3:
			return "mp3";
		case PNG:
			return "png";
		case SVG:
			return "svg";
		default:
			throw new RuntimeException("not supported");
		}
	}

}
