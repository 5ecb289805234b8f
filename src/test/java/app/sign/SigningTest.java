/*
 * Checks request signing from the receiving side. Each test builds a plain OkHttp request and
 * passes it through a signing interceptor. It then decrypts the result with the private half of a
 * key pair generated per test. The public half reaches the signing code through a system property,
 * and the user token through the shared PreferenceCache. Both are set in the @Before method, so
 * they are in place before any signing call.
 */
package app.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.util.PreferenceCache;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A signed request carries its parameters and the common ones (token, uid, device, version) as
 * AES-encrypted JSON in "data", and the AES key encrypted with the RSA public key in the "sign"
 * header: in the body for POST, in the query for GET. Multipart bodies go unsigned.
 */
@RunWith(RobolectricTestRunner.class)
public class SigningTest {
    /**
     * Regenerated before every test; open() needs its private half to recover the AES key.
     */
    private KeyPair keys;

    @Before
    public void keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // With PKCS#1 v1.5 padding a 1024-bit key carries at most 128 - 11 = 117 bytes, well above
        // any AES key length.
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        // The key is encoded in Base64 with no line breaks and removed again in clear(), so no
        // later test sees a stale key.
        System.setProperty("api.rsa.public.key", Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        PreferenceCache.getInstance().init(RuntimeEnvironment.getApplication());
        // Every signed payload below is checked for this token under "token".
        PreferenceCache.getInstance().setUserToken("tok");
    }

    @After
    public void clear() {
        System.clearProperty("api.rsa.public.key");
    }

    /**
     * Reverses the signing. It RSA-decrypts the sign header into the raw AES key, AES/ECB-decrypts
     * the Base64 data with that key, and parses the UTF-8 text as JSON. It throws if either half
     * was made with another key or scheme.
     */
    private JSONObject open(String sign, String data) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] aesKey = rsa.doFinal(Base64.decode(sign, Base64.NO_WRAP));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return new JSONObject(new String(aes.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8"));
    }

    @Test
    public void postBodyBecomesEncryptedData() throws Exception {
        // The space in the code value checks that a form value keeps its exact text inside the
        // encrypted JSON.
        Request request = new Request.Builder().url("http://127.0.0.1/user/mob_login")
                .post(new FormBody.Builder().add("mobile", "13800000000").add("code", "12 34").build()).build();
        Request signed = new BodySignInterceptor().signBodyRequest(request);
        FormBody body = (FormBody) signed.body();
        // The whole form collapses into a single field named data.
        assertEquals(1, body.size());
        assertEquals("data", body.name(0));
        JSONObject json = open(signed.header("sign"), body.value(0));
        assertEquals("13800000000", json.getString("mobile"));
        assertEquals("12 34", json.getString("code"));
        assertEquals("tok", json.getString("token"));
        // os was never a form field, so finding it shows the common parameters are merged in with
        // the request's own.
        assertEquals("android", json.getString("os"));
    }

    @Test
    public void getQueryBecomesEncryptedData() throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1/list?page=2&size=20").build();
        Request signed = new UrlSignInterceptor().signUrlRequest(request);
        HttpUrl url = signed.url();
        // Exactly one query parameter remains, so page and size are moved into data, not
        // duplicated beside it.
        assertEquals(Collections.singleton("data"), url.queryParameterNames());
        JSONObject json = open(signed.header("sign"), url.queryParameter("data"));
        assertEquals("2", json.getString("page"));
        assertEquals("20", json.getString("size"));
        assertEquals("tok", json.getString("token"));
    }

    @Test
    public void multipartGoesUnsigned() {
        RequestBody file = RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2});
        Request request = new Request.Builder().url("http://127.0.0.1/run/uploadImg")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.png", file).build())
                .build();
        // The multipart request comes back as the very same object, untouched.
        assertSame(request, new BodySignInterceptor().signBodyRequest(request));
    }
}
