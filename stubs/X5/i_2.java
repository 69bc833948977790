// Stand-in for the Flutter engine's EventChannel.StreamHandler: p = onListen, z = onCancel.
package X5;

public interface i_2 {
    void p(Object arguments, h events);

    void z();
}
