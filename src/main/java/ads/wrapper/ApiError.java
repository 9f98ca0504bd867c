package ads.wrapper;

/**
 * An error of a server call.
 */
public class ApiError extends Exception {
}
