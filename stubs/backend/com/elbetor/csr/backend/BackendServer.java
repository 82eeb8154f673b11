/*
 * A stand-in for the app's REST backend, which can't be had here. It is a small plain HTTP server
 * (the JDK's com.sun.net.httpserver with Gson) on 127.0.0.1 that does the real work in memory:
 * users, session tokens, business locations, events, slot requests, feedback and uploaded images.
 * It starts from the locations and the admin account in stubs/backend/seed.json (the system
 * property csr.seed names another file) and offers only the endpoints that the app calls, with the
 * JSON field names of the app's model classes. Every reply is computed from the requests it got.
 */
package com.elbetor.csr.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers each HTTP exchange on a daemon pool thread: handle splits the path into decoded
 * segments, answers GET getResource itself, and passes every other call to route, keyed by method
 * and path prefix, while holding this object's lock. Handlers read input through str, integer,
 * number and bool and report problems by throwing ApiError, which handle turns into a status 200
 * reply with the error text and, for an unknown session, forceLogout. Unmatched routes get 404,
 * other runtime failures 500. startDtTm and endDtTm arrive in seconds, are kept as milliseconds
 * and leave as UTC ISO-8601 text through date.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String PENDING = "PENDING";
    private static final String APPROVED = "APPROVED";
    private static final String REJECTED = "REJECTED";
    private static byte[] defaultPng;

    private final HttpServer server;
    private final ExecutorService executor;

    // All state below is guarded by this object's lock.
    private final Map<Integer, String> locations = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Event> events = new LinkedHashMap<>();
    private final Map<Integer, SlotRequest> requests = new LinkedHashMap<>();
    private final Map<Integer, Feedback> feedbacks = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int lastUserId, lastEventId, lastRequestId, lastFeedbackId, lastUploadId;

    private static class User {
        int id;
        String forename, surname, emailId, password, gender, contactNo, selfLocation, imgUrl;
        int siteLocationId;
        boolean isAdmin, isActivated, isExternal, everActivated;
    }

    private static class Event {
        int id, siteLocation;
        String eventName, eventDescription, eventAddress, contactPerson, contactNumber, imgUrl;
        long start, end, createdAt;
        boolean isActivated;
    }

    private static class SlotRequest {
        int id, eventId, volunteerId;
        long start, end, createdAt;
        String status;
    }

    private static class Feedback {
        int id, eventId, volunteerId;
        double rating;
        String description, imgUrl1;
        long createdAt;
    }

    /** A reply with an error message; forceLogout marks an unknown session token. */
    private static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final boolean forceLogout;

        ApiError(String message) {
            this(message, false);
        }

        ApiError(String message, boolean forceLogout) {
            super(message);
            this.forceLogout = forceLogout;
        }
    }

    private BackendServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "csr-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Drops all state and loads the seed file again. */
    public synchronized void reset() {
        locations.clear();
        users.clear();
        tokens.clear();
        events.clear();
        requests.clear();
        feedbacks.clear();
        uploads.clear();
        lastUserId = lastEventId = lastRequestId = lastFeedbackId = lastUploadId = 0;
        JsonObject seed;
        try {
            String path = System.getProperty("csr.seed", "stubs/backend/seed.json");
            seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("locations")) {
            JsonObject l = e.getAsJsonObject();
            locations.put(l.get("id").getAsInt(), l.get("name").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o);
            u.password = str(o, "password");
            u.siteLocationId = o.get("siteLocationId").getAsInt();
            u.isAdmin = Boolean.TRUE.equals(bool(o, "isAdmin"));
            u.isActivated = Boolean.TRUE.equals(bool(o, "isActivated"));
            u.everActivated = u.isActivated;
            users.put(u.id, u);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("CSR backend stand-in listening on " + backend.baseUrl());
        synchronized (backend) {
            for (User u : backend.users.values()) {
                if (u.isAdmin)
                    System.out.println("Admin login: " + u.emailId + " / " + u.password);
            }
        }
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] seg = segments(exchange.getRequestURI().toString());
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            if (seg[0].equals("getResource") && method.equals("GET")) {
                serveResource(exchange, seg);
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String key = seg[0].equals("getLocations") ? seg[0] : seg[0] + "/" + part(seg, 1);
            JsonObject reply;
            int status = 200;
            try {
                synchronized (this) {
                    reply = route(method + " " + key, seg, body, exchange.getRequestHeaders().getFirst("Content-Type"));
                }
                if (reply == null) {
                    status = 404;
                    reply = errorReply("Not found: " + method + " " + String.join("/", seg), false, new JsonArray());
                }
            } catch (ApiError e) {
                // The login reply's data is one object, so a failed login carries none.
                reply = errorReply(e.getMessage(), e.forceLogout, key.equals("authent/login") ? JsonNull.INSTANCE : new JsonArray());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = errorReply("Server error: " + e, false, new JsonArray());
            }
            send(exchange, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * Path segments without query, leading slashes (the app's image URLs may double the slash)
     * and one trailing slash. A missing segment reads as "" through part().
     */
    private static String[] segments(String uri) {
        String path = uri;
        int cut = path.indexOf('?');
        if (cut >= 0)
            path = path.substring(0, cut);
        while (path.startsWith("/"))
            path = path.substring(1);
        if (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);
        String[] seg = path.split("/", -1);
        for (int i = 0; i < seg.length; i++) {
            try {
                seg[i] = URLDecoder.decode(seg[i].replace("+", "%2B"), "UTF-8");
            } catch (IOException | IllegalArgumentException e) {
                // keep the raw segment
            }
        }
        return seg;
    }

    private static String part(String[] seg, int i) {
        return i < seg.length ? seg[i] : "";
    }

    private JsonObject route(String route, String[] seg, byte[] body, String contentType) {
        int n = seg.length;
        switch (route) {
            case "GET getLocations":
                return n <= 1 ? locations() : null;
            case "POST authent/register":
                return register(json(body));
            case "POST authent/login":
                return login(json(body));
            case "POST authent/logout":
                return logout(json(body));
            case "POST user/submitrequest":
                return submitRequest(json(body));
            case "GET user/getRequestHistory":
                return n <= 3 ? requestHistory(part(seg, 2)) : null;
            case "GET user/getUserDetails":
                return n <= 4 ? userDetails(part(seg, 2), part(seg, 3)) : null;
            case "POST user/uploadFeedbackImages":
                return upload(contentType, body);
            case "POST user/createEventFeedback":
                return createFeedback(json(body));
            case "POST user/changePassword":
                return changePassword(json(body));
            case "GET user/getFeedback":
                return n <= 5 ? feedback(part(seg, 2), part(seg, 3), part(seg, 4)) : null;
            case "GET admin/getuserlist":
                return n <= 6 ? userList(part(seg, 2), part(seg, 3), part(seg, 4), part(seg, 5)) : null;
            case "POST admin/manageuser":
                return manageUser(json(body));
            case "POST admin/rejectRegestrationRequest":
                return rejectRegistration(json(body));
            case "POST admin/maintainEvent":
                return maintainEvent(json(body));
            case "POST admin/activateEvent":
                return activateEvent(json(body));
            case "GET admin/deleteEvent":
                return n <= 4 ? deleteEvent(part(seg, 2), part(seg, 3)) : null;
            case "GET admin/getAllRequests":
                return n <= 5 ? allRequests(part(seg, 2), part(seg, 3), part(seg, 4)) : null;
            case "POST admin/approveRequests":
                return approveRequest(json(body));
            case "GET events/getEvent":
                return n <= 4 ? eventDetail(part(seg, 3), part(seg, 2)) : null;
            case "GET events/getEventsList":
                // events/getEventsList/false/0/{token}/{siteLocation}[/{isActivated}]
                return n <= 7 ? eventList(part(seg, 4), part(seg, 5), part(seg, 6)) : null;
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject locations() {
        JsonArray data = new JsonArray();
        for (Map.Entry<Integer, String> l : locations.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", l.getKey());
            o.addProperty("name", l.getValue());
            data.add(o);
        }
        return reply(data);
    }

    private JsonObject register(JsonObject req) {
        User u = newUser(req);
        u.password = str(req, "password");
        if (u.emailId.isEmpty())
            throw new ApiError("Email id required");
        if (u.password == null || u.password.isEmpty())
            throw new ApiError("Password required");
        if (u.forename.isEmpty())
            throw new ApiError("First name required");
        Integer site = integer(req, "siteLocationId");
        if (site == null || !locations.containsKey(site))
            throw new ApiError("Please select a valid business location");
        if (userByEmail(u.emailId) != null)
            throw new ApiError("An account with this email id already exists");
        u.siteLocationId = site;
        u.isExternal = true;
        users.put(u.id, u);
        JsonObject o = new JsonObject();
        o.addProperty("activated", u.isActivated);
        o.addProperty("success", true);
        return reply(list(o));
    }

    private JsonObject login(JsonObject req) {
        User u = userByEmail(nonNull(str(req, "username")).trim());
        if (u == null || !u.password.equals(str(req, "password")))
            throw new ApiError("Invalid email id or password");
        if (!u.isActivated)
            throw new ApiError(u.isExternal && !u.everActivated
                    ? "Your account is awaiting admin approval"
                    : "Your account has been deactivated");
        if (Boolean.TRUE.equals(bool(req, "isAdmin")) && !u.isAdmin)
            throw new ApiError("This account has no admin rights");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        JsonObject reply = reply(userJson(u));
        reply.addProperty("token", token);
        return reply;
    }

    private JsonObject logout(JsonObject req) {
        caller(str(req, "token"));
        tokens.remove(str(req, "token"));
        return success();
    }

    private JsonObject userDetails(String token, String userId) {
        User me = caller(token);
        if (userId.isEmpty())
            return reply(list(userJson(me)));
        User other = users.get(parseInt(userId, "user id"));
        if (other == null)
            throw new ApiError("User not found");
        if (other != me && !me.isAdmin)
            throw new ApiError("Admin access required");
        return reply(list(userJson(other)));
    }

    private JsonObject changePassword(JsonObject req) {
        User me = caller(str(req, "token"));
        if (!me.password.equals(str(req, "oldpassword")))
            throw new ApiError("Current password is incorrect");
        String newPassword = str(req, "newpassword");
        if (newPassword == null || newPassword.isEmpty())
            throw new ApiError("New password required");
        me.password = newPassword;
        return success();
    }

    private JsonObject userList(String token, String type, String location, String activation) {
        admin(token);
        if (!type.equals("A") && !type.equals("E"))
            throw new ApiError("Unknown user type: " + type);
        if (!activation.isEmpty() && !activation.equals("A") && !activation.equals("D"))
            throw new ApiError("Unknown activation filter: " + activation);
        int site = parseInt(location, "location");
        JsonArray data = new JsonArray();
        for (User u : users.values()) {
            if (type.equals("E") && !u.isExternal)
                continue;
            if (site != 0 && u.siteLocationId != site)
                continue;
            if (activation.equals("A") && !u.isActivated || activation.equals("D") && u.isActivated)
                continue;
            data.add(userJson(u));
        }
        return reply(data);
    }

    private JsonObject manageUser(JsonObject req) {
        admin(str(req, "token"));
        User u = users.get(integer(req, "userId"));
        if (u == null)
            throw new ApiError("User not found");
        Boolean activate = bool(req, "isActivateRequest");
        if (activate == null)
            throw new ApiError("isActivateRequest required");
        u.isActivated = activate;
        u.everActivated |= activate;
        if (!activate)
            tokens.values().removeIf(id -> id == u.id);
        return reply(list(userJson(u)));
    }

    private JsonObject rejectRegistration(JsonObject req) {
        admin(str(req, "token"));
        User u = users.get(integer(req, "userId"));
        if (u == null)
            throw new ApiError("User not found");
        if (u.isAdmin)
            throw new ApiError("An admin account can't be removed");
        users.remove(u.id);
        tokens.values().removeIf(id -> id == u.id);
        requests.values().removeIf(r -> r.volunteerId == u.id);
        feedbacks.values().removeIf(f -> f.volunteerId == u.id);
        return success();
    }

    // ---------------------------------------------------------------- events

    private JsonObject eventList(String token, String location, String activation) {
        caller(token);
        int site = parseInt(location, "location");
        Boolean active = activation.isEmpty() ? null : parseBoolean(activation, "activation filter");
        JsonArray data = new JsonArray();
        for (Event e : events.values()) {
            if (site != 0 && e.siteLocation != site)
                continue;
            if (active != null && e.isActivated != active)
                continue;
            data.add(eventJson(e));
        }
        return reply(data);
    }

    private JsonObject eventDetail(String token, String eventId) {
        User me = caller(token);
        Event e = event(parseInt(eventId, "event id"));
        JsonObject o = eventJson(e);
        JsonArray own = new JsonArray();
        for (SlotRequest r : newestFirst(requests.values())) {
            if (r.eventId == e.id && r.volunteerId == me.id)
                own.add(requestJson(r, false));
        }
        o.add("volunteerEvents", own);
        return reply(list(o));
    }

    private JsonObject maintainEvent(JsonObject req) {
        admin(str(req, "token"));
        Integer id = integer(req, "eventId");
        Event e = id == null ? new Event() : event(id);
        String name = nonNull(str(req, "eventName")).trim();
        if (name.isEmpty())
            throw new ApiError("Event name required");
        Integer site = integer(req, "siteLocation");
        if (site == null || !locations.containsKey(site))
            throw new ApiError("Please select a valid business location");
        Long start = number(req, "startDtTm");
        Long end = number(req, "endDtTm");
        if (start == null || end == null)
            throw new ApiError("Start and end time required");
        if (end <= start)
            throw new ApiError("End time must be after start time");
        e.eventName = name;
        e.eventDescription = nonNull(str(req, "eventDescription"));
        e.eventAddress = nonNull(str(req, "eventAddress"));
        e.contactPerson = nonNull(str(req, "contactPerson"));
        e.contactNumber = nonNull(str(req, "contactNumber"));
        e.siteLocation = site;
        e.start = start * 1000;
        e.end = end * 1000;
        // An update without an image keeps the event's current one.
        String img = str(req, "imgUrl");
        if (img != null || id == null)
            e.imgUrl = nonNull(img);
        if (id == null) {
            e.id = ++lastEventId;
            e.isActivated = true;
            e.createdAt = System.currentTimeMillis();
            events.put(e.id, e);
        }
        return reply(list(eventJson(e)));
    }

    private JsonObject activateEvent(JsonObject req) {
        admin(str(req, "token"));
        Event e = event(integer(req, "eventID"));
        Boolean activate = bool(req, "isActivateRequest");
        if (activate == null)
            throw new ApiError("isActivateRequest required");
        e.isActivated = activate;
        return reply(list(eventJson(e)));
    }

    private JsonObject deleteEvent(String token, String eventId) {
        admin(token);
        Event e = event(parseInt(eventId, "event id"));
        events.remove(e.id);
        requests.values().removeIf(r -> r.eventId == e.id);
        feedbacks.values().removeIf(f -> f.eventId == e.id);
        return success();
    }

    // ---------------------------------------------------------------- slot requests

    private JsonObject submitRequest(JsonObject req) {
        User me = caller(str(req, "token"));
        Event e = event(integer(req, "eventid"));
        if (!e.isActivated)
            throw new ApiError("This event is no longer active");
        Long start = number(req, "startDtTm");
        Long end = number(req, "endDtTm");
        if (start == null || end == null)
            throw new ApiError("Start and end time required");
        if (end <= start)
            throw new ApiError("End time must be after start time");
        for (SlotRequest r : requests.values()) {
            if (r.eventId == e.id && r.volunteerId == me.id && !r.status.equals(REJECTED))
                throw new ApiError("You have already requested a slot for this event");
        }
        SlotRequest r = new SlotRequest();
        r.id = ++lastRequestId;
        r.eventId = e.id;
        r.volunteerId = me.id;
        r.start = start * 1000;
        r.end = end * 1000;
        r.createdAt = System.currentTimeMillis();
        r.status = PENDING;
        requests.put(r.id, r);
        return reply(list(requestJson(r, false)));
    }

    private JsonObject requestHistory(String token) {
        User me = caller(token);
        JsonArray data = new JsonArray();
        for (SlotRequest r : requests.values()) {
            if (r.volunteerId == me.id)
                data.add(requestJson(r, true));
        }
        return reply(data);
    }

    private JsonObject allRequests(String token, String isPending, String location) {
        admin(token);
        boolean pendingOnly = parseBoolean(isPending, "isPending");
        int site = parseInt(location, "location");
        JsonArray data = new JsonArray();
        for (SlotRequest r : requests.values()) {
            if (pendingOnly && !r.status.equals(PENDING))
                continue;
            if (site != 0 && events.get(r.eventId).siteLocation != site)
                continue;
            data.add(requestJson(r, true));
        }
        return reply(data);
    }

    private JsonObject approveRequest(JsonObject req) {
        admin(str(req, "token"));
        SlotRequest r = requests.get(integer(req, "requestId"));
        if (r == null)
            throw new ApiError("Request not found");
        Boolean approved = bool(req, "isApproved");
        if (approved == null)
            throw new ApiError("isApproved required");
        r.status = approved ? APPROVED : REJECTED;
        return reply(list(requestJson(r, true)));
    }

    // ---------------------------------------------------------------- feedback and images

    private JsonObject createFeedback(JsonObject req) {
        User me = caller(str(req, "token"));
        JsonElement d = req.get("data");
        if (d == null || !d.isJsonObject())
            throw new ApiError("Feedback data required");
        JsonObject data = d.getAsJsonObject();
        Event e = event(integer(data, "eventId"));
        Feedback f = new Feedback();
        f.id = ++lastFeedbackId;
        f.eventId = e.id;
        f.volunteerId = me.id;
        f.rating = decimal(data, "rating");
        f.description = nonNull(str(data, "description"));
        f.imgUrl1 = nonNull(str(data, "imgUrl1"));
        f.createdAt = System.currentTimeMillis();
        feedbacks.put(f.id, f);
        return reply(list(feedbackJson(f)));
    }

    private JsonObject feedback(String token, String userId, String eventId) {
        caller(token);
        int user = parseInt(userId, "user id");
        int event = parseInt(eventId, "event id");
        JsonArray entries = new JsonArray();
        for (Feedback f : newestFirst(feedbacks.values())) {
            if (user != -1 && f.volunteerId != user)
                continue;
            if (event != 0 && f.eventId != event)
                continue;
            entries.add(feedbackJson(f));
        }
        return reply(list(entries));
    }

    /**
     * Stores the multipart "image" part. The "token" part is a fixed upload key (registration
     * uploads happen before login), so it is not checked.
     */
    private JsonObject upload(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        parseMultipart(contentType, body, parts, fileNames);
        byte[] image = parts.get("image");
        if (image == null || image.length == 0)
            throw new ApiError("No image received");
        String original = fileNames.get("image");
        String safe = original == null ? "" : original.replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.length() > 80)
            safe = safe.substring(safe.length() - 80);
        if (!safe.contains("."))
            safe = safe + ".jpg";
        String name = "img" + (++lastUploadId) + "_" + safe;
        uploads.put(name, image);
        JsonObject o = new JsonObject();
        o.addProperty("path", name);
        return reply(list(o));
    }

    private void serveResource(HttpExchange exchange, String[] seg) throws IOException {
        String name = String.join("/", Arrays.copyOfRange(seg, 1, seg.length));
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(name);
        }
        if (bytes == null && name.equals("default.png"))
            bytes = defaultPng();
        if (bytes == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("No resource " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type != null ? type : "image/jpeg", bytes);
    }

    /** A plain grey placeholder picture, drawn once. */
    private static synchronized byte[] defaultPng() throws IOException {
        if (defaultPng == null) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(0xE0E0E0));
            g.fillRect(0, 0, 128, 128);
            g.setColor(new Color(0x9E9E9E));
            g.fillOval(40, 20, 48, 48);
            g.fillOval(16, 76, 96, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            defaultPng = out.toByteArray();
        }
        return defaultPng;
    }

    // ---------------------------------------------------------------- JSON of the records

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("forename", u.forename);
        o.addProperty("surname", u.surname);
        o.addProperty("emailId", u.emailId);
        o.addProperty("gender", u.gender);
        o.addProperty("contactNo", u.contactNo);
        o.addProperty("selfLocation", u.selfLocation);
        o.addProperty("siteLocationId", u.siteLocationId);
        o.addProperty("businessLocation", nonNull(locations.get(u.siteLocationId)));
        o.addProperty("imgUrl", u.imgUrl);
        o.addProperty("isActivated", u.isActivated);
        o.addProperty("isAdmin", u.isAdmin);
        o.addProperty("isExternal", u.isExternal);
        return o;
    }

    private JsonObject eventJson(Event e) {
        int approved = 0;
        for (SlotRequest r : requests.values()) {
            if (r.eventId == e.id && r.status.equals(APPROVED))
                approved++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("eventName", e.eventName);
        o.addProperty("eventDescription", e.eventDescription);
        o.addProperty("eventAddress", e.eventAddress);
        o.addProperty("contactPerson", e.contactPerson);
        o.addProperty("contactNumber", e.contactNumber);
        o.addProperty("siteLocation", e.siteLocation);
        o.addProperty("startDtTm", date(e.start));
        o.addProperty("endDtTm", date(e.end));
        o.addProperty("imgUrl", e.imgUrl);
        o.addProperty("isActivated", e.isActivated);
        o.addProperty("volunteerCount", approved);
        o.addProperty("createdAt", date(e.createdAt));
        return o;
    }

    private JsonObject requestJson(SlotRequest r, boolean withEventAndVolunteer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("eventId", r.eventId);
        o.addProperty("volunteerId", r.volunteerId);
        o.addProperty("startDtTm", date(r.start));
        o.addProperty("endDtTm", date(r.end));
        o.addProperty("requestStatus", r.status);
        o.addProperty("createdAt", date(r.createdAt));
        if (withEventAndVolunteer) {
            o.add("event", eventJson(events.get(r.eventId)));
            o.add("volunteer", userJson(users.get(r.volunteerId)));
        }
        return o;
    }

    private JsonObject feedbackJson(Feedback f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("eventId", f.eventId);
        o.addProperty("volunteerId", f.volunteerId);
        o.addProperty("rating", f.rating);
        o.addProperty("description", f.description);
        o.addProperty("imgUrl1", f.imgUrl1);
        o.addProperty("createdAt", date(f.createdAt));
        o.add("volunteer", userJson(users.get(f.volunteerId)));
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private User caller(String token) {
        Integer id = token == null ? null : tokens.get(token);
        if (id == null || !users.containsKey(id))
            throw new ApiError("Your session has expired, please log in again", true);
        return users.get(id);
    }

    private User admin(String token) {
        User u = caller(token);
        if (!u.isAdmin)
            throw new ApiError("Admin access required");
        return u;
    }

    private Event event(Integer id) {
        Event e = id == null ? null : events.get(id);
        if (e == null)
            throw new ApiError("Event not found");
        return e;
    }

    private User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.emailId.equalsIgnoreCase(email))
                return u;
        }
        return null;
    }

    /** A user with the profile fields of o; the caller sets password, location and flags. */
    private User newUser(JsonObject o) {
        User u = new User();
        u.id = ++lastUserId;
        u.forename = nonNull(str(o, "forename")).trim();
        u.surname = nonNull(str(o, "surname")).trim();
        u.emailId = nonNull(str(o, "emailId")).trim();
        u.gender = nonNull(str(o, "gender"));
        u.contactNo = nonNull(str(o, "contactNo"));
        u.selfLocation = nonNull(str(o, "selfLocation"));
        u.imgUrl = nonNull(str(o, "imgUrl"));
        return u;
    }

    private static <T> List<T> newestFirst(Iterable<T> values) {
        List<T> list = new ArrayList<>();
        for (T t : values)
            list.add(t);
        Collections.reverse(list);
        return list;
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static JsonObject reply(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("error", JsonNull.INSTANCE);
        o.addProperty("forceLogout", false);
        return o;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return reply(list(o));
    }

    private static JsonObject errorReply(String message, boolean forceLogout, JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("error", message);
        o.addProperty("forceLogout", forceLogout);
        return o;
    }

    private static JsonArray list(JsonElement element) {
        JsonArray a = new JsonArray();
        a.add(element);
        return a;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject json(byte[] body) {
        JsonObject o;
        try {
            o = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        } catch (JsonParseException | ClassCastException e) {
            throw new ApiError("Invalid JSON request");
        }
        if (o == null)
            throw new ApiError("Request body required");
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull())
            return null;
        if (!e.isJsonPrimitive())
            throw new ApiError("Invalid " + key);
        return e.getAsString();
    }

    private static Integer integer(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.trim().isEmpty() ? null : parseInt(s, key);
    }

    private static Long number(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null || s.trim().isEmpty() ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("Invalid " + key + ": " + s);
        }
    }

    private static double decimal(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("Invalid " + key + ": " + s);
        }
    }

    private static Boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? null : parseBoolean(s, key);
    }

    private static int parseInt(String s, String what) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("Invalid " + what + ": " + s);
        }
    }

    private static boolean parseBoolean(String s, String what) {
        if (s.equalsIgnoreCase("true"))
            return true;
        if (s.equalsIgnoreCase("false"))
            return false;
        throw new ApiError("Invalid " + what + ": " + s);
    }

    /** Splits a multipart/form-data body into part bodies and file names by part name. */
    private static void parseMultipart(String contentType, byte[] body, Map<String, byte[]> parts, Map<String, String> fileNames) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/") || !m.find())
            throw new ApiError("Expected multipart/form-data");
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile(";\\s*name=\"?([^\";]*)\"?");
        Pattern fileName = Pattern.compile(";\\s*filename=\"?([^\";]*)\"?");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;
            int next = indexOf(body, delimiter, start);
            if (next < 0)
                break;
            int headersAt = indexOf(body, headerEnd, start);
            if (headersAt >= 0 && headersAt < next) {
                String headers = new String(body, start, headersAt - start, StandardCharsets.UTF_8);
                int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
                for (String line : headers.split("\r\n")) {
                    if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:"))
                        continue;
                    Matcher n = name.matcher(line);
                    if (n.find()) {
                        parts.put(n.group(1), Arrays.copyOfRange(body, headersAt + headerEnd.length, Math.max(end, headersAt + headerEnd.length)));
                        Matcher f = fileName.matcher(line);
                        if (f.find())
                            fileNames.put(n.group(1), f.group(1));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j])
                    continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
