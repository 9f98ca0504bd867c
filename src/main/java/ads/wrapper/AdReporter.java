package ads.wrapper;

/**
 * Reports ad slots of the content widgets that had no ad to fill them.
 */
public final class AdReporter {
    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public void reportFillFail(AdRequest request, int firstAdPos, int followSep, int followAdPos, int position) {
        EventLogger.event(request.category, "ad_fill_fail")
                .put("ad_id", request.getId())
                .put("ad_first_pos", firstAdPos)
                .put("ad_follow_sep", followSep)
                .put("ad_follow_pos", followAdPos)
                .put("position", position)
                .report();
    }
}
