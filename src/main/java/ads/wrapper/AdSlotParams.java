package ads.wrapper;

import lombok.Getter;

/**
 * What an ad loader asks for: the code id, the size in dp (0 by 0 lets the loader choose) and how many requests to send.
 */
@Getter
public class AdSlotParams {
    private final String codeId;
    private final int width;
    private final int height;
    private final int requestCount;

    public AdSlotParams(AdRequest request, int requestCount) {
        this.codeId = request.codeId;
        this.width = request.width;
        this.height = request.height;
        this.requestCount = requestCount;
    }
}
