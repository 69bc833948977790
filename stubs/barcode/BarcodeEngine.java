// Stand-in for the native barcode engine (a device library): counts the releases it is given.
package barcode;

public class BarcodeEngine {
    public int releases;

    public void release() {
        releases++;
    }
}
