// Stand-in for the Flutter engine's MethodChannel.Result; the answers are W5.o_2's.
package X5;

public interface p_2 {
}
