package color;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class YuvDecoderTest {

    /** A 4x4 NV21 frame: 16 luma bytes, then 4 interleaved V,U pairs. */
    private static byte[] frame(int luma, int v, int u) {
        byte[] yuv = new byte[4 * 4 + 8];
        Arrays.fill(yuv, 0, 16, (byte) luma);
        for (int i = 16; i < yuv.length; i += 2) {
            yuv[i] = (byte) v;
            yuv[i + 1] = (byte) u;
        }
        return yuv;
    }

    @Test
    public void sumsOnlyThePixelsInsideTheCentreCircle() {
        // Centre (2,2), radius 2: the 3x3 block x,y in 1..3 lies strictly inside.
        ColorSums sums = new YuvDecoder(4, 4).decodeYuv(frame(235, 128, 128));
        assertEquals(9 * 255, sums.alphaSum);
        assertEquals(9 * 254, sums.redSum);
        assertEquals(9 * 254, sums.greenSum);
        assertEquals(9 * 254, sums.blueSum);
    }

    @Test
    public void readsVBeforeUAndClampsEachChannel() {
        // Strong V (red chroma), neutral U: red clamps to 255, green to 0, blue keeps the luma.
        ColorSums sums = new YuvDecoder(4, 4).decodeYuv(frame(100, 255, 128));
        assertEquals(9 * 255, sums.redSum);
        assertEquals(0, sums.greenSum);
        assertEquals(9 * 97, sums.blueSum);
    }
}
