/*
 * Checks that failures from the app's request handler reach the listener's onFail and that both
 * callbacks run on the main thread. call records whatever reached the listener, but if a callback
 * ran off the main looper it records a marker string instead, so the cast in each test then fails.
 * One test sends a wrong password and expects the server's own message; the other runs a request
 * while offline.
 */
package com.brilevik.zng.http;

import android.os.Looper;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetMessageApi;
import com.brilevik.zng.http.request.LoginApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The app's request rules (RequestHandler): the status check and failures, answered on the main thread. */
public class RequestLayerTest extends AppTestCase {

    /** What reached the listener: the HttpData, or the Exception. */
    private static Object call(EasyHttp http) {
        // One-element array so the anonymous listener can hand its result back to the waiting
        // caller.
        Object[] got = {null};
        http.request(new OnHttpListener<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> result) {
                got[0] = Looper.myLooper() == Looper.getMainLooper() ? result : "off the main thread";
            }

            @Override
            public void onFail(Exception e) {
                got[0] = Looper.myLooper() == Looper.getMainLooper() ? e : "off the main thread";
            }
        });
        // Blocks until either callback has recorded something; nothing is returned before that.
        await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void aNonZeroStatusReachesOnFailWithTheServersMessage() {
        // A password that is not the expected hash makes the server answer a nonzero status, which
        // must arrive as an exception.
        Object got = call(EasyHttp.post(owner()).api(new LoginApi().setLoginType("1")
                .setAccount("13800000000").setPassword("not the md5")));
        assertEquals("密码错误", ((Exception) got).getMessage());
    }

    @Test
    public void anUnreachableServerReachesOnFail() {
        Object[] got = {null};
        // The offline helper runs the call with the server unreachable; the network failure
        // arrives as an exception with the fixed message.
        offline(() -> got[0] = call(EasyHttp.get(owner()).api(new GetMessageApi())));
        assertEquals("网络连接失败，请稍后再试", ((Exception) got[0]).getMessage());
    }
}
