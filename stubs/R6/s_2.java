// Stand-in for the Flutter engine's reply callback: h = reply(answer).
package R6;

public interface s_2 {
    void h(Object answer);
}
