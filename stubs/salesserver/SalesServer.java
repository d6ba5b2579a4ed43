// Stand-in for the company's sales server, which can't be had here: a small program of its own on the JDK's
// HTTP server. It serves the endpoints the app calls under /Vendas/, from plain data files in its data folder.
// Start: java -cp target/classes salesserver.SalesServer [port] [data folder]   (defaults 8084, stubs/salesserver/data)
package salesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesServer {
    private final HttpServer server;
    private final Path data;
    /** The endpoints called, in order. */
    public final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<>());

    public SalesServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Vendas/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8084;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/salesserver/data");
        new SalesServer(port, data).start();
        System.out.println("sales server on port " + port + ", data in " + data.toAbsolutePath());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String endpoint = ex.getRequestURI().getPath().substring("/Vendas/".length());
        byte[] body = ex.getRequestBody().readAllBytes();
        calls.add(endpoint);
        int status = 200;
        String answer;
        try {
            switch (endpoint) {
            case "Android.ExportarDadosPromotor":
                answer = exportarDadosPromotor(body);
                status = answer.equals("OK") ? 200 : 403;
                break;
            case "Android.SalvarAnexo":
                answer = salvarAnexo(ex.getRequestHeaders().getFirst("Content-Type"), body);
                break;
            case "EXT.ValidarHorario":
                answer = validarHorario(form(body).getOrDefault("vendedor", ""), LocalTime.now());
                break;
            case "Android.BuscarHistoricoPedido":
                answer = buscarHistoricoPedido(form(body).getOrDefault("pedido", ""));
                break;
            default:
                status = 404;
                answer = "unknown endpoint " + endpoint;
            }
        } catch (Exception e) {
            status = 500;
            answer = e.toString();
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> form(byte[] body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0)
                m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** The data file's lines split on ';', blank lines and '#' comments left out. */
    List<String[]> rows(String file) throws IOException {
        List<String[]> out = new ArrayList<>();
        Path p = data.resolve(file);
        if (!Files.exists(p))
            return out;
        for (String line : Files.readAllLines(p, StandardCharsets.UTF_8))
            if (!line.isBlank() && !line.startsWith("#"))
                out.add(line.split(";", -1));
        return out;
    }

    /** The seller's row of vendedores.txt (id;password;from;to), or null. */
    String[] vendedor(String id) throws IOException {
        for (String[] r : rows("vendedores.txt"))
            if (r[0].equals(id))
                return r;
        return null;
    }

    static String quote(String v) {
        return v.isEmpty() ? "NULL" : "'" + v.replace("'", "''") + "'";
    }

    /**
     * The SQL lines that re-create the order's history rows (historico.txt) and its items (historico_itens.txt);
     * the order is asked by its local number. An unknown order gives an empty answer.
     */
    String buscarHistoricoPedido(String pedidoLocal) throws IOException {
        StringBuilder sb = new StringBuilder();
        String pedido = null;
        for (String[] r : rows("historico.txt"))
            if (r[2].equals(pedidoLocal)) {
                pedido = r[0];
                sb.append("INSERT INTO historicopedido (pedido, empresa, pedidoLocal, cliente, vendedor, dataPedido, "
                        + "totalPedido, statusPedido, operacaoVenda, condicaoPagto) VALUES (");
                for (int i = 0; i < 10; i++)
                    sb.append(i > 0 ? ", " : "").append(quote(r[i]));
                sb.append(");\n");
            }
        if (pedido != null)
            for (String[] r : rows("historico_itens.txt"))
                if (r[0].equals(pedido)) {
                    sb.append("INSERT INTO historicopedidoitem (pedido, empresa, cliente, produto, dataPedido, "
                            + "quantidade, total, statusPedido) VALUES (");
                    for (int i = 0; i < 8; i++)
                        sb.append(i > 0 ? ", " : "").append(quote(r[i]));
                    sb.append(");\n");
                }
        return sb.toString();
    }

    /**
     * Stores the promoter's visits, relatos and surveys (each a JSON array in a form field) under recebidos/, one
     * line a sending, after checking the seller and password.
     */
    String exportarDadosPromotor(byte[] body) throws IOException {
        Map<String, String> f = form(body);
        String[] v = vendedor(f.getOrDefault("vendedor", ""));
        if (v == null || !v[1].equals(f.get("senha")))
            return "Vendedor ou senha invalidos.";
        Path dir = Files.createDirectories(data.resolve("recebidos"));
        for (String part : new String[] { "visitas", "relato", "pesquisas" })
            if (f.containsKey(part))
                Files.writeString(dir.resolve(v[0] + "_" + part + ".txt"), f.get(part) + "\n", StandardCharsets.UTF_8,
                        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        return "OK";
    }

    /**
     * Saves each uploaded file of a multipart request under anexos/<part name>/<file name>, with the text fields
     * beside it in campos.txt. Several files may share a part name.
     */
    String salvarAnexo(String contentType, byte[] body) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        List<String[]> fields = new ArrayList<>();
        List<Object[]> files = new ArrayList<>();
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, b, 0);
        while (pos >= 0) {
            int start = pos + b.length + 2;
            int next = indexOf(body, b, start);
            if (next < 0)
                break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name"), file = attribute(headers, "filename");
            if (file == null)
                fields.add(new String[] { name, new String(content, StandardCharsets.UTF_8) });
            else
                files.add(new Object[] { name, file, content });
            pos = next;
        }
        StringBuilder campos = new StringBuilder();
        for (String[] f : fields)
            campos.append(f[0]).append('=').append(f[1]).append('\n');
        for (Object[] f : files) {
            Path dir = Files.createDirectories(data.resolve("anexos").resolve((String) f[0]));
            Files.write(dir.resolve((String) f[1]), (byte[]) f[2]);
            Files.writeString(dir.resolve("campos.txt"), campos, StandardCharsets.UTF_8);
        }
        return files.isEmpty() ? "Nenhum arquivo." : "OK";
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer: for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++)
                if (data[i + j] != what[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    /** "true" when the seller is known and the time is inside the seller's hours; otherwise why not. */
    String validarHorario(String id, LocalTime now) throws IOException {
        String[] v = vendedor(id);
        if (v == null)
            return "Vendedor " + id + " não cadastrado.";
        LocalTime from = LocalTime.parse(v[2]), to = LocalTime.parse(v[3]);
        if (now.isBefore(from) || now.isAfter(to))
            return "Fora do horário permitido para conexão (" + v[2] + " às " + v[3] + ").";
        return "true";
    }
}
