/*
 * Bit flags for cache behaviour that callers combine into one int: NO_CACHE is 1, NO_STORE is 2
 * and OFFLINE is 4, and each static check tests one bit. For example, flags 6 (NO_STORE | OFFLINE)
 * gives allowsCache true, allowsStore false and isOffline true.
 */
package ads.wrapper;

public enum CacheFlags {
    NO_CACHE(1),
    NO_STORE(2),
    /**
     * 只加载本地缓存，不要执行网络请求
     */
    OFFLINE(4);

    final int code;

    public static boolean allowsCache(int flags) {
        return (flags & NO_CACHE.code) == 0;
    }

    public static boolean allowsStore(int flags) {
        return (flags & NO_STORE.code) == 0;
    }

    public static boolean isOffline(int flags) {
        return (flags & OFFLINE.code) != 0;
    }

    CacheFlags(int flags) {
        this.code = flags;
    }
}
