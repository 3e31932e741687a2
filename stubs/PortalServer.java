/*
 * STAND-IN for the portal's server, which cannot be had here: answers the app's requests (an HTTP
 * GET of its server_url setting, params in the query, an XML reply) on loopback.
 * Run from the project's root: java stubs/PortalServer.java [port]  (default 18732, server_url's port)
 * mode 2.32: a random SMS code for the number, printed here in place of the SMS gateway;
 * 2.3: register; 2.4: log in (accounts in memory, seeded from stubs/accounts.txt);
 * search: stubs/portal-data.txt filtered and paged. /image/RRGGBB.png|gif: a plain image of that colour.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class PortalServer {
    private static final Map<String, String> accounts = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** type, categoryId, vip, beginDate, endDate, title, place or source, content, thumbnail colour */
    private static final List<String[]> rows = new ArrayList<>();
    private static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18732;
        for (String line : Files.readAllLines(Paths.get("stubs", "accounts.txt"))) {
            if (!line.startsWith("#")) {
                accounts.put(line.split(" ")[0], line.split(" ")[1]);
            }
        }
        for (String line : Files.readAllLines(Paths.get("stubs", "portal-data.txt"))) {
            if (!line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/portal", PortalServer::portal);
        server.createContext("/image/", PortalServer::image);
        server.start();
        System.out.println("PortalServer listening on port " + port);
    }

    private static void portal(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String mode = q.getOrDefault("mode", "");
        String tel = q.getOrDefault("tel", "");
        String reply;
        switch (mode) {
            case "2.32": {
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(tel, code);
                System.out.println("SMS code for " + tel + ": " + code);
                reply = result(true, "验证码已发送");
                break;
            }
            case "2.3":
                if (accounts.containsKey(tel)) {
                    reply = result(false, "该手机号已注册");
                } else if (!q.getOrDefault("auth_code", "").equals(codes.get(tel))) {
                    reply = result(false, "验证码错误");
                } else {
                    codes.remove(tel);
                    accounts.put(tel, q.getOrDefault("password", ""));
                    reply = result(true, "注册成功");
                }
                break;
            case "2.4":
                reply = q.getOrDefault("password", "").equals(accounts.get(tel))
                        ? result(true, "登录成功") : result(false, "账号或密码错误");
                break;
            case "search":
                reply = search(q, "http://" + exchange.getRequestHeaders().getFirst("Host"));
                break;
            default:
                send(exchange, 400, "text/plain", new byte[0]);
                return;
        }
        send(exchange, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static String result(boolean ok, String msg) {
        return "<response><result>" + ok + "</result><msg>" + escape(msg) + "</msg></response>";
    }

    private static String search(Map<String, String> q, String base) {
        String type = q.getOrDefault("type", "");
        LocalDate begin, end;
        try {
            begin = date(q.get("beginDate"));
            end = date(q.get("endDate"));
        } catch (DateTimeParseException e) {
            return "<response><error>true</error><msg>日期格式错误</msg></response>";
        }
        String keywords = q.getOrDefault("keywords", "").trim().toLowerCase(Locale.ROOT);
        String category = q.getOrDefault("categoryId", "0");
        boolean onlyVip = Boolean.parseBoolean(q.get("onlyVip"));
        List<String[]> hits = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(type)
                    && (category.equals("0") || category.equals(row[1]))
                    && (!onlyVip || row[2].equals("1"))
                    && (begin == null || !LocalDate.parse(row[4]).isBefore(begin))
                    && (end == null || !LocalDate.parse(row[3]).isAfter(end))
                    && (keywords.isEmpty() || (row[5] + row[7]).toLowerCase(Locale.ROOT).contains(keywords))) {
                hits.add(row);
            }
        }
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "-1")));
        int pageSize = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "20")));
        int from = Math.min(hits.size(), (page - 1) * pageSize);
        int to = Math.min(hits.size(), from + pageSize);
        StringBuilder xml = new StringBuilder("<response><error>false</error><page>").append(page)
                .append("</page><hasNext>").append(to < hits.size()).append("</hasNext><list>");
        for (String[] row : hits.subList(from, to)) {
            xml.append("<item><title>").append(escape(row[5])).append("</title>");
            if (type.equals("exhibition")) {
                xml.append("<place>").append(escape(row[6])).append("</place><beginDate>").append(row[3])
                        .append("</beginDate><endDate>").append(row[4]).append("</endDate>");
            } else {
                xml.append("<source>").append(escape(row[6])).append("</source><date>").append(row[3])
                        .append("</date><thumb>").append(base).append("/image/").append(row[8]).append(".png</thumb>");
            }
            xml.append("<content>").append(escape(row[7])).append("</content></item>");
        }
        return xml.append("</list></response>").toString();
    }

    /** A plain image of one colour, named by its hex code, as PNG or GIF. */
    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/image/".length());
        if (!name.matches("[0-9a-fA-F]{6}\\.(png|gif)")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String format = name.substring(7);
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(name.substring(0, 6), 16)));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        send(exchange, 200, "image/" + format, out.toByteArray());
    }

    private static LocalDate date(String text) {
        return text == null || text.isBlank() ? null : LocalDate.parse(text.trim());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
