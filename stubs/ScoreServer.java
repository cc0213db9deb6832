/*
 * Stand-in for the game's score server (www.scores.example), to try submitting on this machine:
 * `java stubs/ScoreServer.java PORT`, with the emulator's JVM using 127.0.0.1:PORT as its HTTP
 * proxy. It answers /backend/scoresubmission.asp with 200 and prints each submission on one line;
 * any other path gets 404.
 */
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {

  public static void main(String[] args) throws Exception {
    int port = Integer.parseInt(args[0]);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      boolean found = exchange.getRequestURI().getPath().equals("/backend/scoresubmission.asp");
      if (found) {
        Map<String, String> values = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
          String[] nameValue = pair.split("=", 2);
          values.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        System.out.println("name=" + values.get("name") + " score=" + values.get("score")
            + " series=" + values.get("series") + " email=" + values.get("email")
            + " country=" + values.get("country"));
      }
      exchange.sendResponseHeaders(found ? 200 : 404, -1);
      exchange.close();
    });
    server.start();
  }
}
