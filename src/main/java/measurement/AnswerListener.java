package measurement;

// Listener that receives the service's answer to a request.
public interface AnswerListener {
    void onAnswer(Object answer);
}
