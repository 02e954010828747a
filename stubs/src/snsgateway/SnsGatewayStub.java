/*
 * Stand-in for the remote SNS gateway that the service talks to; the real gateway can't be had
 * here. It speaks the gateway's XML protocol as the client's own code sends and reads it, keeps its
 * state in memory, seeded from stubs/data.txt, and listens on loopback only: HTTP on
 * 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (certificate for snsgateway.example, made by keytool
 * at build time). The service reaches it through the hosts file stubs/hosts
 * (-Djdk.net.hosts.file) and the trust store made beside the certificate.
 */
package snsgateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SnsGatewayStub {

    public static final String HOST = "snsgateway.example";
    static final String[] SP = { "facebook", "myspace", "twitter", "bebo", "friendster", "skyrock",
            "kaixin", "renren", "linkedin", "vz", "plurk", "lastfm", "orkut", "mixi", "me2day", "multisp" };

    static final int ERR_SESSION = 8001, ERR_ACCOUNT = 9001, ERR_LOGIN = 4011, ERR_NOT_FOUND = 4041,
            ERR_ALREADY_FORWARDED = 3481, ERR_BAD_REQUEST = 4000;

    static class User {
        int sp; String id, userName, password, displayName, city, status; long statusTime;
        final List<User> friends = new ArrayList<>();
    }
    static class Activity {
        String id; int sp; User actor; User forwarder; long time; String content;
        final List<Comment> comments = new ArrayList<>(); final Set<User> forwardedBy = new HashSet<>();
    }
    static class Comment { String id; User commenter; long time; String content; }
    static class Message {
        String id, threadId, title, content; int sp; User sender, receiver; long time;
    }
    static class Album { String id, name; int sp; User owner; long time; final List<Photo> photos = new ArrayList<>(); }
    static class Photo { String id, title; Album album; long time; byte[] bytes; boolean noThumbnail; }
    static class Event { String id, title, place; int sp; User owner; long start, end; }
    /** A device, known by its persist key: the users logged in from it and its current session. */
    static class Device { String persistKey, sessionKey; final Map<Integer, User> users = new HashMap<>(); }
    static class Upload { User user; String title, content, fileName; }
    static class OAuthGrant { String persistKey; User user; }

    private static SnsGatewayStub instance;

    private final List<User> users = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Album> albums = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final Map<String, Device> devicesByPersistKey = new HashMap<>();
    private final Map<String, Device> devicesBySession = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, OAuthGrant> oauthGrants = new HashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private final String dataFile;
    private int nextId = 1000;

    SnsGatewayStub(String dataFile) throws IOException {
        this.dataFile = dataFile;
        load();
    }

    /** Starts the stand-in once per JVM, from the settings that surefire and the start command give. */
    public static synchronized SnsGatewayStub start() throws Exception {
        if (instance == null) {
            SnsGatewayStub stub = new SnsGatewayStub(System.getProperty("stubs.data", "stubs/data.txt"));
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            http.createContext("/", stub::handle);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(
                    System.getProperty("stubs.keystore", "target/stubs/gateway.jks"))));
            https.createContext("/", stub::handle);
            https.start();
            instance = stub;
        }
        return instance;
    }

    private static SSLContext sslContext(String keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Back to the data file's state: no sessions, no posts. */
    public synchronized void reset() throws IOException {
        users.clear(); activities.clear(); messages.clear(); albums.clear(); events.clear();
        devicesByPersistKey.clear(); devicesBySession.clear(); uploads.clear(); oauthGrants.clear();
        requestLog.clear();
        load();
    }

    /** Forgets every session key it issued, as a gateway does when sessions expire. */
    public synchronized void expireSessions() {
        devicesBySession.clear();
        for (Device d : devicesByPersistKey.values()) {
            d.sessionKey = null;
        }
    }

    /** The requests it received so far, as "METHOD path[ Method]". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    // ---------------------------------------------------------------------------------------
    // Seed data: one record a line, fields split by '|'.

    private void load() throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) seed(line);
        }
    }

    /** Adds one record in the data file's form. */
    public synchronized void seed(String line) throws IOException {
        String[] f = line.split("\\|", -1);
        int sp = "photo".equals(f[0]) ? -1 : spOf(f[1]);
        switch (f[0]) {
        case "user": {
            User u = new User();
            u.sp = sp; u.id = f[2]; u.userName = f[3]; u.password = f[4]; u.displayName = f[5];
            u.city = f.length > 6 ? f[6] : null;
            users.add(u);
            break;
        }
        case "friend":
            findUser(sp, f[2]).friends.add(findUser(sp, f[3]));
            findUser(sp, f[3]).friends.add(findUser(sp, f[2]));
            break;
        case "activity": {
            Activity a = new Activity();
            a.sp = sp; a.id = f[2]; a.actor = findUser(sp, f[3]); a.time = Long.parseLong(f[4]); a.content = f[5];
            activities.add(a);
            break;
        }
        case "message": {
            Message m = new Message();
            m.sp = sp; m.threadId = f[2]; m.id = f[3]; m.sender = findUser(sp, f[4]);
            m.receiver = findUser(sp, f[5]); m.time = Long.parseLong(f[6]); m.title = f[7]; m.content = f[8];
            messages.add(m);
            break;
        }
        case "album": {
            Album al = new Album();
            al.sp = sp; al.id = f[2]; al.owner = findUser(sp, f[3]); al.name = f[4]; al.time = Long.parseLong(f[5]);
            albums.add(al);
            break;
        }
        case "photo": {
            Photo p = new Photo();
            p.album = albums.stream().filter(al -> al.id.equals(f[1])).findFirst().get(); p.id = f[2]; p.title = f[3]; p.time = p.album.time;
            p.bytes = ("seeded photo " + p.id + " " + p.title).getBytes(StandardCharsets.UTF_8);
            p.noThumbnail = f.length > 4 && f[4].equals("nothumb");
            p.album.photos.add(p);
            break;
        }
        case "event": {
            Event e = new Event();
            e.sp = sp; e.id = f[2]; e.owner = findUser(sp, f[3]); e.start = Long.parseLong(f[4]);
            e.end = Long.parseLong(f[5]); e.title = f[6]; e.place = f[7];
            events.add(e);
            break;
        }
        case "comment": {
            Comment c = new Comment();
            c.id = f[3]; c.commenter = findUser(sp, f[4]); c.time = Long.parseLong(f[5]); c.content = f[6];
            findActivity(f[2], sp).comments.add(c);
            break;
        }
        default:
            throw new IOException("unknown record: " + line);
        }
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("/photo/")) {
                servePhoto(ex, path.substring("/photo/".length()));
            } else if ("GET".equals(method) && path.startsWith("/oauth/")) {
                requestLog.add("GET " + path);
                OAuthGrant grant = oauthGrants.remove(path.substring("/oauth/".length()));
                if (grant == null) {
                    send(ex, 401, error(ERR_LOGIN, "unknown OAuth token"));
                } else {
                    send(ex, 200, loginReply(grant.persistKey, grant.user));
                }
            } else if ("PUT".equals(method) && path.startsWith("/upload/")) {
                requestLog.add("PUT " + path);
                Upload up = uploads.remove(path.substring("/upload/".length()));
                if (up == null) {
                    send(ex, 404, new byte[0]);
                } else {
                    storeUpload(up, body);
                    send(ex, 200, new byte[0]);
                }
            } else if ("POST".equals(method)) {
                Element req = parse(body);
                requestLog.add("POST " + path + " " + req.getAttribute("Method"));
                Reply r = dispatch(path, req);
                send(ex, r.status, r.xml.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 400, error(ERR_BAD_REQUEST, String.valueOf(e.getMessage())));
        }
    }

    private static void send(HttpExchange ex, int status, String xml) throws IOException {
        send(ex, status, xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        if (body.length > 0 && !ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void servePhoto(HttpExchange ex, String name) throws IOException {
        String id = name.endsWith(".jpg") ? name.substring(0, name.length() - 4) : name;
        requestLog.add("GET /photo/" + name);
        byte[] bytes = null;
        for (Album al : albums) {
            for (Photo p : al.photos) {
                if (p.id.equals(id)) bytes = p.bytes;
            }
        }
        for (User u : users) {
            if (id.equals("profile-" + u.sp + "-" + u.id)) bytes = ("profile photo of " + u.displayName).getBytes(StandardCharsets.UTF_8);
        }
        if (bytes == null) {
            send(ex, 404, new byte[0]);
        } else {
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            send(ex, 200, bytes);
        }
    }

    private static Element parse(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setExpandEntityReferences(false);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        return doc.getDocumentElement();
    }

    static class Reply {
        final int status; final String xml;
        Reply(int status, String xml) { this.status = status; this.xml = xml; }
    }

    private static Reply ok(String xml) { return new Reply(200, xml); }

    // ---------------------------------------------------------------------------------------
    // Requests

    private Reply dispatch(String path, Element req) {
        String[] seg = path.substring(1).split("/");
        String service = String.join("/", Arrays.copyOfRange(seg, 1, seg.length));
        String method = req.getAttribute("Method");
        int sp = spOf(seg[0]);
        if (service.equals("snsgateway/host")) {
            return ok(doc("", "<Server Addr=\"" + HOST + "\"/>"));
        }
        if (service.equals("auth") && method.equals("login")) {
            return login(sp, req);
        }
        if (service.equals("auth/key") && method.equals("resolve")) {
            Device d = devicesByPersistKey.get(attr(req, "PersistKey", "Value"));
            if (d == null || d.users.isEmpty()) {
                return new Reply(401, error(ERR_ACCOUNT, "unknown persist key"));
            }
            newSession(d);
            return ok(doc(" SessionKey=\"" + d.sessionKey + "\"", "<Server Addr=\"" + HOST + "\"/><CryptSessionKey Value=\""
                    + credential(d) + "\"/>"));
        }
        Device device = devicesBySession.get(req.getAttribute("SessionKey"));
        if (device == null) {
            return new Reply(401, error(ERR_SESSION, "session expired"));
        }
        if (service.equals("auth/key") && method.equals("delete")) {
            devicesBySession.remove(device.sessionKey);
            devicesByPersistKey.remove(device.persistKey);
            return ok(doc("", "<PersistKey Value=\"null\"/>"));
        }
        if (service.equals("auth") && method.equals("logout")) {
            device.users.remove(sp);
            if (device.users.isEmpty()) {
                devicesBySession.remove(device.sessionKey);
                device.sessionKey = null;
            }
            return ok(doc("", ""));
        }
        List<Integer> sps = new ArrayList<>();
        if (sp == 15) {
            for (String tag : new String[] { "People", "Notification", "Schedule" }) {
                for (Element e : children(req, tag)) {
                    for (String name : e.getAttribute("SP").split(";")) {
                        if (!name.isEmpty()) sps.add(spOf(name));
                    }
                }
            }
        } else {
            sps.add(sp);
        }
        List<String> unknown = new ArrayList<>();
        for (int s : sps) {
            if (!device.users.containsKey(s)) unknown.add(SP[s]);
        }
        if (!unknown.isEmpty() || sps.isEmpty()) {
            return new Reply(401, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response ErrCode=\"" + ERR_ACCOUNT
                    + "\" ErrContext=\"not logged in\" ErrSP=\"" + String.join(";", unknown) + "\"/>");
        }
        User me = device.users.get(sps.get(0));
        switch (service + " " + method) {
        case "activity forward": return forward(me, attr(req, "Activity", "ID"));
        case "activity retrieve": return activityRetrieve(device, sps, req);
        case "comment post": return commentPost(me, req);
        case "comment retrieve": return commentRetrieve(me, req);
        case "friend/list retrieve": return friendList(me, req);
        case "message/folder retrieve": return messageFolder(device, sps, req);
        case "message get": return messageGet(me, req);
        case "message post": return messagePost(me, req);
        case "message/thread retrieve": return messageThread(me, req);
        case "notification post": return notification(device, sps);
        case "people/profile get": return profileGet(me);
        case "people/profile set": return profileSet(device, sps, req);
        case "photo/album get": return albumGet(me, req);
        case "photo/album retrieve": return albumRetrieve(me, req);
        case "photo get": return photoGet(me, req);
        case "photo upload": return photoUpload(me, req);
        case "schedule retrieve": return schedule(device, sps, req);
        case "serviceprovider/deeplink get": return deepLink(sp, req);
        default:
            return new Reply(400, error(ERR_BAD_REQUEST, "unsupported " + path + " " + method));
        }
    }

    private Reply login(int sp, Element req) {
        String userName = attr(req, "UserName", "Value");
        String password = attr(req, "Password", "Value");
        String persistKey = attr(req, "PersistKey", "Value");
        User user = null;
        for (User u : users) {
            if (u.sp == sp && u.userName.equals(userName) && u.password.equals(password)) user = u;
        }
        if (user == null || persistKey == null) {
            return new Reply(401, error(ERR_LOGIN, "wrong user name or password"));
        }
        if (sp >= 12 && sp <= 14) {
            // OAuth providers: the credential comes from the URL handed out here.
            OAuthGrant grant = new OAuthGrant();
            grant.persistKey = persistKey;
            grant.user = user;
            String token = "t" + (nextId++);
            oauthGrants.put(token, grant);
            return ok(doc("", "<OAuth URL=\"http://" + HOST + "/oauth/" + token + "\"/>"));
        }
        return ok(loginReply(persistKey, user));
    }

    private String loginReply(String persistKey, User user) {
        Device d = devicesByPersistKey.computeIfAbsent(persistKey, k -> {
            Device n = new Device();
            n.persistKey = k;
            return n;
        });
        d.users.put(user.sp, user);
        newSession(d);
        return doc(" SessionKey=\"" + d.sessionKey + "\"", "<Server Addr=\"" + HOST + "\"/><CryptSessionKey Value=\""
                + credential(d) + "\"/><RemoteLoginInfo SP=\"" + SP[user.sp] + "\" LoginPeopleID=\"" + esc(user.id)
                + "\" LoginUserName=\"" + esc(user.userName) + "\" DisplayName=\"" + esc(user.displayName)
                + "\"><ProfilePhoto URL=\"" + profileUrl(user) + "\"/></RemoteLoginInfo>");
    }

    private void newSession(Device d) {
        if (d.sessionKey != null) devicesBySession.remove(d.sessionKey);
        d.sessionKey = "S" + (nextId++);
        devicesBySession.put(d.sessionKey, d);
    }

    private static String credential(Device d) {
        return "C" + Integer.toHexString((d.persistKey + d.sessionKey).hashCode());
    }

    private Reply forward(User me, String activityId) {
        Activity a = findActivity(activityId, 2);
        if (a == null) return new Reply(404, error(ERR_NOT_FOUND, "no such activity"));
        if (!a.forwardedBy.add(me)) {
            return ok("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response ErrCode=\"" + ERR_ALREADY_FORWARDED
                    + "\" ErrContext=\"already forwarded\"/>");
        }
        Activity f = new Activity();
        f.id = "a" + (nextId++); f.sp = a.sp; f.actor = a.actor; f.forwarder = me; f.time = now(); f.content = a.content;
        activities.add(f);
        return ok(doc("", "<Activity ID=\"" + f.id + "\"/>"));
    }

    private Reply activityRetrieve(Device device, List<Integer> sps, Element req) {
        List<Activity> list = new ArrayList<>();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            User me = device.users.get(a.sp);
            if (sps.contains(a.sp) && me != null && visible(me, a.actor, a.forwarder)) list.add(a);
        }
        list.sort((x, y) -> Long.compare(y.time, x.time));
        return page(req, list, a -> activityXml(a));
    }

    private String activityXml(Activity a) {
        StringBuilder sb = new StringBuilder("<Activity ID=\"" + a.id + "\" SP=\"" + SP[a.sp] + "\" ActTime=\"" + a.time
                + "\" CreateTime=\"" + a.time + "\" CommentsCount=\"" + a.comments.size()
                + "\" Commentable=\"true\" CommentType=\"status\" CommentTargetID=\"" + a.id + "\" Forwardable=\""
                + (a.sp == 2) + "\" Deletable=\"false\" Recommendable=\"false\" RecommendsCount=\"0\">");
        sb.append("<Actor ID=\"").append(esc(a.actor.id)).append("\" DisplayName=\"").append(esc(a.actor.displayName))
                .append("\" Type=\"user\"><ProfilePhoto URL=\"").append(profileUrl(a.actor)).append("\"/></Actor>");
        if (a.forwarder != null) {
            sb.append("<Forwarder ID=\"").append(esc(a.forwarder.id)).append("\" Name=\"")
                    .append(esc(a.forwarder.displayName)).append("\"/>");
        }
        return sb.append("<Content>").append(esc(a.content)).append("</Content></Activity>").toString();
    }

    private Reply commentPost(User me, Element req) {
        Activity a = findActivity(attr(req, "Target", "ID"), me.sp);
        if (a == null) return new Reply(404, error(ERR_NOT_FOUND, "no such target"));
        Comment c = new Comment();
        c.id = "c" + (nextId++); c.commenter = me; c.time = now(); c.content = text(req, "Content");
        a.comments.add(c);
        return ok(doc("", "<Comment ID=\"" + c.id + "\"><Target ID=\"" + a.id + "\"/></Comment>"));
    }

    private Reply commentRetrieve(User me, Element req) {
        Activity a = findActivity(attr(req, "Target", "ID"), me.sp);
        if (a == null) return new Reply(404, error(ERR_NOT_FOUND, "no such target"));
        return page(req, a.comments, c -> "<Comment ID=\"" + c.id + "\" TargetID=\"" + a.id + "\" CreateTime=\"" + c.time
                + "\" Recommend=\"false\" Result=\"ok\"><Commenter ID=\"" + esc(c.commenter.id) + "\" Name=\""
                + esc(c.commenter.displayName) + "\"><ProfilePhoto URL=\"" + profileUrl(c.commenter)
                + "\"/></Commenter><Content>" + esc(c.content) + "</Content></Comment>");
    }

    private Reply friendList(User me, Element req) {
        Reply r = page(req, me.friends, f -> {
            String[] names = f.displayName.split(" ", 2);
            StringBuilder sb = new StringBuilder("<Friend ID=\"" + esc(f.id) + "\" SP=\"" + SP[f.sp] + "\" FirstName=\""
                    + esc(names[0]) + "\" LastName=\"" + esc(names.length > 1 ? names[1] : "") + "\" FullName=\""
                    + esc(f.displayName) + "\" DisplayName=\"" + esc(f.displayName) + "\"><ProfilePhoto URL=\""
                    + profileUrl(f) + "\"/>");
            if (f.status != null) {
                sb.append("<Status ID=\"s").append(f.id).append("\" CreateTime=\"").append(f.statusTime)
                        .append("\" CommentsCount=\"0\">").append(esc(f.status)).append("</Status>");
            }
            return sb.append("</Friend>").toString();
        });
        return new Reply(r.status, r.xml.replaceFirst("<Response", "<Response DataType=\"full\" ResponseTime=\"" + now() + "\""));
    }

    private String messageXml(Message m, User me, boolean threadId) {
        boolean sent = m.sender == me;
        return "<Message ID=\"" + m.id + "\" SP=\"" + SP[m.sp] + "\"" + (threadId && !m.threadId.isEmpty() ? " ThreadID=\"" + m.threadId + "\"" : "")
                + " SendTime=\"" + m.time + "\" Folder=\"" + (sent ? "outbox" : "inbox") + "\" Title=\"" + esc(m.title)
                + "\" Sent=\"" + sent + "\" Unread=\"false\" Result=\"ok\"><Sender ID=\"" + esc(m.sender.id) + "\" Name=\""
                + esc(m.sender.displayName) + "\"><ProfilePhoto URL=\"" + profileUrl(m.sender) + "\"/></Sender><Receiver ID=\""
                + esc(m.receiver.id) + "\" Name=\"" + esc(m.receiver.displayName) + "\"/><Content>" + esc(m.content)
                + "</Content></Message>";
    }

    private Reply messageFolder(Device device, List<Integer> sps, Element req) {
        List<Message> list = new ArrayList<>();
        Set<String> threads = new HashSet<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            User me = device.users.get(m.sp);
            if (sps.contains(m.sp) && me != null && (m.sender == me || m.receiver == me) && threads.add(m.sp + ":" + m.threadId)) {
                list.add(m);
            }
        }
        return page(req, list, m -> messageXml(m, device.users.get(m.sp), true));
    }

    private List<Message> thread(User me, String threadId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.sp == me.sp && m.threadId.equals(threadId) && (m.sender == me || m.receiver == me)) list.add(m);
        }
        return list;
    }

    private Reply messageGet(User me, Element req) {
        String threadId = attr(req, "Thread", "ID");
        String messageId = attr(req, "Message", "ID");
        StringBuilder sb = new StringBuilder();
        for (Message m : messages) {
            if (m.sp == me.sp && (m.sender == me || m.receiver == me) && (threadId == null || m.threadId.equals(threadId))
                    && (messageId == null || m.id.equals(messageId))) {
                if (threadId == null) threadId = m.threadId;
                sb.append(messageXml(m, me, false));
            }
        }
        if (sb.length() == 0) return new Reply(404, error(ERR_NOT_FOUND, "no such message"));
        return ok(doc("", "<Thread ID=\"" + threadId + "\" Unread=\"0\">" + sb + "</Thread>"));
    }

    private Reply messagePost(User me, Element req) {
        String threadId = attr(req, "Reply", "ThreadID");
        String replyTo = attr(req, "Reply", "MessageID");
        for (Message m : messages) {
            if (threadId == null && replyTo != null && m.id.equals(replyTo) && m.sp == me.sp) threadId = m.threadId;
        }
        if (threadId == null) threadId = "t" + (nextId++);
        String title = attr(req, "Title", "Value");
        StringBuilder ids = new StringBuilder();
        for (Element r : children(req, "Receiver")) {
            User to = findUser(me.sp, r.getAttribute("ID"));
            if (to == null) return new Reply(404, error(ERR_NOT_FOUND, "no such receiver"));
            Message m = new Message();
            m.id = "m" + (nextId++); m.threadId = threadId; m.sp = me.sp; m.sender = me; m.receiver = to;
            m.time = now(); m.title = title == null ? "" : title; m.content = text(req, "Content");
            messages.add(m);
            ids.append("<Message ID=\"").append(m.id).append("\" ThreadID=\"").append(threadId).append("\"/>");
        }
        if (ids.length() == 0) return new Reply(400, error(ERR_BAD_REQUEST, "no receiver"));
        return ok(doc("", ids.toString()));
    }

    private Reply messageThread(User me, Element req) {
        String threadId = attr(req, "Thread", "ID");
        if (threadId == null) {
            for (Message m : messages) {
                if (m.sp == me.sp && (m.sender == me || m.receiver == me)) threadId = m.threadId;
            }
        }
        List<Message> list = threadId == null ? new ArrayList<>() : thread(me, threadId);
        String folder = attr(req, "Folder", "Value");
        if ("inbox".equals(folder) || "outbox".equals(folder)) {
            list.removeIf(m -> (m.sender == me) != "outbox".equals(folder));
        }
        String id = threadId;
        Reply r = page(req, list, m -> messageXml(m, me, false));
        if (list.isEmpty()) return r;
        int start = r.xml.indexOf("<Message ");
        int end = r.xml.lastIndexOf("</Response>");
        return new Reply(r.status, r.xml.substring(0, start) + "<Thread ID=\"" + id + "\" Unread=\"0\">"
                + r.xml.substring(start, end) + "</Thread></Response>");
    }

    private Reply notification(Device device, List<Integer> sps) {
        StringBuilder sb = new StringBuilder();
        for (int sp : sps) {
            User me = device.users.get(sp);
            int count = 0;
            for (Message m : messages) {
                if (m.receiver == me) count++;
            }
            for (Activity a : activities) {
                if (a.actor == me) {
                    for (Comment c : a.comments) {
                        if (c.commenter != me) count++;
                    }
                }
            }
            sb.append("<Notification SP=\"").append(SP[sp]).append("\" Name=\"all\" Count=\"").append(count)
                    .append("\" ID=\"n").append(sp).append("\"/>");
        }
        return ok(doc("", sb.toString()));
    }

    private Reply profileGet(User me) {
        String[] names = me.displayName.split(" ", 2);
        StringBuilder sb = new StringBuilder("<People ID=\"" + esc(me.id) + "\" SP=\"" + SP[me.sp] + "\" Name=\""
                + esc(me.userName) + "\" DisplayName=\"" + esc(me.displayName) + "\" ModifyTime=\""
                + Math.max(me.statusTime, 1) + "\"><Info FirstName=\"" + esc(names[0]) + "\" LastName=\""
                + esc(names.length > 1 ? names[1] : "") + "\">" + (me.city == null ? "" : "<Address City=\"" + esc(me.city) + "\"/>")
                + "</Info><ProfilePhoto URL=\"" + profileUrl(me) + "\"/>");
        if (me.status != null) {
            sb.append("<Status ID=\"s").append(me.id).append("\" CreateTime=\"").append(me.statusTime)
                    .append("\" CommentsCount=\"0\">").append(esc(me.status)).append("</Status>");
        }
        return ok(doc("", sb.append("</People>").toString()));
    }

    private Reply profileSet(Device device, List<Integer> sps, Element req) {
        String status = text(req, "Status");
        StringBuilder sb = new StringBuilder();
        for (int sp : sps) {
            User me = device.users.get(sp);
            me.status = status;
            me.statusTime = now();
            Activity a = new Activity();
            a.id = "a" + (nextId++); a.sp = sp; a.actor = me; a.time = me.statusTime; a.content = status;
            activities.add(a);
            sb.append("<People SP=\"").append(SP[sp]).append("\" ModifyTime=\"").append(me.statusTime).append("\"/>");
        }
        return ok(doc("", sb.toString()));
    }

    private Reply albumGet(User me, Element req) {
        User owner = ownerOf(me, attr(req, "People", "ID"));
        List<Album> list = new ArrayList<>();
        for (Album al : albums) {
            if (al.owner == owner) list.add(al);
        }
        return page(req, list, al -> "<Album ID=\"" + al.id + "\" SP=\"" + SP[al.sp] + "\" Name=\"" + esc(al.name)
                + "\" CreatorID=\"" + esc(al.owner.id) + "\" CreateTime=\"" + al.time + "\" ModifyTime=\"" + al.time
                + "\" PhotosCount=\"" + al.photos.size() + "\">"
                + (al.photos.isEmpty() ? "" : "<CoverPhoto ID=\"" + al.photos.get(0).id + "\" URL=\"" + photoUrl(al.photos.get(0))
                        + "\" Size=\"" + al.photos.get(0).bytes.length + "\"/>")
                + "</Album>");
    }

    private Reply albumRetrieve(User me, Element req) {
        User owner = ownerOf(me, attr(req, "People", "ID"));
        String albumId = attr(req, "Album", "ID");
        List<Photo> list = new ArrayList<>();
        for (Album al : albums) {
            if (al.owner == owner && (albumId == null || al.id.equals(albumId))) list.addAll(al.photos);
        }
        return page(req, list, this::photoXml);
    }

    private Reply photoGet(User me, Element req) {
        String photoId = attr(req, "Photo", "ID");
        for (Album al : albums) {
            for (Photo p : al.photos) {
                if (p.id.equals(photoId) && al.sp == me.sp) return ok(doc("", photoXml(p)));
            }
        }
        return new Reply(404, error(ERR_NOT_FOUND, "no such photo"));
    }

    private String photoXml(Photo p) {
        User o = p.album.owner;
        return "<Photo ID=\"" + p.id + "\" AlbumID=\"" + p.album.id + "\" AlbumName=\"" + esc(p.album.name) + "\" Title=\""
                + esc(p.title) + "\" URL=\"" + photoUrl(p) + "\" UploadTime=\"" + p.time + "\" Size=\"" + p.bytes.length
                + "\" OwnerID=\"" + esc(o.id) + "\" OwnerName=\"" + esc(o.displayName) + "\"><Author ID=\"" + esc(o.id)
                + "\" Name=\"" + esc(o.displayName) + "\"/>" + (p.noThumbnail ? "" : "<Thumbnail URL=\"" + photoUrl(p) + "\" Size=\""
                + p.bytes.length + "\"/>") + "<MainPhoto URL=\"" + photoUrl(p) + "\" Size=\"" + p.bytes.length
                + "\"/></Photo>";
    }

    private Reply photoUpload(User me, Element req) {
        Upload up = new Upload();
        up.user = me;
        up.title = attr(req, "Photo", "Title");
        up.content = text(req, "Content");
        up.fileName = attr(req, "File", "Name");
        String resource = "r" + (nextId++);
        uploads.put(resource, up);
        return ok(doc("", "<UploadLocation HostAddr=\"" + HOST + "\" ResourceID=\"upload/" + resource + "\" FileName=\""
                + esc(up.fileName == null ? resource : up.fileName) + "\"/>"));
    }

    private void storeUpload(Upload up, byte[] bytes) {
        Album target = null;
        for (Album al : albums) {
            if (al.owner == up.user && al.name.equals("Mobile Uploads")) target = al;
        }
        if (target == null) {
            target = new Album();
            target.id = "al" + (nextId++); target.sp = up.user.sp; target.owner = up.user; target.name = "Mobile Uploads";
            target.time = now();
            albums.add(target);
        }
        Photo p = new Photo();
        p.id = "p" + (nextId++); p.album = target; p.time = now(); p.bytes = bytes;
        p.title = up.title != null ? up.title : up.content != null ? up.content : up.fileName;
        target.photos.add(p);
    }

    private Reply schedule(Device device, List<Integer> sps, Element req) {
        List<Event> list = new ArrayList<>();
        for (Event e : events) {
            User me = device.users.get(e.sp);
            if (sps.contains(e.sp) && me != null && visible(me, e.owner, null)) list.add(e);
        }
        return page(req, list, e -> "<Schedule ID=\"" + e.id + "\" SP=\"" + SP[e.sp] + "\" Type=\"event\" Title=\""
                + esc(e.title) + "\" StartTime=\"" + e.start + "\" EndTime=\"" + e.end + "\" PostTime=\"" + e.start
                + "\" Place=\"" + esc(e.place) + "\" HostName=\"" + esc(e.owner.displayName) + "\"><Owner ID=\""
                + esc(e.owner.id) + "\" Name=\"" + esc(e.owner.displayName) + "\" Type=\"user\"/></Schedule>");
    }

    private Reply deepLink(int sp, Element req) {
        Element link = first(req, "Link");
        StringBuilder url = new StringBuilder("http://" + HOST + "/" + SP[sp] + "/link");
        char sep = '?';
        for (String name : new String[] { "URL", "Type", "PeopleID", "TargetID", "TargetSubID", "TargetCommentID" }) {
            if (link != null && link.hasAttribute(name)) {
                url.append(sep).append(name).append('=').append(URLEncoder.encode(link.getAttribute(name), StandardCharsets.UTF_8));
                sep = '&';
            }
        }
        return ok(doc("", "<Link URL=\"" + esc(url.toString()) + "\"/>"));
    }

    // ---------------------------------------------------------------------------------------
    // Helpers

    interface Xml<T> { String of(T item); }

    /** One page of items by the request's StartOffset (from 1) and MaxCount, with HasNext/StartContext. */
    private static <T> Reply page(Element req, List<T> items, Xml<T> xml) {
        Element resp = first(req, "Response");
        int start = resp != null && resp.hasAttribute("StartOffset") ? Integer.parseInt(resp.getAttribute("StartOffset")) : 1;
        int max = resp != null && resp.hasAttribute("MaxCount") ? Integer.parseInt(resp.getAttribute("MaxCount")) : items.size();
        int from = Math.min(Math.max(start - 1, 0), items.size());
        int to = Math.min(from + Math.max(max, 0), items.size());
        StringBuilder sb = new StringBuilder();
        for (T item : items.subList(from, to)) {
            sb.append(xml.of(item));
        }
        boolean hasNext = to < items.size();
        return ok(doc(" HasNext=\"" + hasNext + "\"" + (hasNext ? " StartContext=\"next-" + (to + 1) + "\"" : ""), sb.toString()));
    }

    private static String doc(String responseAttrs, String items) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response" + responseAttrs + (items.isEmpty() ? "/>" : ">" + items + "</Response>");
    }

    private static String error(int code, String context) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response ErrCode=\"" + code + "\" ErrContext=\"" + esc(context) + "\"/>";
    }

    private boolean visible(User me, User author, User forwarder) {
        return author == me || forwarder == me || me.friends.contains(author) || (forwarder != null && me.friends.contains(forwarder));
    }

    private User ownerOf(User me, String peopleId) {
        if (peopleId == null || peopleId.equals("owner") || peopleId.equals(me.id)) return me;
        User u = findUser(me.sp, peopleId);
        return u != null ? u : me;
    }

    private User findUser(int sp, String id) {
        for (User u : users) {
            if (u.sp == sp && u.id.equals(id)) return u;
        }
        return null;
    }

    private Activity findActivity(String id, int sp) {
        for (Activity a : activities) {
            if (a.id.equals(id) && a.sp == sp) return a;
        }
        return null;
    }

    private static String profileUrl(User u) {
        return "http://" + HOST + "/photo/profile-" + u.sp + "-" + esc(u.id) + ".jpg";
    }

    private static String photoUrl(Photo p) {
        return "http://" + HOST + "/photo/" + p.id + ".jpg";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static int spOf(String name) {
        return Arrays.asList(SP).indexOf(name);
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    private static Element first(Element parent, String tag) {
        List<Element> list = children(parent, tag);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String attr(Element parent, String tag, String name) {
        Element e = first(parent, tag);
        return e != null && e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    private static String text(Element parent, String tag) {
        Element e = first(parent, tag);
        return e == null ? null : e.getTextContent();
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
