// Stand-in for the shop's REST API (not the real server, which can't be had here): an HTTP server
// on localhost that serves every call of EvmerixApi from in-memory data, loaded from seed.json
// beside this file. It checks sign-in and tokens, pages, filters, searches, stores changes and
// computes the figures from its data. Used by the tests and by the README's start.
package com.evmerix.stub

import com.evmerix.app.data.model.AdminUserCreate
import com.evmerix.app.data.model.AdminUserListResponse
import com.evmerix.app.data.model.CategoryListResponse
import com.evmerix.app.data.model.Customer
import com.evmerix.app.data.model.CustomerListResponse
import com.evmerix.app.data.model.DashboardStats
import com.evmerix.app.data.model.Expense
import com.evmerix.app.data.model.ExpenseCreate
import com.evmerix.app.data.model.ExpenseListResponse
import com.evmerix.app.data.model.FinanceSummary
import com.evmerix.app.data.model.LoginRequest
import com.evmerix.app.data.model.Notification
import com.evmerix.app.data.model.NotificationListResponse
import com.evmerix.app.data.model.Order
import com.evmerix.app.data.model.OrderListResponse
import com.evmerix.app.data.model.OrderUpdateStatus
import com.evmerix.app.data.model.Product
import com.evmerix.app.data.model.ProductCreate
import com.evmerix.app.data.model.ProductListResponse
import com.evmerix.app.data.model.ProductUpdate
import com.evmerix.app.data.model.SuccessResponse
import com.evmerix.app.data.model.TokenResponse
import com.evmerix.app.data.model.UserProfile
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

class ShopServer(seed: File = File("stubs/server/seed.json")) : AutoCloseable {

    class Account(var profile: UserProfile, val password: String)
    private class Reply(val code: Int, val body: Any?)

    private val gson = Gson()
    val accounts = mutableListOf<Account>()
    val products = mutableListOf<Product>()
    val orders = mutableListOf<Order>()
    val expenses = mutableListOf<Expense>()
    val notifications = mutableListOf<Notification>()
    val announcements = mutableListOf<Pair<String, String>>()
    val tokens = mutableMapOf<String, String>()
    private var nextId = 100

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl: String get() = "http://${server.address.hostString}:${server.address.port}/"

    init {
        val data = gson.fromJson(seed.readText(), JsonObject::class.java)
        data.getAsJsonArray("accounts").forEach {
            accounts += Account(gson.fromJson(it, UserProfile::class.java), it.asJsonObject["password"].asString)
        }
        data.getAsJsonArray("products").forEach { products += gson.fromJson(it, Product::class.java) }
        // Seeded times are given as an age in days, so that the data is always recent.
        fun dated(o: JsonObject, vararg fields: String) = o.apply {
            val time = Instant.now().minus(o["age_days"].asLong, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString()
            fields.forEach { addProperty(it, if (it.endsWith("_date")) time.take(10) else time) }
        }
        data.getAsJsonArray("orders").forEach {
            orders += withTotals(gson.fromJson(dated(it.asJsonObject, "created_at", "updated_at"), Order::class.java))
        }
        data.getAsJsonArray("expenses").forEach {
            expenses += gson.fromJson(dated(it.asJsonObject, "created_at", "expense_date"), Expense::class.java)
        }
        data.getAsJsonArray("notifications").forEach {
            notifications += gson.fromJson(dated(it.asJsonObject, "created_at"), Notification::class.java)
        }
        server.createContext("/") { exchange -> try { respond(exchange) } finally { exchange.close() } }
        server.start()
    }

    override fun close() = server.stop(0)

    /** Items' and order's totals from each item's unit prices and quantity. */
    private fun withTotals(o: Order): Order {
        val items = o.items.orEmpty().map { i ->
            val unit = i.unit_purchase_price + i.unit_service_fee
            i.copy(unit_total = unit, line_total = unit * i.quantity, status = o.status)
        }
        val subtotal = items.sumOf { it.unit_purchase_price * it.quantity }
        val fees = items.sumOf { it.unit_service_fee * it.quantity }
        return o.copy(items = items, total_items = items.sumOf { it.quantity }, subtotal = subtotal,
            service_fee_total = fees, grand_total = subtotal + fees)
    }

    @Synchronized
    private fun respond(ex: HttpExchange) {
        val reply = try {
            route(ex)
        } catch (e: Exception) {
            Reply(400, mapOf("detail" to (e.message ?: "Bad request")))
        }
        val bytes = reply.body?.let { gson.toJson(it).toByteArray() }
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(reply.code, bytes?.size?.toLong() ?: -1)
        bytes?.let { ex.responseBody.write(it) }
    }

    private fun route(ex: HttpExchange): Reply {
        val method = ex.requestMethod
        val path = ex.requestURI.path.removePrefix("/api/").trimEnd('/')
        val seg = path.split("/")
        val query = form(ex.requestURI.rawQuery)
        val body = ex.requestBody.readBytes().decodeToString()
        fun on(m: String, pattern: String) = m == method &&
            pattern.split("/").let { p -> p.size == seg.size && p.indices.all { p[it] == "*" || p[it] == seg[it] } }
        fun <T> read(type: Class<T>): T = gson.fromJson(body, type)
        val page = query["page"]?.toInt() ?: 1
        val pageSize = query["page_size"]?.toInt() ?: 20

        if (on("POST", "auth/login")) {
            val login = read(LoginRequest::class.java)
            val account = accounts.find { it.profile.email == login.email && it.password == login.password && it.profile.is_active }
                ?: return error(401, "Email atau kata sandi salah")
            val token = UUID.randomUUID().toString()
            tokens[token] = account.profile.id
            return Reply(200, TokenResponse(token, UUID.randomUUID().toString(), "bearer"))
        }
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val user = tokens[token]?.let { id -> accounts.find { it.profile.id == id } }?.profile
            ?: return error(401, "Not authenticated")
        val visible = notifications.filter { it.user_id == null || it.user_id == user.id }
        when {
            on("GET", "auth/me") -> return Reply(200, user)
            on("POST", "auth/logout") -> { tokens.remove(token); return ok("Logged out") }
            on("GET", "notifications") -> return Reply(200, NotificationListResponse(
                paged(visible.sortedByDescending { it.created_at }, page, pageSize), visible.size, visible.count { !it.is_read }))
            on("PUT", "notifications/read-all") -> { markRead(visible); return ok("All read") }
            on("PUT", "notifications/*/read") ->
                return visible.find { it.id == seg[1] }?.let { markRead(listOf(it)); ok("Read") } ?: error(404, "Not found")
            user.role !in ADMIN_ROLES -> return error(403, "Admin only")
        }
        val id = seg.getOrNull(2) ?: ""
        return when {
            on("GET", "admin/dashboard") -> Reply(200, dashboard())
            on("GET", "admin/orders") -> {
                val list = orders.filter { query["status"] == null || it.status == query["status"] }.sortedByDescending { it.created_at }
                Reply(200, OrderListResponse(paged(list.map { it.copy(items = null) }, page, pageSize), list.size, page, pageSize))
            }
            on("GET", "admin/orders/*") -> orders.find { it.id == id }?.let { Reply(200, it) } ?: error(404, "Order not found")
            on("PUT", "admin/orders/*/status") -> {
                val change = read(OrderUpdateStatus::class.java)
                if (change.status !in STATUSES) return error(422, "Unknown status ${change.status}")
                val i = orders.indexOfFirst { it.id == id }.takeIf { it >= 0 } ?: return error(404, "Order not found")
                val now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
                val o = orders[i]
                orders[i] = o.copy(status = change.status, notes = change.notes ?: o.notes, updated_at = now,
                    items = o.items?.map { it.copy(status = change.status) },
                    paid_at = if (change.status == "paid") now else o.paid_at,
                    processed_at = if (change.status == "processing") now else o.processed_at,
                    purchased_at = if (change.status == "purchased") now else o.purchased_at,
                    delivered_at = if (change.status == "delivered") now else o.delivered_at)
                ok("Status updated")
            }
            on("GET", "admin/products") -> {
                val search = query["search"]?.lowercase()
                val list = products.filter {
                    (search == null || search in it.name.lowercase()) && (query["category"] == null || it.category == query["category"])
                }
                Reply(200, ProductListResponse(paged(list, page, pageSize), list.size, page, pageSize))
            }
            on("GET", "admin/products/*") -> products.find { it.id == id }?.let { Reply(200, it) } ?: error(404, "Product not found")
            on("POST", "admin/products") -> {
                val c = read(ProductCreate::class.java)
                if (c.name.isBlank()) return error(422, "Name is required")
                val now = Instant.now().toString()
                val p = Product("p-${nextId++}", c.name, c.sku, c.description, c.category, null, c.purchase_price,
                    c.sale_price, c.service_fee, "IDR", c.stock, null, c.is_active, c.is_featured, 0, 0, null, null, now, now)
                products.add(0, p)
                Reply(201, p)
            }
            on("PUT", "admin/products/*") -> {
                val u = read(ProductUpdate::class.java)
                val i = products.indexOfFirst { it.id == id }.takeIf { it >= 0 } ?: return error(404, "Product not found")
                val p = products[i]
                products[i] = p.copy(name = u.name ?: p.name, description = u.description ?: p.description,
                    category = u.category ?: p.category, purchase_price = u.purchase_price ?: p.purchase_price,
                    service_fee = u.service_fee ?: p.service_fee, sale_price = u.sale_price ?: p.sale_price,
                    stock = u.stock ?: p.stock, is_active = u.is_active ?: p.is_active,
                    is_featured = u.is_featured ?: p.is_featured, updated_at = Instant.now().toString())
                Reply(200, products[i])
            }
            on("DELETE", "admin/products/*") -> if (products.removeIf { it.id == id }) ok("Product deleted") else error(404, "Product not found")
            on("GET", "admin/categories") -> Reply(200, CategoryListResponse(products.mapNotNull { it.category }.distinct().sorted()))
            on("GET", "admin/customers") -> {
                val list = accounts.map { it.profile }.filter { it.role == "customer" }
                    .map { Customer(it.id, it.email, it.full_name, it.phone, it.is_active, it.is_verified, null, it.created_at ?: "") }
                Reply(200, CustomerListResponse(paged(list, page, pageSize), list.size, page, pageSize))
            }
            on("PATCH", "admin/customers/*/active") || on("PATCH", "admin/users/*/active") -> {
                val account = accounts.find { it.profile.id == id && (it.profile.role == "customer") == (seg[1] == "customers") }
                    ?: return error(404, "User not found")
                account.profile = account.profile.copy(is_active = query.getValue("is_active").toBooleanStrict())
                ok("Updated")
            }
            on("GET", "admin/users") -> {
                val search = query["search"]?.lowercase()
                val list = accounts.map { it.profile }.filter {
                    it.role != "customer" && (query["role"] == null || it.role == query["role"]) &&
                        (search == null || search in it.full_name.lowercase() || search in it.email.lowercase())
                }
                Reply(200, AdminUserListResponse(paged(list, page, pageSize), list.size, page, pageSize))
            }
            on("POST", "admin/users") -> {
                val c = read(AdminUserCreate::class.java)
                if (accounts.any { it.profile.email == c.email }) return error(409, "Email already registered")
                accounts += Account(UserProfile("u-${nextId++}", c.email, c.full_name, c.phone, c.role, true, true,
                    Instant.now().toString()), c.password)
                Reply(201, SuccessResponse(true, "Admin created"))
            }
            on("GET", "admin/finance/summary") -> Reply(200, summary(query["start_date"], query["end_date"]))
            on("GET", "admin/expenses") -> {
                val list = expenses.filter { query["category"] == null || it.category == query["category"] }.sortedByDescending { it.expense_date }
                Reply(200, ExpenseListResponse(paged(list, page, pageSize), list.size, page, pageSize))
            }
            on("POST", "admin/expenses") -> {
                val c = read(ExpenseCreate::class.java)
                if (c.category.isBlank() || c.amount <= 0) return error(422, "Category and a positive amount are required")
                val now = Instant.now().toString()
                expenses += Expense("e-${nextId++}", user.id, c.category, c.amount, c.description, c.reference_id,
                    c.expense_date ?: now.take(10), now)
                Reply(201, SuccessResponse(true, "Expense recorded"))
            }
            on("POST", "admin/announcements") -> {
                val f = form(body)
                val title = f["title"].orEmpty()
                val content = f["content"].orEmpty()
                if (title.isBlank() || content.isBlank()) return error(422, "Title and content are required")
                announcements += title to content
                ok("Announcement sent")
            }
            else -> error(404, "No route for $method /api/$path")
        }
    }

    private fun markRead(list: List<Notification>) = list.forEach { n ->
        notifications[notifications.indexOf(n)] = n.copy(is_read = true)
    }

    /** Orders that count as sold (paid and later, not cancelled or refunded), with the expenses. */
    private fun summary(start: String?, end: String?): FinanceSummary {
        val sold = orders.filter { it.status in SOLD && inRange(it.created_at, start, end) }
        val revenue = sold.sumOf { it.grand_total }
        val expense = expenses.filter { inRange(it.expense_date, start, end) }.sumOf { it.amount }
        return FinanceSummary(revenue, expense, revenue - expense, sold.size, if (sold.isEmpty()) 0.0 else revenue / sold.size)
    }

    private fun dashboard(): DashboardStats {
        val since = Instant.now().minus(30, ChronoUnit.DAYS).toString().take(10)
        val month = summary(since, null)
        return DashboardStats(orders.size, orders.count { it.status == "pending" },
            accounts.count { it.profile.role == "customer" }, products.size,
            month.total_revenue, month.total_profit, month.average_order_value)
    }

    private fun inRange(date: String, start: String?, end: String?) =
        (start == null || date.take(10) >= start) && (end == null || date.take(10) <= end)

    private fun <T> paged(list: List<T>, page: Int, size: Int) = list.drop((page - 1) * size).take(size)
    private fun ok(message: String) = Reply(200, SuccessResponse(true, message))
    private fun error(code: Int, message: String) = Reply(code, mapOf("detail" to message))
    private fun form(text: String?) = text.orEmpty().split("&").filter { "=" in it }.associate {
        val (k, v) = it.split("=", limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    companion object {
        val ADMIN_ROLES = setOf("admin", "superadmin")
        val STATUSES = setOf("pending", "paid", "processing", "purchased", "delivered", "cancelled", "refunded")
        val SOLD = setOf("paid", "processing", "purchased", "delivered")
    }
}
