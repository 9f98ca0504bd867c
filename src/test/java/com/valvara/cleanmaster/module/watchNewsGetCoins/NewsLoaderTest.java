/*
 * Tests NewsLoader against a view that records its callbacks. HeldRequest is set into HttpClient's
 * static instance field by reflection, so loadNews hands its callback to the test, which then
 * answers with a JSON string. Code 1 yields success with the parsed content; code 0 yields a tip,
 * then failure. The last test leaves the field cleared and waits for start, tip and failure.
 * tearDown clears the field so a held client never reaches another test.
 */
package com.valvara.cleanmaster.module.watchNewsGetCoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ads.wrapper.HttpClient;
import ads.wrapper.NewsItem;
import ads.wrapper.NewsResponse;
import ads.wrapper.RequestCallback;

@RunWith(RobolectricTestRunner.class)
public class NewsLoaderTest {

    /** Records what the loader tells its view. */
    static class RecordingView implements NewsView {
        /**
         * Callback names in the order the loader calls them.
         */
        final List<String> calls = new ArrayList<>();
        NewsResponse<NewsItem> response;

        @Override
        public void onStartRequest() {
            calls.add("start");
        }

        @Override
        public void onNewsReceiveFailure() {
            calls.add("failure");
        }

        @Override
        public void onNewsReceiveSuccess(NewsResponse<NewsItem> newsResponse) {
            calls.add("success");
            response = newsResponse;
        }

        @Override
        public void showTip(String msg) {
            calls.add("tip");
        }
    }

    /** Keeps the callback of the news request instead of sending it. */
    static class HeldRequest extends HttpClient {
        /**
         * The callback loadNews passed in; it stays null until fetch is called.
         */
        RequestCallback callback;

        @Override
        public void fetch(RequestCallback callback) {
            this.callback = callback;
        }
    }

    private static void setClient(HttpClient client) throws Exception {
        // A private static field, so it is made accessible and set with a null target.
        Field instance = HttpClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, client);
    }

    @After
    public void tearDown() throws Exception {
        setClient(null);
    }

    private RecordingView load(String answer) throws Exception {
        HeldRequest request = new HeldRequest();
        setClient(request);
        RecordingView view = new RecordingView();
        new NewsLoader(view).loadNews();
        // Answered on the test thread, so the view has its calls before load returns; the held
        // request never produces a "start" here.
        request.callback.onSuccess(answer);
        return view;
    }

    @Test
    public void anAnswerWithCodeOneGivesTheViewItsNewsItem() throws Exception {
        RecordingView view = load("{\"code\":1,\"data\":{\"content\":\"<p>Today</p>\"}}");
        assertEquals(List.of("success"), view.calls);
        assertEquals("<p>Today</p>", view.response.getData().getContent());
    }

    @Test
    public void anotherCodeIsAFailure() throws Exception {
        // A code other than 1 shows a tip, then reports failure, and keeps no response.
        RecordingView view = load("{\"code\":0,\"data\":{\"content\":\"<p>Today</p>\"}}");
        assertEquals(List.of("tip", "failure"), view.calls);
        assertNull(view.response);
    }

    @Test
    public void theRequestToTheHiddenAddressFailsAndTheViewHearsIt() throws Exception {
        RecordingView view = new RecordingView();
        new NewsLoader(view).loadNews();
        // Waits up to about five seconds for three calls, idling the main looper so callbacks
        // posted from another thread run.
        for (int i = 0; i < 500 && view.calls.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("start", "tip", "failure"), view.calls);
    }
}
