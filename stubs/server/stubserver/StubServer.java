// Stand-in for the app's backend server (www.api-host.example:8080 and the FTP upload host): answers
// MyHttpClient's JSON methods and GET /v1/query over HTTP and takes FTPUtil's uploads over FTP, on loopback.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    public static final String DEFAULT_SETTINGS = "stubs/server/stubserver/server.properties";
    private static final List<String> USER_METHODS = Arrays.asList("queryactivity", "registactivity",
            "submitWaveLog", "updateCrycheckLog", "queryWaveLog", "submitScore", "queryScore");
    private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Properties set;
    private final File dataDir;
    private HttpServer http;
    private FtpServer ftp;
    private final Map<String, JSONObject> users = new HashMap<>();   // loginid -> user
    private final Map<String, JSONObject> openids = new HashMap<>(); // openid -> user
    private final List<JSONObject> waveLogs = new ArrayList<>();    // QueryWaveLog fields, oldest first
    private final Map<String, JSONObject> signUps = new HashMap<>(); // openid/activityid -> form
    private int nextWaveId = 1;

    /** Optional argument: a settings file (default DEFAULT_SETTINGS, relative to the project folder). */
    public static void main(String[] args) throws Exception {
        Properties p = load(new File(args.length > 0 ? args[0] : DEFAULT_SETTINGS));
        StubServer s = start(new File(p.getProperty("datadir")), p);
        System.out.println("StubServer: http://127.0.0.1:" + p.getProperty("http.port") + ", ftp://127.0.0.1:"
                + p.getProperty("ftp.port") + ", data " + s.dataDir.getAbsolutePath());
    }

    public static Properties load(File file) throws IOException {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(file), UTF_8)) {
            p.load(r);
        }
        return p;
    }

    public static StubServer start(File dataDir) throws Exception {
        return start(dataDir, load(new File(DEFAULT_SETTINGS)));
    }

    public static StubServer start(File dataDir, Properties settings) throws Exception {
        StubServer s = new StubServer(dataDir, settings);
        s.open();
        return s;
    }

    private StubServer(File dataDir, Properties settings) {
        this.dataDir = dataDir;
        this.set = settings;
    }

    private void open() throws Exception {
        dataDir.mkdirs();
        File apk = new File(dataDir, set.getProperty("upgrade.apk"));
        if (!apk.exists()) {
            Files.write(apk.toPath(), ("placeholder of " + apk.getName() + "\n").getBytes(UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), num("http.port")), 0);
        HttpHandler api = ex -> send(ex, 200, "application/json; charset=utf-8",
                answer(JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), UTF_8))));
        for (String path : new String[]{"/v1/useradmin", "/v1/activity", "/v1/crycheck"}) {
            http.createContext(path, api);
        }
        http.createContext("/v1/query", ex -> send(ex, 200, "application/json; charset=utf-8", ok(new JSONObject()
                .fluentPut("version", num("upgrade.version"))
                .fluentPut("url", "http://localhost:" + num("http.port") + "/download/" + set.getProperty("upgrade.apk"))
                .fluentPut("forceupgrase", num("upgrade.force"))
                .fluentPut("description", set.getProperty("upgrade.description")))));
        http.createContext("/download/", ex -> {
            File f = new File(dataDir, ex.getRequestURI().getPath().substring("/download/".length()));
            if (f.isFile()) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        });
        http.start();

        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(InetAddress.getLoopbackAddress().getHostAddress());
        listener.setPort(num("ftp.port"));
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("crycheck");
        user.setPassword("crycheck");
        user.setHomeDirectory(dataDir.getAbsolutePath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        ftp = factory.createServer();
        try {
            ftp.start();
        } catch (Exception e) {
            http.stop(0);
            throw e;
        }
    }

    public void stop() {
        http.stop(0);
        ftp.stop();
    }

    private int num(String key) {
        return Integer.parseInt(set.getProperty(key).trim());
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static JSONObject error(int code, String message) {
        return new JSONObject().fluentPut("error", new JSONObject().fluentPut("code", code).fluentPut("message", message));
    }

    private static JSONObject ok(JSONObject result) {
        JSONObject answer = error(0, "ok");
        return result == null ? answer : answer.fluentPut("result", result);
    }

    private long millis(String text, long otherwise) {
        try {
            // the app also sends "2016-06-23 10: 10: 10"
            return time.parse(text.replaceAll("\\s*:\\s*", ":")).getTime();
        } catch (Exception e) {
            return otherwise;
        }
    }

    private JSONObject score(JSONObject user) {
        int score = user.getIntValue("score");
        return new JSONObject().fluentPut("score", score)
                .fluentPut("level", String.valueOf(1 + score / num("score.perlevel")));
    }

    private synchronized JSONObject answer(JSONObject req) {
        String method = req.getString("method");
        JSONObject p = req.containsKey("params") ? req.getJSONObject("params") : new JSONObject();
        long now = System.currentTimeMillis();
        if ("mobileappuserlogin".equals(method)) {
            JSONObject u = users.get(p.getString("loginid"));
            if (u == null) {
                return error(50003, "帐号不存在");
            }
            if (!u.getString("password").equals(p.getString("password"))) {
                return error(50004, "密码有误");
            }
            return ok(score(u).fluentPut("openid", u.getString("openid")).fluentPut("babysex", u.getString("babysex"))
                    .fluentPut("birthday", u.getString("birthday").split(" ")[0])
                    .fluentPut("relatives", u.getString("relatives")));
        }
        if ("mobileappuserregister".equals(method)) {
            if (users.containsKey(p.getString("loginid"))) {
                return error(50000, "帐号已经存在");
            }
            p.put("openid", UUID.randomUUID().toString().replace("-", ""));
            p.put("score", num("score.initial"));
            users.put(p.getString("loginid"), p);
            openids.put(p.getString("openid"), p);
            return ok(score(p).fluentPut("openid", p.getString("openid")));
        }
        if (!USER_METHODS.contains(method)) {
            return error(50001, "未知的方法: " + method);
        }
        String openid = req.getString("openid");
        JSONObject u = openids.get(openid);
        if (u == null) {
            return error(50005, "用户信息已过期，请重新登录");
        }
        String eventId = set.getProperty("event.id");
        switch (method) {
            case "queryactivity":
                return ok(new JSONObject().fluentPut("alartContent", set.getProperty("event.content"))
                        .fluentPut("alartTitle", set.getProperty("event.title"))
                        .fluentPut("alartUrl", set.getProperty("event.url"))
                        .fluentPut("activityID", eventId)
                        .fluentPut("needAlart", !signUps.containsKey(openid + "/" + eventId)));
            case "registactivity":
                if (!eventId.equals(req.getString("activityid"))) {
                    return error(50010, "活动不存在");
                }
                signUps.put(openid + "/" + eventId, p);
                return error(0, "报名成功");
            case "submitWaveLog":
                for (Object o : p.getJSONArray("wavelogs")) {
                    JSONObject w = (JSONObject) o;
                    waveLogs.add(new JSONObject().fluentPut("id", String.valueOf(nextWaveId++)).fluentPut("openid", openid)
                            .fluentPut("macaddr", w.getString("macaddr")).fluentPut("client", w.getString("client"))
                            .fluentPut("beginTime", millis(w.getString("begintime"), 0))
                            .fluentPut("endTime", millis(w.getString("endtime"), 0))
                            .fluentPut("crySeconds", w.getIntValue("cryseconds"))
                            .fluentPut("waveFileName", w.getString("wavefilename")).fluentPut("waveUrl", w.getString("waveurl"))
                            .fluentPut("crytype", w.getString("crytype")).fluentPut("cryacttype", w.getString("cryacttype"))
                            .fluentPut("submitTime", now).fluentPut("mdfyTime", now));
                }
                return ok(null);
            case "updateCrycheckLog":
                for (JSONObject log : waveLogs) {
                    if (log.getString("id").equals(req.getString("waveid")) && openid.equals(log.getString("openid"))) {
                        log.put("crytype", req.getString("crytype"));
                        log.put("cryacttype", req.getString("cryacttype"));
                        // a modify time equal to the submit time reads as "not marked yet" in the app
                        log.put("mdfyTime", Math.max(now, log.getLongValue("submitTime") + 1));
                        return ok(null);
                    }
                }
                return error(50020, "录音记录不存在");
            case "queryWaveLog": {
                long from = millis(req.getString("begintime"), 0);
                long to = millis(req.getString("endtime"), Long.MAX_VALUE);
                List<JSONObject> mine = new ArrayList<>();
                for (int i = waveLogs.size() - 1; i >= 0; i--) { // newest first
                    JSONObject log = waveLogs.get(i);
                    long begin = log.getLongValue("beginTime");
                    if (openid.equals(log.getString("openid")) && begin >= from && begin <= to) {
                        mine.add(log);
                    }
                }
                int perPage = req.getIntValue("perpage");
                int first = Math.min(mine.size(), Math.max(0, (req.getIntValue("page") - 1) * perPage)); // pages start at 1
                return ok(new JSONObject().fluentPut("wavelog",
                        new JSONArray(new ArrayList<Object>(mine.subList(first, Math.min(mine.size(), first + perPage))))));
            }
            case "submitScore": {
                String today = new SimpleDateFormat("yyyyMMdd").format(new Date(now));
                if (!today.equals(u.getString("day"))) {
                    u.put("day", today);
                    u.put("dayTotal", 0);
                }
                int add = req.getIntValue("score");
                int limit = num("score.dailylimit");
                if (u.getIntValue("dayTotal") + add > limit) {
                    return error(50012, "今天最多获得" + limit + "个Baby币，已经领满了，当前共有"
                            + u.getIntValue("score") + "个Baby币").fluentPut("result", score(u));
                }
                u.put("dayTotal", u.getIntValue("dayTotal") + add);
                u.put("score", u.getIntValue("score") + add);
                System.out.println("StubServer: " + u.getString("loginid") + " +" + add + " (" + req.getString("reason") + ")");
                return ok(score(u));
            }
            default: // queryScore
                return ok(score(u));
        }
    }
}
