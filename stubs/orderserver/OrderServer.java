package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.util.Streams;

/**
 * Stand-in for the shop's order server, which can't be had here. It takes the app's multipart
 * order at /order (parsed by commons-fileupload's streaming API) and stores it in a folder of its own under the
 * folder it is given: each photo[] file as INDEX_NAME, and order.txt with a line per part in the
 * order received (store_id, phone and name read as UTF-8, the file names, each count[]). It prints
 * the order and answers with order.txt.
 * Start: mvn -B -q compile exec:java -Dexec.mainClass=orderserver.OrderServer -Dexec.args="PORT FOLDER"
 */
public final class OrderServer implements HttpHandler {

    private final File folder;

    private OrderServer(File folder) {
        this.folder = folder;
    }

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/order", new OrderServer(folder));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File folder = new File(args.length > 1 ? args[1] : "orders").getAbsoluteFile();
        start(port, folder);
        System.out.println("order server: http://localhost:" + port + "/order, storing in " + folder);
    }

    @Override
    public synchronized void handle(final HttpExchange exchange) throws IOException {
        int number = 1;
        while (new File(folder, String.valueOf(number)).exists()) {
            number++;
        }
        File dir = new File(folder, String.valueOf(number));
        dir.mkdirs();
        StringBuilder order = new StringBuilder();
        int status = 200;
        try {
            FileItemIterator items = new FileUpload().getItemIterator(new RequestContext() {
                public String getCharacterEncoding() {
                    return null;
                }

                public String getContentType() {
                    return exchange.getRequestHeaders().getFirst("Content-Type");
                }

                public int getContentLength() {
                    return -1;
                }

                public InputStream getInputStream() {
                    return exchange.getRequestBody();
                }
            });
            int photos = 0;
            while (items.hasNext()) {
                FileItemStream item = items.next();
                String value;
                if (item.isFormField()) {
                    value = Streams.asString(item.openStream(), "UTF-8");
                } else {
                    value = ++photos + "_" + new File(item.getName()).getName();
                    Files.copy(item.openStream(), new File(dir, value).toPath());
                }
                order.append(item.getFieldName()).append(": ").append(value).append('\n');
            }
        } catch (Exception e) {
            status = 400;
            order.append("error: ").append(e).append('\n');
        }
        Files.write(new File(dir, "order.txt").toPath(), order.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print("order " + dir + "\n" + order);
        byte[] answer = order.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
