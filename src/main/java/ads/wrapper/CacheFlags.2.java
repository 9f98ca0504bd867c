package ads.wrapper;

public enum CacheFlags {

	/**
	 * 不要读取或保存缓存
	 */
	NO_CACHE(1 << 0),
	/**
	 * 不要保存缓存
	 */
	NO_STORE(1 << 1),
	/**
	 * 只加载本地缓存，不要执行网络请求
	 */
	OFFLINE(1 << 2);

	final int bits;

	public static boolean isCacheAllowed(int options) {
		return (options & NO_CACHE.bits) == 0;
	}

	public static boolean isStoreAllowed(int options) {
		return (options & NO_STORE.bits) == 0;
	}

	public static boolean isOffline(int options) {
		return (options & OFFLINE.bits) != 0;
	}

	CacheFlags(int bits) {
		this.bits = bits;
	}
}
