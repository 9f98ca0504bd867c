// Stand-in for OkGo (com.lzy.okgo), which no registry serves: the one HTTP setup of the app, holding the application
// and the HTTP client (common.lib.core.NetClient) that it is given.
package com.lzy.okgo;

import android.app.Application;

import common.lib.core.NetClient;

public class OkGo {

    private static final OkGo instance = new OkGo();
    private Application context;
    private NetClient okHttpClient;

    public static OkGo getInstance() {
        return instance;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(NetClient client) {
        okHttpClient = client;
        return this;
    }
}
