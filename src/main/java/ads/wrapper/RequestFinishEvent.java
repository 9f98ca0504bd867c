package ads.wrapper;

/**
 * An ad request for a code id has finished.
 */
public class RequestFinishEvent extends BusEvent {
    private final String codeId;

    public RequestFinishEvent(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }
}
