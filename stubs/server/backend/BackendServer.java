/*
 * Stand-in for the retailer's back end, which can't be had here: a plain JDK HTTP server on
 * 127.0.0.1 that answers the app's form posts (the path is the call's name) with JSON. Its data
 * lives in memory, loaded from stubs/server/seed.json. It checks the password and the token, pages
 * the customer lists (10 a page), filters, searches, counts the balances from its customers,
 * records signatures (name and picture), adds customers (one key used, a debit in the history),
 * and locks and unlocks devices (a transaction added).
 * Start alone: java -cp target/test-classes:target/classes:<gson jar> backend.BackendServer [port]
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer {
    public static final int PAGE_SIZE = 10;
    public static final String SEED = "stubs/server/seed.json";

    static class Retailer {
        String userId, password, accountId, fullname, mobile, qrPic, signaturePic, authToken;
        int keys;
        boolean passwordChecked;
    }

    static class Transaction {
        String action, date;
    }

    static class Customer {
        String id, retailer, accountNo, name, mobile, email, imei, status, deviceStatus, financerId, productPrice, purchaseDate, emiDueDate, code, signature;
        List<Transaction> transactions = new ArrayList<>();
    }

    static class History {
        String retailer, number, from, to, points, date, type;
    }

    static class Data {
        List<Retailer> retailers;
        List<Map<String, String>> financers, banners;
        List<Customer> customers;
        List<History> history;
    }

    final Gson gson = new Gson();
    final HttpServer http;
    Data data;
    /** Pictures of the uploaded signatures, by file name. */
    public final Map<String, byte[]> signatureImages = new HashMap<>();

    public BackendServer(int port) throws IOException {
        reload();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back-end stand-in on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Back to the seed's data. */
    public synchronized void reload() throws IOException {
        try (Reader reader = new FileReader(SEED, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        signatureImages.clear();
    }

    public void stop() {
        http.stop(0);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        Object answer = answer(exchange.getRequestURI().getPath().substring(1), form);
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    Object answer(String call, Map<String, String> f) {
        Retailer r;
        switch (call) {
            case "loginRetailer":
                r = find(data.retailers, x -> x.userId.equals(f.get("user_id")));
                boolean ok = r != null && r.password.equals(f.get("password"));
                if (ok) r.passwordChecked = true;
                return status(ok, ok ? "Login successful" : "Invalid user id or password");
            case "retailerDeviceValidate":
                r = find(data.retailers, x -> x.userId.equals(f.get("user_id")) && x.passwordChecked);
                if (r == null) return status(false, "Please log in with your password first");
                r.passwordChecked = false;
                r.authToken = UUID.randomUUID().toString();
                Map<String, Object> account = new LinkedHashMap<>();
                account.put("accountId", r.accountId);
                account.put("authToken", r.authToken);
                account.put("fullname", r.fullname);
                account.put("mobile", r.mobile);
                account.put("qrPic", r.qrPic);
                account.put("signaturePic", r.signaturePic);
                return rows("Device validated", List.of(account));
            case "financer_list":
                return rows("Financer list", data.financers);
            case "advertisement_show":
                return account(f) == null ? status(false, "Unknown account") : rows("Advertisements", data.banners);
            case "update_retailer_signature":
                r = account(f);
                if (r == null) return status(false, "Unknown account");
                r.signaturePic = f.get("file_name");
                signatureImages.put(r.signaturePic, Base64.getDecoder().decode(f.getOrDefault("image", "")));
                return status(true, "Signature saved");
            case "update_customer_signature":
                r = account(f);
                Customer signed = r == null ? null : find(customers(r), c -> c.id.equals(f.get("customer_id")));
                if (signed == null) return status(false, "Unknown customer");
                signed.signature = f.get("file_name");
                signatureImages.put(signed.signature, Base64.getDecoder().decode(f.getOrDefault("image", "")));
                return status(true, "Signature saved");
        }
        final Retailer me = account(f);
        if (me == null || me.authToken == null || !me.authToken.equals(f.get("auth_token")))
            return status(false, "Session expired, please log in again");
        List<Customer> mine = customers(me);
        String status = f.get("status"), device = f.get("lock_status"), financer = f.get("financer_id"), query = f.get("query");
        switch (call) {
            case "getRetailerAccountBalance":
                Map<String, String> balance = new LinkedHashMap<>();
                balance.put("balance0", String.valueOf(me.keys));
                balance.put("balance1", count(mine, c -> c.status.equals("0")));
                balance.put("balance2", count(mine, c -> c.status.equals("1")));
                balance.put("balance3", count(mine, c -> c.status.equals("1") && c.deviceStatus.equals("1")));
                balance.put("balance4", count(mine, c -> c.status.equals("1") && c.deviceStatus.equals("0")));
                balance.put("balance5", count(mine, c -> c.status.equals("2")));
                balance.put("balance6", count(mine, c -> c.status.equals("3")));
                return rows("Balance", List.of(balance));
            case "getCustomerListPage":
                return page(mine, f, c -> financer == null || financer.isEmpty() || financer.equals(c.financerId));
            case "getCustomerListByCustomerStatusPage":
                return page(mine, f, c -> c.status.equals(status));
            case "getCustomerListByDeviceStatusPage":
                return page(mine, f, c -> c.status.equals("1") && c.deviceStatus.equals(device));
            case "getCustomerListSearchPage":
                return page(mine, f, c -> Arrays.asList(c.name, c.mobile, c.email, c.accountNo, c.imei).stream()
                        .anyMatch(v -> v != null && v.toLowerCase().contains(query.toLowerCase())));
            case "emi_due_list":
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                return rows("Instalments due", mine.stream().filter(c -> c.emiDueDate != null && c.emiDueDate.compareTo(today) <= 0).collect(Collectors.toList()));
            case "lock_unlock_list":
                return rows("Customers", mine);
            case "topup_history":
                return rows("Top-up history", data.history.stream().filter(h -> h.retailer.equals(me.accountId)).collect(Collectors.toList()));
            case "add_customer":
                return addCustomer(me, f);
            case "lock_unlock_customers":
                List<String> ids = Arrays.asList(f.getOrDefault("customer_ids", "").split(","));
                List<Customer> chosen = mine.stream().filter(c -> ids.contains(c.id)).collect(Collectors.toList());
                boolean lock = "1".equals(device);
                if (chosen.isEmpty() || !(lock || "0".equals(device))) return status(false, "No such customers");
                for (Customer c : chosen) {
                    c.deviceStatus = device;
                    Transaction t = new Transaction();
                    t.action = lock ? "punonlock" : "punonRegister";
                    t.date = now();
                    c.transactions.add(0, t);
                }
                return status(true, chosen.size() + (lock ? " devices locked" : " devices unlocked"));
        }
        return null;
    }

    Object addCustomer(Retailer r, Map<String, String> f) {
        for (String field : new String[]{"name", "mobile", "imei", "product_price"})
            if (f.getOrDefault(field, "").isEmpty()) return status(false, "Missing " + field);
        if (r.keys <= 0) return status(false, "No keys left, please top up");
        Customer c = new Customer();
        int number = data.customers.size() + 1;
        c.id = "C" + (1000 + number);
        c.accountNo = "AC" + (5000 + number);
        c.retailer = r.accountId;
        c.name = f.get("name");
        c.mobile = f.get("mobile");
        c.email = f.getOrDefault("email", "");
        c.imei = f.get("imei");
        c.productPrice = f.get("product_price");
        c.status = "0";
        c.deviceStatus = "0";
        c.signature = "";
        c.purchaseDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        c.code = String.format("%08d", new Random().nextInt(100_000_000));
        data.customers.add(c);
        r.keys--;
        History debit = new History();
        debit.retailer = r.accountId;
        debit.number = "TXN" + (9000 + data.history.size() + 1);
        debit.from = r.accountId;
        debit.to = c.name;
        debit.points = "1";
        debit.date = now();
        debit.type = "1";
        data.history.add(0, debit);
        Map<String, Object> answer = status(true, "Customer added");
        answer.put("customers", List.of(c));
        return answer;
    }

    Map<String, Object> page(List<Customer> mine, Map<String, String> f, Predicate<Customer> filter) {
        List<Customer> all = mine.stream().filter(filter).collect(Collectors.toList());
        int page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE), to = Math.min(all.size(), from + PAGE_SIZE);
        Map<String, Object> answer = status(true, all.isEmpty() ? "No customers found" : all.size() + " customers");
        answer.put("next_page", to < all.size() ? String.valueOf(page + 1) : "");
        answer.put("customers", all.subList(from, to));
        return answer;
    }

    Retailer account(Map<String, String> f) {
        return find(data.retailers, x -> x.accountId.equals(f.get("account_id")));
    }

    List<Customer> customers(Retailer r) {
        return data.customers.stream().filter(c -> c.retailer.equals(r.accountId)).collect(Collectors.toList());
    }

    static <T> T find(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    static String count(List<Customer> list, Predicate<Customer> test) {
        return String.valueOf(list.stream().filter(test).count());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Every answer carries its outcome both as "status" and as "response", the two names the app reads. */
    static Map<String, Object> status(boolean ok, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", ok ? "success" : "failure");
        answer.put("response", ok ? "success" : "failure");
        answer.put("message", message);
        return answer;
    }

    static Map<String, Object> rows(String message, List<?> rows) {
        Map<String, Object> answer = status(true, message);
        answer.put("data", rows);
        return answer;
    }
}
