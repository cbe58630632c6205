package color;

/**
 * Sums the colour of the pixels inside a circle centred in the frame. Assumes NV21 format.
 */
public class YuvDecoder {
    private final int centerX;
    private final int centerY;
    private final int radius;
    private final int width;
    private final int height;
    /**
     * Also the byte offset where the interleaved V,U chroma plane starts, after width*height luma
     * bytes.
     */
    private final int pixelCount;

    public YuvDecoder(int imageWidth, int imageHeight) {
        this.width = imageWidth;
        this.height = imageHeight;
        centerX = width / 2;
        centerY = height / 2;
        pixelCount = width * height;
        // The smaller half dimension, so the circle fits the frame; 640x480 gives centre (320,240)
        // and radius 240.
        radius = Math.min(centerX, centerY);
    }

    /**
     * Returns true if (x, y) lies strictly inside the centre circle.
     */
    private boolean isInsideCircle(int x, int y) {
        int dx = Math.abs(x - centerX);
        int dy = Math.abs(y - centerY);
        // The distance is truncated before the strict compare: at radius 240, a distance of 240.9
        // becomes 240 and is excluded.
        return (int) Math.sqrt(dx * dx + dy * dy) < radius;
    }

    /**
     * Decodes an NV21 frame and returns the summed ARGB components of the pixels
     * inside the centre circle.
     */
    public ColorSums decodeYuv(byte[] yuv) {
        ColorSums sums = new ColorSums();

        int pixelIndex = 0;
        for (int y = 0; y < height; ++y) {
            // Chroma rows are half height and width bytes long, so rows y and y+1 read the same
            // chroma row.
            int uvRow = pixelCount + (y >> 1) * width;

            int cr = 0;
            int cb = 0;
            for (int x = 0; x < width; ++x) {

                int luma = yuv[pixelIndex] & 0xFF;
                // Limited-range luma starts at 16; anything below floors at 0.
                if (luma < 16) luma = 0;
                else luma = luma - 16;

                // One V,U pair covers two horizontal pixels. It is read even outside the circle so
                // uvRow stays in step.
                if ((x & 1) == 0) {
                    cr = (yuv[uvRow++] & 0xFF) - 128;
                    cb = (yuv[uvRow++] & 0xFF) - 128;
                }

                if (isInsideCircle(x, y)) {

                    // ── Fixed-point YUV→ARGB (10-bit precision) ─────────────────
                    //
                    // Standard NV21 limited-range coefficients, scaled to integers
                    // with 1024× scale factor:
                    //   1.164 × 1024 ≈ 1192
                    //   1.596 × 1024 ≈ 1634
                    //   0.813 × 1024 ≈  833
                    //   0.391 × 1024 ≈  400
                    //   2.018 × 1024 ≈ 2066

                    int scaledY = 1192 * luma;

                    // Example: raw luma 235 with cr = cb = 0 gives 219 * 1192 = 261048, which is
                    // 254 after dropping 10 bits.
                    int r = scaledY + 1634 * cr;
                    int g = scaledY -  833 * cr - 400 * cb;
                    int b = scaledY + 2066 * cb;

                    // 262143 is 2^18 - 1, so each channel fits 8 bits once its 10 fraction bits
                    // are dropped.
                    if (r < 0) r = 0; else if (r > 262143) r = 262143;
                    if (g < 0) g = 0; else if (g > 262143) g = 262143;
                    if (b < 0) b = 0; else if (b > 262143) b = 262143;

                    // Pack to ARGB
                    int argb = 0xFF000000
                        | ((r << 6) & 0x00FF0000)   // (r & 0x3FC00) << 6
                        | ((g >> 2) & 0x0000FF00)   // (g & 0x3FC00) >> 2
                        | ((b >> 10) & 0x000000FF); // (b & 0x3FC00) >> 10

                    int red = (argb >> 16) & 0xFF;
                    int green = (argb >>  8) & 0xFF;
                    int blue = (argb      ) & 0xFF;

                    // An int holds about 8.4 million counted pixels (2^31 / 255) before alphaSum
                    // wraps.
                    sums.redSum += red;
                    sums.greenSum += green;
                    sums.blueSum += blue;
                    sums.alphaSum += 255;
                }

                ++pixelIndex;
            }
        }
        return sums;
    }
}
