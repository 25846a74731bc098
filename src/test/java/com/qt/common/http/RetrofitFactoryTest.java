/*
 * Checks the Retrofit services that RetrofitFactory creates, against SharedServer. Each form
 * request must carry the common params, the User-Agent and an MD5 sign keyed by the host secret.
 * An envelope response must be unwrapped, or routed to BaseHttpObserver.onError when its code is
 * non-zero. LunarApi declares the same endpoint twice: once as a raw Call<String> to inspect the
 * request and body, and once as an Observable of the unwrapped data. setUp starts the server and
 * stores a secret for localhost before create is called.
 */
package com.qt.common.http;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import app.secret.HostSecretStore;
import com.qt.common.utils.ScreenUtils;
import com.qt.common.http.servertime.ServerTimeManager;
import io.reactivex.Observable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.*;
import okhttp3.FormBody;
import okhttp3.Request;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import retrofit2.Call;
import retrofit2.http.*;
import server.SharedServer;

@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {

    interface LunarApi {
        @FormUrlEncoded @POST("lunar/info") Call<String> raw(@Field("dates") String dates);

        @FormUrlEncoded @POST("lunar/info") Observable<Map<String, List<Object>>> days(@Field("dates") String dates);
    }

    private LunarApi api;

    @Before
    public void setUp() throws Exception {
        SharedServer.start();
        // The secret stored for host localhost is what the sign text must end with, as
        // &key=test-secret.
        HostSecretStore.INSTANCE.putSecrets(Collections.singletonMap("localhost", "test-secret"));
        api = RetrofitFactory.INSTANCE.create(LunarApi.class);
    }

    @Test
    public void requestCarriesCommonParamsUserAgentAndSign() throws Exception {
        retrofit2.Response<String> response = api.raw("20240210").execute();
        // the replacement server answered: 2024-02-10 is lunar 1/1
        assertTrue(response.body(), response.body().contains("\"lunarMonth\":1,\"lunarDay\":1"));
        Request sent = response.raw().request();
        String userAgent = HttpCommonParams.INSTANCE.getUserAgent();
        assertFalse(userAgent.isEmpty());
        assertEquals(userAgent, sent.header("User-Agent"));

        // fields returns a TreeMap, so the sign check below walks the fields in key order.
        Map<String, String> signed = fields(sent);
        assertEquals("20240210", signed.get("dates"));
        HttpCommonParams.INSTANCE.getParams().forEach((k, v) -> assertEquals(k, v, signed.get(k)));
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        // resolution is the system display's width and height joined by an asterisk.
        assertEquals(screen.widthPixels + "*" + screen.heightPixels, signed.get("resolution"));
        assertEquals(screen.densityDpi, ScreenUtils.getDensityDpi());
        // timestamp is in seconds and may differ from the server time for this request by up to
        // 60.
        assertEquals(ServerTimeManager.INSTANCE.getServerTime(sent) / 1000, Long.parseLong(signed.get("timestamp")), 60);
        // sign = MD5 of the sorted non-empty fields (nonce and timestamp among them) + "&key=<secret>"
        String sign = signed.remove("sign");
        StringBuilder text = new StringBuilder();
        // Empty values are skipped with no separator, and the first present field gets no leading
        // ampersand; for example a=1, b= and c=3 give a=1&c=3.
        signed.forEach((k, v) -> text.append(v.isEmpty() ? "" : (text.length() == 0 ? "" : "&") + k + "=" + v));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "&key=test-secret").getBytes("UTF-8"));
        // %032x pads the 128-bit digest to 32 lowercase hex digits, keeping the leading zeros that
        // BigInteger would otherwise drop.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);

        // A second request must carry a new 32-character nonce that differs from the first.
        String nextNonce = fields(api.raw("20240211").execute().raw().request()).get("nonce");
        assertEquals(32, nextNonce.length());
        assertNotEquals(signed.get("nonce"), nextNonce);
    }

    @Test
    public void envelopeIsUnwrappedAndNonZeroCodeIsAnError() {
        // Dates are joined with #, so two dates give two entries in dayInfoList, the data left
        // after unwrapping.
        assertEquals(2, api.days("20240210#20240211").blockingFirst().get("dayInfoList").size());

        List<String> calls = new ArrayList<>();
        // An empty dates field is expected to produce code 1 with the message "dates missing";
        // onNext never runs, and onFinish follows the error.
        api.days("").blockingSubscribe(new BaseHttpObserver<Map<String, List<Object>>>() {
            @Override public void onNext(Map<String, List<Object>> t) { calls.add("next"); }

            @Override public void onError(int code, String message) { calls.add(code + " " + message); }

            @Override public void onFinish() { calls.add("finish"); }
        });
        assertEquals("[1 dates missing, finish]", calls.toString());
    }

    /** The form's fields as sent (and signed). */
    private static Map<String, String> fields(Request request) {
        // The cast holds because both methods are @FormUrlEncoded; the names and values are read
        // in their encoded form, as they were sent.
        FormBody form = (FormBody) request.body();
        Map<String, String> fields = new TreeMap<>();
        for (int i = 0; i < form.size(); i++) {
            fields.put(form.encodedName(i), form.encodedValue(i));
        }
        return fields;
    }
}
