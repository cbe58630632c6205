package app.monetization;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

/**
 * Wrapper for the in-app products we offer
 */
public class PremiumProduct implements Serializable {
    private final String productId;

    /**
     * Identifier of the product in the app store
     */
    private final String storeId;

    /**
     * If set, the discounted price is the localized price multiplied with 1.25
     */
    private final boolean hasDiscount;

    /**
     * Whether the localized price is loaded for this product
     */
    private final boolean recommended;

    private String localizedPrice;

    private final Long periodMillis;

    public PremiumProduct(String productId, String storeId, boolean hasDiscount, boolean recommended, Long periodMillis) {
        this.productId = productId;
        this.storeId = storeId;
        this.hasDiscount = hasDiscount;
        this.recommended = recommended;
        this.periodMillis = periodMillis;
    }

    /**
     * @param number price text, e.g. 1.99
     * @return the text with its number multiplied by 1.25, or null if no number can be handled
     */
    private static String applyVat(String number) {
        try {
            String numberPart = extractNumber(number);
            if (numberPart.length() == 0) {
                return null;
            }
            String multiplied = formatWithVat(numberPart);
            return number.replace(numberPart, multiplied);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /**
     * @param number price, e.g. 1.99
     * @return multiplied by 1.25
     * @throws ParseException if the number can't be parsed
     */
    private static String formatWithVat(String number) throws ParseException {
        char decimalSeparator = detectSeparator(number);

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        if (decimalSeparator == ',') {
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
        } else {
            symbols.setDecimalSeparator('.');
            symbols.setGroupingSeparator(',');
        }

        DecimalFormat format = new DecimalFormat("#,##0.00", symbols);
        Number parsedNumber = format.parse(number);
        double value = parsedNumber.doubleValue();
        value *= 1.25;
        return format.format(value);
    }

    private static char detectSeparator(String number) {
        if (number.length() < 4
                // if the number is too short, then we don't know the format
                // assume point is default separator
        ) {
            return '.';
        }

        char separator = number.substring(number.length() - 3, number.length() - 2).
                // get third position from the end
                        charAt(0);

        if (separator != '.' && separator != ',') {
            separator = '.';
            // assume it's a decimal separator
        }
        return separator;
    }

    /**
     * Extracts the first contiguous run of digits, . and ,
     *
     * @param text "1,99 €" or "1,99 €." or " 1,99" or "from 1,99 €"
     * @return 1,99 (with invalid characters removed)
     */
    private static String extractNumber(String text) {
        StringBuilder buf = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == ',' || c == '.' || (c >= '0' && c <= '9')) {
                buf.append(c);
            } else {
                // found the number
                if (buf.length() > 0) {
                    break;
                }
            }
        }
        return buf.toString();
    }

    public Long getPeriodMillis() {
        return periodMillis;
    }

    public String getProductId() {
        return productId;
    }

    public String getLocalizedPrice() {
        return localizedPrice;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getDiscountedPrice() {
        return hasDiscount ? applyVat(getLocalizedPrice()) : null;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setLocalizedPrice(String localizedPrice) {
        this.localizedPrice = localizedPrice;
    }
}
