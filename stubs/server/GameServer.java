// Stand-in for the game's server (https://games.example/king/), which can't be had here and is
// not rebuilt: the JDK's HTTP server on 127.0.0.1 answering the six .php addresses in the shapes
// the app parses. Players live in memory: those of players.tsv (id, name, gold, today's points)
// and those who sign up.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

    public static class Player {
        public final String id;
        public String name, photo = "";
        public int gold, today;

        Player(String id, String name, int gold, int today) {
            this.id = id;
            this.name = name;
            this.gold = gold;
            this.today = today;
        }
    }

    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> accounts = new HashMap<>();
    public final Map<String, String> acceptedDevices = new HashMap<>();
    public final List<Map<String, String>> purchases = new ArrayList<>();
    public final List<Map<String, String>> invitationsSent = new ArrayList<>();
    public final List<String> requests = new ArrayList<>();
    private final boolean offer;
    private final HttpServer http;

    public GameServer(boolean offer) throws IOException {
        this.offer = offer;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                GameServer.class.getResourceAsStream("players.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t");
                players.put(f[0], new Player(f[0], f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3])));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        route("topusersnew.php", this::topUsers);
        route("todayswinnersnew.php", this::todaysWinners);
        route("signupnew.php", this::signUp);
        route("purchase.php", q -> record(purchases, q));
        route("invitationacceptednew.php", this::invitationAccepted);
        route("invitationsentnew.php", q -> record(invitationsSent, q));
        http.createContext("/king/photo", this::photo);
        http.start();
    }

    // The address the app's king.server setting takes.
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/king/";
    }

    public void stop() {
        http.stop(0);
    }

    private void route(String name, Function<Map<String, String>, Object> answer) {
        http.createContext("/king/" + name, exchange -> {
            String body;
            synchronized (this) {
                requests.add(name);
                body = String.valueOf(answer.apply(query(exchange)));
            }
            send(exchange, body.getBytes(StandardCharsets.UTF_8), "application/json");
        });
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(eq < 0 ? pair : pair.substring(0, eq),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject row(Player p) {
        try {
            return new JSONObject().put("p", p.photo.isEmpty() ? url() + "photo?u=" + p.id : p.photo)
                    .put("u", p.name).put("c", String.valueOf(p.gold));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Player> sorted(Comparator<Player> order) {
        List<Player> list = new ArrayList<>(players.values());
        list.sort(order);
        return list;
    }

    private Object topUsers(Map<String, String> q) {
        tokens.put(q.get("k"), q.get("frtk"));
        List<Player> list = sorted(Comparator.comparingInt((Player p) -> p.gold).reversed());
        JSONArray rows = new JSONArray();
        int from = Integer.parseInt(q.getOrDefault("l", "0"));
        for (int i = from; i < Math.min(from + 10, list.size()); i++)
            rows.put(row(list.get(i)));
        return answer("scamp", offer ? "1" : "0", "sonuc", rows);
    }

    private Object todaysWinners(Map<String, String> q) {
        List<Player> list = sorted(Comparator.comparingInt((Player p) -> p.today).reversed());
        JSONArray rows = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++)
                if (i < 3 || list.get(i).id.equals(q.get("u")))
                    rows.put(row(list.get(i)).put("tp", String.valueOf(list.get(i).today)).put("sr", i + 1));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer("sonuc", rows);
    }

    private Object signUp(Map<String, String> q) {
        String id = accounts.computeIfAbsent(q.get("pid"), account -> q.get("ou"));
        Player p = players.computeIfAbsent(id, key -> new Player(key, q.get("pn"), 0, 0));
        p.name = q.get("pn");
        p.photo = q.getOrDefault("pp", "");
        return answer("pid", p.id, "p", String.valueOf(p.gold), "pn", p.name, "pht", p.photo);
    }

    private Object invitationAccepted(Map<String, String> q) {
        String device = q.get("andid");
        boolean first = players.containsKey(q.get("invid")) && !acceptedDevices.containsKey(device);
        if (first)
            acceptedDevices.put(device, q.get("invid"));
        return answer("sonuc", first ? "success" : "error");
    }

    private Object record(List<Map<String, String>> list, Map<String, String> q) {
        list.add(q);
        return answer("sonuc", "success");
    }

    private static JSONObject answer(Object... pairs) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2)
                o.put((String) pairs[i], pairs[i + 1]);
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void photo(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requests.add("photo");
        }
        BufferedImage image = new BufferedImage(72, 72, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0x3f51b5).getRGB();
        for (int y = 0; y < 72; y++)
            for (int x = 0; x < 72; x++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, png.toByteArray(), "image/png");
    }
}
