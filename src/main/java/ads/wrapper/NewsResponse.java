package ads.wrapper;

/**
 * The news server's answer: a code (1 is success) and its data.
 */
public class NewsResponse<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
