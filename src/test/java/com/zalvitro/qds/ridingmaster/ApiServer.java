package com.zalvitro.qds.ridingmaster;

import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's API server (it commands battery cabinets and vehicles and is not rebuilt
 * here): okhttp's MockWebServer answering each path with the JSON file
 * {@code src/test/resources/api/<path>.json}, or 404 when there is none. A test may replace one
 * answer with {@link #answer}. Starting it points the app's base address at it.
 */
public class ApiServer extends Dispatcher {
    /**
     * A new server per test, so answers set with answer() never carry over to the next test.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent because dispatch runs on server threads while tests set answers.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Written on server threads and read by the test thread, so the list must stay safe for
     * concurrent use.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public ApiServer start() throws IOException {
        server.setDispatcher(this);
        server.start();
        // The app's base address is the server root with a trailing slash.
        CacheLoginUtil.setEnvironment(server.url("/").toString());
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    /** Answers {@code path} with {@code body} and HTTP {@code code} from now on. */
    public void answer(String path, int code, String body) {
        // The same response is returned for every later request to the path. A second call for the
        // path replaces the first.
        answers.put(path, new MockResponse().setResponseCode(code).setBody(body));
    }

    public void answer(String path, String json) {
        answer(path, 200, json);
    }

    /** The last request made to {@code path}, or null. */
    public RecordedRequest last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            // Only the encoded path is compared, so query strings are ignored.
            if (requests.get(i).getRequestUrl().encodedPath().equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // Recorded before answering, so requests that get a 404 still count.
        requests.add(request);
        String path = request.getRequestUrl().encodedPath();
        // An answer set by a test wins over the file.
        MockResponse answer = answers.get(path);
        if (answer != null) {
            return answer;
        }
        // The path keeps its leading slash: "/user/v1/wxLoginAuth" reads
        // "/api/user/v1/wxLoginAuth.json" from the classpath root.
        try (InputStream in = ApiServer.class.getResourceAsStream("/api" + path + ".json")) {
            if (in == null) {
                return new MockResponse().setResponseCode(404);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new MockResponse().setHeader("Content-Type", "application/json")
                    .setBody(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A file that fails to read is answered with 500.
            return new MockResponse().setResponseCode(500);
        }
    }
}
