// Stand-in for the Flutter engine's BasicMessageChannel.Reply, as a channel's reply handler.
package X5;

public interface c_2 extends R6.s_2 {
}
