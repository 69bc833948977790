/*
 * Turns a bit set of barcode formats into their names, in FORMATS order.
 */
package barcode;

import java.util.ArrayList;
import java.util.List;

public final class OptionsMapper {
    static final String[] FORMATS = {"CODE_128", "CODE_39", "CODE_93", "CODABAR", "DATA_MATRIX", "EAN_13",
            "EAN_8", "ITF", "QR_CODE", "UPC_A", "UPC_E", "PDF417", "AZTEC"};

    // Bit i of the options names FORMATS[i].
    public static List<String> map(int formats) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            // E.g. 33 (0b100001) sets bits 0 and 5 and gives [CODE_128, EAN_13]; bits 13 and above
            // match no name.
            if ((formats & 1 << i) != 0) names.add(FORMATS[i]);
        }
        return names;
    }
}
