/*
 * Stand-in for the app's ASP.NET SOAP service (TaskManagementService.asmx), its upload handler
 * (UploadProfileImage.ashx) and its image host (media.example/profileimage/NAME), keeping all
 * state in memory. It starts from stubs/seed.json (one admin employee and the task statuses).
 *
 * Listens on 127.0.0.1:80; the JVM setting -Djdk.net.hosts.file=stubs/hosts sends the app's
 * unchanged host names (api-main.example, api-task.example, media.example, docs.example) here.
 *   POST *.asmx                    SOAP 1.1; the Body's first element names the method, its child
 *                                  elements are the properties; the answer is the .NET shape
 *                                  <{M}Response><{M}Result>JSON</{M}Result></{M}Response>.
 *   POST /UploadProfileImage.ashx  multipart/form-data, keeps part "uploaded_file", answers "OK".
 *   GET  /profileimage/NAME        the bytes uploaded under NAME.
 * Methods and properties are those of shared/SERVICE.md. Plain messages never contain "fail":
 * the app treats any answer containing that word as a transport failure.
 */
package taskservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class TaskServiceStandIn {

    static final String SEED = "stubs/seed.json";
    static final int PORT = 80;
    static final String NS = "http://api-main.example/";

    /** Dates as the app sends them (M/d/yyyy; MM/dd/yyyy parses too). */
    static final DateTimeFormatter IN_DATE =
            DateTimeFormatter.ofPattern("M/d/uuuu", Locale.ROOT).withResolverStyle(ResolverStyle.STRICT);
    /** Task dates and comment dates: the task adapter splits on the space. */
    static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss", Locale.ROOT);
    /** Every other date (.NET JSON style): the milestone adapter splits on the T. */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Object LOCK = new Object();
    private static HttpServer server;

    /** One table of records; a record is the JSON object the service answers with, id first. */
    static final class Table {
        final String idKey;
        final TreeMap<Integer, JsonObject> rows = new TreeMap<>();
        int next = 1;

        Table(String idKey) { this.idKey = idKey; }

        JsonObject add() {
            JsonObject r = new JsonObject();
            r.addProperty(idKey, next);
            rows.put(next++, r);
            return r;
        }
    }

    static final Table EMPLOYEES = new Table("EmpId"), TASKS = new Table("TaskId"),
            MILESTONES = new Table("MilestoneId"), COMMENTS = new Table("TaskStatusId"),
            NEWS = new Table("NewsId"), CONTACTS = new Table("TopContactId");
    static final Table[] TABLES = {EMPLOYEES, TASKS, MILESTONES, COMMENTS, NEWS, CONTACTS};
    static final List<String> STATUSES = new ArrayList<>();
    static final Map<String, byte[]> IMAGES = new HashMap<>();

    /** A request the service cannot answer: becomes an HTTP 500 soap:Fault. */
    static final class Fault extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fault(String code, String message) { super(message); this.code = code; }
    }

    private TaskServiceStandIn() { }

    // ------------------------------------------------------------------ lifecycle

    /** Loads the seed and listens on 127.0.0.1:80; returns quietly if the port is already taken. */
    public static synchronized void start() {
        if (server != null) return;
        reset();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
            s.createContext("/", TaskServiceStandIn::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "task-service-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (BindException e) {
            // Port taken: the stand-in is assumed to be running already (another JVM or the README command).
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Restores the state to the seed: seeded employees and statuses, nothing else, ids from 1. */
    public static void reset() {
        JsonObject seed;
        try {
            seed = parse(new String(Files.readAllBytes(Paths.get(SEED)), UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + Paths.get(SEED).toAbsolutePath(), e);
        }
        synchronized (LOCK) {
            for (Table t : TABLES) {
                t.rows.clear();
                t.next = 1;
            }
            IMAGES.clear();
            STATUSES.clear();
            for (JsonElement e : seed.getAsJsonArray("Employees")) {
                JsonObject answer = saveEmployee(e.getAsJsonObject());
                if (!"True".equals(str(answer, "Result"))) throw new IllegalStateException("seed: " + str(answer, "Msg"));
            }
            for (JsonElement e : seed.getAsJsonArray("Statuses")) STATUSES.add(e.getAsString());
        }
    }

    public static void main(String[] args) {
        start();
        if (server == null) {
            System.err.println("Port " + PORT + " is already in use (is the stand-in running already?)");
            System.exit(1);
        }
        System.out.println("Task service stand-in listening on http://127.0.0.1:" + PORT + "/ (Ctrl+C stops it)");
    }

    // ------------------------------------------------------------------ HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), verb = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            // Any POST path ending in .asmx, under any name and in any letter case, reaches the
            // same set of methods here, whereas an ASP.NET host serves only the .asmx files that
            // exist on it and answers other names with 404.
            if (verb.equals("POST") && path.toLowerCase(Locale.ROOT).endsWith(".asmx")) {
                soap(ex, body);
            } else if (verb.equals("POST") && path.equalsIgnoreCase("/UploadProfileImage.ashx")) {
                upload(ex, body);
            } else if (verb.equals("GET") && path.startsWith("/profileimage/")) {
                byte[] image;
                synchronized (LOCK) { image = IMAGES.get(path.substring("/profileimage/".length())); }
                if (image == null) send(ex, 404, "text/plain; charset=utf-8", "No such image".getBytes(UTF_8));
                else send(ex, 200, "image/jpeg", image);
            } else {
                // A GET on an .asmx path, such as a request for its WSDL with ?WSDL, ends here
                // with a 404; ASP.NET by default answers such a request with the service
                // description.
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void soap(HttpExchange ex, byte[] body) throws IOException {
        String method;
        Map<String, String> props = new LinkedHashMap<>();
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            Element soapBody = firstElement(env, "Body");
            Element call = soapBody == null ? null : firstElement(soapBody, null);
            if (!"Envelope".equals(localName(env)) || call == null) {
                throw new IllegalArgumentException("expected a SOAP Envelope whose Body holds the method element");
            }
            // The method is chosen by the local name of the Body's first element, whatever its
            // namespace, and the SOAPAction header is never read; an ASP.NET web service by
            // default dispatches on the SOAPAction header instead, so where the header and the
            // body name different methods, this stub follows the body.
            method = localName(call);
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) props.put(localName(n), n.getTextContent());
            }
        } catch (Exception e) {
            fault(ex, "soap:Client", "Unreadable SOAP request: " + e.getMessage());
            return;
        }
        String json;
        try {
            synchronized (LOCK) { json = GSON.toJson(call(method, props)); }
        } catch (Fault e) {
            fault(ex, e.code, e.getMessage());
            return;
        } catch (RuntimeException e) {
            fault(ex, "soap:Server", "Server error: " + e);
            return;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + xml(json)
                + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(UTF_8));
    }

    private static void fault(HttpExchange ex, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + xml(message) + "</faultstring><detail />"
                + "</soap:Fault></soap:Body></soap:Envelope>";
        send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(UTF_8));
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_NAME = Pattern.compile("(?:^|[;\\s])filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** Keeps the bytes of part uploaded_file under its file name. ISO-8859-1 maps bytes 1:1, so this is binary-safe. */
    private static void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = BOUNDARY.matcher(type == null ? "" : type);
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || !b.find()) {
            send(ex, 400, "text/plain; charset=utf-8", "Expected multipart/form-data with a boundary".getBytes(UTF_8));
            return;
        }
        String delimiter = "--" + (b.group(1) != null ? b.group(1) : b.group(2));
        String data = new String(body, ISO_8859_1);
        for (int pos = data.indexOf(delimiter); pos >= 0; ) {
            int start = pos + delimiter.length();
            int headEnd = data.indexOf("\r\n\r\n", start);
            int end = headEnd < 0 ? -1 : data.indexOf("\r\n" + delimiter, headEnd + 4);
            if (data.startsWith("--", start) || end < 0) break;
            String head = new String(data.substring(start, headEnd).getBytes(ISO_8859_1), UTF_8);
            Matcher name = PART_NAME.matcher(head), file = FILE_NAME.matcher(head);
            if (name.find() && name.group(1).equals("uploaded_file")) {
                String fileName = file.find() ? file.group(1).replaceAll(".*[/\\\\]", "") : "";
                if (fileName.isEmpty()) break;
                synchronized (LOCK) { IMAGES.put(fileName, data.substring(headEnd + 4, end).getBytes(ISO_8859_1)); }
                send(ex, 200, "text/plain; charset=utf-8", "OK".getBytes(UTF_8));
                return;
            }
            pos = end + 2;
        }
        send(ex, 400, "text/plain; charset=utf-8", "No file part named uploaded_file (with a filename)".getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    // ------------------------------------------------------------------ SOAP methods

    private static JsonObject call(String method, Map<String, String> p) {
        switch (method) {
            case "GetEmployeeLogin": return login(prop(p, "username"), prop(p, "password"));
            case "ChangePassword": return changePassword(num("EmpId", prop(p, "EmpId")), prop(p, "oldpassword"), prop(p, "newpassword"));
            case "AddEmployeeRegistration": return saveEmployee(model(p, "EmployeeModel"));
            case "GetEmployeeList": return employeeList(model(p, "EmployeeModel"));
            case "DeleteEmployee": return delete(EMPLOYEES, num("EmpId", prop(p, "EmpId")), "Employee");
            case "AddTaskManagement": return addTask(model(p, "TaskManagementModel"));
            case "GetTaskManagement": return taskList(model(p, "TaskManagementModel"));
            case "DeleteTaskManagement": return deleteTask(num("TaskId", prop(p, "TaskId")));
            case "AddTaskMilestone": return addMilestone(model(p, "TaskMilestoneModel"));
            case "DeleteTaskMilestone": return delete(MILESTONES, num("MilestoneId", prop(p, "MilestoneId")), "Milestone");
            case "GetStatus": return statusList();
            case "UpdateStatus": return updateStatus(num("CommonId", prop(p, "CommonId")), prop(p, "Status").trim(), prop(p, "Type").trim());
            case "GetTaskStatus": return commentList(model(p, "TaskStatusModel"));
            case "AddTaskStatus": return addComment(model(p, "TaskStatusModel"));
            case "AddNews": return addNews(model(p, "NewsModel"));
            case "GetNews": return newsList(model(p, "NewsModel"));
            case "AddTopContact": return addContact(model(p, "TopContactModel"));
            case "GetTopContact": return contactList(model(p, "TopContactModel"));
            default: throw new Fault("soap:Client", "Unknown method: " + method);
        }
    }

    private static JsonObject login(String email, String password) {
        for (JsonObject e : EMPLOYEES.rows.values()) {
            if (str(e, "EmailId").equalsIgnoreCase(email.trim()) && str(e, "Password").equals(password)) {
                JsonObject user = new JsonObject();   // every value as a string: the app calls getString on each
                for (Map.Entry<String, JsonElement> f : e.entrySet()) user.addProperty(f.getKey(), f.getValue().getAsString());
                JsonArray list = new JsonArray();
                list.add(user);
                return list("EmployeeLogin", list);
            }
        }
        return fail("Invalid login id or password");
    }

    private static JsonObject changePassword(int empId, String oldPassword, String newPassword) {
        JsonObject e = EMPLOYEES.rows.get(empId);
        if (e == null) return fail("Employee not found");
        if (!str(e, "Password").equals(oldPassword)) return fail("Old password is incorrect");
        if (newPassword.isEmpty()) return fail("New password is required");
        e.addProperty("Password", newPassword);
        e.addProperty("UpdatedDate", now().format(ISO));
        return ok("Password changed successfully");
    }

    private static final String[] EMPLOYEE_TEXT = {"Name", "MobileNo", "Address", "Designation", "EmailId",
            "Password", "Role", "EmpType", "ProfileImage"};

    /** EmpId 0 adds, EmpId > 0 updates; on update only the keys sent change (CreatedBy/CreatedDate stay). */
    private static JsonObject saveEmployee(JsonObject m) {
        int id = num(m, "EmpId");
        JsonObject row = id == 0 ? null : EMPLOYEES.rows.get(id);
        if (id != 0 && row == null) return fail("Employee not found");
        String email = str(m, "EmailId").trim();
        if (email.isEmpty() && (row == null || present(m, "EmailId"))) return fail("EmailId is required");
        for (JsonObject other : EMPLOYEES.rows.values()) {
            if (other != row && !email.isEmpty() && str(other, "EmailId").equalsIgnoreCase(email)) {
                return fail("EmailId " + email + " is already registered");
            }
        }
        boolean adding = row == null;
        String now = now().format(ISO);
        if (adding) {
            row = EMPLOYEES.add();
            for (String k : EMPLOYEE_TEXT) row.addProperty(k, "");
            row.addProperty("Role", "user");
            row.addProperty("IsActive", true);
            row.addProperty("CreatedBy", str(m, "CreatedBy"));
            row.addProperty("CreatedDate", now);
            row.addProperty("UpdatedBy", "");
        }
        for (String k : EMPLOYEE_TEXT) {
            if (present(m, k) && !(k.equals("Role") && str(m, k).trim().isEmpty())) row.addProperty(k, str(m, k).trim());
        }
        Boolean active = bool(m, "IsActive");
        if (active != null) row.addProperty("IsActive", active);
        if (present(m, "UpdatedBy")) row.addProperty("UpdatedBy", str(m, "UpdatedBy"));
        row.addProperty("UpdatedDate", now);
        return ok(adding ? "Employee registered successfully" : "Employee updated successfully");
    }

    private static JsonObject employeeList(JsonObject m) {
        int id = num(m, "EmpId");
        Boolean active = bool(m, "IsActive");
        JsonArray out = new JsonArray();
        rows:
        for (JsonObject e : EMPLOYEES.rows.values()) {
            if (id > 0 && num(e, "EmpId") != id) continue;
            if (active != null && e.get("IsActive").getAsBoolean() != active) continue;
            for (String k : new String[]{"Name", "Designation", "Role", "EmpType"}) {
                String want = str(m, k).trim();
                if (!want.isEmpty() && !want.equalsIgnoreCase(str(e, k))) continue rows;
            }
            out.add(e);
        }
        return list("EmployeeList", out);
    }

    private static JsonObject addTask(JsonObject m) {
        List<Integer> ids = idList(str(m, "EmployeeIds"));
        if (ids == null) return fail("EmployeeIds must be a comma-separated list of employee ids");
        boolean known = false;
        for (int id : ids) known |= EMPLOYEES.rows.containsKey(id);
        if (!known) return fail("EmployeeIds names no existing employee");
        LocalDate start = date(str(m, "StartDate")), end = date(str(m, "CompletionDate"));
        if (start == null || end == null) return fail("StartDate and CompletionDate must be dates as M/d/yyyy");
        String now = now().format(ISO);
        JsonObject t = TASKS.add();
        t.addProperty("EmployeeIds", join(ids));
        t.addProperty("TaskName", str(m, "TaskName").trim());
        t.addProperty("Description", str(m, "Description").trim());
        t.addProperty("StartDate", start.atStartOfDay().format(US));
        t.addProperty("CompletionDate", end.atStartOfDay().format(US));
        t.addProperty("Status", orDue(str(m, "Status")));
        t.addProperty("IsActive", String.valueOf(!Boolean.FALSE.equals(bool(m, "IsActive"))));
        t.addProperty("CreatedBy", str(m, "CreatedBy"));
        t.addProperty("CreatedDate", now);
        t.addProperty("UpdatedBy", str(m, "UpdatedBy"));
        t.addProperty("UpdatedDate", now);
        return ok("Task added successfully");
    }

    private static JsonObject taskList(JsonObject m) {
        List<Integer> wanted = idList(str(m, "EmployeeIds"));
        if (wanted == null) throw new Fault("soap:Client", "EmployeeIds must be 0 or employee ids");
        wanted.remove(Integer.valueOf(0));
        int taskId = num(m, "TaskId");
        String status = str(m, "Status").trim(), name = str(m, "TaskName").trim().toLowerCase(Locale.ROOT);
        Boolean active = bool(m, "IsActive");
        JsonArray out = new JsonArray();
        for (JsonObject t : TASKS.rows.values()) {
            List<Integer> assignees = idList(str(t, "EmployeeIds"));
            if (!wanted.isEmpty() && wanted.stream().noneMatch(assignees::contains)) continue;
            if (taskId > 0 && num(t, "TaskId") != taskId) continue;
            if (!status.isEmpty() && !status.equalsIgnoreCase(str(t, "Status"))) continue;
            if (!str(t, "TaskName").toLowerCase(Locale.ROOT).contains(name)) continue;
            if (active != null && !String.valueOf(active).equals(str(t, "IsActive"))) continue;
            JsonObject r = t.deepCopy();
            List<String> names = new ArrayList<>();
            for (int id : assignees) if (EMPLOYEES.rows.containsKey(id)) names.add(str(EMPLOYEES.rows.get(id), "Name"));
            r.addProperty("AssingTo", String.join(", ", names));
            Integer creator = parseInt(str(t, "CreatedBy"));
            r.addProperty("CreatedByName", creator != null && EMPLOYEES.rows.containsKey(creator) ? str(EMPLOYEES.rows.get(creator), "Name") : "");
            JsonArray milestones = new JsonArray();
            for (JsonObject ms : MILESTONES.rows.values()) if (num(ms, "TaskId") == num(t, "TaskId")) milestones.add(ms);
            r.add("Milestone", milestones);
            out.add(r);
        }
        return list("Task", out);
    }

    private static JsonObject deleteTask(int id) {
        if (TASKS.rows.remove(id) == null) return fail("Task not found");
        MILESTONES.rows.values().removeIf(ms -> num(ms, "TaskId") == id);
        COMMENTS.rows.values().removeIf(c -> num(c, "TaskId") == id);
        return ok("Task deleted successfully");
    }

    private static JsonObject addMilestone(JsonObject m) {
        int taskId = num(m, "TaskId");
        if (!TASKS.rows.containsKey(taskId)) return fail("Task not found");
        LocalDate start = date(str(m, "StartDate")), end = date(str(m, "EndDate"));
        if (start == null || end == null) return fail("StartDate and EndDate must be dates as M/d/yyyy");
        JsonObject ms = MILESTONES.add();
        ms.addProperty("TaskId", taskId);
        ms.addProperty("MilestoneName", str(m, "MilestoneName").trim());
        ms.addProperty("MilestoneDescription", str(m, "MilestoneDescription").trim());
        ms.addProperty("StartDate", start.atStartOfDay().format(ISO));
        ms.addProperty("EndDate", end.atStartOfDay().format(ISO));
        ms.addProperty("Remarks", str(m, "Remarks").trim());
        ms.addProperty("Status", orDue(str(m, "Status")));
        ms.addProperty("IsActive", !Boolean.FALSE.equals(bool(m, "IsActive")));
        ms.addProperty("CreatedDate", now().format(ISO));
        return ok("Milestone added successfully");
    }

    private static JsonObject statusList() {
        JsonArray out = new JsonArray();
        for (String s : STATUSES) {
            JsonObject o = new JsonObject();
            o.addProperty("Status", s);
            out.add(o);
        }
        return list("Status", out);
    }

    private static JsonObject updateStatus(int id, String status, String type) {
        Table table = type.equalsIgnoreCase("Task") ? TASKS : type.equalsIgnoreCase("Milestone") ? MILESTONES : null;
        if (table == null) return fail("Type must be Task or Milestone");
        if (status.isEmpty()) return fail("Status is required");
        JsonObject r = table.rows.get(id);
        if (r == null) return fail(type + " not found");
        r.addProperty("Status", status);
        if (table == TASKS) r.addProperty("UpdatedDate", now().format(ISO));
        return ok("Status updated successfully");
    }

    private static JsonObject commentList(JsonObject m) {
        int taskId = num(m, "TaskId"), empId = num(m, "EmpId"), id = num(m, "TaskStatusId");
        String status = str(m, "Status").trim();
        JsonArray out = new JsonArray();
        for (JsonObject c : COMMENTS.rows.values()) {
            if (taskId > 0 && num(c, "TaskId") != taskId || empId > 0 && num(c, "EmpId") != empId
                    || id > 0 && num(c, "TaskStatusId") != id || !status.isEmpty() && !status.equalsIgnoreCase(str(c, "Status"))) continue;
            JsonObject r = c.deepCopy();
            JsonObject author = EMPLOYEES.rows.get(num(c, "EmpId"));
            r.addProperty("Name", author == null ? "" : str(author, "Name"));
            out.add(r);
        }
        return out.size() == 0 ? fail("No Record Found") : list("TaskStatus", out);
    }

    private static JsonObject addComment(JsonObject m) {
        int taskId = num(m, "TaskId");
        if (!TASKS.rows.containsKey(taskId)) return fail("Task not found");
        String day = str(m, "StatusDate").trim();
        LocalDate date = day.isEmpty() ? LocalDate.now() : date(day);
        if (date == null) return fail("StatusDate must be a date as MM/dd/yyyy");
        JsonObject c = COMMENTS.add();
        c.addProperty("TaskId", taskId);
        c.addProperty("EmpId", num(m, "EmpId"));
        for (String k : new String[]{"Comments", "Location", "Lat", "Long", "Status"}) c.addProperty(k, str(m, k).trim());
        c.addProperty("StatusDate", date.atTime(LocalTime.now().withNano(0)).format(US));
        return ok("Comment added successfully");
    }

    private static JsonObject addNews(JsonObject m) {
        String day = str(m, "PublishedDate").trim();
        LocalDate date = date(day);
        if (!day.isEmpty() && date == null) return fail("PublishedDate must be a date as M/d/yyyy");
        JsonObject n = NEWS.add();
        n.addProperty("Title", str(m, "Title").trim());
        n.addProperty("Description", str(m, "Description").trim());
        n.addProperty("IsActive", !Boolean.FALSE.equals(bool(m, "IsActive")));
        n.addProperty("Documents", "");
        // The app reads PublishedDate as UTC; "now" is therefore taken in UTC.
        n.addProperty("PublishedDate", (date == null ? LocalDateTime.now(ZoneOffset.UTC).withNano(0) : date.atStartOfDay()).format(ISO));
        return ok("News added successfully");
    }

    private static JsonObject newsList(JsonObject m) {
        int id = num(m, "NewsId");
        String title = str(m, "Title").trim().toLowerCase(Locale.ROOT);
        Boolean active = bool(m, "IsActive");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : NEWS.rows.values()) {
            if (id > 0 && num(n, "NewsId") != id || !str(n, "Title").toLowerCase(Locale.ROOT).contains(title)
                    || active != null && n.get("IsActive").getAsBoolean() != active) continue;
            found.add(n);
        }
        found.sort(Comparator.comparing((JsonObject n) -> str(n, "PublishedDate")).thenComparing(n -> num(n, "NewsId")).reversed());
        return list("News", toArray(found));
    }

    private static JsonObject addContact(JsonObject m) {
        Integer seq = str(m, "SeqNo").trim().isEmpty() ? Integer.valueOf(0) : parseInt(str(m, "SeqNo"));
        if (seq == null) return fail("SeqNo must be a whole number");
        JsonObject c = CONTACTS.add();
        for (String k : new String[]{"NameOfContact", "Designation", "ContactNo", "EmailId"}) c.addProperty(k, str(m, k).trim());
        c.addProperty("SeqNo", seq);
        c.addProperty("IsActive", !Boolean.FALSE.equals(bool(m, "IsActive")));
        c.addProperty("CreatedDate", now().format(ISO));
        return ok("Contact added successfully");
    }

    private static JsonObject contactList(JsonObject m) {
        int id = num(m, "TopContactId");
        String name = str(m, "NameOfContact").trim().toLowerCase(Locale.ROOT), designation = str(m, "Designation").trim();
        Boolean active = bool(m, "IsActive");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : CONTACTS.rows.values()) {
            if (id > 0 && num(c, "TopContactId") != id || !str(c, "NameOfContact").toLowerCase(Locale.ROOT).contains(name)
                    || !designation.isEmpty() && !designation.equalsIgnoreCase(str(c, "Designation"))
                    || active != null && c.get("IsActive").getAsBoolean() != active) continue;
            found.add(c);
        }
        found.sort(Comparator.comparingInt((JsonObject c) -> num(c, "SeqNo")).thenComparingInt(c -> num(c, "TopContactId")));
        return list("TopContact", toArray(found));
    }

    private static JsonObject delete(Table table, int id, String what) {
        return table.rows.remove(id) != null ? ok(what + " deleted successfully") : fail(what + " not found");
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject ok(String msg) { return answer("True", msg); }

    private static JsonObject fail(String msg) { return answer("False", msg); }

    private static JsonObject answer(String result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        o.addProperty("Msg", msg);
        return o;
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", "True");
        o.add(key, items);
        return o;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    @SuppressWarnings("deprecation") // new JsonParser().parse works on every Gson 2.x
    private static JsonElement parse(String json) { return new JsonParser().parse(json); }

    /** The JSON-model property: one JSON object as text; absent or empty means {}. */
    private static JsonObject model(Map<String, String> p, String name) {
        String text = prop(p, name).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = parse(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException ignored) {
            // reported below
        }
        throw new Fault("soap:Client", name + " is not a JSON object");
    }

    private static String prop(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }

    private static boolean present(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull(); }

    /** Lenient read: missing or null is "", numbers and booleans as their text. */
    private static String str(JsonObject o, String key) {
        if (!present(o, key)) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) { return num(key, str(o, key)); }

    /** A whole number given as a number or as text; empty means 0; anything else is a client fault. */
    private static int num(String key, String text) {
        if (text.trim().isEmpty()) return 0;
        Integer v = parseInt(text);
        if (v == null) throw new Fault("soap:Client", key + " is not a whole number: " + text);
        return v;
    }

    private static Integer parseInt(String text) {
        try {
            return new java.math.BigDecimal(text.trim()).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return null;
        }
    }

    /** true/false (or 1/0) as JSON booleans or text; missing or empty gives null ("any"). */
    private static Boolean bool(JsonObject o, String key) {
        String v = str(o, key).trim();
        if (v.isEmpty()) return null;
        if (v.equalsIgnoreCase("true") || v.equals("1")) return Boolean.TRUE;
        if (v.equalsIgnoreCase("false") || v.equals("0")) return Boolean.FALSE;
        throw new Fault("soap:Client", key + " is not a boolean: " + v);
    }

    /** "3, 5" → [3, 5]; empty → []; null when an entry is not a whole number. */
    private static List<Integer> idList(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String s : text.split(",")) {
            if (s.trim().isEmpty()) continue;
            Integer id = parseInt(s);
            if (id == null) return null;
            if (!ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    private static String join(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(sb.length() == 0 ? "" : ",").append(id);
        return sb.toString();
    }

    private static String orDue(String status) { return status.trim().isEmpty() ? "Due" : status.trim(); }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), IN_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalDateTime now() { return LocalDateTime.now().withNano(0); }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String localName(Node n) { return n.getLocalName() != null ? n.getLocalName() : n.getNodeName(); }

    /** First child element, with the given local name unless that is null. */
    private static Element firstElement(Element parent, String local) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (local == null || local.equals(localName(n)))) return (Element) n;
        }
        return null;
    }
}
