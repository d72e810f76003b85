// Stand-in for the SDK server, not the real one: java stubs/SdkServer.java
// /fcm: status 2 (18 or older) or 1 by the birth date in id_card; /behavior: prints it
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class SdkServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", new HttpHandler() {

            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8");
                String reply = "{\"ret\":1}";
                if (exchange.getRequestURI().getPath().equals("/fcm")) {
                    try {
                        LocalDate birth = LocalDate.parse(form.replaceAll(".*id_card=([^&]*).*", "$1").substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                        boolean adult = !birth.plusYears(18).isAfter(LocalDate.now());
                        reply = "{\"ret\":1,\"status\":" + (adult ? "2,\"msg\":\"实名认证成功\"}" : "1,\"msg\":\"实名认证成功，未成年\"}");
                    } catch (RuntimeException e) {
                        reply = "{\"ret\":0,\"msg\":\"身份证号码无效\"}";
                    }
                } else {
                    System.out.println("behavior " + form);
                }
                byte[] body = reply.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }
}
