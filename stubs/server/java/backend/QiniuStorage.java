/*
 * Stand-in for the Qiniu storage service that advert media go to (it can't be had here), written
 * from the requests of the served Qiniu SDK: upload tokens in Qiniu's form
 * (accessKey:urlsafeBase64(hmacSha1(policy)):policy), the region query (GET /v2/query on
 * uc.qbox.me over HTTPS) naming this server as the upload host, and the form upload (POST /,
 * multipart file, key, token, crc32) that keeps the file under its key, served back by GET /key.
 * Settings, not code, send the SDK here: stubs/server/qiniu/hosts (jdk.net.hosts.file) and the
 * trust store stubs/server/qiniu/uc.p12, whose key this server's HTTPS listener uses.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static backend.Store.obj;

final class QiniuStorage {

    private static final String ACCESS_KEY = "zng-standin";
    private static final String SECRET_KEY = "zng-standin-secret";
    private static final String BUCKET = "zng-ad";

    private QiniuStorage() {
    }

    /** An upload token for the bucket, good for an hour. */
    static String token() {
        String policy = b64(obj("scope", BUCKET, "deadline", Store.now() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(policy) + ":" + policy;
    }

    /** The region query's answer: every upload host kind is this server. */
    static String query(int port) {
        JsonArray main = new JsonArray();
        main.add("127.0.0.1:" + port);
        JsonObject hosts = obj("main", main);
        return obj("ttl", 86400, "up", obj("acc", hosts, "src", hosts, "old_acc", hosts, "old_src", hosts)).toString();
    }

    /** The form upload: checks the token and the crc32, keeps the file under its key. */
    static JsonObject upload(Req r) {
        String[] token = (r.has("token") ? r.str("token") : "").split(":");
        if (token.length != 3 || !token[0].equals(ACCESS_KEY) || !token[1].equals(sign(token[2]))) {
            throw new Req.Fail(401, "bad token");
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        // Of the policy only the deadline is checked here, unlike Qiniu, which also holds the
        // upload to the scope's bucket (and key) and honours fields such as insertOnly.
        if (policy.get("deadline").getAsLong() < Store.now() / 1000) {
            throw new Req.Fail(401, "expired token");
        }
        byte[] data = r.has("file") ? r.store.files.remove(r.str("file")) : null;
        if (data == null || !r.has("key")) {
            throw new Req.Fail(400, "file or key missing");
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        if (r.has("crc32") && !r.str("crc32").equals(String.valueOf(crc.getValue()))) {
            throw new Req.Fail(406, "crc32 not match");
        }
        r.store.files.put("/" + r.str("key"), data);
        // The hash here is the crc32 in hex, whereas Qiniu answers with the file's etag; the
        // answer is always key and hash, as Qiniu's is only when the policy sets no returnBody.
        return obj("key", r.str("key"), "hash", Long.toHexString(crc.getValue()));
    }

    /**
     * The storage's hosts on this machine: HTTPS 443 (uc.qbox.me) with the trust store's key, and
     * HTTP 80 (the media host). Binding them needs root; without them advert uploads fail.
     */
    static List<HttpServer> listen(HttpHandler handler, Executor executor) {
        List<HttpServer> out = new ArrayList<>();
        String store = System.getProperty("javax.net.ssl.trustStore");
        try {
            if (store != null) {
                char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, password);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, password);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                // the TLS classes initialise now, with the security providers of this moment (under
                // Robolectric a provider added later can't set the JDK's TLS up)
                ssl.createSSLEngine();
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                out.add(https);
            }
            out.add(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
        } catch (IOException | GeneralSecurityException e) {
            System.out.println("[backend] storage hosts not all served (" + e + "): advert media uploads fail");
        }
        for (HttpServer s : out) {
            s.setExecutor(executor);
            s.createContext("/", handler);
            s.start();
        }
        return out;
    }

    private static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
