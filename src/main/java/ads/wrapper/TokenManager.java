/*
 * Keeps the content server token and renews it lazily. getAccessToken always returns the token
 * held right now; when that token has expired, it also starts a login through FeedDataManager. The
 * login's callback stores the new token and its expiry. All three fields are guarded by the
 * instance lock, which the callbacks take too.
 */
package ads.wrapper;

/**
 * Holds the content server's access token. A missing or expired token starts one device registration
 * (AuthHelper.login); requests go on with the token held until it answers.
 */
public final class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();
    /**
     * Empty until the first login answers, so the first requests go out with "".
     */
    private String token = "";
    /**
     * Starts at 0, so the first call always finds the token expired.
     */
    private long expiresAt;
    /**
     * Stops more logins from starting while one is still running.
     */
    private boolean registering;

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getAccessToken() {
        if (!registering && System.currentTimeMillis() >= expiresAt) {
            registering = true;
            FeedDataManager.getInstance().fetchLoginData(new ResultCallback<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse data) {
                    synchronized (TokenManager.this) {
                        registering = false;
                        TokenInfo info = data.getToken();
                        token = info.getToken();
                        // expiresIn is in seconds; 7200 gives an expiry 7,200,000 ms from now.
                        expiresAt = System.currentTimeMillis() + info.getExpiresIn() * 1000;
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, LoginResponse data) {
                    synchronized (TokenManager.this) {
                        // On failure expiresAt stays as it was, so the next call tries to log in
                        // again.
                        registering = false;
                    }
                }
            });
        }
        return token;
    }
}
