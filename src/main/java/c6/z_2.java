package c6;

// The unit value.
public final class z_2 {
    public static final z_2 f = new z_2();

    private z_2() {}
}
