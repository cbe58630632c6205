/*
 * Running channel totals that YuvDecoder.decodeYuv fills for pixels inside the centre circle.
 */
package color;

public class ColorSums {
    public int blueSum;
    public int greenSum;
    public int redSum;
    public int alphaSum;
}
