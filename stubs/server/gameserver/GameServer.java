// Stand-in for the app's game server, used by tests and the launcher (JDK HttpServer + Gson, state in memory).
package gameserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** Serves the game's REST API from the match data in league.json; users, tokens, bets and groups live in memory. */
public class GameServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern ID = Pattern.compile("/(-?\\d+)(?=/|$)"), SCORE = Pattern.compile("\\d{1,2}:\\d{1,2}");

    static class Team { String name; int rank, points; String color1, color2; }
    static class Stage { String name; List<String> teams; }
    static class Match { int matchID; String start, teamA, teamB, result, state, firstRoundResult; }
    static class Week { int matchWeekID; String title, start, end; List<Match> matches; }
    static class Player { int playerID; String username, password, pushToken; Map<Integer, String> bets = new HashMap<>(); }
    static class Group { int groupID, ownerID; String name, password; Set<Integer> members = new LinkedHashSet<>(); }
    static class Data { List<Team> teams; List<Stage> groupStage; List<Week> matchweeks; List<Player> players; List<Group> groups = new ArrayList<>(); JsonObject start; }

    /** A refusal: answered with this status code and the message as plain text. */
    static class Refusal extends RuntimeException {
        final int code;
        Refusal(int code, String message) { super(message); this.code = code; }
    }

    private final Data d;
    private final Map<String, Team> teams = new HashMap<>();
    private final Map<String, Player> tokens = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    private int nextPlayerID, nextGroupID;

    public GameServer(Path dataFile) {
        try {
            d = GSON.fromJson(Files.readString(dataFile, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        d.teams.forEach(t -> teams.put(t.name, t));
        nextPlayerID = d.players.stream().mapToInt(p -> p.playerID).max().orElse(0) + 1;
        nextGroupID = d.groups.stream().mapToInt(g -> g.groupID).max().orElse(0) + 1;
    }

    /** Binds 127.0.0.1 on the port (0 = any free one) and returns the bound port. */
    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The push token the named player's app sent last; tests read it. */
    public synchronized String pushToken(String username) {
        return d.players.stream().filter(p -> p.username.equals(username)).map(p -> p.pushToken).findFirst().orElse(null);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("(.)/+$", "$1");
            List<Integer> ids = new ArrayList<>();
            Matcher m = ID.matcher(path);
            StringBuilder route = new StringBuilder(ex.getRequestMethod() + " ");
            while (m.find()) { ids.add(Integer.parseInt(m.group(1))); m.appendReplacement(route, "/#"); }
            m.appendTail(route);
            JsonObject body = body(ex);
            Object answer = route(route.toString(), ids, body, tokens.get(ex.getRequestHeaders().getFirst("X-Access-Token")));
            if (answer instanceof String) send(ex, 200, "text/html; charset=UTF-8", (String) answer);
            else send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(answer));
        } catch (Refusal r) {
            send(ex, r.code, "text/plain; charset=UTF-8", r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", "Server error: " + e);
        }
    }

    private Object route(String route, List<Integer> ids, JsonObject body, Player me) {
        switch (route) {
            case "POST /register": {
                Player p = new Player();
                p.playerID = nextPlayerID++;
                do p.username = "Player" + (1000 + random.nextInt(9000)); while (player(p.username) != null);
                d.players.add(p);
                return withToken(p);
            }
            case "POST /login": {
                Player p = player(str(body, "username"));
                if (p == null || p.password == null || !p.password.equals(str(body, "password")))
                    throw new Refusal(403, "Wrong username or password");
                return withToken(p);
            }
            case "GET /start":
                return JsonParser.parseString(d.start.toString().replace("{server}", "http://127.0.0.1:" + server.getAddress().getPort()));
            case "GET /news":
                return "<html><body><h1>League news</h1><p>Matchday 2 is on.</p></body></html>";
        }
        if (me == null) throw new Refusal(401, "Unknown or missing access token");
        switch (route) {
            case "GET /me": return user(me);
            case "PUT /me": return putMe(me, body);
            case "GET /me/matchweeks": return weeks(me);
            case "GET /#/matchweeks": return weeks(player(ids.get(0)));
            case "GET /me/matchweeks/#": return week(me, ids.get(0), me);
            case "GET /#/matchweeks/#": return week(player(ids.get(0)), ids.get(1), me);
            case "PUT /me/bets/#": {
                Match m = d.matchweeks.stream().flatMap(w -> w.matches.stream()).filter(x -> x.matchID == ids.get(0)).findFirst()
                        .orElseThrow(() -> new Refusal(400, "Unknown match"));
                String bet = str(body, "bet");
                if (!"NEW".equals(m.state)) throw new Refusal(403, "The match has already started");
                if (bet == null || !SCORE.matcher(bet).matches()) throw new Refusal(400, "Invalid bet");
                me.bets.put(m.matchID, bet);
                return map("matchID", m.matchID, "bet", bet);
            }
            case "GET /rankings": return map("rankings", ranked(d.players));
            case "POST /groups": {
                String name = str(body, "name"), password = str(body, "password");
                if (name == null || name.isBlank()) throw new Refusal(400, "The group needs a name");
                if (password == null || password.isEmpty()) throw new Refusal(400, "The group needs a password");
                if (d.groups.stream().anyMatch(g -> g.name.equalsIgnoreCase(name.trim()))) throw new Refusal(400, "This group name is already taken");
                Group g = new Group();
                g.groupID = nextGroupID++;
                g.ownerID = me.playerID;
                g.name = name.trim();
                g.password = password;
                g.members.add(me.playerID);
                d.groups.add(g);
                return map("groupID", g.groupID, "name", g.name, "ownerID", g.ownerID);
            }
            case "POST /groups/memberships": {
                String name = str(body, "name"), password = str(body, "password");
                Group g = d.groups.stream().filter(x -> x.name.equalsIgnoreCase(name == null ? "" : name.trim()) && x.password.equals(password))
                        .findFirst().orElseThrow(() -> new Refusal(403, "Wrong group name or password"));
                g.members.add(me.playerID);
                return map("groupID", g.groupID, "name", g.name, "ownerID", g.ownerID);
            }
            case "GET /groups/#": {
                Group g = group(ids.get(0));
                if (!g.members.contains(me.playerID)) throw new Refusal(403, "You are not a member of this group");
                List<Player> members = d.players.stream().filter(p -> g.members.contains(p.playerID)).collect(Collectors.toList());
                return map("groupID", g.groupID, "name", g.name, "password", g.password, "members", ranked(members));
            }
            case "DELETE /groups/#/memberships/#": {
                Group g = group(ids.get(0));
                if (ids.get(1) != me.playerID && g.ownerID != me.playerID) throw new Refusal(403, "Only the group's owner can remove other members");
                g.members.remove(ids.get(1));
                if (g.members.isEmpty()) d.groups.remove(g);
                return new JsonObject();
            }
            case "GET /matches/groupstage":
                return map("groupStage", d.groupStage.stream().map(s -> map("name", s.name, "teams",
                        s.teams.stream().map(teams::get).sorted(Comparator.comparingInt(t -> t.rank)).collect(Collectors.toList())))
                        .collect(Collectors.toList()));
        }
        throw new Refusal(404, "Not found: " + route);
    }

    private Object putMe(Player me, JsonObject body) {
        String name = str(body, "username"), password = str(body, "password");
        if (name != null) {
            if (name.isBlank()) throw new Refusal(400, "The name must not be empty");
            Player other = player(name.trim());
            if (other != null && other != me) throw new Refusal(400, "This name is already taken");
            me.username = name.trim();
        }
        if (str(body, "pushToken") != null) me.pushToken = str(body, "pushToken");
        if (password == null || password.isEmpty()) return new JsonObject();
        me.password = password;
        tokens.values().removeIf(p -> p == me);
        return map("accessToken", token(me));
    }

    // ---- users and points

    private Map<String, Object> withToken(Player p) {
        Map<String, Object> r = map("accessToken", token(p));
        r.putAll(user(p));
        return r;
    }

    private String token(Player p) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, p);
        return t;
    }

    private Map<String, Object> user(Player p) {
        List<Map<String, Object>> groups = d.groups.stream().filter(g -> g.members.contains(p.playerID))
                .map(g -> map("groupID", g.groupID, "name", g.name, "owner", g.ownerID == p.playerID)).collect(Collectors.toList());
        return map("playerID", p.playerID, "username", p.username, "points", total(p), "rank", rank(total(p), d.players),
                "groups", groups, "hasSetPassword", p.password != null);
    }

    /** The players as users ordered by points; rank 1.. among them, equal points share a rank. */
    private List<Map<String, Object>> ranked(List<Player> players) {
        return players.stream().sorted(Comparator.comparingInt((Player p) -> -total(p)).thenComparingInt(p -> p.playerID)).map(p -> {
            Map<String, Object> u = user(p);
            u.put("rank", rank(total(p), players));
            return u;
        }).collect(Collectors.toList());
    }

    private int rank(int points, List<Player> among) {
        return 1 + (int) among.stream().filter(p -> total(p) > points).count();
    }

    private int total(Player p) {
        return d.matchweeks.stream().mapToInt(w -> score(w, p)).sum();
    }

    private static int score(Week w, Player p) {
        return w.matches.stream().mapToInt(m -> Math.max(0, points(m, p.bets.get(m.matchID)))).sum();
    }

    /** Points: 4 exact, 3 right goal difference, 2 right winner, 0 otherwise or no bet; -1 while NEW or without result. */
    static int points(Match m, String bet) {
        if ("NEW".equals(m.state) || m.result == null || !SCORE.matcher(m.result).matches()) return -1;
        if (bet == null || !SCORE.matcher(bet).matches()) return 0;
        int[] r = goals(m.result), b = goals(bet);
        if (r[0] == b[0] && r[1] == b[1]) return 4;
        if (r[0] - r[1] == b[0] - b[1]) return 3;
        return Integer.signum(r[0] - r[1]) == Integer.signum(b[0] - b[1]) ? 2 : 0;
    }

    private static int[] goals(String score) {
        String[] s = score.split(":");
        return new int[]{Integer.parseInt(s[0]), Integer.parseInt(s[1])};
    }

    // ---- match weeks

    private Map<String, Object> weeks(Player p) {
        return map("player", user(p), "matchweeks", d.matchweeks.stream().map(w -> weekInfo(w, p)).collect(Collectors.toList()));
    }

    private Map<String, Object> weekInfo(Week w, Player p) {
        Week current = d.matchweeks.stream().filter(x -> x.matches.stream().anyMatch(m -> !"END".equals(m.state))).findFirst().orElse(null);
        return map("matchWeekID", w.matchWeekID, "title", w.title, "start", w.start, "end", w.end,
                "allBetsDone", w.matches.stream().allMatch(m -> p.bets.containsKey(m.matchID)),
                "allScoresDone", w.matches.stream().allMatch(m -> "END".equals(m.state)), "current", w == current, "score", score(w, p));
    }

    /** One week for player p as seen by me: another player's bets stay hidden while a match is NEW. */
    private Map<String, Object> week(Player p, int weekID, Player me) {
        Week w = d.matchweeks.stream().filter(x -> x.matchWeekID == weekID).findFirst().orElseThrow(() -> new Refusal(400, "Unknown match week"));
        Map<String, Object> r = weekInfo(w, p);
        r.put("player", user(p));
        r.put("matches", w.matches.stream().map(m -> {
            String bet = p != me && "NEW".equals(m.state) ? null : p.bets.get(m.matchID);
            return map("matchID", m.matchID, "start", m.start, "teamA", teams.get(m.teamA), "teamB", teams.get(m.teamB),
                    "result", m.result == null ? "-:-" : m.result, "state", m.state, "bet", bet, "points", points(m, p.bets.get(m.matchID)),
                    "firstRoundResult", m.firstRoundResult == null ? "" : m.firstRoundResult);
        }).collect(Collectors.toList()));
        return r;
    }

    // ---- helpers

    private Player player(String name) {
        return name == null ? null : d.players.stream().filter(p -> p.username.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private Player player(int id) {
        return d.players.stream().filter(p -> p.playerID == id).findFirst().orElseThrow(() -> new Refusal(400, "Unknown player"));
    }

    private Group group(int id) {
        return d.groups.stream().filter(g -> g.groupID == id).findFirst().orElseThrow(() -> new Refusal(400, "Unknown group"));
    }

    /** A JSON object (insertion order kept; null values are left out by Gson). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new JsonObject();
        try {
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(400, "The body is not a JSON object");
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }
}
