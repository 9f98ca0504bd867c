package ads.wrapper;

/**
 * The reply to a content report.
 */
public class ReportResponse extends BaseResponse<Object> {
}
