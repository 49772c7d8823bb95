package com.ixriza.sdk.social.message;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.core.util.ThreadPool;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The player's unread message counts of the FAQ (support replies), the community and the event
 * notices. A listener set for a module gets the count its server answers for the player at once,
 * then again every msgCountPollInterval seconds of the server config, on the main thread. A failed
 * request hands no count.
 */
public final class UnreadMessageManager {
    /** Receives one module's count. */
    public interface CountListener {
        void onCount(int count);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> POLLS = new HashMap<>();
    private static OkHttpClient client;

    private UnreadMessageManager() {
    }

    /** Sets (null: removes) the listener of a module (SdkHttpUrlManager.FAQ, COMMUNITY or GAME_SUPPORT). */
    public static synchronized void setListener(final String module, final CountListener listener) {
        Runnable old = POLLS.remove(module);
        if (old != null) {
            MAIN.removeCallbacks(old);
        }
        if (listener == null) {
            return;
        }
        Runnable poll = new Runnable() {
            @Override
            public void run() {
                fetch(module, listener);
                MAIN.postDelayed(this, TimeUnit.SECONDS.toMillis(pollIntervalSeconds()));
            }
        };
        POLLS.put(module, poll);
        MAIN.post(poll);
    }

    /** Asks every module with a listener again (a new player, say). */
    public static synchronized void refreshAll() {
        for (Runnable poll : POLLS.values()) {
            MAIN.removeCallbacks(poll);
            MAIN.post(poll);
        }
    }

    /** Asks the module's server once; the count reaches the listener on the main thread. */
    public static void fetch(final String module, final CountListener listener) {
        final String url = unreadUrl(module);
        ThreadPool.executor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final int count = request(url);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCount(count);
                        }
                    });
                } catch (Exception e) {
                    IxriZaLogger.logError("common", e);
                }
            }
        });
    }

    static String unreadUrl(String module) {
        String base = SdkHttpUrlManager.getBaseUrl(module);
        if (!base.endsWith("/")) {
            base += "/";
        }
        return Uri.parse(base + "message/unread").buildUpon()
                .appendQueryParameter("appId", IxriZaCore.getGameAppId())
                .appendQueryParameter("userId", nonNull(AccountProvider.getUserId()))
                .appendQueryParameter("serverId", nonNull(IxriZaCore.getGameServerId()))
                .appendQueryParameter("lang", IxriZaCore.getGameLanguageStr())
                .build().toString();
    }

    /** The count of the answer {"code":0,"data":{"count":n}}; anything else throws. */
    private static int request(String url) throws Exception {
        try (Response response = client().newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("unread count: HTTP " + response.code());
            }
            JSONObject json = new JSONObject(response.body().string());
            if (json.optInt("code", -1) != 0) {
                throw new IllegalStateException("unread count: " + json.optString("msg"));
            }
            return json.getJSONObject("data").getInt("count");
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        }
        return client;
    }

    private static int pollIntervalSeconds() {
        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        return config != null ? config.getMsgCountPollInterval() : 300;
    }

    private static String nonNull(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
