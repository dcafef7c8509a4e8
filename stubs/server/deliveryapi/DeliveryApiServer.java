/*
 * Stand-in for the delivery backend, which can't be had here. It serves the six endpoints the app
 * posts to under /api/, from stubs/server/delivery-data.json, held in memory and changed by the
 * requests. Each order's days are offsets from the day the data is loaded (0 today).
 */
package deliveryapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class DeliveryApiServer {

    /** Order keys the list screen reads for each entry. */
    private static final String[] LIST_KEYS = {"UO_order_no", "UO_id", "user_name", "user_mobile_number", "UO_user_id",
            "UA_latitude", "UA_longitude", "UO_timestamp", "UO_total_item", "UA_name", "UA_address", "UA_address1",
            "UO_total_amount", "UO_delivery_charges", "UO_delivery_date", "UO_final_amount", "UO_payment_type",
            "UO_payment_status", "UO_status", "UO_cancel_reason", "UA_area", "UA_city", "UA_pincode", "UA_verify",
            "UO_UA_id", "UA_google_ref_add"};
    /** Order keys the detail screen reads. */
    private static final String[] DETAIL_KEYS = {"UO_id", "UO_timestamp", "UO_delivery_date", "UO_admin_note", "UO_status",
            "UO_cancel_reason", "UA_name", "UA_address", "UA_address1", "UA_area", "UA_city", "UA_pincode",
            "UO_payment_type", "UO_payment_status", "UO_final_amount", "UO_txnid", "UO_total_amount",
            "UO_delivery_charges", "UO_discount", "UO_wallet_amount", "UO_total_item", "UA_latitude", "UA_longitude",
            "UO_user_id", "UO_UA_id", "UO_coupon_code"};
    /** Material keys the detail screen reads for each item line. */
    private static final String[] MATERIAL_KEYS = {"material_id", "material_category_id", "material_image_small",
            "material_image_big", "material_name", "material_name_marathi", "material_weight", "material_unit_id",
            "unit_code", "material_rate", "material_status", "material_type"};

    private final HttpServer http;
    private final Path dataFile;
    /** Issued m_key to the driver's user_id. Keys outlive a reload of the data. */
    private final Map<String, String> keys = new HashMap<>();
    private JSONObject data;
    private LocalDate today;

    private DeliveryApiServer(int port, Path dataFile) throws IOException, JSONException {
        this.dataFile = dataFile;
        reload();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the port given, or a free one for 0. */
    public static DeliveryApiServer start(int port, Path dataFile) throws IOException, JSONException {
        return new DeliveryApiServer(port, dataFile);
    }

    /** The URL the app's URLs.ROOT_URL is to hold, ending in "/api/". */
    public String rootUrl() {
        return base() + "api/";
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Reads the data file again, dropping every change the requests made. */
    public synchronized void reload() throws IOException, JSONException {
        data = new JSONObject(Files.readString(dataFile));
        today = LocalDate.now();
    }

    /** The order as the server now holds it, with its address; null when there is none. */
    public synchronized JSONObject order(String orderId) throws JSONException {
        JSONObject order = find("orders", "UO_id", orderId);
        return order == null ? null : view(order);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
            reply = answer(endpoint, form);
        } catch (JSONException e) {
            reply = new JSONObject();
        }
        byte[] body = (reply == null ? "" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String endpoint, Map<String, String> form) throws JSONException {
        if (endpoint.equals("driver_login")) {
            return login(form.get("mobile"), form.get("password"));
        }
        boolean known = keys.containsKey(form.get("m_key"));
        switch (endpoint) {
            case "driver_check_key":
                return known ? reply("True", "Valid key") : reply("False", "Invalid key");
            case "delivery_list":
                return known ? list(form.get("UO_delivery_date")) : reply("False", "Invalid key");
            case "delivery_order_details":
                return known ? details(form.get("UO_id")) : reply("False", "Invalid key");
            case "delivery_update_status":
                return known ? deliver(form.get("UO_id"), form.get("comment")) : reply("False", "Invalid key");
            case "delivery_update_location":
                return known ? locate(form) : reply("False", "Invalid key");
            default:
                return null;
        }
    }

    private JSONObject login(String mobile, String password) throws JSONException {
        JSONArray drivers = data.getJSONArray("drivers");
        for (int i = 0; i < drivers.length(); i++) {
            JSONObject driver = drivers.getJSONObject(i);
            if (driver.getString("mobile").equals(mobile) && driver.getString("password").equals(password)) {
                String key = UUID.randomUUID().toString();
                keys.put(key, driver.getString("user_id"));
                return reply("True", "Welcome " + driver.getString("name"))
                        .put("m_key", key).put("user_id", driver.getString("user_id"));
            }
        }
        return reply("False", "Invalid mobile number or password");
    }

    private JSONObject list(String date) throws JSONException {
        JSONArray pending = new JSONArray(), done = new JSONArray(), all = new JSONArray();
        JSONArray orders = data.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = view(orders.getJSONObject(i));
            if (!order.getString("UO_delivery_date").equals(date)) {
                continue;
            }
            JSONObject entry = pick(order, LIST_KEYS);
            String status = order.getString("UO_status");
            if (status.equals("0") || status.equals("1") || status.equals("2")) {
                pending.put(entry);
            } else if (status.equals("3")) {
                done.put(entry);
            }
            all.put(entry);
        }
        if (all.length() == 0) {
            return reply("False", "No Order Found");
        }
        return reply("True", "Order List").put("pending_data", pending).put("done_data", done).put("data", all);
    }

    private JSONObject details(String orderId) throws JSONException {
        JSONObject order = find("orders", "UO_id", orderId);
        if (order == null) {
            return reply("False", "Order not found");
        }
        JSONArray items = new JSONArray();
        JSONArray lines = order.getJSONArray("items");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject item = pick(material(line.getString("material_id")), MATERIAL_KEYS);
            item.put("UOI_id", line.getString("UOI_id"))
                    .put("UOI_UO_id", orderId)
                    .put("UOI_material_id", line.getString("material_id"))
                    .put("UOI_qty", line.getString("UOI_qty"))
                    .put("UOI_rate", item.getString("material_rate"))
                    .put("UOI_total", String.valueOf(lineTotal(line)));
            items.put(item);
        }
        return reply("True", "Order Details").put("data", new JSONArray().put(pick(view(order), DETAIL_KEYS))).put("items", items);
    }

    private JSONObject deliver(String orderId, String comment) throws JSONException {
        JSONObject order = find("orders", "UO_id", orderId);
        if (order == null) {
            return reply("False", "Order not found");
        }
        if (order.getString("UO_status").equals("3")) {
            return reply("False", "Order already delivered");
        }
        if (order.getString("UO_status").equals("4")) {
            return reply("False", "Order is cancelled");
        }
        order.put("UO_status", "3").put("UO_payment_status", "0").put("UO_delivery_comment", comment);
        return reply("True", "Order delivered");
    }

    private JSONObject locate(Map<String, String> form) throws JSONException {
        JSONObject address = find("addresses", "UA_id", form.get("UA_id"));
        if (address == null) {
            return reply("False", "Address not found");
        }
        address.put("UA_google_ref_add", form.get("google_ref_add"))
                .put("UA_latitude", form.get("UA_latitude"))
                .put("UA_longitude", form.get("UA_longitude"))
                .put("UA_verify", "1");
        return reply("True", "Location updated");
    }

    /** The order with its address, dates and amounts worked out. */
    private JSONObject view(JSONObject order) throws JSONException {
        JSONObject view = new JSONObject(order.toString());
        JSONObject address = find("addresses", "UA_id", order.getString("UO_UA_id"));
        for (Iterator<String> keys = address.keys(); keys.hasNext(); ) {
            String key = keys.next();
            view.put(key, address.get(key));
        }
        view.put("UO_timestamp", today.plusDays(order.getInt("placed_day")) + " 10:30:00");
        view.put("UO_delivery_date", today.plusDays(order.getInt("delivery_day")).toString());
        JSONArray lines = order.getJSONArray("items");
        int total = 0;
        for (int i = 0; i < lines.length(); i++) {
            total += lineTotal(lines.getJSONObject(i));
        }
        int finalAmount = total + order.getInt("UO_delivery_charges") - order.getInt("UO_discount") - order.getInt("UO_wallet_amount");
        view.put("UO_total_item", String.valueOf(lines.length()));
        view.put("UO_total_amount", String.valueOf(total));
        view.put("UO_final_amount", String.valueOf(finalAmount));
        return view;
    }

    private int lineTotal(JSONObject line) throws JSONException {
        return item(line).getInt("material_rate") * line.getInt("UOI_qty");
    }

    private JSONObject item(JSONObject line) throws JSONException {
        return find("materials", "material_id", line.getString("material_id"));
    }

    /** The material with its image paths made into URLs on this server. */
    private JSONObject material(String materialId) throws JSONException {
        JSONObject material = new JSONObject(find("materials", "material_id", materialId).toString());
        material.put("material_image_small", base() + material.getString("material_image_small"));
        material.put("material_image_big", base() + material.getString("material_image_big"));
        return material;
    }

    private JSONObject find(String table, String idKey, String id) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(idKey).equals(id)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String[] keys) throws JSONException {
        JSONObject picked = new JSONObject();
        for (String key : keys) {
            picked.put(key, from.optString(key, ""));
        }
        return picked;
    }

    private static JSONObject reply(String status, String messages) throws JSONException {
        return new JSONObject().put("status", status).put("messages", messages);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
