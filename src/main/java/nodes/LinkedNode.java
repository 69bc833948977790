package nodes;

// One value node of a linked list; kind 29 is a ToStringBuilder value, omitNull leaves a null value out.
public final class LinkedNode {
    public final int kind;
    public final boolean omitNull;
    public LinkedNode next;
    public Object value;

    public LinkedNode(int kind, boolean omitNull) {
        this.kind = kind;
        this.omitNull = omitNull;
    }
}
