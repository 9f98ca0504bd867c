package ads.wrapper.core;

/** Shows the red-envelope SMS guide; type 1 or 2 picks its picture. */
public class RedEnvelopeGuideEvent {
    private final int type;

    public RedEnvelopeGuideEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
