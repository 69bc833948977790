package holders;

// A single value tagged with a kind (28: a SETUP's session header).
public final class ValueBox {
    public final int kind;
    public Object value;

    public ValueBox(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
