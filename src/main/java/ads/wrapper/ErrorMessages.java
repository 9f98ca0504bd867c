/*
 * Turns a numeric result code into a readable Chinese message. Negative codes cover client-side
 * outcomes such as network, parse and empty-data failures, and positive codes come from the
 * server. FeedApi uses it when the server sends no message of its own, and any code not listed
 * maps to the unknown-error text.
 */
package ads.wrapper;

/**
 * 错误信息管理类
 */
public final class ErrorMessages {

    /**
     * 根据错误码获取错误信息
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 0:
                return "成功";
            case -2:
                return "数据解析异常";
            case -3:
                return "数据返回为空";
            case -1:
                return "网络异常";
            case 1:
                return "access_token验证失败";
            case 22:
                return "缺少必要参数";
            case 26:
                return "请求频繁";
            case 999:
                return "服务器错误";
            default:
                return "未知错误";
        }
    }
}
