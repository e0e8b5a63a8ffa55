/*
 * Runs a local WebSocket and HTTP server that relays channel events between the clients of each
 * app named at start, keeping every app's channels apart.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.javalin.Javalin;
import io.javalin.websocket.WsContext;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the Pusher service, which this project's machines cannot reach. It is not Pusher:
 * it serves only the calls that this project's clients make, on one port, for the apps given on
 * its command line.
 * <ul>
 * <li>WebSocket /app/{appKey} (pusher-java-client 0.3.1, protocol 5): connection_established,
 * ping/pong, subscribe with the private-channel signature check, and client-… events, which go
 * to the channel's other subscribers.</li>
 * <li>POST /apps/{appId}/events (pusher-http-java 1.0.0 trigger; the app is named by the query
 * parameter auth_key): the event goes to the subscribers of the listed channels.</li>
 * </ul>
 * Channels belong to their app: an event never leaves the app it was sent in.
 *
 * <p>Start: java stubs.PusherStandIn &lt;port&gt; &lt;appKey&gt;:&lt;appSecret&gt; ...
 */
public class PusherStandIn {

    private static final Gson GSON = new Gson();

    /** appKey -> appSecret */
    private final Map<String, String> apps;
    /** appKey + " " + channel -> subscribed connections */
    private final Map<String, Set<WsContext>> channels = new ConcurrentHashMap<>();
    /** sessionId -> socket_id */
    private final Map<String, String> socketIds = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final Javalin javalin;

    public PusherStandIn(Map<String, String> apps) {
        this.apps = apps;
        javalin = Javalin.create(config -> config.jetty.modifyWebSocketServletFactory(
                factory -> factory.setIdleTimeout(Duration.ofMinutes(10))));
        javalin.ws("/app/{appKey}", ws -> {
            ws.onConnect(this::connect);
            ws.onMessage(ctx -> receive(ctx, ctx.message()));
            ws.onClose(ctx -> {
                socketIds.remove(ctx.sessionId());
                channels.values().forEach(subscribers -> subscribers.remove(ctx));
            });
        });
        javalin.exception(Exception.class, (e, ctx) -> {
            e.printStackTrace();
            ctx.status(500).result(String.valueOf(e));
        });
        javalin.post("/apps/{appId}/events", ctx -> {
            // Only auth_key is checked here: the path's appId and the auth_signature,
            // auth_timestamp and body_md5 query parameters are ignored, unlike Pusher, which
            // rejects a trigger whose signature does not match.
            String appKey = ctx.queryParam("auth_key");
            if (appKey == null || !apps.containsKey(appKey)) {
                ctx.status(401).result("Unknown auth_key");
                return;
            }
            JsonObject event = JsonParser.parseString(ctx.body()).getAsJsonObject();
            for (JsonElement channel : event.getAsJsonArray("channels")) {
                // A socket_id in the request body is ignored, so every subscriber gets the event,
                // unlike Pusher, which leaves out the connection with that socket_id.
                publish(appKey, channel.getAsString(), event.get("name").getAsString(), event.get("data"), null);
            }
            ctx.contentType("application/json").result("{}");
        });
    }

    public PusherStandIn start(String host, int port) {
        javalin.start(host, port);
        return this;
    }

    public int port() {
        return javalin.port();
    }

    public void stop() {
        javalin.stop();
    }

    private void connect(WsContext ctx) {
        if (!apps.containsKey(ctx.pathParam("appKey"))) {
            send(ctx, "pusher:error", null, error("Application does not exist", 4001));
            ctx.closeSession();
            return;
        }
        String socketId = random.nextInt(1000000) + "." + random.nextInt(1000000);
        socketIds.put(ctx.sessionId(), socketId);
        send(ctx, "pusher:connection_established", null,
                GSON.toJsonTree("{\"socket_id\":\"" + socketId + "\",\"activity_timeout\":120}"));
    }

    private void receive(WsContext ctx, String text) {
        String appKey = ctx.pathParam("appKey");
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String event = message.get("event").getAsString();
        if (event.equals("pusher:ping")) {
            send(ctx, "pusher:pong", null, GSON.toJsonTree("{}"));
        } else if (event.equals("pusher:subscribe")) {
            JsonObject data = asObject(message.get("data"));
            String channel = data.get("channel").getAsString();
            if (channel.startsWith("private-") && !(appKey + ":" + sign(apps.get(appKey),
                    socketIds.get(ctx.sessionId()) + ":" + channel)).equals(asString(data.get("auth")))) {
                send(ctx, "pusher:error", null, error("Invalid signature for channel " + channel, 4009));
                return;
            }
            channels.computeIfAbsent(appKey + " " + channel, key -> ConcurrentHashMap.newKeySet()).add(ctx);
            send(ctx, "pusher_internal:subscription_succeeded", channel, GSON.toJsonTree("{}"));
        } else if (event.startsWith("client-")) {
            String channel = message.get("channel").getAsString();
            if (channels.getOrDefault(appKey + " " + channel, Set.of()).contains(ctx)) {
                publish(appKey, channel, event, message.get("data"), ctx);
            }
        }
    }

    /** Sends the event to every subscriber of the app's channel but the sender. */
    private void publish(String appKey, String channel, String event, JsonElement data, WsContext sender) {
        for (WsContext subscriber : channels.getOrDefault(appKey + " " + channel, Set.of())) {
            if (!Objects.equals(sender, subscriber)) {
                send(subscriber, event, channel, new JsonPrimitive(asString(data)));
            }
        }
    }

    private static void send(WsContext ctx, String event, String channel, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        if (channel != null) {
            message.addProperty("channel", channel);
        }
        message.add("data", data);
        synchronized (ctx.session) {
            ctx.send(message.toString());
        }
    }

    private static JsonObject error(String text, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", text);
        error.addProperty("code", code);
        return error;
    }

    /** Event data travels as a JSON string; an object or array is written out compactly. */
    private static String asString(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    private static JsonObject asObject(JsonElement data) {
        return data.isJsonPrimitive() ? JsonParser.parseString(data.getAsString()).getAsJsonObject()
                : data.getAsJsonObject();
    }

    /** Lowercase hex HMAC-SHA256, as the Pusher private-channel auth uses it. */
    static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("Usage: java stubs.PusherStandIn <port> <appKey>:<appSecret> ...");
            System.exit(2);
        }
        Map<String, String> apps = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] app = args[i].split(":", 2);
            apps.put(app[0], app[1]);
        }
        PusherStandIn standIn = new PusherStandIn(apps).start("127.0.0.1", Integer.parseInt(args[0]));
        System.out.println("Pusher stand-in on 127.0.0.1:" + standIn.port() + " for apps " + apps.keySet());
    }
}
