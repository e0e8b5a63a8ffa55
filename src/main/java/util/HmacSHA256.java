package util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the string "socketId:channelName" for the Pusher private-channel authorization.
 */
public class HmacSHA256 {

    /**
     * @return the HMAC-SHA256 of message with the key secret, as lowercase hex digits
     */
    public static String getHmacSHA256HexDigest(String secret, String message) {
        try {
            // Every Java platform must provide HmacSHA256, so the catch below is not expected to
            // run.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints a negative byte as two hex digits, e.g. -1 gives "ff", so the
                // 32-byte MAC always gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
