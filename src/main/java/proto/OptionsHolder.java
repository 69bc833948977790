package proto;

// A message field of the given kind (17: the scanner options) and its value.
public final class OptionsHolder {
    public final int kind;
    public Object value;

    public OptionsHolder(int kind) {
        this.kind = kind;
    }
}
