/*
 * Stand-in for the app's server (stubs/): speaks the app's protocol with the JSON names of its models,
 * computing every answer from the data file (stubs/server-data.json) and from the records posted to it.
 * Locking rule: CheckIsLocked answers res "false" (the dashboard's "already monitored") when the facility is in
 * lockedFacilities, or got an AddMonitoring this month, or every category its mode shows was saved this month.
 */
package com.zalrilia.healthwatch.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** Category string of GetIndicators?id=N (index N). */
    private static final String[] CATEGORIES = {null, "Attendance", "Vacancy Position", "Display", "Utilities",
            "Facility Outlook", null, "Vaccine", "Equipments", "Outpatient Therapeutic Program", "Facility Indicator",
            "Social Mobilization", "Hepatitis And Infection Control Program", "Ambulance Checklist", null, null, null, "Supplies"};
    /** Indicator categories behind each CheckIsLocked flag, in the dashboard's index order 0..11. */
    private static final String[][] CHECKED = {{"Attendance", "Vacancy Position"}, {"Display"}, {"Utilities"},
            {"Facility Outlook"}, {"Medicine"}, {"Vaccine"}, {"Equipments"}, {"Outpatient Therapeutic Program"},
            {"Facility Indicator"}, {"Social Mobilization"}, {"Hepatitis And Infection Control Program"}, {"Supplies"}};
    /** AppVersion key of each downloaded data set: category number, or 0 facilities, -1 vehicles. */
    private static final Object[][] REVISIONS = {{"HF", 0}, {"Attendance", 1}, {"VacancyPosition", 2}, {"Display", 3},
            {"Utilities", 4}, {"FaciltyOutlook", 5}, {"VaccineAndLogitics", 7}, {"Equipments", 8}, {"OTP", 9},
            {"FacilityIndicator", 10}, {"SocialMobilization", 11}, {"HepatitisAndInfectionControlProgram", 12},
            {"AmbulanceChecklist", 13}, {"MedicineAndSupplies", 17}, {"VehicleInfo", -1}};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Map<Integer, JsonObject> facilities = new LinkedHashMap<>();
    private final Map<Integer, String> indicatorCategory = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<JsonObject> received = new ArrayList<>();
    private int nextId = 1;

    /** A refusal whose text the screens show: Err and res carry the reason. */
    private static class Err extends RuntimeException {
        Err(String reason) {
            super(reason, null, false, false);
        }
    }

    /** An HTTP-level refusal (login, token, unknown path, wrong method). */
    private static class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private StubServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement f : data.getAsJsonArray("facilities"))
            facilities.put(f.getAsJsonObject().get("HFId").getAsInt(), f.getAsJsonObject());
        for (String set : new String[]{"indicators", "medicines"})
            for (JsonElement i : data.getAsJsonArray(set))
                indicatorCategory.put(i.getAsJsonObject().get("IndicatorId").getAsInt(), i.getAsJsonObject().get("Category").getAsString());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 = a free one) with the data file of system property "healthwatch.data". */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, Paths.get(System.getProperty("healthwatch.data", "stubs/server-data.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The data the answers are computed from (the app version, users, facilities, ...). */
    public JsonObject data() {
        return data;
    }

    /** What an endpoint received, oldest first: {"Id", "User", "Time", "Body"} copies. */
    public synchronized List<JsonObject> records(String endpoint) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : received)
            if (r.get("Endpoint").getAsString().equals(endpoint)) out.add(r.deepCopy());
        return Collections.unmodifiableList(out);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1);
        int status = 200;
        JsonElement out;
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                try {
                    out = route(name, ex.getRequestMethod(), form(ex.getRequestURI().getRawQuery()), body,
                            ex.getRequestHeaders().getFirst("Authorization"));
                } catch (Err e) {
                    out = error(name, e.getMessage());
                }
            }
        } catch (Fail f) {
            status = f.status;
            out = f.body;
        } catch (RuntimeException e) {
            status = 500;
            out = message(String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonElement route(String name, String method, Map<String, String> query, String body, String auth) {
        boolean post = "POST".equals(method);
        boolean get = "GET".equals(method);
        switch (name) {
            case "Token":
                if (post) return token(form(body));
                break;
            case "AppVersion":
                if (get) return appVersion();
                break;
            case "GetIndicators":
                if (get) return indicators(query.get("id"));
                break;
            case "GetVehicals":
                if (get) return list(data.getAsJsonArray("vehicles"));
                break;
            case "GetLocations":
                if (get) return list(data.getAsJsonArray("facilities"));
                break;
            case "GetProfile":
                if (post) return profiles(json(body));
                break;
            case "GetDesignations":
                if (get) return officers(user(auth));
                break;
            case "CheckIsLocked":
                if (get) return checkLocked(user(auth), query.get("HfId"));
                break;
            case "GetVacancyMedicineInfo":
                if (post) return vacancyMedicine(json(body));
                break;
            case "Save":
            case "AddMonitoring":
            case "SaveOld":
            case "AddClosedHF":
                if (post) return save(name, user(auth), json(body));
                break;
            default:
                throw new Fail(404, message("No HTTP resource was found that matches the request URI '" + name + "'."));
        }
        throw new Fail(405, message("The requested resource does not support http method '" + method + "'."));
    }

    // ---- endpoints ----

    private JsonObject token(Map<String, String> form) {
        if (!"password".equals(form.get("grant_type")))
            throw new Fail(400, grantError("unsupported_grant_type", "The grant type is not supported."));
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("UserName").getAsString().equals(form.get("Username")) && u.get("Password").getAsString().equals(form.get("Password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u);
                JsonObject out = new JsonObject();
                out.addProperty("access_token", token);
                out.addProperty("token_type", "bearer");
                // The answer announces a fixed lifetime of 86399 seconds, but tokens stay valid
                // here until the server stops, because their age is never checked.
                out.addProperty("expires_in", 86399);
                out.addProperty("userName", u.get("UserName").getAsString());
                for (String k : new String[]{"Id", "Role", "HFMISCode", "HealthFacility", "AccessTab", "TownId"})
                    out.add(k, u.get(k));
                return out;
            }
        }
        throw new Fail(400, grantError("invalid_grant", "The user name or password is incorrect."));
    }

    private JsonObject appVersion() {
        JsonObject v = new JsonObject();
        v.addProperty("App_Version", data.get("appVersion").getAsString());
        for (Object[] r : REVISIONS) {
            int set = (Integer) r[1];
            JsonArray rows = set == 0 ? data.getAsJsonArray("facilities") : set < 0 ? data.getAsJsonArray("vehicles") : rows(CATEGORIES[set]);
            v.addProperty((String) r[0], "r" + Integer.toHexString(rows.toString().hashCode()));
        }
        JsonObject out = new JsonObject();
        out.addProperty("err", "N");
        out.add("res", v);
        return out;
    }

    private JsonObject indicators(String id) {
        Integer n = asInt(id == null ? null : new JsonPrimitive(id));
        if (n == null || n < 1 || n >= CATEGORIES.length || CATEGORIES[n] == null) throw new Err("Unknown indicator category " + id);
        JsonArray rows = rows(CATEGORIES[n]);
        if (rows.size() == 0) throw new Err("No indicators for category " + id);
        return list(rows);
    }

    private JsonObject profiles(JsonObject b) {
        int hf = facilityId(asInt(b.get("HFId")));
        Integer designation = asInt(b.get("DesignationId"));
        if (designation == null) throw new Err("DesignationId is required");
        JsonArray res = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("staff")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("HFId").getAsInt() == hf && s.get("DesignationId").getAsInt() == designation) res.add(profile(s));
        }
        return list(res);
    }

    private JsonObject officers(JsonObject user) {
        JsonArray res = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("officers")) res.add(profile(e.getAsJsonObject()));
        JsonObject out = ok("Officers of " + user.get("UserName").getAsString(), 0);
        out.add("Officers", res);
        return out;
    }

    private JsonObject checkLocked(JsonObject user, String hfId) {
        int hf = facilityId(asInt(hfId == null ? null : new JsonPrimitive(hfId)));
        boolean[] done = new boolean[CHECKED.length];
        boolean vacancy = false, inspected = false;
        YearMonth month = YearMonth.now();
        for (JsonObject r : received) {
            JsonObject b = r.getAsJsonObject("Body");
            if (!YearMonth.from(LocalDateTime.parse(r.get("Time").getAsString())).equals(month) || !Integer.valueOf(hf).equals(asInt(b.get("HFId"))))
                continue;
            String ep = r.get("Endpoint").getAsString();
            inspected |= ep.equals("AddMonitoring");
            if (!ep.equals("Save") && !ep.equals("SaveOld")) continue;
            vacancy |= size(b, "vacancystatus") > 0;
            for (JsonElement c : array(b, "monitoringchild")) {
                String cat = indicatorCategory.get(asInt(c.getAsJsonObject().get("IndicatorId")));
                for (int i = 0; i < CHECKED.length; i++) done[i] |= Arrays.asList(CHECKED[i]).contains(cat);
            }
        }
        int mode = asInt(facilities.get(hf).get("ModesId"));
        boolean complete = true;
        JsonArray flags = new JsonArray();
        for (int i = 0; i < CHECKED.length; i++) {
            boolean shown = !((mode == 4 || mode == 5) && (i == 5 || i == 9)) && !((mode == 1 || mode == 8) && i == 7);
            complete &= !shown || done[i] || (i == 0 && vacancy);
            JsonObject f = new JsonObject();
            f.addProperty("HasIndicators", done[i]);
            f.addProperty("Hasvaccany", i == 0 && vacancy);
            flags.add(f);
        }
        boolean locked = data.getAsJsonArray("lockedFacilities").contains(new JsonPrimitive(hf)) || inspected || complete;
        JsonObject out = ok(locked ? "false" : "true", 0);
        if (locked) out.addProperty("Message", "This Health Facility is already monitored");
        out.add("catchecked", flags);
        return out;
    }

    private JsonObject vacancyMedicine(JsonObject b) {
        int hf = facilityId(asInt(b.get("HFId")));
        Integer mode = asInt(b.get("Modeid"));
        String cat = b.get("CatMasterId") == null || b.get("CatMasterId").isJsonNull() ? "" : b.get("CatMasterId").getAsString();
        JsonArray res = new JsonArray();
        if (cat.equals("15")) {
            JsonObject posts = data.getAsJsonObject("posts").getAsJsonObject(String.valueOf(hf));
            for (JsonElement e : rows("Vacancy Position")) {
                JsonObject row = e.getAsJsonObject();
                String designation = row.get("DesignationId").getAsString();
                if (posts == null || !posts.has(designation)) continue;
                int sanctioned = posts.get(designation).getAsInt(), filled = 0;
                for (JsonElement s : data.getAsJsonArray("staff"))
                    if (s.getAsJsonObject().get("HFId").getAsInt() == hf && s.getAsJsonObject().get("DesignationId").getAsString().equals(designation)) filled++;
                row.addProperty("Option1", String.valueOf(sanctioned));
                row.addProperty("Option2", String.valueOf(filled));
                row.addProperty("Option3", String.valueOf(Math.max(0, sanctioned - filled)));
                res.add(row);
            }
        } else if (cat.equals("16")) {
            Map<Integer, Integer> quantities = medicineOnRecord(hf);
            for (JsonElement e : data.getAsJsonArray("medicines")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (mode != null && !Arrays.asList(row.get("ModesId").getAsString().split(",")).contains(String.valueOf(mode))) continue;
                int q = quantities.getOrDefault(row.get("IndicatorId").getAsInt(), 0);
                row.addProperty("Option1", q);
                row.addProperty("AvailableQuantity", q);
                row.add("HFmiscode", facilities.get(hf).get("Code"));
                res.add(row);
            }
        } else {
            throw new Err("Unknown CatMasterId " + cat);
        }
        if (res.size() == 0) throw new Err("No " + (cat.equals("15") ? "designations" : "medicines") + " for this facility");
        return list(res);
    }

    private JsonObject save(String ep, JsonObject user, JsonObject b) {
        Integer vehicle = asInt(b.get("VehicleId"));
        if (vehicle != null && vehicle != 0) {
            boolean found = false;
            for (JsonElement v : data.getAsJsonArray("vehicles")) found |= v.getAsJsonObject().get("VehicalId").getAsInt() == vehicle;
            if (!found) throw new Err("Vehicle " + vehicle + " not found");
        } else {
            facilityId(asInt(b.get("HFId")));
        }
        switch (ep) {
            case "Save":
            case "SaveOld":
                if (size(b, "monitoringchild") + size(b, "vacancystatus") == 0) throw new Err("No indicators to save");
                for (String list : new String[]{"monitoringchild", "vacancystatus"})
                    for (JsonElement c : array(b, list)) {
                        Integer id = asInt(c.getAsJsonObject().get("IndicatorId"));
                        if (!indicatorCategory.containsKey(id)) throw new Err("Unknown indicator " + id);
                    }
                break;
            case "AddMonitoring":
                if (size(b, "PatientFeedback") == 0 || size(b, "Recommendations") == 0 || size(b, "Attachments") == 0)
                    throw new Err("Patient feedback, recommendations and images are required");
                break;
            default:
                int images = 0;
                for (JsonElement c : array(b, "closedhfchild")) {
                    JsonElement p = c.getAsJsonObject().get("ImagePath");
                    if (p != null && !p.isJsonNull() && !p.getAsString().isEmpty()) images++;
                }
                if (images < 1 || images > 5 || images != size(b, "closedhfchild")) throw new Err("Attach 1 to 5 images");
        }
        int id = nextId++;
        JsonObject r = new JsonObject();
        r.addProperty("Endpoint", ep);
        r.addProperty("Id", id);
        r.add("User", user.get("UserName"));
        r.addProperty("Time", LocalDateTime.now().toString());
        r.add("Body", b.deepCopy());
        received.add(r);
        return ok("Saved", id);
    }

    // ---- helpers ----

    /** Quantity on record per medicine: the stored stock, overridden by the last verified quantity (Option2) saved. */
    private Map<Integer, Integer> medicineOnRecord(int hf) {
        Map<Integer, Integer> q = new HashMap<>();
        JsonObject stock = data.getAsJsonObject("stock").getAsJsonObject(String.valueOf(hf));
        if (stock != null) for (String k : stock.keySet()) q.put(Integer.valueOf(k), stock.get(k).getAsInt());
        for (JsonObject r : received) {
            String ep = r.get("Endpoint").getAsString();
            JsonObject b = r.getAsJsonObject("Body");
            if (!(ep.equals("Save") || ep.equals("SaveOld")) || !Integer.valueOf(hf).equals(asInt(b.get("HFId")))) continue;
            for (JsonElement c : array(b, "monitoringchild")) {
                Integer id = asInt(c.getAsJsonObject().get("IndicatorId")), verified = asInt(c.getAsJsonObject().get("Option2"));
                if ("Medicine".equals(indicatorCategory.get(id)) && verified != null) q.put(id, verified);
            }
        }
        return q;
    }

    private JsonArray rows(String category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("indicators"))
            if (category.equals(e.getAsJsonObject().get("Category").getAsString())) out.add(e.deepCopy());
        return out;
    }

    private static JsonObject profile(JsonObject s) {
        JsonObject p = new JsonObject();
        p.add("Id", s.get("Id"));
        p.add("Name", s.has("Name") ? s.get("Name") : s.get("EmployeeName"));
        for (String k : new String[]{"EmployeeName", "DesignationId", "ProfileImage", "CNIC"})
            if (s.has(k)) p.add(k, s.get(k));
        return p;
    }

    private int facilityId(Integer hf) {
        if (hf == null || !facilities.containsKey(hf)) throw new Err("Health facility " + hf + " not found");
        return hf;
    }

    private JsonObject user(String auth) {
        JsonObject u = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? tokens.get(auth.substring(7).trim()) : null;
        if (u == null) throw new Fail(401, message("Authorization has been denied for this request."));
        return u;
    }

    private static JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        throw new Err("Invalid request body");
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** An int from a JSON number or numeric string; null otherwise. */
    private static Integer asInt(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return null;
        try {
            return (int) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static int size(JsonObject o, String key) {
        return array(o, key).size();
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject out = new JsonObject();
        out.addProperty("IsException", false);
        out.addProperty("Err", "N");
        out.add("res", rows.deepCopy());
        return out;
    }

    private static JsonObject ok(String res, int id) {
        JsonObject out = new JsonObject();
        out.addProperty("Err", "N");
        out.addProperty("res", res);
        out.addProperty("Id", id);
        out.addProperty("IsException", false);
        return out;
    }

    /** The error answer in the shape the endpoint's model reads: res a list for list answers, the reason otherwise. */
    private static JsonObject error(String endpoint, String reason) {
        JsonObject out = new JsonObject();
        if (endpoint.equals("AppVersion")) {
            out.addProperty("err", reason);
            return out;
        }
        out.addProperty("IsException", false);
        out.addProperty("Err", reason);
        out.addProperty("Message", reason);
        if (Arrays.asList("GetIndicators", "GetVehicals", "GetLocations", "GetProfile", "GetVacancyMedicineInfo").contains(endpoint))
            out.add("res", new JsonArray());
        else
            out.addProperty("res", reason);
        return out;
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("Message", text);
        return out;
    }

    private static JsonObject grantError(String error, String description) {
        JsonObject out = new JsonObject();
        out.addProperty("error", error);
        out.addProperty("error_description", description);
        return out;
    }
}
